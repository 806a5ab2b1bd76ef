package crash.nativebridge;

import session.SessionData;

/** Interface to the optional native Crashlytics component. */
public interface NativeComponent {

  boolean hasSession(String sessionId);

  /**
   * startedAtSeconds is a start time in seconds, not milliseconds.
   */
  void openSession(
      String sessionId, String generator, long startedAtSeconds, SessionData sessionData);

  NativeFiles getSessionFiles(String sessionId);

  boolean isAvailable();
}
