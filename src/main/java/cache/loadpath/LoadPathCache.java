/*
 * Maps a class triple to a cached load path. get looks up entries with a pooled, reusable key, and
 * put stores entries under fresh keys. A null from get means nothing was cached for the triple,
 * while EMPTY_PATH means a null path was stored. Callers separate the two cases with isEmptyPath.
 */
package cache.loadpath;

import androidx.collection.ArrayMap;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.engine.DecodePath;

/** Caches load chains keyed by the (dataClass, resourceClass, transcodeClass) triplet. */
public class LoadPathCache {
  /**
   * Shared sentinel with Object classes, one decode path and no decoders, standing in for a cached
   * negative result.
   */
  private static final LoadPath<?, ?, ?> EMPTY_PATH =
      new LoadPath<>(Object.class, Object.class, Object.class,
          Collections.singletonList(new DecodePath<>(Object.class, Object.class, Object.class,
              Collections.emptyList(), new UnitTranscoder<>(), null)), null
      );
  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> pathCache = new ArrayMap<>();
  private final AtomicReference<MultiClassKey> keyHolder = new AtomicReference<>();

  @SuppressWarnings("unchecked")
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass,
      Class<TResource> resourceClass,
      Class<Transcode> transcodeClass) {
    LoadPath<Data, TResource, Transcode> result;
    // The key comes from the pool when one is free, so repeated lookups avoid new allocations.
    MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    synchronized (pathCache) {
      result = (LoadPath<Data, TResource, Transcode>) pathCache.get(key);
    }
    // The key is returned to the pool only after the synchronized read is done.
    keyHolder.set(key);
    return result;
  }

  public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
    // The test compares with equals against the single static sentinel.
    return EMPTY_PATH.equals(path);
  }

  // A null path is stored as EMPTY_PATH.
  public void put(
      Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass, LoadPath<?, ?, ?> path) {
    synchronized (pathCache) {
      // A new key is needed because the pooled one is reset by later lookups and would corrupt the
      // map.
      pathCache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
          path != null ? path : EMPTY_PATH);
    }
  }

  // Reuses a pooled key when one is available.
  private MultiClassKey obtainKey(
      Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass) {
    // Taking the key out of the holder ensures two threads cannot overwrite each other's triple.
    MultiClassKey key = keyHolder.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }
}
