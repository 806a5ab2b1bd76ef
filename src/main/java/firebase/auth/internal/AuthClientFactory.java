/*
 * Builds the Play services client for the auth API: the options passed in are cast to AuthOptions
 * and handed, with both connection listeners, to a new AuthServiceClient.
 */
package firebase.auth.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class AuthClientFactory extends Api.AbstractClientBuilder {
    AuthClientFactory() {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The raw builder type leaves options untyped, so a non-null value of any other type fails
        // here with ClassCastException.
        AuthOptions authOptions = (AuthOptions)options;
        return new AuthServiceClient(context, looper, clientSettings, authOptions, connectionCallbacks, connectionFailedListener);
    }
}
