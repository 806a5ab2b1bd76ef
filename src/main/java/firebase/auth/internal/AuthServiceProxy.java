/*
 * Client-side binder proxy for the auth service. Each method obtains a Parcel from the base class,
 * writes its arguments in parameter order, writes the callbacks last, and sends the Parcel with a
 * fixed transaction code. The interface name, each code and the write order must match what the
 * remote service reads, or the call is misread. String-based deprecated methods use codes below 30
 * and request-object methods use codes from 101 up, so the code alone tells apart calls whose
 * payloads look alike. None of the methods reads a reply from transact.
 */
package firebase.auth.internal;

import android.os.IBinder;
import android.os.Parcel;

import authapi.ActionCodeSettings;
import authapi.AnonymousSignInRequest;
import authapi.DeleteAccountRequest;
import authapi.EmailLinkRequest;
import authapi.FetchProvidersRequest;
import authapi.LinkWithCredentialRequest;
import authapi.ParcelUtils;
import authapi.ReauthCredentialRequest;
import authapi.ServiceProxyBase;
import authapi.SignInCredentialRequest;
import authapi.SignInPhoneRequest;
import authapi.UnlinkRequest;
import authapi.UpdateProfileRequest;
import authapi.VerifyResetCodeRequest;

import credentials.CustomTokenCredential;
import credentials.EmailAuthCredential;
import credentials.ProviderCredential;

public final class AuthServiceProxy extends ServiceProxyBase implements AuthService {
    AuthServiceProxy(IBinder iBinder) {
        // Interface name handed to the base class together with the binder; it has to match the
        // remote service's descriptor.
        super(iBinder, "com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    @Override
    public final void startPhoneVerification(String phoneNumber, String recaptchaToken, String tenantId, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        obtain.writeString(phoneNumber);
        obtain.writeString(recaptchaToken);
        obtain.writeString(tenantId);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(11, obtain);
    }

    @Override
    public final void fetchSignInMethods(FetchProvidersRequest request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(124, obtain);
    }

    @Override
    public final void sendEmailVerification(ProviderCredential request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(23, obtain);
    }

    @Override
    public final void signInWithEmailLink(EmailAuthCredential credential, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, credential);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(29, obtain);
    }

    @Override
    public final void updateProfile(UpdateProfileRequest request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(123, obtain);
    }

    @Override
    public final void signInWithPasswordAndName(String email, String password, AuthCallbacks callbacks) {
        // Same layout as signInWithEmailAndPassword (email, password, callbacks); only the code, 7
        // here and 8 there, tells the service which call it is.
        Parcel obtain = obtainParcel();
        obtain.writeString(email);
        obtain.writeString(password);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(7, obtain);
    }

    @Override
    public final void linkWithCredential(LinkWithCredentialRequest request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(112, obtain);
    }

    @Override
    public final void signInWithEmailLinkCredential(EmailLinkRequest request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(129, obtain);
    }

    @Override
    public final void signInWithEmailAndPassword(String email, String password, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        obtain.writeString(email);
        obtain.writeString(password);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(8, obtain);
    }

    @Override
    public final void reauthenticateWithProvider(String providerId, ProviderCredential request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        obtain.writeString(providerId);
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(24, obtain);
    }

    @Override
    public final void unlinkProvider(UnlinkRequest request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(111, obtain);
    }

    @Override
    public final void signInWithCustomToken(String token, CustomTokenCredential credential, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        obtain.writeString(token);
        ParcelUtils.writeParcelable(obtain, credential);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(28, obtain);
    }

    @Override
    public final void deleteAccount(DeleteAccountRequest request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(107, obtain);
    }

    @Override
    public final void signInWithCredential(SignInCredentialRequest request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(101, obtain);
    }

    @Override
    public final void verifyPasswordResetCode(VerifyResetCodeRequest request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(108, obtain);
    }

    @Override
    public final void sendPasswordResetWithOptions(String email, ActionCodeSettings request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        obtain.writeString(email);
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(12, obtain);
    }

    @Override
    public final void signInAnonymously(AnonymousSignInRequest request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(106, obtain);
    }

    @Override
    public final void sendPasswordResetEmail(String email, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        obtain.writeString(email);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(1, obtain);
    }

    @Override
    public final void signInWithPhoneCredential(SignInPhoneRequest request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(128, obtain);
    }

    @Override
    public final void confirmPasswordReset(String oobCode, String newPassword, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        obtain.writeString(oobCode);
        obtain.writeString(newPassword);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(6, obtain);
    }

    @Override
    public final void getAccessToken(ActionCodeSettings request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(3, obtain);
    }

    @Override
    public final void reauthenticateWithCredential(ReauthCredentialRequest request, AuthCallbacks callbacks) {
        Parcel obtain = obtainParcel();
        ParcelUtils.writeParcelable(obtain, request);
        ParcelUtils.writeCallbacks(obtain, callbacks);
        transact(103, obtain);
    }
}
