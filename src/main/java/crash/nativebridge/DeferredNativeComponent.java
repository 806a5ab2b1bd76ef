/*
 * Stands in for a NativeComponent that may not exist yet, and forwards to it once a deferred value
 * delivers it. Until then, getSessionFiles returns a NativeFiles whose directories are all null,
 * and the boolean queries answer false. openSession does not check the delegate. Instead it
 * registers a callback with the deferred value, so the call is handed to whatever component that
 * value supplies.
 */
package crash.nativebridge;

import session.SessionData;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** {@link NativeComponent} that defers implementation. */
public final class DeferredNativeComponent implements NativeComponent {

  /**
   * Null until onNativeAvailable stores the delivered component. Each query reads it once into a
   * local, so the null check and the call use the same value.
   */
  private final AtomicReference<NativeComponent> delegate = new AtomicReference<>(null);

  private final inject.DeferredValue<NativeComponent> deferred;

  public DeferredNativeComponent(inject.DeferredValue<NativeComponent> deferredComponent) {
    this.deferred = deferredComponent;

    // Registering in the constructor lets the delegate be filled as soon as the component becomes
    // available.
    deferredComponent.whenAvailable(this::onNativeAvailable);
  }

  private void onNativeAvailable(inject.ValueProvider handle) {
    CrashLogger.getLogger().debug("Crashlytics native component now available.");

    delegate.set((NativeComponent) handle.get());
  }

  /**
   * This method is static and takes every argument explicitly, so the callback carries only the
   * captured values and the provider handle.
   */
  private static void openDeferredSession(
      String sessionId,
      String generator,
      long startedAtSeconds,
      SessionData sessionData,
      inject.ValueProvider handle) {
    ((NativeComponent) handle.get()).openSession(sessionId, generator, startedAtSeconds, sessionData);
  }

  @Override
  public NativeFiles getSessionFiles(String sessionId) {
    NativeComponent nativeComponent = delegate.get();
    return nativeComponent == null ? emptyFiles : nativeComponent.getSessionFiles(sessionId);
  }

  @Override
  public boolean isAvailable() {
    NativeComponent nativeComponent = delegate.get();
    return nativeComponent != null && nativeComponent.isAvailable();
  }

  @Override
  public void openSession(
      String sessionId, String generator, long startedAtSeconds, SessionData sessionData) {
    CrashLogger.getLogger().verbose("Deferring native open session: " + sessionId);
    deferred.whenAvailable(
        handle ->
            openDeferredSession(sessionId, generator, startedAtSeconds, sessionData, handle));
  }

  @Override
  public boolean hasSession(String sessionId) {
    NativeComponent nativeComponent = delegate.get();
    return nativeComponent != null && nativeComponent.hasSession(sessionId);
  }

  private static final NativeFiles emptyFiles = new EmptyFiles();

  private static final class EmptyFiles implements NativeFiles {

    @Override
    public File getFilesDir() {
      return null;
    }

    @Override
    public File getDeviceDir() {
      return null;
    }

    @Override
    public File getMetadataDir() {
      return null;
    }

    @Override
    public File getSessionsDir() {
      return null;
    }

    @Override
    public File getReportsDir() {
      return null;
    }

    @Override
    public File getLogDir() {
      return null;
    }
  }
}
