package unnamed;

/** The album screen's presenter: start2 loads the image buckets. */
public interface ImageBucketPresenter {
  void start2();
}
