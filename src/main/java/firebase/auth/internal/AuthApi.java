/*
 * Registers the internal auth API with Play services from a client key and AuthClientFactory, and
 * builds AuthHelper instances.
 */
package firebase.auth.internal;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class AuthApi {
    private static final Api.ClientKey<AuthClient> clientKey = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<AuthClient, AuthOptions> clientFactory = new AuthClientFactory();
    /**
     * Static fields initialize in textual order, so clientKey and clientFactory must stay above
     * API or it would receive nulls.
     */
    public static final Api<AuthOptions> API = new Api<>("InternalFirebaseAuth.FIREBASE_AUTH_API", clientFactory, clientKey);

    public static AuthHelper createAuthClient(Context context, AuthOptions authOptions) {
        return new AuthHelper(context, authOptions);
    }
}
