/*
 * Keeps an API key, which Preconditions.checkNotEmpty rejects at construction if null or empty,
 * and wraps it in a new AuthOptions on each call.
 */
package firebase.auth.internal;

import com.google.android.gms.common.internal.Preconditions;

public final class CredentialProvider {
    private String apiKey;

    public CredentialProvider(String apiKey) {
        this.apiKey = Preconditions.checkNotEmpty(apiKey);
    }

    public final AuthOptions buildAuthOptions() {
        return new AuthOptions(this.apiKey);
    }
}
