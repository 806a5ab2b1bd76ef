/*
 * Declares two asynchronous calls whose Tasks yield an installation token result or an
 * installation ID.
 */
package installations;

import com.google.firebase.installations.InstallationTokenResult;

import com.google.android.gms.tasks.Task;

/** Used for installation API calls */
public interface InstallationsClient {

  Task<InstallationTokenResult> getToken(boolean forceRefresh);

  Task<String> getId();
}
