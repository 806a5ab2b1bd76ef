package cache.loadpath;

import collection.LookupMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import keys.ClassKey;

/**
 * Caches lists of classes keyed by pairs of (dataClass, resourceClass).
 */
public class DataClassCache {

  private final AtomicReference<ClassKey> keyHolder = new AtomicReference<>();
  private final LookupMap<ClassKey, List<Class<?>>> cache = new LookupMap<>();

  public List<Class<?>> getDataClasses(
      Class<?> dataClass, Class<?> resourceClass) {
    // Borrows the pooled key; a concurrent caller finding the slot empty builds a new one.
    ClassKey
        key = keyHolder.getAndSet(null);
    if (key == null) {
      key = new ClassKey(dataClass, resourceClass);
    } else {
      key.set(dataClass, resourceClass);
    }
    List<Class<?>> result;
    synchronized (cache) {
      result = cache.get(key);
    }

    keyHolder.set(key);
    return result;
  }

  public void putDataClasses(
      Class<?> dataClass,
      Class<?> resourceClass,
      List<Class<?>> dataClasses) {
    synchronized (cache) {
      // Stores a new key, since the pooled one is reset on every lookup.
      cache.put(new ClassKey(dataClass, resourceClass), dataClasses);
    }
  }
}
