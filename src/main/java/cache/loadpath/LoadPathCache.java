package cache.loadpath;

import collection.LookupMap;
import convert.StepConverter;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import keys.ClassKey;
import loading.LoadChain;
import loading.LoadStep;

/** Caches load chains keyed by the (dataClass, resourceClass, transcodeClass) triplet. */
public class LoadPathCache {
  /**
   * Stands in for a null path, so a cached "no path" is distinct from a key never cached.
   */
  private static final LoadChain<?, ?, ?> EMPTY_PATH =
      new LoadChain<>(Object.class, Object.class, Object.class,
          Collections.singletonList(new LoadStep<>(Object.class, Object.class, Object.class,
              Collections.emptyList(), new StepConverter<>(), null)), null
      );
  private final LookupMap<ClassKey, LoadChain<?, ?, ?>> pathCache = new LookupMap<>();
  private final AtomicReference<ClassKey> keyHolder = new AtomicReference<>();

  @SuppressWarnings("unchecked")
  public <Data, TResource, Transcode> LoadChain<Data, TResource, Transcode> get(
      Class<Data> dataClass,
      Class<TResource> resourceClass,
      Class<Transcode> transcodeClass) {
    LoadChain<Data, TResource, Transcode> result;
    ClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    synchronized (pathCache) {
      result = (LoadChain<Data, TResource, Transcode>) pathCache.get(key);
    }
    // Returns the key to the single-slot pool for the next lookup.
    keyHolder.set(key);
    return result;
  }

  /**
   * True for the value put stores when given a null path.
   */
  public boolean isEmptyPath(LoadChain<?, ?, ?> path) {
    return EMPTY_PATH.equals(path);
  }

  // A null path is stored as EMPTY_PATH.
  public void put(
      Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass, LoadChain<?, ?, ?> path) {
    synchronized (pathCache) {
      // A fresh key is needed because pooled keys are reset by later lookups, which would change a
      // stored map key.
      pathCache.put(new ClassKey(dataClass, resourceClass, transcodeClass),
          path != null ? path : EMPTY_PATH);
    }
  }

  // Reuses a pooled key when one is available.
  private ClassKey obtainKey(
      Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass) {
    // Taking the key empties the slot, so a concurrent caller builds its own key.
    ClassKey key = keyHolder.getAndSet(null);
    if (key == null) {
      key = new ClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }
}
