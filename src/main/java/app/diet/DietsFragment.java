/*
 * Shows a single-column list of fourteen seven-day meal plans, stores the plan a user taps in a
 * preferences file, opens the detail screen and may then show a full-screen ad. onCreateView
 * builds the RecyclerView and its DietAdapter over dietList, starts loading one interstitial, and
 * fills dietList last through fillDietList. Taps come back to onItemClick, which copies every
 * value of the chosen Diet into the "DIETAS" file under 109 fixed keys, commits it, starts
 * DetailDietasActivities and then calls showInterstitialAd. Whether that ad appears depends on the
 * interstitialAd field set by the load callbacks and on four boolean flags read from a separate
 * settings file, any one of which suppresses it.
 */
package app.diet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import adapters.DietAdapter;

import models.Diet;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Dietas.DetailDietasActivities;

/**
 * The fragment is its own DietAdapter.DietItemClickListener, so the adapter reports taps straight
 * to onItemClick with the tapped position. All four fields below are set in onCreateView or in its
 * ad callbacks, so the other methods assume onCreateView has already run for the current view.
 */
public class DietsFragment extends Fragment implements DietAdapter.DietItemClickListener{
    /**
     * Package-private. It is created in onCreateView over dietList and given this fragment as its
     * click listener, so the positions it reports must line up with indexes into dietList.
     */
    DietAdapter adapter;
    /**
     * Opened once per onCreateView from the host activity and reused by every onItemClick, which
     * gets a fresh editor from it on each tap.
     */
    private SharedPreferences dietPrefs;
    /**
     * Backs both the adapter rows and the lookup in onItemClick. Each onCreateView makes a new
     * empty list and fills it with fourteen diets, so index 0 is the 1400 kcal plan and index 13
     * the 4000 kcal plan.
     */
    private List<Diet> dietList;

    /**
     * Null until the load started in onCreateView succeeds, and set back to null if it fails. Only
     * the two load callbacks assign it. showInterstitialAd checks it for null, so a tap that comes
     * before the ad arrives simply shows no ad.
     */
    private InterstitialAd interstitialAd;



    /**
     * Opens the settings file from which the subscription and unlock flags are read, separate from
     * the DIETAS file that holds diet data. It calls getActivity() on every use, so it must only
     * run while the fragment is attached to an activity; a detached fragment would get null there
     * and throw on the getSharedPreferences call.
     */
    private SharedPreferences getSettingsPrefs() {
        return this.getActivity().getSharedPreferences("MyPrf2023_1",Context.MODE_PRIVATE);
    }

    /**
     * Reads one boolean flag from the settings file and returns false when the key has never been
     * written, so a missing flag counts as locked. Its body is the same as isSubscribed; the two
     * differ only in which keys callers pass in.
     */
    public boolean isUnlocked(String key) {
        return getSettingsPrefs().getBoolean(key, false);
    }

    /**
     * Shows the loaded interstitial only when none of the four flags is set. The && chain
     * short-circuits, so reading stops at the first flag that is true: with subscriptionKey2
     * stored as true, the third and fourth flags are never read and no ad is shown. Only when all
     * four read false, including keys that were never stored, does it go on to the null check
     * below.
     */
    private void showInterstitialAd() {
        if(!isSubscribed(SubsActivity.subscriptionKey1) &&
                !isSubscribed(SubsActivity.subscriptionKey2) &&
                !isSubscribed(SubsActivity.subscriptionKey3) &&
                !isUnlocked(SubsActivity.unlockKey)) {
            // The ad may still be loading or may have failed to load. In both cases the field is
            // null, the call is skipped without error, and this tap shows no ad.
            if (interstitialAd != null) {
                // Shown with the host activity obtained at this moment. The field keeps the same
                // object after showing; only the load callbacks in onCreateView change it.
                interstitialAd.show(this.getActivity());
            }
        }
    }

    /**
     * Same lookup as isUnlocked on the same settings file. It returns false for a missing key, and
     * a value stored under that key with another type would make getBoolean throw
     * ClassCastException rather than return false.
     */
    public boolean isSubscribed(String key) {
        return getSettingsPrefs().getBoolean(key, false);
    }


