/*
 * Null-object DataLoadProvider whose getters all return null. One shared raw instance is cast to
 * whatever type parameters the caller asks for, which holds because it has no typed state. The
 * registry hands it out when no provider matches.
 */
package unnamed;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Encoder;
import java.io.File;

public class EmptyDataLoadProvider<T, Z> implements DataLoadProvider<T, Z> {
  private static final DataLoadProvider<?, ?> EMPTY = new EmptyDataLoadProvider();

  @SuppressWarnings("unchecked")
  public static <T, Z> DataLoadProvider<T, Z> empty() {
    return (DataLoadProvider<T, Z>) EMPTY;
  }

  @Override
  public ResourceDecoder<File, Z> getCacheDecoder() {
    return null;
  }

  @Override
  public ResourceDecoder<T, Z> getSourceDecoder() {
    return null;
  }

  @Override
  public ResourceEncoder<Z> getEncoder() {
    return null;
  }

  @Override
  public Encoder<T> getSourceEncoder() {
    return null;
  }
}
