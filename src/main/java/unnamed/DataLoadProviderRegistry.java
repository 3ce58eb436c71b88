/*
 * Maps a (data class, resource class) pair to its DataLoadProvider. register stores a new key for
 * each entry and replaces any earlier provider for the same pair. get never returns null: when no
 * provider matches, it falls back to the empty provider.
 */
package unnamed;

import com.bumptech.glide.util.MultiClassKey;
import java.util.HashMap;
import java.util.Map;

public class DataLoadProviderRegistry {
  // Shared key reused for every lookup to avoid allocating a new key each time
  private static final MultiClassKey tempKey = new MultiClassKey();
  private final Map<MultiClassKey, DataLoadProvider<?, ?>> entries = new HashMap<MultiClassKey, DataLoadProvider<?, ?>>();

  public <T, Z> void register(Class<T> dataClass, Class<Z> resourceClass, DataLoadProvider<T, Z> provider) {
    MultiClassKey key = new MultiClassKey(dataClass, resourceClass);
    entries.put(key, provider);
  }

  @SuppressWarnings("unchecked")
  public <T, Z> DataLoadProvider<T, Z> get(Class<T> dataClass, Class<Z> resourceClass) {
    DataLoadProvider<?, ?> result;
    // Locked because tempKey is static, is mutated before each lookup, and is shared by every
    // registry instance.
    synchronized (tempKey) {
      tempKey.set(dataClass, resourceClass);
      result = entries.get(tempKey);
    }

    return result == null ? EmptyDataLoadProvider.empty() : (DataLoadProvider<T, Z>) result;
  }
}
