/*
 * Combines a fixed ModelLoader and ResourceTranscoder with a DataLoadProvider into one
 * LoadProviderBase. The first two are returned as given, while the four decoder and encoder
 * getters forward to the DataLoadProvider on each call. The constructor rejects a null for any of
 * the three parts.
 */
package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Encoder;
import java.io.File;

public class FixedLoadProvider<A, T, Z, R> implements LoadProviderBase<A, T, Z, R> {
  private final ModelLoader<A, T> modelLoader;
  private final ResourceTranscoder<Z, R> transcoder;
  private final DataLoadProvider<T, Z> dataLoadProvider;

  public FixedLoadProvider(ModelLoader<A, T> modelLoader, ResourceTranscoder<Z, R> transcoder, DataLoadProvider<T, Z> dataLoadProvider) {
    // A failed check throws a NullPointerException that names the missing part, and no instance is
    // created.
    if (modelLoader == null) throw new NullPointerException("ModelLoader must not be null");
    this.modelLoader = modelLoader;
    if (transcoder == null) throw new NullPointerException("Transcoder must not be null");
    this.transcoder = transcoder;
    if (dataLoadProvider == null) throw new NullPointerException("DataLoadProvider must not be null");
    this.dataLoadProvider = dataLoadProvider;

  }

  @Override
  public ModelLoader<A, T> getModelLoader() {
    return modelLoader;
  }

  @Override
  public ResourceTranscoder<Z, R> getTranscoder() {
    return transcoder;
  }

  @Override
  public ResourceDecoder<File, Z> getCacheDecoder() {
    // Because of this forwarding, an EmptyDataLoadProvider passes the constructor check yet makes
    // this getter and the other three return null.
    return dataLoadProvider.getCacheDecoder();
  }

  @Override
  public ResourceDecoder<T, Z> getSourceDecoder() {
    return dataLoadProvider.getSourceDecoder();
  }

  @Override
  public Encoder<T> getSourceEncoder() {
    return dataLoadProvider.getSourceEncoder();
  }

  @Override
  public ResourceEncoder<Z> getEncoder() {
    return dataLoadProvider.getEncoder();
  }
}
