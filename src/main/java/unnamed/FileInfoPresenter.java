package unnamed;

/** Marker type of the file picker's presenter, FileInfoPresenterImpl. */
public interface FileInfoPresenter {
}
