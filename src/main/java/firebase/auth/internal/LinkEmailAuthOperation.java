/*
 * Binds an email credential to the current user and sends it through one of the service's
 * email-link sign-in calls, chosen by the reauthenticate flag. resolveAuth then reads the user
 * back through AuthHelper, stores it as current through the shared callbacks, and completes the
 * operation with an AuthResultHolder. No check compares the returned user against the current one.
 */
package firebase.auth.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

import authapi.EmailLinkRequest;
import authapi.FeatureFlags;

import credentials.EmailAuthCredential;

import authdata.AuthResult;
import authdata.AuthResultData;
import authdata.AuthResultHolder;

final class LinkEmailAuthOperation extends AuthOperation<Object, AuthResult> {
    private final EmailAuthCredential credential;

    public LinkEmailAuthOperation(EmailAuthCredential credential) {
        super(2);
        this.credential = Preconditions.checkNotNull(
                credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkEmailAuthCredential";
    }

    @Override
    public final TaskApiCall<AuthClient, Object> createTask() {
        TaskApiCall.Builder<AuthClient, Object> taskConfig = TaskApiCall.builder();
        // EMAIL_LINK is declared as a required feature only on the non-reauthenticate path; with
        // auto-resolution switched off, a missing feature is not resolved automatically.
        return taskConfig.setAutoResolveMissingFeatures(false).setFeatures(this.isReauthenticate ? null : 
                new Feature[]{FeatureFlags.EMAIL_LINK}).run((AuthClient client, TaskCompletionSource<Object> completionSource) -> {
            // A fresh holder wrapping this operation and this run's completion source is set
            // before the service is called.
            this.resultHolder = new ResultHolder<>(this, completionSource);
            // The current user is bound here, when the task runs, not in the constructor, so the
            // request reflects currentUser at dispatch time.
            EmailLinkRequest emailCall = new EmailLinkRequest(this.credential.withUser(this.currentUser));
            boolean reauthenticate = this.isReauthenticate;
            AuthService service = client.getService();
            if (reauthenticate) {
                service.signInWithEmailLink(emailCall.toParcelable(), this.authCallbacks);
            } else {
                service.signInWithEmailLinkCredential(emailCall, this.authCallbacks);
            }
        }).build();
    }

    @Override
    public final void resolveAuth() {
        final AuthResultData authResultData = AuthHelper.getUserFromResult(
                this.apiClientKey, this.clientOptions);
        this.callbacks.setCurrentUser(this.sourceTask, authResultData);
        this.setResult(new AuthResultHolder(authResultData));
    }
}
