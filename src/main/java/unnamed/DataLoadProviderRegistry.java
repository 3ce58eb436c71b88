package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DataLoadProviderRegistry {
  // Shared key reused for every lookup to avoid allocating a new key each time
  private static final ModelKey tempKey = new ModelKey();
  private final Map<ModelKey, DataLoadProvider<?, ?>> entries = new HashMap<ModelKey, DataLoadProvider<?, ?>>();

  public <T, Z> void register(Class<T> dataClass, Class<Z> resourceClass, DataLoadProvider<T, Z> provider) {
    ModelKey key = new ModelKey(dataClass, resourceClass);
    entries.put(key, provider);
  }

  @SuppressWarnings("unchecked")
  public <T, Z> DataLoadProvider<T, Z> get(Class<T> dataClass, Class<Z> resourceClass) {
    DataLoadProvider<?, ?> result;
    synchronized (tempKey) {
      tempKey.set(dataClass, resourceClass);
      result = entries.get(tempKey);
    }

    return result == null ? (DataLoadProvider<T, Z>) EmptyDataLoadProvider.empty() : (DataLoadProvider<T, Z>) result;
  }
}
