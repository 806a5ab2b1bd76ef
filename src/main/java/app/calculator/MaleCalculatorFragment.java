/*
 * Builds a screen from the fragment_home_cal layout whose three tappable layouts open the
 * BajarActivity, MantenerActivity and SubirActivity classes from the Hombre package. Each tap also
 * runs showInterstitialIfAllowed, which depends on state from two sources. One is an interstitial
 * ad that onCreateView requests and that arrives later through a callback. The other is four
 * booleans in the activity's private preferences. The ad is shown only when the ad has loaded and
 * all four booleans are false or absent.
 */
package app.calculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Calculadora.Hombre.BajarActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Calculadora.Hombre.MantenerActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Calculadora.Hombre.SubirActivity;

public class MaleCalculatorFragment extends Fragment {

    /**
     * Null until the load callback delivers an ad and again after a failed load; the null check in
     * showInterstitialIfAllowed depends on this.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Resolves the preferences through getActivity() on every call, so callers must run while the
     * fragment is attached.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns false for an absent key, so a fresh install with no stored purchase behaves as
     * unsubscribed.
     */
    public boolean hasSubscriptionFlag(String constant) {
        // Retorna un valor booleano desde SharedPreferences
        return getPrefs().getBoolean(constant, false);
    }

    /**
     * Identical lookup to hasSubscriptionFlag, kept for the ad-free key; absent means false.
     */
    public boolean hasAdFreeFlag(String constant) {
        // Retorna un valor booleano desde SharedPreferences
        return getPrefs().getBoolean(constant, false);
    }

    // Método para mostrar el anuncio si el usuario no tiene ninguna suscripción
    private void showInterstitialIfAllowed() {
        // All four checks must be false for the ad path; a single true, such as the ad-free key
        // alone, skips it.
        if (!hasSubscriptionFlag(SubsActivity.firstSubscriptionKey) && !hasSubscriptionFlag(SubsActivity.secondSubscriptionKey) && !hasSubscriptionFlag(SubsActivity.thirdSubscriptionKey)
        && !hasAdFreeFlag(SubsActivity.adFreeKey)) {
            // El usuario no tiene ninguna de las tres suscripciones, mostramos el anuncio
            if (mInterstitialAd != null) {
                // Reached only if the asynchronous load has already succeeded; otherwise the tap
                // opens the activity without an ad.
                mInterstitialAd.show(getActivity());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_cal, container, false);

        // Obtiene referencia a los LinearLayouts desde el layout
        LinearLayout buttonBajar = view.findViewById(R.id.ButtonBajar);
        LinearLayout buttonMantener = view.findViewById(R.id.ButtonMantener);
        LinearLayout buttonSubir = view.findViewById(R.id.ButtonSubir);

        // Asigna un listener de clic a cada LinearLayout
        buttonBajar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inicia la Activity BajarActivity
                Intent intent = new Intent(getContext(), BajarActivity.class);
                // Starting the activity comes before the ad check, so the navigation happens
                // whether or not an ad is shown.
                startActivity(intent);
                showInterstitialIfAllowed();
            }
        });

        buttonMantener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inicia la Activity MantenerActivity
                Intent intent = new Intent(getContext(), MantenerActivity.class);
                startActivity(intent);
                showInterstitialIfAllowed();
            }
        });

        buttonSubir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inicia la Activity SubirActivity
                Intent intent = new Intent(getContext(), SubirActivity.class);
                startActivity(intent);
                showInterstitialIfAllowed();
            }
        });

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Cargar un anuncio Interstitial
        AdRequest adRequest = new AdRequest.Builder().build();
        // Runs in the background; until onAdLoaded fires, the field stays null. Recreating the
        // view issues another load that overwrites the field.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Aquí puedes configurar el anuncio, por ejemplo, setFullScreenContentCallback
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves no ad to show, so later taps go straight to the
                        // activity.
                        mInterstitialAd = null;
                    }
                });


        return view;
    }


}
