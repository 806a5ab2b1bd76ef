/*
 * Builds a reauthentication request from an AuthCredential and a reCAPTCHA token, then sends it
 * through one of two service calls chosen by the reauthenticate flag. On completion it accepts the
 * returned user only if its uid matches the current user's. The check runs in resolveAuth, after
 * the service has answered, so a mismatch still costs a round trip but leaves the current user
 * untouched.
 */
package firebase.auth.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

import authapi.ActionCodeSettings;
import authapi.FeatureFlags;
import authapi.ReauthCredentialRequest;

import credentials.AuthCredential;

import authdata.AuthResult;
import authdata.AuthResultData;
import authdata.AuthResultHolder;
import authdata.CredentialUtils;

/**
 * Reauthenticates with a generic credential. It succeeds only if the returned account has the same
 * account id as the current user.
 */
final class ReauthenticateWithCredentialOperation extends AuthOperation<Object, AuthResult> {
    private final ReauthCredentialRequest credentialCall;

    public ReauthenticateWithCredentialOperation(AuthCredential credential, String recaptchaToken) {
        super(2);
        Preconditions.checkNotNull(credential, "credential cannot be null");
        // The request is built with withSaveUser(false), and only the wrapped
        // ReauthCredentialRequest is kept, so every createTask run reuses the same request.
        ActionCodeSettings emailCall = CredentialUtils.buildRequest(
                credential, recaptchaToken).withSaveUser(false);
        this.credentialCall = new ReauthCredentialRequest(emailCall);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithCredentialWithData";
    }

    @Override
    public final TaskApiCall<AuthClient, Object> createTask() {
        TaskApiCall.Builder<AuthClient, Object> taskConfig = TaskApiCall.builder();
        return taskConfig.setAutoResolveMissingFeatures(false).setFeatures(this.isReauthenticate ? null : 
                new Feature[]{FeatureFlags.EMAIL_LINK}).run((AuthClient client, TaskCompletionSource<Object> completionSource) -> {
            this.resultHolder = new ResultHolder<>(this, completionSource);
            boolean reauthenticate = this.isReauthenticate;
            AuthService service = client.getService();
            if (reauthenticate) {
                // Deprecated path: the request is converted with toParcelable and sent through
                // getAccessToken, which takes ActionCodeSettings.
                service.getAccessToken(this.credentialCall.toParcelable(), this.authCallbacks);
            } else {
                service.reauthenticateWithCredential(this.credentialCall, this.authCallbacks);
            }
        }).build();
    }

    @Override
    public final void resolveAuth() {
        final AuthResultData authResultData = AuthHelper.getUserFromResult(
                this.apiClientKey, this.clientOptions);
        // UIDs are compared ignoring case: a current uid AbC and a returned abc count as the same
        // account and take this branch.
        if (this.currentUser.getUid().equalsIgnoreCase(authResultData.getUid())) {
            this.callbacks.setCurrentUser(this.sourceTask, authResultData);
            this.setResult(new AuthResultHolder(authResultData));
        } else {
            // setCurrentUser is skipped on this branch, so a mismatch keeps the signed-in user as
            // is and reports status 17024 as the exception.
            this.setException(new Status(17024));
        }
    }
}