    /**
     * Builds the list screen and prepares the state that onItemClick and showInterstitialAd use
     * later. The steps run in this order: inflate, open the DIETAS file, create the empty list,
     * wire the RecyclerView and adapter, initialise the ad SDK, start the asynchronous ad load,
     * then fill the list. Because dietList is replaced with a new ArrayList each time, running
     * onCreateView again gives a fresh list of fourteen instead of appending to an older one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the returned view must have no parent; the fragment
        // framework adds it to container itself.
        View view = inflater.inflate(R.layout.fragment_recicler_ad, container, false);
        // This file holds only the diet currently selected. Each click overwrites the same fixed
        // set of keys. It is private to the app.
        dietPrefs = this.getActivity().getSharedPreferences("DIETAS",Context.MODE_PRIVATE);
        // Created empty and handed to the adapter below. It receives its fourteen entries only at
        // the end of this method.
        dietList = new ArrayList<>();

        // Looked up inside the freshly inflated view, so the id must exist in that layout;
        // otherwise the result is null and the setup calls below throw.
        RecyclerView recyclerView = view.findViewById(R.id.recicladort);
        // Given the same dietList object that onItemClick indexes, so the position reported for a
        // tapped row is used directly as a list index.
        adapter = new DietAdapter(this.getContext(), dietList);

        // Declares that adapter content changes do not change the RecyclerView's own size, which
        // lets it skip a full relayout of itself when items change.
        recyclerView.setHasFixedSize(true);

        // item click listener
        adapter.setItemClickListener(this);

        // Standard animations for item additions, removals and moves.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A grid with a span count of 1 gives every row the full width, so the layout behaves like
        // a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 1));

        // Attached before fillDietList runs, and no change notification follows the fill. The list
        // is complete before this method returns the view to be attached and laid out.
        recyclerView.setAdapter(adapter);

        // Starts the Mobile Ads SDK with this fragment's context. The completion callback is
        // empty, and the load below is started right away without waiting for it.
        MobileAds.initialize(this.getContext(), new OnInitializationCompleteListener() {
            // Nothing here depends on initialisation finishing, so the status is ignored.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // A default request; no extra parameters are set on the builder.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous: this call returns at once and the result arrives later through
        // one of the two callbacks, which is why showInterstitialAd has to check the field for
        // null. The ad unit id is read from a string resource.
        InterstitialAd.load(this.getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    // Stores the ready ad so the next tap that passes the flag checks can show it.
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    // The error details are not used. Setting the field to null makes
                    // showInterstitialAd skip the ad for taps on this view.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });


        // Runs last so the whole list is ready when the view is returned. This call appends
        // fourteen Diet objects to the empty list created above.
        fillDietList(dietList);
        return view;
    }
    /**
     * Copies every value of the tapped Diet into the DIETAS file, commits it, then opens
     * DetailDietasActivities and offers the interstitial. position indexes dietList directly, so
     * it must be between 0 and 13; any other value makes get throw IndexOutOfBoundsException. For
     * example, a tap on the fifth row gives position 4, the first ketogenic plan built from the
     * Dieta13 resources. The view argument is not used.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Only getters are called on the returned Diet, so the list entry itself is left
        // unchanged.
        Diet diet = dietList.get(position);

        // Header values: image and titulo come back as ints, tiempo and calorias as strings. Each
        // is written below under a key with the same name.
        int image = diet.getImage();
        int titulo = diet.getTitulo();
        String tiempo = diet.getTiempo();
        String calorias = diet.getCalorias();

        // Forty-nine int values follow, named diaD_N for day D from 1 to 7 and slot N from 1 to 7.
        // They are read in three groups: slots 1 to 3 of every day, then slots 4 to 6, then slot 7
        // next to that day's dia string.
        int dia1_1 = diet.getDia1_1();
        int dia1_2 = diet.getDia1_2();
        int dia1_3 = diet.getDia1_3();

        int dia2_1 = diet.getDia2_1();
        int dia2_2 = diet.getDia2_2();
        int dia2_3 = diet.getDia2_3();

        int dia3_1 = diet.getDia3_1();
        int dia3_2 = diet.getDia3_2();
        int dia3_3 = diet.getDia3_3();

        int dia4_1 = diet.getDia4_1();
        int dia4_2 = diet.getDia4_2();
        int dia4_3 = diet.getDia4_3();

        int dia5_1 = diet.getDia5_1();
        int dia5_2 = diet.getDia5_2();
        int dia5_3 = diet.getDia5_3();

        int dia6_1 = diet.getDia6_1();
        int dia6_2 = diet.getDia6_2();
        int dia6_3 = diet.getDia6_3();

        int dia7_1 = diet.getDia7_1();
        int dia7_2 = diet.getDia7_2();
        int dia7_3 = diet.getDia7_3();

        // Second int group: slots 4 to 6 for each of the seven days.
        int dia1_4 = diet.getDia1_4();
        int dia1_5 = diet.getDia1_5();
        int dia1_6 = diet.getDia1_6();

        int dia2_4 = diet.getDia2_4();
        int dia2_5 = diet.getDia2_5();
        int dia2_6 = diet.getDia2_6();

        int dia3_4 = diet.getDia3_4();
        int dia3_5 = diet.getDia3_5();
        int dia3_6 = diet.getDia3_6();

        int dia4_4 = diet.getDia4_4();
        int dia4_5 = diet.getDia4_5();
        int dia4_6 = diet.getDia4_6();

        int dia5_4 = diet.getDia5_4();
        int dia5_5 = diet.getDia5_5();
        int dia5_6 = diet.getDia5_6();

        int dia6_4 = diet.getDia6_4();
        int dia6_5 = diet.getDia6_5();
        int dia6_6 = diet.getDia6_6();

        int dia7_4 = diet.getDia7_4();
        int dia7_5 = diet.getDia7_5();
        int dia7_6 = diet.getDia7_6();

        // Slot 7 of each day is read together with that day's string dia1 to dia7, giving seven
        // more ints and seven strings.
        int dia1_7 = diet.getDia1_7();
        String dia1 = diet.getDia1();
        int dia2_7 = diet.getDia2_7();
        String dia2 = diet.getDia2();
        int dia3_7 = diet.getDia3_7();
        String dia3 = diet.getDia3();
        int dia4_7 = diet.getDia4_7();
        String dia4 = diet.getDia4();
        int dia5_7 = diet.getDia5_7();
        String dia5 = diet.getDia5();
        int dia6_7 = diet.getDia6_7();
        String dia6 = diet.getDia6();
        int dia7_7 = diet.getDia7_7();
        String dia7 = diet.getDia7();


        // Forty-nine string values named CdiaD_N mirror the int grid. Slots 1 to 3 are read first,
        // then slots 4 to 6 with Cdia7_7 added at the end of that group, then slot 7 of days 1 to
        // 6.
        String Cdia1_1 = diet.getCdia1_1();
        String Cdia1_2 = diet.getCdia1_2();
        String Cdia1_3 = diet.getCdia1_3();

        String Cdia2_1 = diet.getCdia2_1();
        String Cdia2_2 = diet.getCdia2_2();
        String Cdia2_3 = diet.getCdia2_3();

        String Cdia3_1 = diet.getCdia3_1();
        String Cdia3_2 = diet.getCdia3_2();
        String Cdia3_3 = diet.getCdia3_3();

        String Cdia4_1 = diet.getCdia4_1();
        String Cdia4_2 = diet.getCdia4_2();
        String Cdia4_3 = diet.getCdia4_3();

        String Cdia5_1 = diet.getCdia5_1();
        String Cdia5_2 = diet.getCdia5_2();
        String Cdia5_3 = diet.getCdia5_3();

        String Cdia6_1 = diet.getCdia6_1();
        String Cdia6_2 = diet.getCdia6_2();
        String Cdia6_3 = diet.getCdia6_3();

        String Cdia7_1 = diet.getCdia7_1();
        String Cdia7_2 = diet.getCdia7_2();
        String Cdia7_3 = diet.getCdia7_3();


        String Cdia1_4 = diet.getCdia1_4();
        String Cdia1_5 = diet.getCdia1_5();
        String Cdia1_6 = diet.getCdia1_6();

        String Cdia2_4 = diet.getCdia2_4();
        String Cdia2_5 = diet.getCdia2_5();
        String Cdia2_6 = diet.getCdia2_6();

        String Cdia3_4 = diet.getCdia3_4();
        String Cdia3_5 = diet.getCdia3_5();
        String Cdia3_6 = diet.getCdia3_6();

        String Cdia4_4 = diet.getCdia4_4();
        String Cdia4_5 = diet.getCdia4_5();
        String Cdia4_6 = diet.getCdia4_6();

        String Cdia5_4 = diet.getCdia5_4();
        String Cdia5_5 = diet.getCdia5_5();
        String Cdia5_6 = diet.getCdia5_6();

        String Cdia6_4 = diet.getCdia6_4();
        String Cdia6_5 = diet.getCdia6_5();
        String Cdia6_6 = diet.getCdia6_6();

        String Cdia7_4 = diet.getCdia7_4();
        String Cdia7_5 = diet.getCdia7_5();
        String Cdia7_6 = diet.getCdia7_6();
        // Read here instead of with the other slot-7 strings below. Only the read position
        // differs; the key is written once like all the others.
        String Cdia7_7 = diet.getCdia7_7();


        String Cdia1_7 = diet.getCdia1_7();
        String Cdia2_7 = diet.getCdia2_7();
        String Cdia3_7 = diet.getCdia3_7();
        String Cdia4_7 = diet.getCdia4_7();
        String Cdia5_7 = diet.getCdia5_7();
        String Cdia6_7 = diet.getCdia6_7();



        // One editor collects every put, and the changes are applied together at commit, so the
        // order of the put calls does not matter and need not follow the read order above. In
        // total 109 keys are written: image, titulo, tiempo, calorias, 49 diaD_N ints, dia1 to
        // dia7, and 49 CdiaD_N strings. That matches the 109 arguments of each Diet constructor in
        // fillDietList.
        SharedPreferences.Editor diet1 = dietPrefs.edit();
        // Key names are case-sensitive literals, so any reader of this file must use exactly these
        // spellings, for instance dia1 for a day string and Cdia1_1 for the first string slot.
        diet1.putInt("image",image);
        diet1.putInt("titulo",titulo);
        // putString with a null value removes the key instead of storing it, so a null from any
        // string getter leaves that key absent rather than holding an earlier diet's value.
        diet1.putString("tiempo",tiempo);
        diet1.putString("calorias",calorias);

        // Ints for days 1 to 3, slots 1 to 3, written slot by slot with the three days side by
        // side.
        diet1.putInt("dia1_1",dia1_1);
        diet1.putInt("dia2_1",dia2_1);
        diet1.putInt("dia3_1",dia3_1);
        diet1.putInt("dia1_2",dia1_2);
        diet1.putInt("dia2_2",dia2_2);
        diet1.putInt("dia3_2",dia3_2);
        diet1.putInt("dia1_3",dia1_3);
        diet1.putInt("dia2_3",dia2_3);
        diet1.putInt("dia3_3",dia3_3);

        // Days 1 to 3, slots 4 to 7. Slot 7 is written here even though it was read in a separate
        // group above.
        diet1.putInt("dia1_4",dia1_4);
        diet1.putInt("dia2_4",dia2_4);
        diet1.putInt("dia3_4",dia3_4);
        diet1.putInt("dia1_5",dia1_5);
        diet1.putInt("dia2_5",dia2_5);
        diet1.putInt("dia3_5",dia3_5);
        diet1.putInt("dia1_6",dia1_6);
        diet1.putInt("dia2_6",dia2_6);
        diet1.putInt("dia3_6",dia3_6);
        diet1.putInt("dia1_7",dia1_7);
        diet1.putInt("dia2_7",dia2_7);
        diet1.putInt("dia3_7",dia3_7);

        // Days 4 to 6, slots 1 to 3, in the same slot-by-slot order as days 1 to 3.
        diet1.putInt("dia4_1",dia4_1);
        diet1.putInt("dia5_1",dia5_1);
        diet1.putInt("dia6_1",dia6_1);
        diet1.putInt("dia4_2",dia4_2);
        diet1.putInt("dia5_2",dia5_2);
        diet1.putInt("dia6_2",dia6_2);
        diet1.putInt("dia4_3",dia4_3);
        diet1.putInt("dia5_3",dia5_3);
        diet1.putInt("dia6_3",dia6_3);

        // Days 4 to 6, slots 4 to 7. After this line, 42 of the 49 int grid keys have been put.
        diet1.putInt("dia4_4",dia4_4);
        diet1.putInt("dia5_4",dia5_4);
        diet1.putInt("dia6_4",dia6_4);
        diet1.putInt("dia4_5",dia4_5);
        diet1.putInt("dia5_5",dia5_5);
        diet1.putInt("dia6_5",dia6_5);
        diet1.putInt("dia4_6",dia4_6);
        diet1.putInt("dia5_6",dia5_6);
        diet1.putInt("dia6_6",dia6_6);
        diet1.putInt("dia4_7",dia4_7);
        diet1.putInt("dia5_7",dia5_7);
        diet1.putInt("dia6_7",dia6_7);

        // Day 7's seven int slots are interleaved here with the seven day strings dia1 to dia7,
        // which completes the int grid.
        diet1.putInt("dia7_1",dia7_1);
        // dia1 to dia7 are strings, so a reader has to fetch them with getString even though the
        // neighbouring diaD_N keys hold ints; getInt on these keys would throw ClassCastException.
        diet1.putString("dia1",dia1);
        diet1.putInt("dia7_2",dia7_2);
        diet1.putString("dia2",dia2);
        diet1.putInt("dia7_3",dia7_3);
        diet1.putString("dia3",dia3);
        diet1.putInt("dia7_4",dia7_4);
        diet1.putString("dia4",dia4);
        diet1.putInt("dia7_5",dia7_5);
        diet1.putString("dia5",dia5);
        diet1.putInt("dia7_6",dia7_6);
        diet1.putString("dia6",dia6);
        diet1.putInt("dia7_7",dia7_7);
        diet1.putString("dia7",dia7);

        // The string grid is written in the same grouping as the ints: days 1 to 3, then days 4 to
        // 6, then day 7.
        diet1.putString("Cdia1_1",Cdia1_1);
        diet1.putString("Cdia2_1",Cdia2_1);
        diet1.putString("Cdia3_1",Cdia3_1);
        diet1.putString("Cdia1_2",Cdia1_2);
        diet1.putString("Cdia2_2",Cdia2_2);
        diet1.putString("Cdia3_2",Cdia3_2);
        diet1.putString("Cdia1_3",Cdia1_3);
        diet1.putString("Cdia2_3",Cdia2_3);
        diet1.putString("Cdia3_3",Cdia3_3);

        diet1.putString("Cdia1_4",Cdia1_4);
        diet1.putString("Cdia2_4",Cdia2_4);
        diet1.putString("Cdia3_4",Cdia3_4);
        diet1.putString("Cdia1_5",Cdia1_5);
        diet1.putString("Cdia2_5",Cdia2_5);
        diet1.putString("Cdia3_5",Cdia3_5);
        diet1.putString("Cdia1_6",Cdia1_6);
        diet1.putString("Cdia2_6",Cdia2_6);
        diet1.putString("Cdia3_6",Cdia3_6);
        diet1.putString("Cdia1_7",Cdia1_7);
        diet1.putString("Cdia2_7",Cdia2_7);
        diet1.putString("Cdia3_7",Cdia3_7);

        diet1.putString("Cdia4_1",Cdia4_1);
        diet1.putString("Cdia5_1",Cdia5_1);
        diet1.putString("Cdia6_1",Cdia6_1);
        diet1.putString("Cdia4_2",Cdia4_2);
        diet1.putString("Cdia5_2",Cdia5_2);
        diet1.putString("Cdia6_2",Cdia6_2);
        diet1.putString("Cdia4_3",Cdia4_3);
        diet1.putString("Cdia5_3",Cdia5_3);
        diet1.putString("Cdia6_3",Cdia6_3);

        diet1.putString("Cdia4_4",Cdia4_4);
        diet1.putString("Cdia5_4",Cdia5_4);
        diet1.putString("Cdia6_4",Cdia6_4);
        diet1.putString("Cdia4_5",Cdia4_5);
        diet1.putString("Cdia5_5",Cdia5_5);
        diet1.putString("Cdia6_5",Cdia6_5);
        diet1.putString("Cdia4_6",Cdia4_6);
        diet1.putString("Cdia5_6",Cdia5_6);
        diet1.putString("Cdia6_6",Cdia6_6);
        diet1.putString("Cdia4_7",Cdia4_7);
        diet1.putString("Cdia5_7",Cdia5_7);
        diet1.putString("Cdia6_7",Cdia6_7);

        // Day 7's string slots close the set; with these, all 49 CdiaD_N keys have been put.
        diet1.putString("Cdia7_1",Cdia7_1);
        diet1.putString("Cdia7_2",Cdia7_2);
        diet1.putString("Cdia7_3",Cdia7_3);
        diet1.putString("Cdia7_4",Cdia7_4);
        diet1.putString("Cdia7_5",Cdia7_5);
        diet1.putString("Cdia7_6",Cdia7_6);
        diet1.putString("Cdia7_7",Cdia7_7);

        // commit writes synchronously and returns whether the write succeeded; that result is
        // ignored here. Because it finishes before the next line starts the activity, the stored
        // values are already in place when DetailDietasActivities is launched.
        diet1.commit();

        ///----Start diet Activity
        startActivity(new Intent(this.getContext(), DetailDietasActivities.class));
        // Called after startActivity, so the ad is offered once the detail screen launch has been
        // requested. Whether anything appears depends on the four flags and on whether the ad has
        // loaded yet.
        showInterstitialAd();
    }

    /**
     * Appends fourteen fixed Diet entries to the given list and never clears it, so calling it
     * twice on one list gives 28 entries, each diet repeated. It is static and uses only resource
     * ids and literals, no fragment state. Each constructor call takes 109 arguments in one
     * layout: a drawable id, a title string id, two strings, 49 string resource ids as seven days
     * of seven slots, seven day strings, and 49 more strings as seven days of seven slots.
     */
    public static void fillDietList(List<Diet> dietList){
        // One local is reused for every entry. Each add stores the object just built, so
        // reassigning the local afterwards does not change what was already added.
        Diet DietList;


        ////-----1st------Dieta1
        DietList = new Diet(R.drawable.diet_1, R.string.Dieta1, "1400 kcal","7 Days",
                R.string.Dieta1_dia1_c1, R.string.Dieta1_dia1_c2, R.string.Dieta1_dia1_c3, R.string.Dieta1_dia1_c4, R.string.Dieta1_dia1_c5, R.string.Dieta1_dia1_c6, R.string.Dieta1_dia1_c7,
                R.string.Dieta1_dia2_c1, R.string.Dieta1_dia2_c2, R.string.Dieta1_dia2_c3, R.string.Dieta1_dia2_c4, R.string.Dieta1_dia2_c5, R.string.Dieta1_dia2_c6, R.string.Dieta1_dia2_c7,
                R.string.Dieta1_dia3_c1, R.string.Dieta1_dia3_c2, R.string.Dieta1_dia3_c3, R.string.Dieta1_dia3_c4, R.string.Dieta1_dia3_c5, R.string.Dieta1_dia3_c6, R.string.Dieta1_dia3_c7,
                R.string.Dieta1_dia4_c1, R.string.Dieta1_dia4_c2, R.string.Dieta1_dia4_c3, R.string.Dieta1_dia4_c4, R.string.Dieta1_dia4_c5, R.string.Dieta1_dia4_c6, R.string.Dieta1_dia4_c7,
                R.string.Dieta1_dia5_c1, R.string.Dieta1_dia5_c2, R.string.Dieta1_dia5_c3, R.string.Dieta1_dia5_c4, R.string.Dieta1_dia5_c5, R.string.Dieta1_dia5_c6, R.string.Dieta1_dia5_c7,
                R.string.Dieta1_dia6_c1, R.string.Dieta1_dia6_c2, R.string.Dieta1_dia6_c3, R.string.Dieta1_dia6_c4, R.string.Dieta1_dia6_c5, R.string.Dieta1_dia6_c6, R.string.Dieta1_dia6_c7,
                R.string.Dieta1_dia7_c1, R.string.Dieta1_dia7_c2, R.string.Dieta1_dia7_c3, R.string.Dieta1_dia7_c4, R.string.Dieta1_dia7_c5, R.string.Dieta1_dia7_c6, R.string.Dieta1_dia7_c7,
                "Dieta1Dia1", "Dieta1Dia2", "Dieta1Dia3", "Dieta1Dia4", "Dieta1Dia5", "Dieta1Dia6", "Dieta1Dia7",
                "Dieta1Dia1C1", "Dieta1Dia1C2", "Dieta1Dia1C3", "Dieta1Dia1C4", "Dieta1Dia1C5", "Dieta1Dia1C6", "Dieta1Dia1C7",
                "Dieta1Dia2C1", "Dieta1Dia2C2", "Dieta1Dia2C3", "Dieta1Dia2C4", "Dieta1Dia2C5", "Dieta1Dia2C6", "Dieta1Dia2C7",
                "Dieta1Dia3C1", "Dieta1Dia3C2", "Dieta1Dia3C3", "Dieta1Dia3C4", "Dieta1Dia3C5", "Dieta1Dia3C6", "Dieta1Dia3C7",
                "Dieta1Dia4C1", "Dieta1Dia4C2", "Dieta1Dia4C3", "Dieta1Dia4C4", "Dieta1Dia4C5", "Dieta1Dia4C6", "Dieta1Dia4C7",
                "Dieta1Dia5C1", "Dieta1Dia5C2", "Dieta1Dia5C3", "Dieta1Dia5C4", "Dieta1Dia5C5", "Dieta1Dia5C6", "Dieta1Dia5C7",
                "Dieta1Dia6C1", "Dieta1Dia6C2", "Dieta1Dia6C3", "Dieta1Dia6C4", "Dieta1Dia6C5", "Dieta1Dia6C6", "Dieta1Dia6C7",
                "Dieta1Dia7C1", "Dieta1Dia7C2", "Dieta1Dia7C3", "Dieta1Dia7C4", "Dieta1Dia7C5", "Dieta1Dia7C6", "Dieta1Dia7C7");
        // Index 0: the 1400 kcal plan with drawable diet_1 and the Dieta1 resources. The string
        // literals follow the pattern DietaNDiaD for days and DietaNDiaDCS for day D and slot S.
        // Every entry passes "7 Days" and a full seven-day grid.
        dietList.add(DietList);
        ////-----2nd -----Dieta2
        DietList = new Diet(R.drawable.diet_2, R.string.Dieta2, "1600 kcal","7 Days",
                R.string.Dieta2_dia1_c1, R.string.Dieta2_dia1_c2, R.string.Dieta2_dia1_c3, R.string.Dieta2_dia1_c4, R.string.Dieta2_dia1_c5, R.string.Dieta2_dia1_c6, R.string.Dieta2_dia1_c7,
                R.string.Dieta2_dia2_c1, R.string.Dieta2_dia2_c2, R.string.Dieta2_dia2_c3, R.string.Dieta2_dia2_c4, R.string.Dieta2_dia2_c5, R.string.Dieta2_dia2_c6, R.string.Dieta2_dia2_c7,
                R.string.Dieta2_dia3_c1, R.string.Dieta2_dia3_c2, R.string.Dieta2_dia3_c3, R.string.Dieta2_dia3_c4, R.string.Dieta2_dia3_c5, R.string.Dieta2_dia3_c6, R.string.Dieta2_dia3_c7,
                R.string.Dieta2_dia4_c1, R.string.Dieta2_dia4_c2, R.string.Dieta2_dia4_c3, R.string.Dieta2_dia4_c4, R.string.Dieta2_dia4_c5, R.string.Dieta2_dia4_c6, R.string.Dieta2_dia4_c7,
                R.string.Dieta2_dia5_c1, R.string.Dieta2_dia5_c2, R.string.Dieta2_dia5_c3, R.string.Dieta2_dia5_c4, R.string.Dieta2_dia5_c5, R.string.Dieta2_dia5_c6, R.string.Dieta2_dia5_c7,
                R.string.Dieta2_dia6_c1, R.string.Dieta2_dia6_c2, R.string.Dieta2_dia6_c3, R.string.Dieta2_dia6_c4, R.string.Dieta2_dia6_c5, R.string.Dieta2_dia6_c6, R.string.Dieta2_dia6_c7,
                R.string.Dieta2_dia7_c1, R.string.Dieta2_dia7_c2, R.string.Dieta2_dia7_c3, R.string.Dieta2_dia7_c4, R.string.Dieta2_dia7_c5, R.string.Dieta2_dia7_c6, R.string.Dieta2_dia7_c7,
                "Dieta2Dia1", "Dieta2Dia2", "Dieta2Dia3", "Dieta2Dia4", "Dieta2Dia5", "Dieta2Dia6", "Dieta2Dia7",
                "Dieta2Dia1C1", "Dieta2Dia1C2", "Dieta2Dia1C3", "Dieta2Dia1C4", "Dieta2Dia1C5", "Dieta2Dia1C6", "Dieta2Dia1C7",
                "Dieta2Dia2C1", "Dieta2Dia2C2", "Dieta2Dia2C3", "Dieta2Dia2C4", "Dieta2Dia2C5", "Dieta2Dia2C6", "Dieta2Dia2C7",
                "Dieta2Dia3C1", "Dieta2Dia3C2", "Dieta2Dia3C3", "Dieta2Dia3C4", "Dieta2Dia3C5", "Dieta2Dia3C6", "Dieta2Dia3C7",
                "Dieta2Dia4C1", "Dieta2Dia4C2", "Dieta2Dia4C3", "Dieta2Dia4C4", "Dieta2Dia4C5", "Dieta2Dia4C6", "Dieta2Dia4C7",
                "Dieta2Dia5C1", "Dieta2Dia5C2", "Dieta2Dia5C3", "Dieta2Dia5C4", "Dieta2Dia5C5", "Dieta2Dia5C6", "Dieta2Dia5C7",
                "Dieta2Dia6C1", "Dieta2Dia6C2", "Dieta2Dia6C3", "Dieta2Dia6C4", "Dieta2Dia6C5", "Dieta2Dia6C6", "Dieta2Dia6C7",
                "Dieta2Dia7C1", "Dieta2Dia7C2", "Dieta2Dia7C3", "Dieta2Dia7C4", "Dieta2Dia7C5", "Dieta2Dia7C6", "Dieta2Dia7C7");
        // Index 1: the 1600 kcal plan, built from the Dieta2 resources and drawable diet_2.
        dietList.add(DietList);
        //////3rd----Dieta3
        DietList = new Diet(R.drawable.diet_3, R.string.Dieta3, "1800 kcal","7 Days",
                R.string.Dieta3_dia1_c1, R.string.Dieta3_dia1_c2, R.string.Dieta3_dia1_c3, R.string.Dieta3_dia1_c4, R.string.Dieta3_dia1_c5, R.string.Dieta3_dia1_c6, R.string.Dieta3_dia1_c7,
                R.string.Dieta3_dia2_c1, R.string.Dieta3_dia2_c2, R.string.Dieta3_dia2_c3, R.string.Dieta3_dia2_c4, R.string.Dieta3_dia2_c5, R.string.Dieta3_dia2_c6, R.string.Dieta3_dia2_c7,
                R.string.Dieta3_dia3_c1, R.string.Dieta3_dia3_c2, R.string.Dieta3_dia3_c3, R.string.Dieta3_dia3_c4, R.string.Dieta3_dia3_c5, R.string.Dieta3_dia3_c6, R.string.Dieta3_dia3_c7,
                R.string.Dieta3_dia4_c1, R.string.Dieta3_dia4_c2, R.string.Dieta3_dia4_c3, R.string.Dieta3_dia4_c4, R.string.Dieta3_dia4_c5, R.string.Dieta3_dia4_c6, R.string.Dieta3_dia4_c7,
                R.string.Dieta3_dia5_c1, R.string.Dieta3_dia5_c2, R.string.Dieta3_dia5_c3, R.string.Dieta3_dia5_c4, R.string.Dieta3_dia5_c5, R.string.Dieta3_dia5_c6, R.string.Dieta3_dia5_c7,
                R.string.Dieta3_dia6_c1, R.string.Dieta3_dia6_c2, R.string.Dieta3_dia6_c3, R.string.Dieta3_dia6_c4, R.string.Dieta3_dia6_c5, R.string.Dieta3_dia6_c6, R.string.Dieta3_dia6_c7,
                R.string.Dieta3_dia7_c1, R.string.Dieta3_dia7_c2, R.string.Dieta3_dia7_c3, R.string.Dieta3_dia7_c4, R.string.Dieta3_dia7_c5, R.string.Dieta3_dia7_c6, R.string.Dieta3_dia7_c7,
                "Dieta3Dia1", "Dieta3Dia2", "Dieta3Dia3", "Dieta3Dia4", "Dieta3Dia5", "Dieta3Dia6", "Dieta3Dia7",
                "Dieta3Dia1C1", "Dieta3Dia1C2", "Dieta3Dia1C3", "Dieta3Dia1C4", "Dieta3Dia1C5", "Dieta3Dia1C6", "Dieta3Dia1C7",
                "Dieta3Dia2C1", "Dieta3Dia2C2", "Dieta3Dia2C3", "Dieta3Dia2C4", "Dieta3Dia2C5", "Dieta3Dia2C6", "Dieta3Dia2C7",
                "Dieta3Dia3C1", "Dieta3Dia3C2", "Dieta3Dia3C3", "Dieta3Dia3C4", "Dieta3Dia3C5", "Dieta3Dia3C6", "Dieta3Dia3C7",
                "Dieta3Dia4C1", "Dieta3Dia4C2", "Dieta3Dia4C3", "Dieta3Dia4C4", "Dieta3Dia4C5", "Dieta3Dia4C6", "Dieta3Dia4C7",
                "Dieta3Dia5C1", "Dieta3Dia5C2", "Dieta3Dia5C3", "Dieta3Dia5C4", "Dieta3Dia5C5", "Dieta3Dia5C6", "Dieta3Dia5C7",
                "Dieta3Dia6C1", "Dieta3Dia6C2", "Dieta3Dia6C3", "Dieta3Dia6C4", "Dieta3Dia6C5", "Dieta3Dia6C6", "Dieta3Dia6C7",
                "Dieta3Dia7C1", "Dieta3Dia7C2", "Dieta3Dia7C3", "Dieta3Dia7C4", "Dieta3Dia7C5", "Dieta3Dia7C6", "Dieta3Dia7C7");
        // Index 2: the 1800 kcal plan, with the Dieta3 resources and drawable diet_3.
        dietList.add(DietList);
        //////4th---Dieta4
        DietList = new Diet(R.drawable.diet_4, R.string.Dieta4, "2000 kcal","7 Days",
                R.string.Dieta4_dia1_c1, R.string.Dieta4_dia1_c2, R.string.Dieta4_dia1_c3, R.string.Dieta4_dia1_c4, R.string.Dieta4_dia1_c5, R.string.Dieta4_dia1_c6, R.string.Dieta4_dia1_c7,
                R.string.Dieta4_dia2_c1, R.string.Dieta4_dia2_c2, R.string.Dieta4_dia2_c3, R.string.Dieta4_dia2_c4, R.string.Dieta4_dia2_c5, R.string.Dieta4_dia2_c6, R.string.Dieta4_dia2_c7,
                R.string.Dieta4_dia3_c1, R.string.Dieta4_dia3_c2, R.string.Dieta4_dia3_c3, R.string.Dieta4_dia3_c4, R.string.Dieta4_dia3_c5, R.string.Dieta4_dia3_c6, R.string.Dieta4_dia3_c7,
                R.string.Dieta4_dia4_c1, R.string.Dieta4_dia4_c2, R.string.Dieta4_dia4_c3, R.string.Dieta4_dia4_c4, R.string.Dieta4_dia4_c5, R.string.Dieta4_dia4_c6, R.string.Dieta4_dia4_c7,
                R.string.Dieta4_dia5_c1, R.string.Dieta4_dia5_c2, R.string.Dieta4_dia5_c3, R.string.Dieta4_dia5_c4, R.string.Dieta4_dia5_c5, R.string.Dieta4_dia5_c6, R.string.Dieta4_dia5_c7,
                R.string.Dieta4_dia6_c1, R.string.Dieta4_dia6_c2, R.string.Dieta4_dia6_c3, R.string.Dieta4_dia6_c4, R.string.Dieta4_dia6_c5, R.string.Dieta4_dia6_c6, R.string.Dieta4_dia6_c7,
                R.string.Dieta4_dia7_c1, R.string.Dieta4_dia7_c2, R.string.Dieta4_dia7_c3, R.string.Dieta4_dia7_c4, R.string.Dieta4_dia7_c5, R.string.Dieta4_dia7_c6, R.string.Dieta4_dia7_c7,
                "Dieta4Dia1", "Dieta4Dia2", "Dieta4Dia3", "Dieta4Dia4", "Dieta4Dia5", "Dieta4Dia6", "Dieta4Dia7",
                "Dieta4Dia1C1", "Dieta4Dia1C2", "Dieta4Dia1C3", "Dieta4Dia1C4", "Dieta4Dia1C5", "Dieta4Dia1C6", "Dieta4Dia1C7",
                "Dieta4Dia2C1", "Dieta4Dia2C2", "Dieta4Dia2C3", "Dieta4Dia2C4", "Dieta4Dia2C5", "Dieta4Dia2C6", "Dieta4Dia2C7",
                "Dieta4Dia3C1", "Dieta4Dia3C2", "Dieta4Dia3C3", "Dieta4Dia3C4", "Dieta4Dia3C5", "Dieta4Dia3C6", "Dieta4Dia3C7",
                "Dieta4Dia4C1", "Dieta4Dia4C2", "Dieta4Dia4C3", "Dieta4Dia4C4", "Dieta4Dia4C5", "Dieta4Dia4C6", "Dieta4Dia4C7",
                "Dieta4Dia5C1", "Dieta4Dia5C2", "Dieta4Dia5C3", "Dieta4Dia5C4", "Dieta4Dia5C5", "Dieta4Dia5C6", "Dieta4Dia5C7",
                "Dieta4Dia6C1", "Dieta4Dia6C2", "Dieta4Dia6C3", "Dieta4Dia6C4", "Dieta4Dia6C5", "Dieta4Dia6C6", "Dieta4Dia6C7",
                "Dieta4Dia7C1", "Dieta4Dia7C2", "Dieta4Dia7C3", "Dieta4Dia7C4", "Dieta4Dia7C5", "Dieta4Dia7C6", "Dieta4Dia7C7");
        // Index 3: the 2000 kcal plan with the Dieta4 resources. Up to here position P uses
        // DietaP+1 and diet_P+1; the next two entries break that numbering.
        dietList.add(DietList);
        // Index 4 breaks the calorie sequence. The title is R.string.cetogenica, the text
        // "Ketogenic" stands where other entries have a kcal figure, and the resources are
        // Dieta13. Only slots 1 to 3 of each day have their own resources; slots 4 to 7 all pass
        // the single R.string.espacio id, which is repeated 28 times across the week. Code that
        // reads the third value cannot assume it holds a number.
        DietList = new Diet(R.drawable.diet_5, R.string.cetogenica, "Ketogenic","7 Days",
                R.string.Dieta13_dia1_c1, R.string.Dieta13_dia1_c2, R.string.Dieta13_dia1_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                R.string.Dieta13_dia2_c1, R.string.Dieta13_dia2_c2, R.string.Dieta13_dia2_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                R.string.Dieta13_dia3_c1, R.string.Dieta13_dia3_c2, R.string.Dieta13_dia3_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                R.string.Dieta13_dia4_c1, R.string.Dieta13_dia4_c2, R.string.Dieta13_dia4_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                R.string.Dieta13_dia5_c1, R.string.Dieta13_dia5_c2, R.string.Dieta13_dia5_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                R.string.Dieta13_dia6_c1, R.string.Dieta13_dia6_c2, R.string.Dieta13_dia6_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                R.string.Dieta13_dia7_c1, R.string.Dieta13_dia7_c2, R.string.Dieta13_dia7_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                "Dieta13Dia1", "Dieta13Dia2", "Dieta13Dia3", "Dieta13Dia4", "Dieta13Dia5", "Dieta13Dia6", "Dieta13Dia7",
                "Dieta13Dia1C1", "Dieta13Dia1C2", "Dieta13Dia1C3", "Dieta13Dia1C4", "Dieta13Dia1C5", "Dieta13Dia1C6", "Dieta13Dia1C7",
                "Dieta13Dia2C1", "Dieta13Dia2C2", "Dieta13Dia2C3", "Dieta13Dia2C4", "Dieta13Dia2C5", "Dieta13Dia2C6", "Dieta13Dia2C7",
                "Dieta13Dia3C1", "Dieta13Dia3C2", "Dieta13Dia3C3", "Dieta13Dia3C4", "Dieta13Dia3C5", "Dieta13Dia3C6", "Dieta13Dia3C7",
                "Dieta13Dia4C1", "Dieta13Dia4C2", "Dieta13Dia4C3", "Dieta13Dia4C4", "Dieta13Dia4C5", "Dieta13Dia4C6", "Dieta13Dia4C7",
                "Dieta13Dia5C1", "Dieta13Dia5C2", "Dieta13Dia5C3", "Dieta13Dia5C4", "Dieta13Dia5C5", "Dieta13Dia5C6", "Dieta13Dia5C7",
                "Dieta13Dia6C1", "Dieta13Dia6C2", "Dieta13Dia6C3", "Dieta13Dia6C4", "Dieta13Dia6C5", "Dieta13Dia6C6", "Dieta13Dia6C7",
                "Dieta13Dia7C1", "Dieta13Dia7C2", "Dieta13Dia7C3", "Dieta13Dia7C4", "Dieta13Dia7C5", "Dieta13Dia7C6", "Dieta13Dia7C7");
        // Stored at index 4, so a tap on the fifth row selects this plan.
        dietList.add(DietList);
        // Index 5 has the same title resource, the same "Ketogenic" text and the same
        // R.string.espacio id in slots 4 to 7. It differs only in drawable diet_6 and the Dieta14
        // resources and literals, so both ketogenic rows share one title and are told apart by
        // image and day resources.
        DietList = new Diet(R.drawable.diet_6, R.string.cetogenica, "Ketogenic","7 Days",
                R.string.Dieta14_dia1_c1, R.string.Dieta14_dia1_c2, R.string.Dieta14_dia1_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                R.string.Dieta14_dia2_c1, R.string.Dieta14_dia2_c2, R.string.Dieta14_dia2_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                R.string.Dieta14_dia3_c1, R.string.Dieta14_dia3_c2, R.string.Dieta14_dia3_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                R.string.Dieta14_dia4_c1, R.string.Dieta14_dia4_c2, R.string.Dieta14_dia4_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                R.string.Dieta14_dia5_c1, R.string.Dieta14_dia5_c2, R.string.Dieta14_dia5_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                R.string.Dieta14_dia6_c1, R.string.Dieta14_dia6_c2, R.string.Dieta14_dia6_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                R.string.Dieta14_dia7_c1, R.string.Dieta14_dia7_c2, R.string.Dieta14_dia7_c3, R.string.espacio, R.string.espacio, R.string.espacio, R.string.espacio,
                "Dieta14Dia1", "Dieta14Dia2", "Dieta14Dia3", "Dieta14Dia4", "Dieta14Dia5", "Dieta14Dia6", "Dieta14Dia7",
                "Dieta14Dia1C1", "Dieta14Dia1C2", "Dieta14Dia1C3", "Dieta14Dia1C4", "Dieta14Dia1C5", "Dieta14Dia1C6", "Dieta14Dia1C7",
                "Dieta14Dia2C1", "Dieta14Dia2C2", "Dieta14Dia2C3", "Dieta14Dia2C4", "Dieta14Dia2C5", "Dieta14Dia2C6", "Dieta14Dia2C7",
                "Dieta14Dia3C1", "Dieta14Dia3C2", "Dieta14Dia3C3", "Dieta14Dia3C4", "Dieta14Dia3C5", "Dieta14Dia3C6", "Dieta14Dia3C7",
                "Dieta14Dia4C1", "Dieta14Dia4C2", "Dieta14Dia4C3", "Dieta14Dia4C4", "Dieta14Dia4C5", "Dieta14Dia4C6", "Dieta14Dia4C7",
                "Dieta14Dia5C1", "Dieta14Dia5C2", "Dieta14Dia5C3", "Dieta14Dia5C4", "Dieta14Dia5C5", "Dieta14Dia5C6", "Dieta14Dia5C7",
                "Dieta14Dia6C1", "Dieta14Dia6C2", "Dieta14Dia6C3", "Dieta14Dia6C4", "Dieta14Dia6C5", "Dieta14Dia6C6", "Dieta14Dia6C7",
                "Dieta14Dia7C1", "Dieta14Dia7C2", "Dieta14Dia7C3", "Dieta14Dia7C4", "Dieta14Dia7C5", "Dieta14Dia7C6", "Dieta14Dia7C7");
        // Stored at index 5, the last of the two entries that sit outside the calorie order.
        dietList.add(DietList);
        // Index 6 resumes the calorie sequence at 2200 kcal with the Dieta5 resources and drawable
        // diet_7. From here each position P uses DietaP-1 resources and drawable diet_P+1; for
        // example index 9 gets Dieta8 and diet_10, the 2800 kcal plan.
        DietList = new Diet(R.drawable.diet_7, R.string.Dieta5, "2200 kcal","7 Days",
                R.string.Dieta5_dia1_c1, R.string.Dieta5_dia1_c2, R.string.Dieta5_dia1_c3, R.string.Dieta5_dia1_c4, R.string.Dieta5_dia1_c5, R.string.Dieta5_dia1_c6, R.string.Dieta5_dia1_c7,
                R.string.Dieta5_dia2_c1, R.string.Dieta5_dia2_c2, R.string.Dieta5_dia2_c3, R.string.Dieta5_dia2_c4, R.string.Dieta5_dia2_c5, R.string.Dieta5_dia2_c6, R.string.Dieta5_dia2_c7,
                R.string.Dieta5_dia3_c1, R.string.Dieta5_dia3_c2, R.string.Dieta5_dia3_c3, R.string.Dieta5_dia3_c4, R.string.Dieta5_dia3_c5, R.string.Dieta5_dia3_c6, R.string.Dieta5_dia3_c7,
                R.string.Dieta5_dia4_c1, R.string.Dieta5_dia4_c2, R.string.Dieta5_dia4_c3, R.string.Dieta5_dia4_c4, R.string.Dieta5_dia4_c5, R.string.Dieta5_dia4_c6, R.string.Dieta5_dia4_c7,
                R.string.Dieta5_dia5_c1, R.string.Dieta5_dia5_c2, R.string.Dieta5_dia5_c3, R.string.Dieta5_dia5_c4, R.string.Dieta5_dia5_c5, R.string.Dieta5_dia5_c6, R.string.Dieta5_dia5_c7,
                R.string.Dieta5_dia6_c1, R.string.Dieta5_dia6_c2, R.string.Dieta5_dia6_c3, R.string.Dieta5_dia6_c4, R.string.Dieta5_dia6_c5, R.string.Dieta5_dia6_c6, R.string.Dieta5_dia6_c7,
                R.string.Dieta5_dia7_c1, R.string.Dieta5_dia7_c2, R.string.Dieta5_dia7_c3, R.string.Dieta5_dia7_c4, R.string.Dieta5_dia7_c5, R.string.Dieta5_dia7_c6, R.string.Dieta5_dia7_c7,
                "Dieta5Dia1", "Dieta5Dia2", "Dieta5Dia3", "Dieta5Dia4", "Dieta5Dia5", "Dieta5Dia6", "Dieta5Dia7",
                "Dieta5Dia1C1", "Dieta5Dia1C2", "Dieta5Dia1C3", "Dieta5Dia1C4", "Dieta5Dia1C5", "Dieta5Dia1C6", "Dieta5Dia1C7",
                "Dieta5Dia2C1", "Dieta5Dia2C2", "Dieta5Dia2C3", "Dieta5Dia2C4", "Dieta5Dia2C5", "Dieta5Dia2C6", "Dieta5Dia2C7",
                "Dieta5Dia3C1", "Dieta5Dia3C2", "Dieta5Dia3C3", "Dieta5Dia3C4", "Dieta5Dia3C5", "Dieta5Dia3C6", "Dieta5Dia3C7",
                "Dieta5Dia4C1", "Dieta5Dia4C2", "Dieta5Dia4C3", "Dieta5Dia4C4", "Dieta5Dia4C5", "Dieta5Dia4C6", "Dieta5Dia4C7",
                "Dieta5Dia5C1", "Dieta5Dia5C2", "Dieta5Dia5C3", "Dieta5Dia5C4", "Dieta5Dia5C5", "Dieta5Dia5C6", "Dieta5Dia5C7",
                "Dieta5Dia6C1", "Dieta5Dia6C2", "Dieta5Dia6C3", "Dieta5Dia6C4", "Dieta5Dia6C5", "Dieta5Dia6C6", "Dieta5Dia6C7",
                "Dieta5Dia7C1", "Dieta5Dia7C2", "Dieta5Dia7C3", "Dieta5Dia7C4", "Dieta5Dia7C5", "Dieta5Dia7C6", "Dieta5Dia7C7");
        // Stored at index 6.
        dietList.add(DietList);
        // Index 7: the 2400 kcal plan, with the Dieta6 resources and drawable diet_8.
        DietList = new Diet(R.drawable.diet_8, R.string.Dieta6, "2400 kcal","7 Days",
                R.string.Dieta6_dia1_c1, R.string.Dieta6_dia1_c2, R.string.Dieta6_dia1_c3, R.string.Dieta6_dia1_c4, R.string.Dieta6_dia1_c5, R.string.Dieta6_dia1_c6, R.string.Dieta6_dia1_c7,
                R.string.Dieta6_dia2_c1, R.string.Dieta6_dia2_c2, R.string.Dieta6_dia2_c3, R.string.Dieta6_dia2_c4, R.string.Dieta6_dia2_c5, R.string.Dieta6_dia2_c6, R.string.Dieta6_dia2_c7,
                R.string.Dieta6_dia3_c1, R.string.Dieta6_dia3_c2, R.string.Dieta6_dia3_c3, R.string.Dieta6_dia3_c4, R.string.Dieta6_dia3_c5, R.string.Dieta6_dia3_c6, R.string.Dieta6_dia3_c7,
                R.string.Dieta6_dia4_c1, R.string.Dieta6_dia4_c2, R.string.Dieta6_dia4_c3, R.string.Dieta6_dia4_c4, R.string.Dieta6_dia4_c5, R.string.Dieta6_dia4_c6, R.string.Dieta6_dia4_c7,
                R.string.Dieta6_dia5_c1, R.string.Dieta6_dia5_c2, R.string.Dieta6_dia5_c3, R.string.Dieta6_dia5_c4, R.string.Dieta6_dia5_c5, R.string.Dieta6_dia5_c6, R.string.Dieta6_dia5_c7,
                R.string.Dieta6_dia6_c1, R.string.Dieta6_dia6_c2, R.string.Dieta6_dia6_c3, R.string.Dieta6_dia6_c4, R.string.Dieta6_dia6_c5, R.string.Dieta6_dia6_c6, R.string.Dieta6_dia6_c7,
                R.string.Dieta6_dia7_c1, R.string.Dieta6_dia7_c2, R.string.Dieta6_dia7_c3, R.string.Dieta6_dia7_c4, R.string.Dieta6_dia7_c5, R.string.Dieta6_dia7_c6, R.string.Dieta6_dia7_c7,
                "Dieta6Dia1", "Dieta6Dia2", "Dieta6Dia3", "Dieta6Dia4", "Dieta6Dia5", "Dieta6Dia6", "Dieta6Dia7",
                "Dieta6Dia1C1", "Dieta6Dia1C2", "Dieta6Dia1C3", "Dieta6Dia1C4", "Dieta6Dia1C5", "Dieta6Dia1C6", "Dieta6Dia1C7",
                "Dieta6Dia2C1", "Dieta6Dia2C2", "Dieta6Dia2C3", "Dieta6Dia2C4", "Dieta6Dia2C5", "Dieta6Dia2C6", "Dieta6Dia2C7",
                "Dieta6Dia3C1", "Dieta6Dia3C2", "Dieta6Dia3C3", "Dieta6Dia3C4", "Dieta6Dia3C5", "Dieta6Dia3C6", "Dieta6Dia3C7",
                "Dieta6Dia4C1", "Dieta6Dia4C2", "Dieta6Dia4C3", "Dieta6Dia4C4", "Dieta6Dia4C5", "Dieta6Dia4C6", "Dieta6Dia4C7",
                "Dieta6Dia5C1", "Dieta6Dia5C2", "Dieta6Dia5C3", "Dieta6Dia5C4", "Dieta6Dia5C5", "Dieta6Dia5C6", "Dieta6Dia5C7",
                "Dieta6Dia6C1", "Dieta6Dia6C2", "Dieta6Dia6C3", "Dieta6Dia6C4", "Dieta6Dia6C5", "Dieta6Dia6C6", "Dieta6Dia6C7",
                "Dieta6Dia7C1", "Dieta6Dia7C2", "Dieta6Dia7C3", "Dieta6Dia7C4", "Dieta6Dia7C5", "Dieta6Dia7C6", "Dieta6Dia7C7");
        // Stored at index 7.
        dietList.add(DietList);
        // Index 8: the 2500 kcal plan, with the Dieta7 resources and drawable diet_9. The calorie
        // labels are fixed literals, not computed, so the steps between them are uneven: 100 here,
        // 300 to the next entry.
        DietList = new Diet(R.drawable.diet_9, R.string.Dieta7, "2500 kcal","7 Days",
                R.string.Dieta7_dia1_c1, R.string.Dieta7_dia1_c2, R.string.Dieta7_dia1_c3, R.string.Dieta7_dia1_c4, R.string.Dieta7_dia1_c5, R.string.Dieta7_dia1_c6, R.string.Dieta7_dia1_c7,
                R.string.Dieta7_dia2_c1, R.string.Dieta7_dia2_c2, R.string.Dieta7_dia2_c3, R.string.Dieta7_dia2_c4, R.string.Dieta7_dia2_c5, R.string.Dieta7_dia2_c6, R.string.Dieta7_dia2_c7,
                R.string.Dieta7_dia3_c1, R.string.Dieta7_dia3_c2, R.string.Dieta7_dia3_c3, R.string.Dieta7_dia3_c4, R.string.Dieta7_dia3_c5, R.string.Dieta7_dia3_c6, R.string.Dieta7_dia3_c7,
                R.string.Dieta7_dia4_c1, R.string.Dieta7_dia4_c2, R.string.Dieta7_dia4_c3, R.string.Dieta7_dia4_c4, R.string.Dieta7_dia4_c5, R.string.Dieta7_dia4_c6, R.string.Dieta7_dia4_c7,
                R.string.Dieta7_dia5_c1, R.string.Dieta7_dia5_c2, R.string.Dieta7_dia5_c3, R.string.Dieta7_dia5_c4, R.string.Dieta7_dia5_c5, R.string.Dieta7_dia5_c6, R.string.Dieta7_dia5_c7,
                R.string.Dieta7_dia6_c1, R.string.Dieta7_dia6_c2, R.string.Dieta7_dia6_c3, R.string.Dieta7_dia6_c4, R.string.Dieta7_dia6_c5, R.string.Dieta7_dia6_c6, R.string.Dieta7_dia6_c7,
                R.string.Dieta7_dia7_c1, R.string.Dieta7_dia7_c2, R.string.Dieta7_dia7_c3, R.string.Dieta7_dia7_c4, R.string.Dieta7_dia7_c5, R.string.Dieta7_dia7_c6, R.string.Dieta7_dia7_c7,
                "Dieta7Dia1", "Dieta7Dia2", "Dieta7Dia3", "Dieta7Dia4", "Dieta7Dia5", "Dieta7Dia6", "Dieta7Dia7",
                "Dieta7Dia1C1", "Dieta7Dia1C2", "Dieta7Dia1C3", "Dieta7Dia1C4", "Dieta7Dia1C5", "Dieta7Dia1C6", "Dieta7Dia1C7",
                "Dieta7Dia2C1", "Dieta7Dia2C2", "Dieta7Dia2C3", "Dieta7Dia2C4", "Dieta7Dia2C5", "Dieta7Dia2C6", "Dieta7Dia2C7",
                "Dieta7Dia3C1", "Dieta7Dia3C2", "Dieta7Dia3C3", "Dieta7Dia3C4", "Dieta7Dia3C5", "Dieta7Dia3C6", "Dieta7Dia3C7",
                "Dieta7Dia4C1", "Dieta7Dia4C2", "Dieta7Dia4C3", "Dieta7Dia4C4", "Dieta7Dia4C5", "Dieta7Dia4C6", "Dieta7Dia4C7",
                "Dieta7Dia5C1", "Dieta7Dia5C2", "Dieta7Dia5C3", "Dieta7Dia5C4", "Dieta7Dia5C5", "Dieta7Dia5C6", "Dieta7Dia5C7",
                "Dieta7Dia6C1", "Dieta7Dia6C2", "Dieta7Dia6C3", "Dieta7Dia6C4", "Dieta7Dia6C5", "Dieta7Dia6C6", "Dieta7Dia6C7",
                "Dieta7Dia7C1", "Dieta7Dia7C2", "Dieta7Dia7C3", "Dieta7Dia7C4", "Dieta7Dia7C5", "Dieta7Dia7C6", "Dieta7Dia7C7");
        // Stored at index 8.
        dietList.add(DietList);
        // Index 9: the 2800 kcal plan, with the Dieta8 resources and drawable diet_10.
        DietList = new Diet(R.drawable.diet_10, R.string.Dieta8, "2800 kcal","7 Days",
                R.string.Dieta8_dia1_c1, R.string.Dieta8_dia1_c2, R.string.Dieta8_dia1_c3, R.string.Dieta8_dia1_c4, R.string.Dieta8_dia1_c5, R.string.Dieta8_dia1_c6, R.string.Dieta8_dia1_c7,
                R.string.Dieta8_dia2_c1, R.string.Dieta8_dia2_c2, R.string.Dieta8_dia2_c3, R.string.Dieta8_dia2_c4, R.string.Dieta8_dia2_c5, R.string.Dieta8_dia2_c6, R.string.Dieta8_dia2_c7,
                R.string.Dieta8_dia3_c1, R.string.Dieta8_dia3_c2, R.string.Dieta8_dia3_c3, R.string.Dieta8_dia3_c4, R.string.Dieta8_dia3_c5, R.string.Dieta8_dia3_c6, R.string.Dieta8_dia3_c7,
                R.string.Dieta8_dia4_c1, R.string.Dieta8_dia4_c2, R.string.Dieta8_dia4_c3, R.string.Dieta8_dia4_c4, R.string.Dieta8_dia4_c5, R.string.Dieta8_dia4_c6, R.string.Dieta8_dia4_c7,
                R.string.Dieta8_dia5_c1, R.string.Dieta8_dia5_c2, R.string.Dieta8_dia5_c3, R.string.Dieta8_dia5_c4, R.string.Dieta8_dia5_c5, R.string.Dieta8_dia5_c6, R.string.Dieta8_dia5_c7,
                R.string.Dieta8_dia6_c1, R.string.Dieta8_dia6_c2, R.string.Dieta8_dia6_c3, R.string.Dieta8_dia6_c4, R.string.Dieta8_dia6_c5, R.string.Dieta8_dia6_c6, R.string.Dieta8_dia6_c7,
                R.string.Dieta8_dia7_c1, R.string.Dieta8_dia7_c2, R.string.Dieta8_dia7_c3, R.string.Dieta8_dia7_c4, R.string.Dieta8_dia7_c5, R.string.Dieta8_dia7_c6, R.string.Dieta8_dia7_c7,
                "Dieta8Dia1", "Dieta8Dia2", "Dieta8Dia3", "Dieta8Dia4", "Dieta8Dia5", "Dieta8Dia6", "Dieta8Dia7",
                "Dieta8Dia1C1", "Dieta8Dia1C2", "Dieta8Dia1C3", "Dieta8Dia1C4", "Dieta8Dia1C5", "Dieta8Dia1C6", "Dieta8Dia1C7",
                "Dieta8Dia2C1", "Dieta8Dia2C2", "Dieta8Dia2C3", "Dieta8Dia2C4", "Dieta8Dia2C5", "Dieta8Dia2C6", "Dieta8Dia2C7",
                "Dieta8Dia3C1", "Dieta8Dia3C2", "Dieta8Dia3C3", "Dieta8Dia3C4", "Dieta8Dia3C5", "Dieta8Dia3C6", "Dieta8Dia3C7",
                "Dieta8Dia4C1", "Dieta8Dia4C2", "Dieta8Dia4C3", "Dieta8Dia4C4", "Dieta8Dia4C5", "Dieta8Dia4C6", "Dieta8Dia4C7",
                "Dieta8Dia5C1", "Dieta8Dia5C2", "Dieta8Dia5C3", "Dieta8Dia5C4", "Dieta8Dia5C5", "Dieta8Dia5C6", "Dieta8Dia5C7",
                "Dieta8Dia6C1", "Dieta8Dia6C2", "Dieta8Dia6C3", "Dieta8Dia6C4", "Dieta8Dia6C5", "Dieta8Dia6C6", "Dieta8Dia6C7",
                "Dieta8Dia7C1", "Dieta8Dia7C2", "Dieta8Dia7C3", "Dieta8Dia7C4", "Dieta8Dia7C5", "Dieta8Dia7C6", "Dieta8Dia7C7");
        // Stored at index 9.
        dietList.add(DietList);
        // Index 10: the 3000 kcal plan, with the Dieta9 resources and drawable diet_11.
        DietList = new Diet(R.drawable.diet_11, R.string.Dieta9, "3000 kcal","7 Days",
                R.string.Dieta9_dia1_c1, R.string.Dieta9_dia1_c2, R.string.Dieta9_dia1_c3, R.string.Dieta9_dia1_c4, R.string.Dieta9_dia1_c5, R.string.Dieta9_dia1_c6, R.string.Dieta9_dia1_c7,
                R.string.Dieta9_dia2_c1, R.string.Dieta9_dia2_c2, R.string.Dieta9_dia2_c3, R.string.Dieta9_dia2_c4, R.string.Dieta9_dia2_c5, R.string.Dieta9_dia2_c6, R.string.Dieta9_dia2_c7,
                R.string.Dieta9_dia3_c1, R.string.Dieta9_dia3_c2, R.string.Dieta9_dia3_c3, R.string.Dieta9_dia3_c4, R.string.Dieta9_dia3_c5, R.string.Dieta9_dia3_c6, R.string.Dieta9_dia3_c7,
                R.string.Dieta9_dia4_c1, R.string.Dieta9_dia4_c2, R.string.Dieta9_dia4_c3, R.string.Dieta9_dia4_c4, R.string.Dieta9_dia4_c5, R.string.Dieta9_dia4_c6, R.string.Dieta9_dia4_c7,
                R.string.Dieta9_dia5_c1, R.string.Dieta9_dia5_c2, R.string.Dieta9_dia5_c3, R.string.Dieta9_dia5_c4, R.string.Dieta9_dia5_c5, R.string.Dieta9_dia5_c6, R.string.Dieta9_dia5_c7,
                R.string.Dieta9_dia6_c1, R.string.Dieta9_dia6_c2, R.string.Dieta9_dia6_c3, R.string.Dieta9_dia6_c4, R.string.Dieta9_dia6_c5, R.string.Dieta9_dia6_c6, R.string.Dieta9_dia6_c7,
                R.string.Dieta9_dia7_c1, R.string.Dieta9_dia7_c2, R.string.Dieta9_dia7_c3, R.string.Dieta9_dia7_c4, R.string.Dieta9_dia7_c5, R.string.Dieta9_dia7_c6, R.string.Dieta9_dia7_c7,
                "Dieta9Dia1", "Dieta9Dia2", "Dieta9Dia3", "Dieta9Dia4", "Dieta9Dia5", "Dieta9Dia6", "Dieta9Dia7",
                "Dieta9Dia1C1", "Dieta9Dia1C2", "Dieta9Dia1C3", "Dieta9Dia1C4", "Dieta9Dia1C5", "Dieta9Dia1C6", "Dieta9Dia1C7",
                "Dieta9Dia2C1", "Dieta9Dia2C2", "Dieta9Dia2C3", "Dieta9Dia2C4", "Dieta9Dia2C5", "Dieta9Dia2C6", "Dieta9Dia2C7",
                "Dieta9Dia3C1", "Dieta9Dia3C2", "Dieta9Dia3C3", "Dieta9Dia3C4", "Dieta9Dia3C5", "Dieta9Dia3C6", "Dieta9Dia3C7",
                "Dieta9Dia4C1", "Dieta9Dia4C2", "Dieta9Dia4C3", "Dieta9Dia4C4", "Dieta9Dia4C5", "Dieta9Dia4C6", "Dieta9Dia4C7",
                "Dieta9Dia5C1", "Dieta9Dia5C2", "Dieta9Dia5C3", "Dieta9Dia5C4", "Dieta9Dia5C5", "Dieta9Dia5C6", "Dieta9Dia5C7",
                "Dieta9Dia6C1", "Dieta9Dia6C2", "Dieta9Dia6C3", "Dieta9Dia6C4", "Dieta9Dia6C5", "Dieta9Dia6C6", "Dieta9Dia6C7",
                "Dieta9Dia7C1", "Dieta9Dia7C2", "Dieta9Dia7C3", "Dieta9Dia7C4", "Dieta9Dia7C5", "Dieta9Dia7C6", "Dieta9Dia7C7");
        // Stored at index 10.
        dietList.add(DietList);
        // Index 11: the 3200 kcal plan, with the Dieta10 resources and drawable diet_12.
        DietList = new Diet(R.drawable.diet_12, R.string.Dieta10, "3200 kcal","7 Days",
                R.string.Dieta10_dia1_c1, R.string.Dieta10_dia1_c2, R.string.Dieta10_dia1_c3, R.string.Dieta10_dia1_c4, R.string.Dieta10_dia1_c5, R.string.Dieta10_dia1_c6, R.string.Dieta10_dia1_c7,
                R.string.Dieta10_dia2_c1, R.string.Dieta10_dia2_c2, R.string.Dieta10_dia2_c3, R.string.Dieta10_dia2_c4, R.string.Dieta10_dia2_c5, R.string.Dieta10_dia2_c6, R.string.Dieta10_dia2_c7,
                R.string.Dieta10_dia3_c1, R.string.Dieta10_dia3_c2, R.string.Dieta10_dia3_c3, R.string.Dieta10_dia3_c4, R.string.Dieta10_dia3_c5, R.string.Dieta10_dia3_c6, R.string.Dieta10_dia3_c7,
                R.string.Dieta10_dia4_c1, R.string.Dieta10_dia4_c2, R.string.Dieta10_dia4_c3, R.string.Dieta10_dia4_c4, R.string.Dieta10_dia4_c5, R.string.Dieta10_dia4_c6, R.string.Dieta10_dia4_c7,
                R.string.Dieta10_dia5_c1, R.string.Dieta10_dia5_c2, R.string.Dieta10_dia5_c3, R.string.Dieta10_dia5_c4, R.string.Dieta10_dia5_c5, R.string.Dieta10_dia5_c6, R.string.Dieta10_dia5_c7,
                R.string.Dieta10_dia6_c1, R.string.Dieta10_dia6_c2, R.string.Dieta10_dia6_c3, R.string.Dieta10_dia6_c4, R.string.Dieta10_dia6_c5, R.string.Dieta10_dia6_c6, R.string.Dieta10_dia6_c7,
                R.string.Dieta10_dia7_c1, R.string.Dieta10_dia7_c2, R.string.Dieta10_dia7_c3, R.string.Dieta10_dia7_c4, R.string.Dieta10_dia7_c5, R.string.Dieta10_dia7_c6, R.string.Dieta10_dia7_c7,
                "Dieta10Dia1", "Dieta10Dia2", "Dieta10Dia3", "Dieta10Dia4", "Dieta10Dia5", "Dieta10Dia6", "Dieta10Dia7",
                "Dieta10Dia1C1", "Dieta10Dia1C2", "Dieta10Dia1C3", "Dieta10Dia1C4", "Dieta10Dia1C5", "Dieta10Dia1C6", "Dieta10Dia1C7",
                "Dieta10Dia2C1", "Dieta10Dia2C2", "Dieta10Dia2C3", "Dieta10Dia2C4", "Dieta10Dia2C5", "Dieta10Dia2C6", "Dieta10Dia2C7",
                "Dieta10Dia3C1", "Dieta10Dia3C2", "Dieta10Dia3C3", "Dieta10Dia3C4", "Dieta10Dia3C5", "Dieta10Dia3C6", "Dieta10Dia3C7",
                "Dieta10Dia4C1", "Dieta10Dia4C2", "Dieta10Dia4C3", "Dieta10Dia4C4", "Dieta10Dia4C5", "Dieta10Dia4C6", "Dieta10Dia4C7",
                "Dieta10Dia5C1", "Dieta10Dia5C2", "Dieta10Dia5C3", "Dieta10Dia5C4", "Dieta10Dia5C5", "Dieta10Dia5C6", "Dieta10Dia5C7",
                "Dieta10Dia6C1", "Dieta10Dia6C2", "Dieta10Dia6C3", "Dieta10Dia6C4", "Dieta10Dia6C5", "Dieta10Dia6C6", "Dieta10Dia6C7",
                "Dieta10Dia7C1", "Dieta10Dia7C2", "Dieta10Dia7C3", "Dieta10Dia7C4", "Dieta10Dia7C5", "Dieta10Dia7C6", "Dieta10Dia7C7");
        // Stored at index 11.
        dietList.add(DietList);
        // Index 12: the 3500 kcal plan, with the Dieta11 resources and drawable diet_13.
        DietList = new Diet(R.drawable.diet_13, R.string.Dieta11, "3500 kcal","7 Days",
                R.string.Dieta11_dia1_c1, R.string.Dieta11_dia1_c2, R.string.Dieta11_dia1_c3, R.string.Dieta11_dia1_c4, R.string.Dieta11_dia1_c5, R.string.Dieta11_dia1_c6, R.string.Dieta11_dia1_c7,
                R.string.Dieta11_dia2_c1, R.string.Dieta11_dia2_c2, R.string.Dieta11_dia2_c3, R.string.Dieta11_dia2_c4, R.string.Dieta11_dia2_c5, R.string.Dieta11_dia2_c6, R.string.Dieta11_dia2_c7,
                R.string.Dieta11_dia3_c1, R.string.Dieta11_dia3_c2, R.string.Dieta11_dia3_c3, R.string.Dieta11_dia3_c4, R.string.Dieta11_dia3_c5, R.string.Dieta11_dia3_c6, R.string.Dieta11_dia3_c7,
                R.string.Dieta11_dia4_c1, R.string.Dieta11_dia4_c2, R.string.Dieta11_dia4_c3, R.string.Dieta11_dia4_c4, R.string.Dieta11_dia4_c5, R.string.Dieta11_dia4_c6, R.string.Dieta11_dia4_c7,
                R.string.Dieta11_dia5_c1, R.string.Dieta11_dia5_c2, R.string.Dieta11_dia5_c3, R.string.Dieta11_dia5_c4, R.string.Dieta11_dia5_c5, R.string.Dieta11_dia5_c6, R.string.Dieta11_dia5_c7,
                R.string.Dieta11_dia6_c1, R.string.Dieta11_dia6_c2, R.string.Dieta11_dia6_c3, R.string.Dieta11_dia6_c4, R.string.Dieta11_dia6_c5, R.string.Dieta11_dia6_c6, R.string.Dieta11_dia6_c7,
                R.string.Dieta11_dia7_c1, R.string.Dieta11_dia7_c2, R.string.Dieta11_dia7_c3, R.string.Dieta11_dia7_c4, R.string.Dieta11_dia7_c5, R.string.Dieta11_dia7_c6, R.string.Dieta11_dia7_c7,
                "Dieta11Dia1", "Dieta11Dia2", "Dieta11Dia3", "Dieta11Dia4", "Dieta11Dia5", "Dieta11Dia6", "Dieta11Dia7",
                "Dieta11Dia1C1", "Dieta11Dia1C2", "Dieta11Dia1C3", "Dieta11Dia1C4", "Dieta11Dia1C5", "Dieta11Dia1C6", "Dieta11Dia1C7",
                "Dieta11Dia2C1", "Dieta11Dia2C2", "Dieta11Dia2C3", "Dieta11Dia2C4", "Dieta11Dia2C5", "Dieta11Dia2C6", "Dieta11Dia2C7",
                "Dieta11Dia3C1", "Dieta11Dia3C2", "Dieta11Dia3C3", "Dieta11Dia3C4", "Dieta11Dia3C5", "Dieta11Dia3C6", "Dieta11Dia3C7",
                "Dieta11Dia4C1", "Dieta11Dia4C2", "Dieta11Dia4C3", "Dieta11Dia4C4", "Dieta11Dia4C5", "Dieta11Dia4C6", "Dieta11Dia4C7",
                "Dieta11Dia5C1", "Dieta11Dia5C2", "Dieta11Dia5C3", "Dieta11Dia5C4", "Dieta11Dia5C5", "Dieta11Dia5C6", "Dieta11Dia5C7",
                "Dieta11Dia6C1", "Dieta11Dia6C2", "Dieta11Dia6C3", "Dieta11Dia6C4", "Dieta11Dia6C5", "Dieta11Dia6C6", "Dieta11Dia6C7",
                "Dieta11Dia7C1", "Dieta11Dia7C2", "Dieta11Dia7C3", "Dieta11Dia7C4", "Dieta11Dia7C5", "Dieta11Dia7C6", "Dieta11Dia7C7");
        // Stored at index 12.
        dietList.add(DietList);
        // Index 13, the last: the 4000 kcal plan with the Dieta12 resources and drawable diet_14.
        // A new entry added after it becomes index 14 and needs the same 109-argument layout,
        // since onItemClick reads every getter.
        DietList = new Diet(R.drawable.diet_14, R.string.Dieta12, "4000 kcal","7 Days",
                R.string.Dieta12_dia1_c1, R.string.Dieta12_dia1_c2, R.string.Dieta12_dia1_c3, R.string.Dieta12_dia1_c4, R.string.Dieta12_dia1_c5, R.string.Dieta12_dia1_c6, R.string.Dieta12_dia1_c7,
                R.string.Dieta12_dia2_c1, R.string.Dieta12_dia2_c2, R.string.Dieta12_dia2_c3, R.string.Dieta12_dia2_c4, R.string.Dieta12_dia2_c5, R.string.Dieta12_dia2_c6, R.string.Dieta12_dia2_c7,
                R.string.Dieta12_dia3_c1, R.string.Dieta12_dia3_c2, R.string.Dieta12_dia3_c3, R.string.Dieta12_dia3_c4, R.string.Dieta12_dia3_c5, R.string.Dieta12_dia3_c6, R.string.Dieta12_dia3_c7,
                R.string.Dieta12_dia4_c1, R.string.Dieta12_dia4_c2, R.string.Dieta12_dia4_c3, R.string.Dieta12_dia4_c4, R.string.Dieta12_dia4_c5, R.string.Dieta12_dia4_c6, R.string.Dieta12_dia4_c7,
                R.string.Dieta12_dia5_c1, R.string.Dieta12_dia5_c2, R.string.Dieta12_dia5_c3, R.string.Dieta12_dia5_c4, R.string.Dieta12_dia5_c5, R.string.Dieta12_dia5_c6, R.string.Dieta12_dia5_c7,
                R.string.Dieta12_dia6_c1, R.string.Dieta12_dia6_c2, R.string.Dieta12_dia6_c3, R.string.Dieta12_dia6_c4, R.string.Dieta12_dia6_c5, R.string.Dieta12_dia6_c6, R.string.Dieta12_dia6_c7,
                R.string.Dieta12_dia7_c1, R.string.Dieta12_dia7_c2, R.string.Dieta12_dia7_c3, R.string.Dieta12_dia7_c4, R.string.Dieta12_dia7_c5, R.string.Dieta12_dia7_c6, R.string.Dieta12_dia7_c7,
                "Dieta12Dia1", "Dieta12Dia2", "Dieta12Dia3", "Dieta12Dia4", "Dieta12Dia5", "Dieta12Dia6", "Dieta12Dia7",
                "Dieta12Dia1C1", "Dieta12Dia1C2", "Dieta12Dia1C3", "Dieta12Dia1C4", "Dieta12Dia1C5", "Dieta12Dia1C6", "Dieta12Dia1C7",
                "Dieta12Dia2C1", "Dieta12Dia2C2", "Dieta12Dia2C3", "Dieta12Dia2C4", "Dieta12Dia2C5", "Dieta12Dia2C6", "Dieta12Dia2C7",
                "Dieta12Dia3C1", "Dieta12Dia3C2", "Dieta12Dia3C3", "Dieta12Dia3C4", "Dieta12Dia3C5", "Dieta12Dia3C6", "Dieta12Dia3C7",
                "Dieta12Dia4C1", "Dieta12Dia4C2", "Dieta12Dia4C3", "Dieta12Dia4C4", "Dieta12Dia4C5", "Dieta12Dia4C6", "Dieta12Dia4C7",
                "Dieta12Dia5C1", "Dieta12Dia5C2", "Dieta12Dia5C3", "Dieta12Dia5C4", "Dieta12Dia5C5", "Dieta12Dia5C6", "Dieta12Dia5C7",
                "Dieta12Dia6C1", "Dieta12Dia6C2", "Dieta12Dia6C3", "Dieta12Dia6C4", "Dieta12Dia6C5", "Dieta12Dia6C6", "Dieta12Dia6C7",
                "Dieta12Dia7C1", "Dieta12Dia7C2", "Dieta12Dia7C3", "Dieta12Dia7C4", "Dieta12Dia7C5", "Dieta12Dia7C6", "Dieta12Dia7C7");
        // After this add the list holds 14 entries at positions 0 to 13, which is the range
        // onItemClick can index without throwing.
        dietList.add(DietList);
    }

}
