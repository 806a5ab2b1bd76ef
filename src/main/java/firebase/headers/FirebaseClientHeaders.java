/*
 * Holds the pieces for Firebase client request headers: two header keys built from fixed names
 * with a_2.b, a fixed library name, and two providers supplied by the caller.
 */
package firebase.headers;

import a9.a_2;

import heartbeat.j_2;

import i8.b_2;

import s8.i_2;

public class FirebaseClientHeaders implements HeaderSource {
  private static final String LIBRARY_NAME =  "fire-fst";

  private static final a_2.f_2<String> LOG_TYPE_HEADER =
      a_2.f_2.b("x-firebase-client-log-type", a_2.b);
  private static final a_2.f_2<String> CLIENT_HEADER =
      a_2.f_2.b("x-firebase-client", a_2.b);

  private final String clientName;
  private final b_2<i_2> heartbeatInfo;
  private final b_2<j_2> userAgent;

  public FirebaseClientHeaders(
      b_2<i_2> heartbeatInfo,
      b_2<j_2> userAgent){
    // Always the fixed library name, whatever is passed in.
    this.clientName = LIBRARY_NAME;
    this.heartbeatInfo = heartbeatInfo;
    this.userAgent = userAgent;
  }
}
