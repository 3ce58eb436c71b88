/*
 * Bundles a list of FileInfo entries, an int index and an optional name; the two-argument
 * constructor leaves the name null.
 */
package unnamed;

import com.zalvatra.apurikakusu.mvp.entity.FileInfo;

import java.util.List;

public class FileListParams {
  private List<FileInfo> files;
  private int index;
  private String name;

  public FileListParams(List<FileInfo> files, int index) {
    this.files = files;
    this.index = index;
  }

  public FileListParams(List<FileInfo> files, int index, String name) {
    this.files = files;
    this.index = index;
    this.name = name;
  }
}
