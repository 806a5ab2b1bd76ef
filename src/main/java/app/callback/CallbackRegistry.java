/*
 * Declares how listeners are built from a builder, then added or removed.
 */
package app.callback;

import listener.Listener;

public interface CallbackRegistry {
  Listener build(Listener.Builder builder);
  
  void removeListener(Listener listener);
  
  void addListener(Listener listener);
}
