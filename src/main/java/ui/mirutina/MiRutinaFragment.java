/*
 * Shows seven buttons and seven day check boxes, and can show an interstitial ad after navigation.
 * onCreateView starts an asynchronous ad load whose callbacks fill or clear interstitialAd,
 * restores each box from the "MiRutina" preferences under keys MiRdia1 to MiRdia7, and then
 * attaches listeners that write changes back. onClick opens the FavouriteListActivity matching the
 * tapped button and afterwards calls showAdIfNotSubscribed, which shows the loaded ad only when
 * none of four flags in the "MyPrf2023_1" preferences is true.
 */
package ui.mirutina;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.MobileAds;
import com.uniquestudio.library.CircleCheckBox;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity1;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity2;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity3;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity4;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity5;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity6;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity7;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class MiRutinaFragment extends Fragment implements View.OnClickListener {


    LinearLayout button1Layout;
    LinearLayout button2Layout;
    LinearLayout button3Layout;
    LinearLayout button4Layout;
    LinearLayout button5Layout;
    LinearLayout button6Layout;
    /**
     * Each buttonNLayout opens FavouriteListActivityN in onClick.
     */
    LinearLayout button7Layout;

    CircleCheckBox dayCheckBox1;
    CircleCheckBox dayCheckBox2;
    CircleCheckBox dayCheckBox3;
    CircleCheckBox dayCheckBox4;
    CircleCheckBox dayCheckBox5;
    CircleCheckBox dayCheckBox6;
    /**
     * Box N mirrors the boolean preference MiRdiaN.
     */
    CircleCheckBox dayCheckBox7;

    /**
     * Opened in onCreateView; the check box listeners write through editors taken from it.
     */
    SharedPreferences preferences;

    /**
     * Null until onAdLoaded fires and reset to null by onAdFailedToLoad, so a click before loading
     * finishes shows no ad.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    private SharedPreferences getSubsPreferences() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // callers must run while it is.
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private void showAdIfNotSubscribed() {
        // Four keys are checked with ||, stopping at the first true one; a key never written
        // counts as false, e.g. all four absent means the ad shows if loaded.
        boolean isSubscribed = isPurchased(SubsActivity.a0)
                || isPurchased(SubsActivity.b0)
                ||  isPurchased(SubsActivity.c0)
                ||  isSubscribed(SubsActivity.g0);

        if (!isSubscribed && interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mi_rutina, container, false);

        // The listener is empty, and the load below starts right away without waiting for
        // initialization to complete.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // One default request, built with no extra options, is used for the single load below.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous: the field is set later by a callback, not when load returns.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(),getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAds) {
                        interstitialAd = interstitialAds;
                    }
                });


        // Every button shares this fragment as listener; onClick tells them apart by view id.
        button1Layout = view.findViewById(R.id.button1);
        button1Layout.setOnClickListener(this);
        button2Layout = view.findViewById(R.id.button2);
        button2Layout.setOnClickListener(this);
        button3Layout = view.findViewById(R.id.button3);
        button3Layout.setOnClickListener(this);
        button4Layout = view.findViewById(R.id.button4);
        button4Layout.setOnClickListener(this);
        button5Layout = view.findViewById(R.id.button5);
        button5Layout.setOnClickListener(this);
        button6Layout = view.findViewById(R.id.button6);
        button6Layout.setOnClickListener(this);
        button7Layout = view.findViewById(R.id.button7);
        button7Layout.setOnClickListener(this);



        // Box ids circle_check_box_01 to _07 map to keys MiRdia1 to MiRdia7 below.
        dayCheckBox1 = view.findViewById(R.id.circle_check_box_01);
        dayCheckBox2 = view.findViewById(R.id.circle_check_box_02);
        dayCheckBox3 = view.findViewById(R.id.circle_check_box_03);
        dayCheckBox4 = view.findViewById(R.id.circle_check_box_04);
        dayCheckBox5 = view.findViewById(R.id.circle_check_box_05);
        dayCheckBox6 = view.findViewById(R.id.circle_check_box_06);
        dayCheckBox7 = view.findViewById(R.id.circle_check_box_07);

        preferences = getActivity().getSharedPreferences("MiRutina", Context.MODE_PRIVATE );
        // A missing key reads as false, so every box starts unchecked on first use.
        dayCheckBox1.setChecked(preferences.getBoolean("MiRdia1", false));
        dayCheckBox2.setChecked(preferences.getBoolean("MiRdia2", false));
        dayCheckBox3.setChecked(preferences.getBoolean("MiRdia3", false));
        dayCheckBox4.setChecked(preferences.getBoolean("MiRdia4", false));
        dayCheckBox5.setChecked(preferences.getBoolean("MiRdia5", false));
        dayCheckBox6.setChecked(preferences.getBoolean("MiRdia6", false));
        dayCheckBox7.setChecked(preferences.getBoolean("MiRdia7", false));


        // Each box gets its own editor, but all seven edit the same "MiRutina" file.
        final SharedPreferences.Editor editor1 = preferences.edit();
        final SharedPreferences.Editor editor2 = preferences.edit();
        final SharedPreferences.Editor editor3 = preferences.edit();
        final SharedPreferences.Editor editor4 = preferences.edit();
        final SharedPreferences.Editor editor5 = preferences.edit();
        final SharedPreferences.Editor editor6 = preferences.edit();
        final SharedPreferences.Editor editor7 = preferences.edit();

        // Listeners are attached only after the stored states are set above, so restoring the
        // boxes does not write anything back.
        dayCheckBox1.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor1.putBoolean("MiRdia1", checked);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, without returning a result.
                editor1.apply();
            }
        });

        dayCheckBox2.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                // Toggling box 2 writes only MiRdia2; e.g. checking it stores true there and
                // leaves the other six keys as they were.
                editor2.putBoolean("MiRdia2", checked);
                editor2.apply();

            }
        });

        dayCheckBox3.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor3.putBoolean("MiRdia3", checked);
                editor3.apply();
            }
        });

        dayCheckBox4.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor4.putBoolean("MiRdia4", checked);
                editor4.apply();
            }
        });

        dayCheckBox5.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor5.putBoolean("MiRdia5", checked);
                editor5.apply();
            }
        });

        dayCheckBox6.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor6.putBoolean("MiRdia6", checked);
                editor6.apply();
            }
        });

        // The seventh box follows the same pattern as the first, writing MiRdia7.
        dayCheckBox7.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor7.putBoolean("MiRdia7", checked);
                editor7.apply();
            }
        });



        // The view is returned with listeners set while the ad may still be loading.
        return view;
    }

    /**
     * Reads the boolean stored under sub in "MyPrf2023_1", defaulting to false; it gives the same
     * result as isPurchased for any key.
     */
    public boolean isSubscribed(String sub) {
        SharedPreferences sharedPreferences = getSubsPreferences();
        return sharedPreferences.getBoolean(sub, false);
    }


    /**
     * Same lookup as isSubscribed: true only when the key holds true in "MyPrf2023_1".
     */
    public boolean isPurchased(String sku) {

        SharedPreferences sharedPreferences = getSubsPreferences();
        return sharedPreferences.getBoolean(sku, false);
    }

    @Override
    public void onClick(View view) {

        Intent intent = null;

        // An id with no case leaves intent null, so the click does nothing.
        switch (view.getId()){
            case R.id.button1:
                // getContext supplies the launching context for the explicit intent to
                // FavouriteListActivity1; the other cases differ only in target class.
                intent = new Intent(getContext(), FavouriteListActivity1.class);
                break;
            case R.id.button2:
                intent = new Intent(getContext(), FavouriteListActivity2.class);
                break;
            case R.id.button3:
                intent = new Intent(getContext(), FavouriteListActivity3.class);
                break;
            case R.id.button4:
                intent = new Intent(getContext(), FavouriteListActivity4.class);
                break;
            case R.id.button5:
                intent = new Intent(getContext(), FavouriteListActivity5.class);
                break;
            case R.id.button6:
                intent = new Intent(getContext(), FavouriteListActivity6.class);
                break;
            case R.id.button7:
                intent = new Intent(getContext(), FavouriteListActivity7.class);
                break;
        }

        // The activity start is requested before showAdIfNotSubscribed runs, and the ad is
        // attempted only when a known button was tapped.
        if(intent != null){
            startActivity(intent);
            showAdIfNotSubscribed();
        }
    }

}
