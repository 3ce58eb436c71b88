package unnamed;

/** The file picker's presenter: files by type, or the images of one bucket. */
public interface FileInfoPresenter {
  void loadFiles(int fileType);

  void searchFiles(String bucketId);
}
