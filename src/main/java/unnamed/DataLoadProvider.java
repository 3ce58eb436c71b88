package unnamed;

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
  ResourceProvider<T> getSourceEncoder();
}
