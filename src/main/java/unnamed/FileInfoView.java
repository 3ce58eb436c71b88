/*
 * Callback through which a view receives a list of FileInfo entries to display.
 */
package unnamed;

import com.zalvatra.apurikakusu.base.BaseView;
import com.zalvatra.apurikakusu.mvp.entity.FileInfo;

import java.util.List;

public interface FileInfoView extends BaseView {
    void showFiles(List<FileInfo> fileInfoList);
}
