/*
 * Binder interface for the remote auth service, implemented on the client side by
 * AuthServiceProxy. Every method returns void, and each takes an AuthCallbacks argument that the
 * proxy sends along with the call. Deprecated methods take loose strings or credential objects,
 * while the others take a single request object. The operations shown choose between the two forms
 * by their reauthenticate flag, for example signInWithEmailLink versus
 * signInWithEmailLinkCredential.
 */
package firebase.auth.internal;

import android.os.IInterface;

import authapi.ActionCodeSettings;
import authapi.AnonymousSignInRequest;
import authapi.DeleteAccountRequest;
import authapi.EmailLinkRequest;
import authapi.FetchProvidersRequest;
import authapi.LinkWithCredentialRequest;
import authapi.ReauthCredentialRequest;
import authapi.SignInCredentialRequest;
import authapi.SignInPhoneRequest;
import authapi.UnlinkRequest;
import authapi.UpdateProfileRequest;
import authapi.VerifyResetCodeRequest;

import credentials.CustomTokenCredential;
import credentials.EmailAuthCredential;
import credentials.ProviderCredential;

public interface AuthService extends IInterface {
    /**
     * Parameter order is part of the contract: the proxy writes oobCode and then newPassword, and
     * the service has to read them in that order.
     */
    @Deprecated
    void confirmPasswordReset(String oobCode, String newPassword, AuthCallbacks callbacks);

    @Deprecated
    void signInWithCustomToken(String token, CustomTokenCredential credential,
            AuthCallbacks callbacks);

    @Deprecated
    void startPhoneVerification(String phoneNumber, String recaptchaToken, String tenantId,
            AuthCallbacks callbacks);

    void reauthenticateWithCredential(ReauthCredentialRequest request, AuthCallbacks callbacks);

    /**
     * Takes ActionCodeSettings; ReauthenticateWithCredentialOperation converts its request with
     * toParcelable and sends it here when its reauthenticate flag is set.
     */
    @Deprecated
    void getAccessToken(ActionCodeSettings request, AuthCallbacks callbacks);

    @Deprecated
    void signInWithEmailAndPassword(String email, String password, AuthCallbacks callbacks);

    void updateProfile(UpdateProfileRequest request, AuthCallbacks callbacks);

    @Deprecated
    void signInWithPasswordAndName(String email, String password, AuthCallbacks callbacks);

    void deleteAccount(DeleteAccountRequest request, AuthCallbacks callbacks);

    void fetchSignInMethods(FetchProvidersRequest request, AuthCallbacks callbacks);

    @Deprecated
    void sendPasswordResetEmail(String email, AuthCallbacks callbacks);

    @Deprecated
    void sendPasswordResetWithOptions(String email, ActionCodeSettings request,
            AuthCallbacks callbacks);

    void verifyPasswordResetCode(VerifyResetCodeRequest request, AuthCallbacks callbacks);

    void signInAnonymously(AnonymousSignInRequest request, AuthCallbacks callbacks);

    void signInWithCredential(SignInCredentialRequest request, AuthCallbacks callbacks);

    void signInWithPhoneCredential(SignInPhoneRequest request, AuthCallbacks callbacks);

    void linkWithCredential(LinkWithCredentialRequest request, AuthCallbacks callbacks);

    void unlinkProvider(UnlinkRequest request, AuthCallbacks callbacks);

    @Deprecated
    void reauthenticateWithProvider(String providerName, ProviderCredential request,
            AuthCallbacks callbacks);

    @Deprecated
    void signInWithEmailLink(EmailAuthCredential request, AuthCallbacks callbacks);

    @Deprecated
    void sendEmailVerification(ProviderCredential request, AuthCallbacks callbacks);

    /**
     * Request-object form used by both email-link operations when their reauthenticate flag is
     * false.
     */
    void signInWithEmailLinkCredential(EmailLinkRequest request, AuthCallbacks callbacks);
}
