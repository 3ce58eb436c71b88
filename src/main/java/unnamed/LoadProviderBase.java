package unnamed;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Adds the model-loading and transcoding stages to those of DataLoadProvider.
 */
public interface LoadProviderBase<A, T, Z, R> extends DataLoadProvider<T, Z> {
  /**
   * Returns the model loader.
   */
  ModelLoader<A, T> getModelLoader();

  /**
   * Returns the transcoder for decoded resources.
   */
  ResourceTranscoder<Z, R> getTranscoder();
}
