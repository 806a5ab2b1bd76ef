package app.component;

public interface ComponentProvider {

  /**
   * The key's type parameter fixes the return type of get, so callers need no cast.
   */
  interface ComponentKey<E extends ScopedComponentProvider> {
  }

  interface ScopedComponentProvider extends ComponentProvider {
  }

  /** Returns the element for the given key. */
  <E extends ScopedComponentProvider> E get(ComponentKey<E> key);

}
