/*
 * Shows a screen of three tappable layouts, each starting its own activity, and offers a
 * full-screen interstitial ad right after that start. onCreateView wires the three click listeners
 * and then starts an asynchronous ad load. The load callback stores the result in mInterstitialAd,
 * and the click handlers read it through showInterstitialIfAllowed. That method reads four boolean
 * flags from the activity's private preferences and shows the ad only when every flag is false and
 * an ad has arrived.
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
import stretch.exercise.flexibility.stretchingexercises.Tools.Calculadora.Mujer.BajarActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Calculadora.Mujer.MantenerActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Calculadora.Mujer.SubirActivity;

public class FemaleCalculatorFragment extends Fragment {

    /**
     * Holds the loaded ad, or null before the load finishes or after it fails; only the load
     * callback writes it and only showInterstitialIfAllowed reads it.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Opens the same private preferences file on each call; because it calls getActivity(), it
     * needs the fragment to be attached to an activity.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as false, so a user with nothing stored counts as having
     * no subscription.
     */
    public boolean hasSubscriptionFlag(String constant) {
        // Retorna un valor booleano desde SharedPreferences
        return getPrefs().getBoolean(constant, false);
    }

    /**
     * Same lookup as hasSubscriptionFlag, used for the ad-free key; a missing key also yields
     * false.
     */
    public boolean hasAdFreeFlag(String constant) {
        // Retorna un valor booleano desde SharedPreferences
        return getPrefs().getBoolean(constant, false);
    }

    private void showInterstitialIfAllowed() {
        // Any one true flag suppresses the ad; for example, flags false, false, true, false skip
        // it, and only four falses reach the null check.
        if (!hasSubscriptionFlag(SubsActivity.firstSubscriptionKey) && !hasSubscriptionFlag(SubsActivity.secondSubscriptionKey) && !hasSubscriptionFlag(SubsActivity.thirdSubscriptionKey)
                && !hasAdFreeFlag(SubsActivity.adFreeKey)) {
            // El usuario no tiene ninguna de las tres suscripciones, mostramos el anuncio
            if (mInterstitialAd != null) {
                // A tap that comes before onAdLoaded has run finds the field null, so nothing is
                // shown.
                mInterstitialAd.show(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_cal_b, container, false);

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
                // The target activity is started first and the ad check follows in the same tap.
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
        // The load is asynchronous, so mInterstitialAd stays null until a callback fires; each
        // onCreateView call starts a new load and replaces the stored ad when it arrives.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Aquí puedes configurar el anuncio, por ejemplo, setFullScreenContentCallback
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the field makes later taps skip the ad after a failed load
                        // instead of showing an earlier one.
                        mInterstitialAd = null;
                    }
                });


        return view;
    }


}
