/*
 * Pooled InputStream wrapper that stores read and skip failures instead of throwing them. obtain()
 * takes an instance from a shared static pool, or creates one, and points it at the given stream.
 * A caller reads, checks getException(), then calls release() to clear the instance and return it
 * to the pool.
 */
package unnamed;

import com.bumptech.glide.util.Util;
import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class RecyclableInputStream extends InputStream {
  private static final Queue<RecyclableInputStream> POOL;

  static {
    POOL = Util.createQueue(0);
  }

  private InputStream wrapped;
  private IOException exception;

  public static RecyclableInputStream obtain(InputStream other) {
    RecyclableInputStream result;
    synchronized (POOL) {
      result = POOL.poll();
    }
    if (result == null) {
      result = new RecyclableInputStream();
    }
    result.setStream(other);
    return result;
  }

  RecyclableInputStream() {
  }

  void setStream(InputStream other) {
    this.wrapped = other;
  }

  @Override
  public int available() throws IOException {
    return wrapped.available();
  }

  @Override
  public void close() throws IOException {
    wrapped.close();
  }

  @Override
  public void mark(int readlimit) {
    wrapped.mark(readlimit);
  }

  @Override
  public boolean markSupported() {
    return wrapped.markSupported();
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    // An IOException is stored and reported as end of stream (-1). A caller cannot tell a failure
    // from a real end without checking getException(), and a later failure overwrites an earlier
    // one.
    try {
      return wrapped.read(buffer);
    } catch (IOException e) {
      exception = e;
    }
    return -1;
  }

  @Override
  public int read(byte[] buffer, int offset, int count) throws IOException {
    try {
      return wrapped.read(buffer, offset, count);
    } catch (IOException e) {
      exception = e;
    }
    return -1;
  }

  @Override
  public synchronized void reset() throws IOException {
    wrapped.reset();
  }

  @Override
  public long skip(long byteCount) throws IOException {
    try {
      return wrapped.skip(byteCount);
    } catch (IOException e) {
      exception = e;
    }
    // A failed skip reports 0 bytes skipped and keeps the exception for getException().
    return 0;
  }

  @Override
  public int read() throws IOException {
    try {
      return wrapped.read();
    } catch (IOException e) {
      exception = e;
    }
    return -1;
  }

  public IOException getException() {
    return exception;
  }

  /**
   * Does not close the wrapped stream. After release the instance may be handed to another caller
   * by obtain(), so it must not be used again; wrapped stays null until then.
   */
  public void release() {
    wrapped = null;
    exception = null;
    synchronized (POOL) {
      POOL.offer(this);
    }
  }
}
