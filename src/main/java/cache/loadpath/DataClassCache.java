/*
 * Maps a pair of classes to a cached list of classes, reusing one lookup key between calls to cut
 * allocation.
 */
package cache.loadpath;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

/**
 * Caches lists of classes keyed by pairs of (dataClass, resourceClass).
 */
public class DataClassCache {

  private final AtomicReference<MultiClassKey> keyHolder = new AtomicReference<>();
  private final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

  public List<Class<?>> getDataClasses(
      Class<?> dataClass, Class<?> resourceClass) {
    // getAndSet(null) claims the pooled key, so concurrent callers never mutate the same instance.
    MultiClassKey
        key = keyHolder.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(dataClass, resourceClass);
    } else {
      key.set(dataClass, resourceClass);
    }
    List<Class<?>> result;
    synchronized (cache) {
      result = cache.get(key);
    }

    // The key goes back to the pool only after the lookup has finished using it.
    keyHolder.set(key);
    return result;
  }

  public void putDataClasses(
      Class<?> dataClass,
      Class<?> resourceClass,
      List<Class<?>> dataClasses) {
    synchronized (cache) {
      // Stored entries get a fresh key, because the pooled key is changed on every lookup.
      cache.put(new MultiClassKey(dataClass, resourceClass), dataClasses);
    }
  }
}
