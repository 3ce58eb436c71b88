package unnamed;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Encoder;
import java.io.File;

/**
 * Any getter may return null, as the empty implementation does for every one.
 */
public interface DataLoadProvider<T, Z> {
  /**
   * Returns the decoder for resources read from a cache file.
   */
  ResourceDecoder<File, Z> getCacheDecoder();

  /**
   * Returns the decoder for resources read from the source data.
   */
  ResourceDecoder<T, Z> getSourceDecoder();

  /**
   * Returns the encoder for decoded resources.
   */
  ResourceEncoder<Z> getEncoder();

  /**
   * Returns the encoder for the source data.
   */
  Encoder<T> getSourceEncoder();
}
