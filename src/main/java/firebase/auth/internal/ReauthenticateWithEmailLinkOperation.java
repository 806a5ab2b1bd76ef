/*
 * Reauthenticates with an email-link credential. The credential is wrapped once into an
 * EmailLinkRequest and sent through the deprecated or the current email-link call, depending on
 * the reauthenticate flag. The returned user is accepted only if its email matches the current
 * user's. Unlike LinkEmailAuthOperation, the request is not bound to the current user; the match
 * is checked afterwards in resolveAuth.
 */
package firebase.auth.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

import authapi.EmailLinkRequest;
import authapi.FeatureFlags;

import credentials.EmailAuthCredential;

import authdata.AuthResult;
import authdata.AuthResultData;
import authdata.AuthResultHolder;

final class ReauthenticateWithEmailLinkOperation extends AuthOperation<Object, AuthResult> {
    private final EmailLinkRequest emailLinkCredential;

    public ReauthenticateWithEmailLinkOperation(EmailAuthCredential credential) {
        super(2);
        Preconditions.checkNotNull(credential, "credential cannot be null or empty");
        this.emailLinkCredential = new EmailLinkRequest(credential);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithEmailLinkWithData";
    }

    @Override
    public final TaskApiCall<AuthClient, Object> createTask() {
        TaskApiCall.Builder<AuthClient, Object> taskConfig = TaskApiCall.builder();
        return taskConfig.setAutoResolveMissingFeatures(false).setFeatures(this.isReauthenticate ? null : 
                new Feature[]{FeatureFlags.EMAIL_LINK}).run((AuthClient client, TaskCompletionSource<Object> completionSource) -> {
            this.resultHolder = new ResultHolder<>(this, completionSource);
            boolean reauthenticate = this.isReauthenticate;
            AuthService service = client.getService();
            // Same branch as in LinkEmailAuthOperation: the flag selects the deprecated parcelable
            // form and also drops the EMAIL_LINK feature requirement set above.
            if (reauthenticate) {
                service.signInWithEmailLink(this.emailLinkCredential.toParcelable(), this.authCallbacks);
            } else {
                service.signInWithEmailLinkCredential(this.emailLinkCredential, this.authCallbacks);
            }
        }).build();
    }

    @Override
    public final void resolveAuth() {
        final AuthResultData authResultData = AuthHelper.getUserFromResult(
                this.apiClientKey, this.clientOptions);
        // Emails are compared ignoring case, so addresses differing only in letter case pass; any
        // other difference rejects with status 17024 and keeps the current user unchanged.
        if (this.currentUser.getEmail().equalsIgnoreCase(authResultData.getEmail())) {
            this.callbacks.setCurrentUser(this.sourceTask, authResultData);
            this.setResult(new AuthResultHolder(authResultData));
        } else {
            this.setException(new Status(17024));
        }
    }
}
