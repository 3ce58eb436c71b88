package unnamed;

/** Marker type of the album screen's presenter, ImageBucketPresenterImpl. */
public interface ImageBucketPresenter {
}
