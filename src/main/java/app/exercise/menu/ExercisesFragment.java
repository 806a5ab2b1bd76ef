/*
 * Builds the stretching exercises menu. onCreateView inflates the layout, wires ten clickable rows
 * to this fragment, gives the muscle-group images a green border and starts loading an
 * interstitial ad. onClick works out which row was tapped by comparing view references, starts the
 * matching activity and then tries to show the ad. The ad reaches the interstitialAd field only
 * through the asynchronous load callback, so it can be shown only after a load has succeeded.
 * showInterstitialAd also reads boolean flags from a private preferences file and skips the ad
 * when any subscription or premium flag is true.
 */
package app.exercise.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M.AllActivityEst;
import stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M.M1ActivityEst;
import stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M.M2ActivityEst;
import stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M.M3ActivityEst;
import stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M.M4ActivityEst;
import stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M.M5ActivityEst;
import stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M.M6ActivityEst;
import stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M.M7ActivityEst;
import stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M.M8ActivityEst;
import stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.favouriteList.FavouriteListActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class ExercisesFragment extends Fragment implements View.OnClickListener {

    /**
     * Set only by the load callback. It stays null until an ad arrives and goes back to null after
     * a failed load, and showInterstitialAd treats null as nothing to show.
     */
    private InterstitialAd interstitialAd;
    /**
     * The row views are kept as fields because onClick identifies the tapped row by reference
     * equality against them.
     */
    LinearLayout m1Layout;
    LinearLayout m2Layout;
    LinearLayout m3Layout;
    LinearLayout m4Layout;
    LinearLayout m5Layout;
    LinearLayout m6Layout;
    LinearLayout m7Layout;
    LinearLayout m8Layout;
    LinearLayout favouriteLayout;
    LinearLayout allLayout;

    /**
     * Opens the private preferences file named "MyPrf2023_1" on each call. It goes through
     * getActivity(), so the fragment must be attached when this runs.
     */
    private SharedPreferences getPreferences(){
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    // Shows the interstitial only when no subscription or premium flag is stored
    private void showInterstitialAd() {
        // All four keys default to false when absent, so a user with no stored flags sees the ad,
        // while a single true flag suppresses it.
        if (!hasFlag(SubsActivity.firstSubscriptionKey) && !hasFlag(SubsActivity.secondSubscriptionKey)
                && !hasFlag(SubsActivity.thirdSubscriptionKey) && !readFlag(SubsActivity.premiumKey)) {
            // The load is asynchronous and may not have finished, or may have failed, by the time
            // the user taps.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());

            }
        }
    }

    /**
     * Returns the stored boolean for key, or false when the key is missing.
     */
    public boolean readFlag(String key) {
        return (getPreferences().getBoolean(key, false));
    }

    /**
     * Does the same lookup as readFlag and is used here for the subscription keys.
     */
    public boolean hasFlag(String key) {
        return (getPreferences().getBoolean(key, false));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_ejer, container, false);
        ImageView imgFav = rootView.findViewById(R.id.imgFav);
        ImageView imgAll = rootView.findViewById(R.id.imgAll);
        TextView textAll = rootView.findViewById(R.id.textAll);
        // The "all" row gets its icon and label set in code rather than in the layout.
        imgAll.setImageResource(R.drawable.ic_est1);
        textAll.setText(R.string.AllStretching);

        m1Layout = rootView.findViewById(R.id.M1);

        m2Layout = rootView.findViewById(R.id.M2);
        m3Layout = rootView.findViewById(R.id.M3);
        m4Layout = rootView.findViewById(R.id.M4);
        m5Layout = rootView.findViewById(R.id.M5);
        m6Layout = rootView.findViewById(R.id.M6);
        m7Layout = rootView.findViewById(R.id.M7);
        m8Layout = rootView.findViewById(R.id.M8);
        allLayout = rootView.findViewById(R.id.buttonAll);
        favouriteLayout = rootView.findViewById(R.id.buttonFav);

        // One listener serves all ten rows, and onClick dispatches on the view that was clicked.
        m1Layout.setOnClickListener(this);
        m2Layout.setOnClickListener(this);
        m3Layout.setOnClickListener(this);
        m4Layout.setOnClickListener(this);
        m5Layout.setOnClickListener(this);
        m6Layout.setOnClickListener(this);
        m7Layout.setOnClickListener(this);
        m8Layout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        favouriteLayout.setOnClickListener(this);


        // Load the interstitial ad
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // The initialization listener above does nothing, so this load is requested right away
        // without waiting for initialization to complete.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Qualified with ExercisesFragment.this because the callback parameter
                        // shadows the field.
                        ExercisesFragment.this.interstitialAd = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the field keeps a failed load from leaving an earlier ad in
                        // place.
                        ExercisesFragment.this.interstitialAd = null;

                    }
                });


        // Starts the breath animation on the favourites icon as soon as the view is built.
        Animation animationFav = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        imgFav.startAnimation(animationFav);

        // Green outline for the muscle group images

        CircleImageView imageView = rootView.findViewById(R.id.img1);
        // The same green border is applied to each of the eight muscle-group images, img1 to img8,
        // reusing one variable for each lookup.
        imageView.setBorderColor(getResources().getColor(R.color.colorVerde));

        imageView = rootView.findViewById(R.id.img2);
        imageView.setBorderColor(getResources().getColor(R.color.colorVerde));

        imageView = rootView.findViewById(R.id.img3);
        imageView.setBorderColor(getResources().getColor(R.color.colorVerde));

        imageView = rootView.findViewById(R.id.img4);
        imageView.setBorderColor(getResources().getColor(R.color.colorVerde));

        imageView = rootView.findViewById(R.id.img5);
        imageView.setBorderColor(getResources().getColor(R.color.colorVerde));

        imageView = rootView.findViewById(R.id.img6);
        imageView.setBorderColor(getResources().getColor(R.color.colorVerde));

        imageView = rootView.findViewById(R.id.img7);
        imageView.setBorderColor(getResources().getColor(R.color.colorVerde));

        imageView = rootView.findViewById(R.id.img8);
        imageView.setBorderColor(getResources().getColor(R.color.colorVerde));


        return rootView;
    }

    @Override
    public void onClick (View v){
        // Stays null only on the unmatched branch, which returns before startActivity, so
        // startActivity is never given null.
        Intent mIntent = null;

        // For example, tapping the M3 row matches v == m3Layout and opens M3ActivityEst, while the
        // favourites row opens FavouriteListActivity.
        if (v == m1Layout)
            mIntent = new Intent(getContext(), M1ActivityEst.class);
        else if (v == m2Layout) {
            mIntent = new Intent(getContext(), M2ActivityEst.class);
        } else if (v == m3Layout) {
            mIntent = new Intent(getContext(), M3ActivityEst.class);
        } else if (v == m4Layout) {
            mIntent = new Intent(getContext(), M4ActivityEst.class);
        } else if (v == m5Layout) {
            mIntent = new Intent(getContext(), M5ActivityEst.class);
        } else if (v == m6Layout) {
            mIntent = new Intent(getContext(), M6ActivityEst.class);
        } else if (v == m7Layout) {
            mIntent = new Intent(getContext(), M7ActivityEst.class);
        } else if (v == m8Layout) {
            mIntent = new Intent(getContext(), M8ActivityEst.class);
        } else if (v == allLayout) {
            mIntent = new Intent(getContext(), AllActivityEst.class);
        } else if (v == favouriteLayout) {
            mIntent = new Intent(getContext(), FavouriteListActivity.class);
        } else {
            // A click from any other view launches nothing and shows no ad.
            return;
        }

        startActivity(mIntent);
        // Runs after startActivity on every matched tap. Whether an ad appears depends on the
        // stored flags and on an ad having loaded.
        showInterstitialAd();

    }
}
