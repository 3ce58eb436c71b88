/*
 * Wraps a parent LoadProviderBase and lets single parts be replaced. Each getter returns its own
 * field when it is non-null and otherwise asks the parent, while the model loader always comes
 * from the parent.
 */
package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Encoder;
import java.io.File;

public class OverridingLoadProvider<A, T, Z, R> implements Cloneable, LoadProviderBase<A, T, Z, R> {
  private final LoadProviderBase<A, T, Z, R> parent;
  private ResourceDecoder<File, Z> cacheDecoder;
  private ResourceDecoder<T, Z> sourceDecoder;
  private Encoder<T> sourceEncoder;
  private ResourceEncoder<Z> encoder;
  private ResourceTranscoder<Z, R> transcoder;

  @Override
  public Object clone() throws CloneNotSupportedException {
    return copy();
  }

  public OverridingLoadProvider(LoadProviderBase<A, T, Z, R> parent) {
    this.parent = parent;
  }

  @Override
  public ModelLoader<A, T> getModelLoader() {
    return parent.getModelLoader();
  }

  @Override
  public ResourceDecoder<File, Z> getCacheDecoder() {
    return cacheDecoder != null ? cacheDecoder : parent.getCacheDecoder();
  }

  @Override
  public ResourceDecoder<T, Z> getSourceDecoder() {
    // Null means no override. For example, after setSourceDecoder(d) this returns d, and after
    // setSourceDecoder(null) it returns parent.getSourceDecoder() again.
    return sourceDecoder != null ? sourceDecoder : parent.getSourceDecoder();
  }

  public void setSourceDecoder(ResourceDecoder<T, Z> sourceDecoder) {
    this.sourceDecoder = sourceDecoder;
  }

  @Override
  public Encoder<T> getSourceEncoder() {
    return sourceEncoder != null ? sourceEncoder : parent.getSourceEncoder();
  }

  public void setSourceEncoder(Encoder<T> sourceEncoder) {
    this.sourceEncoder = sourceEncoder;
  }

  @Override
  public ResourceEncoder<Z> getEncoder() {
    return encoder != null ? encoder : parent.getEncoder();
  }

  @Override
  public ResourceTranscoder<Z, R> getTranscoder() {
    return transcoder != null ? transcoder : parent.getTranscoder();
  }

  /**
   * Object.clone makes a shallow copy, so the parent and the current override references are
   * shared. A later setter call on the copy changes only the copy's field, and the original keeps
   * its own.
   */
  public OverridingLoadProvider<A, T, Z, R> copy() {
    try {
      return (OverridingLoadProvider<A, T, Z, R>) super.clone();
    } catch (CloneNotSupportedException e) {
      // Should never happen.
      throw new RuntimeException(e);
    }
  }
}
