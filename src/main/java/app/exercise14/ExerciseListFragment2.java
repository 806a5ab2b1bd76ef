/*
 * Shows a single-column list of 22 exercises built in code, and when one is tapped it saves that
 * exercise's fields to the "spWords" preferences and opens WordActivity. Alongside the list it
 * runs Google Mobile Ads: onCreateView initializes the SDK, starts an interstitial load, and posts
 * the loading of an adaptive banner until after the container is laid out. Four boolean flags in
 * the "MyPrf2023_1" preferences control the ads; if any is true the banner container is hidden and
 * the interstitial is skipped. The banner view is created late, so the lifecycle callbacks check
 * it for null before pausing, resuming or destroying it.
 */
package app.exercise14;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import adapter.WordListAdapter1;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Registers itself with WordListAdapter1 as the click listener, so taps on a row come back through
 * onItemClick with the row's position.
 */
public class ExerciseListFragment2 extends Fragment implements WordListAdapter1.ItemClickListener {
    WordListAdapter1 adapter;
    private RecyclerView recycler;
    /**
     * Filled once by loadExercises in onCreateView; onItemClick uses the clicked position directly
     * as an index into this list.
     */
    private List<WordGymItem> exercises;
    /**
     * Preference file "spWords" where onItemClick stores the chosen exercise; it is assigned in
     * onCreateView, so clicks depend on that having run.
     */
    private SharedPreferences wordPrefs;
    private SharedPreferences.Editor spEditor;
    /**
     * Stays null until the load callback delivers an ad and is set back to null if loading fails;
     * showInterstitial shows nothing while it is null.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    private FrameLayout adContainer;//Almacena Referencia al anuncio
    private AdView adView;

/**
 * Works out the banner width in density-independent pixels from the container width, falling back
 * to the screen width. For example, a container 720 px wide at density 2.0 gives 360 dp. With no
 * width yet, a 1080 px screen at density 2.75 gives 1080 / 2.75 = 392.7, which is cut to 392. The
 * SDK then picks a banner height that suits that width and the current orientation.
 */
private AdSize getAdSize(){
    Display display = requireActivity().getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);

    float density = outMetrics.density;
    // getWidth returns 0 until the container has been measured and laid out, which is why the
    // fallback below exists.
    float adWidthPixels = (float) adContainer.getWidth();

    // Si el contenedor aún no tiene ancho, usa el de la pantalla
    if (adWidthPixels == 0f) {
        adWidthPixels = (float) outMetrics.widthPixels;
    }

    // The cast truncates rather than rounds, so the requested width never goes beyond the
    // available width.
    int adWidth = (int) (adWidthPixels/density);

    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(),adWidth);

}

    /**
     * All purchase and banner flags come from this one file, opened with MODE_PRIVATE, which keeps it
     * private to the app.
     */
    private SharedPreferences getPreferences(){
        // Every flag read by readPurchaseFlag and readBooleanFlag goes through here, so changing
        // the file name changes which stored purchases hide the ads.
        return requireActivity().getSharedPreferences("MyPrf2023_1",Context.MODE_PRIVATE);

    }
    /**
     * A key that was never written reads as false, so on a fresh install both the banner and the
     * interstitial are treated as allowed.
     */
    public boolean readPurchaseFlag(String flag){SharedPreferences prefs=getPreferences();
    return prefs.getBoolean(flag,false); }
    public boolean readBooleanFlag(String flag){
        SharedPreferences prefs=getPreferences();
        return prefs.getBoolean(flag,false);
    }

    /**
     * Builds a new AdView, puts it into the container and requests an ad. It reads adContainer's
     * width through getAdSize, so it runs from the posted runnable in onCreateView and not
     * directly.
     */
    private void loadBannerAd(){
        adView=new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clears any earlier child so the container holds only the AdView created by this call.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size and ad unit must both be set on the AdView before loadAd is called.
        AdSize adSize=getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only when none of the four purchase or hide flags is true and an ad
     * has finished loading; otherwise it does nothing. The empty first branch is the case where
     * ads are suppressed.
     */
    private void showInterstitial(){
        if(readPurchaseFlag(SubsActivity.entryVipPurchase)||
                readPurchaseFlag(SubsActivity.vipPurchase)||
                readPurchaseFlag(SubsActivity.eliteVipPurchase)||
                readBooleanFlag(SubsActivity.bannerHide)){}
        else if(interstitialAd !=null){
            interstitialAd.show(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View root = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

// INICIALIZAR EL SDK EN EL FRAGMENT
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

            }
        });
        AdRequest adRequest0=new AdRequest.Builder().build();
        // Loads asynchronously and reports only through the callback below, so a tap that happens
        // before onAdLoaded finds interstitialAd still null and gets no ad.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(),getResources().getString(R.string.interstitial_ad_unit_id),adRequest0,new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd=null;}
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                interstitialAd=ad;}
        });

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(requireContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

            }
        });

        // Marks the listed device IDs as test devices for ad requests made after this
        // configuration is set.
        RequestConfiguration configuration=new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                    .build();
        MobileAds.setRequestConfiguration(configuration);

              // adContainer has to be assigned here, before the posted runnable runs, because
              // loadBannerAd and getAdSize both dereference it.
              adContainer=(FrameLayout) root.findViewById(R.id.ad_view_container);
//lee desde las preferencias si ya se habia comprado los entry
        if(readPurchaseFlag(SubsActivity.entryVipPurchase)||
                readPurchaseFlag(SubsActivity.vipPurchase)||
                readPurchaseFlag(SubsActivity.eliteVipPurchase)||
                readBooleanFlag(SubsActivity.bannerHide)){adContainer.setVisibility(View.GONE);
        }else{          adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers loadBannerAd until the view hierarchy has usually been laid out, so
        // getAdSize can use the real container width instead of falling back to the screen.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Opened with MODE_PRIVATE like the flag file; onItemClick writes the selected exercise
        // here.
        wordPrefs=getActivity().getSharedPreferences("spWords",Context.MODE_PRIVATE);
        exercises= new ArrayList<>();
        recycler=(RecyclerView)root.findViewById(R.id.reciclador);
        adapter = new WordListAdapter1(getContext(), exercises);

        // Tells RecyclerView that the adapter's contents do not change the list's own size, so it
        // can skip a full relayout when items change.
        recycler.setHasFixedSize(true);
        adapter.setItemClickListener(this);
        recycler.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 gives a single column, one exercise per row.
        recycler.setLayoutManager(new GridLayoutManager(getContext(),1));
        recycler.setAdapter(adapter);
        // Fills the list before the view is returned, so the adapter already has all items when
        // the RecyclerView first lays out.
        loadExercises();
        return root;

    }

    @Override
    public void onDestroy(){
        // adView is created only when the posted runnable runs, so it can still be null if the
        // fragment is torn down before that.
        if(adView!=null){
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause(){
        // The banner is paused before the superclass call, while the view is still in place.
        if(adView!=null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        // The superclass is resumed first and then the banner, the reverse of the order used in
        // onPause.
        super.onResume();
        if(adView!=null){
            adView.resume();
        }
    }
    /**
     * Appends 22 entries in a fixed order, each built from a title string, a muscle string, a gif
     * value, a video value, a description string and four key strings. Every entry uses the same
     * muscle resource. The list order is the order of positions that onItemClick receives.
     */
    private void loadExercises() {
        int text;
        int partOfSpeech;
        String gif;
        String video;
        int description;
        String sNotas;
        String sReps;
        String sSeries;
        String sPeso;

        // In this first group of ten, each entry's four key strings end in the same number as its
        // title resource, for example 06 for est_06.
        text = R.string.est_06;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.X0;
        video = OpaqueTokens.X0;
        description = R.string.Desc_est_06;
        sNotas = "D1_M5_Est_6_Notas_06";
        sReps = "D1_M5_Est_6_Reps_06";
        sSeries = "D1_M5_Est_6_Series_06";
        sPeso = "D1_M5_Est_6_Peso_06";
        // The constructor takes the gif first and the text second, which differs from the order
        // the variables are assigned in.
        WordGymItem word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.est_26;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.r1;
        video = OpaqueTokens.r1;
        description = R.string.Desc_est_26;
        sNotas = "D1_M5_Est_6_Notas_26";
        sReps = "D1_M5_Est_6_Reps_26";
        sSeries = "D1_M5_Est_6_Series_26";
        sPeso = "D1_M5_Est_6_Peso_26";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.est_27;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.s1;
        video = OpaqueTokens.s1;
        description = R.string.Desc_est_27;
        sNotas = "D1_M5_Est_6_Notas_27";
        sReps = "D1_M5_Est_6_Reps_27";
        sSeries = "D1_M5_Est_6_Series_27";
        sPeso = "D1_M5_Est_6_Peso_27";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.est_31;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.w1;
        video = OpaqueTokens.w1;
        description = R.string.Desc_est_31;
        sNotas = "D1_M5_Est_6_Notas_31";
        sReps = "D1_M5_Est_6_Reps_31";
        sSeries = "D1_M5_Est_6_Series_31";
        sPeso = "D1_M5_Est_6_Peso_31";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.est_32;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.x1;
        video = OpaqueTokens.x1;
        description = R.string.Desc_est_32;
        sNotas = "D1_M5_Est_6_Notas_32";
        sReps = "D1_M5_Est_6_Reps_32";
        sSeries = "D1_M5_Est_6_Series_32";
        sPeso = "D1_M5_Est_6_Peso_32";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.est_39;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.E1;
        video = OpaqueTokens.E1;
        description = R.string.Desc_est_39;
        sNotas = "D1_M5_Est_6_Notas_39";
        sReps = "D1_M5_Est_6_Reps_39";
        sSeries = "D1_M5_Est_6_Series_39";
        sPeso = "D1_M5_Est_6_Peso_39";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.est_45;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.K1;
        video = OpaqueTokens.K1;
        description = R.string.Desc_est_45;
        sNotas = "D1_M5_Est_6_Notas_45";
        sReps = "D1_M5_Est_6_Reps_45";
        sSeries = "D1_M5_Est_6_Series_45";
        sPeso = "D1_M5_Est_6_Peso_45";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);


        text = R.string.est_46;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.L1;
        video = OpaqueTokens.L1;
        description = R.string.Desc_est_46;
        sNotas = "D1_M5_Est_6_Notas_46";
        sReps = "D1_M5_Est_6_Reps_46";
        sSeries = "D1_M5_Est_6_Series_46";
        sPeso = "D1_M5_Est_6_Peso_46";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.est_58;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.X1;
        video = OpaqueTokens.X1;
        description = R.string.Desc_est_58;
        sNotas = "D1_M5_Est_6_Notas_58";
        sReps = "D1_M5_Est_6_Reps_58";
        sSeries = "D1_M5_Est_6_Series_58";
        sPeso = "D1_M5_Est_6_Peso_58";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.est_64;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.d2;
        video = OpaqueTokens.d2;
        description = R.string.Desc_est_64;
        sNotas = "D1_M5_Est_6_Notas_64";
        sReps = "D1_M5_Est_6_Reps_64";
        sSeries = "D1_M5_Est_6_Series_64";
        sPeso = "D1_M5_Est_6_Peso_64";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        // From here on, the twelve entries use a different key pattern whose numbers run in
        // sequence from 39 to 50 and do not follow the resource number.
        text = R.string.z02;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.b;
        video = OpaqueTokens.b;
        description = R.string.Desc_z02;
        sNotas = "D1_M7_Notas_39";
        sReps = "D1_M7_Reps_39";
        sSeries = "D1_M7_Series_39";
        sPeso = "D1_M7_Peso_39";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.z03;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.c;
        video = OpaqueTokens.c;
        description = R.string.Desc_z03;
        sNotas = "D1_M7_Notas_40";
        sReps = "D1_M7_Reps_40";
        sSeries = "D1_M7_Series_40";
        sPeso = "D1_M7_Peso_40";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.z08;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.h;
        video = OpaqueTokens.h;
        description = R.string.Desc_z08;
        sNotas = "D1_M7_Notas_41";
        sReps = "D1_M7_Reps_41";
        sSeries = "D1_M7_Series_41";
        sPeso = "D1_M7_Peso_41";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.z15;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.o;
        video = OpaqueTokens.o;
        description = R.string.Desc_z15;
        sNotas = "D1_M7_Notas_42";
        sReps = "D1_M7_Reps_42";
        sSeries = "D1_M7_Series_42";
        sPeso = "D1_M7_Peso_42";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.z22;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.v;
        video = OpaqueTokens.v;
        description = R.string.Desc_z22;
        sNotas = "D1_M7_Notas_43";
        sReps = "D1_M7_Reps_43";
        sSeries = "D1_M7_Series_43";
        sPeso = "D1_M7_Peso_43";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.z34;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.A;
        video = OpaqueTokens.A;
        description = R.string.Desc_z34;
        sNotas = "D1_M7_Notas_44";
        sReps = "D1_M7_Reps_44";
        sSeries = "D1_M7_Series_44";
        sPeso = "D1_M7_Peso_44";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.z88;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.z0;
        video = OpaqueTokens.z0;
        description = R.string.Desc_z88;
        sNotas = "D1_M7_Notas_45";
        sReps = "D1_M7_Reps_45";
        sSeries = "D1_M7_Series_45";
        sPeso = "D1_M7_Peso_45";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.z89;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.A0;
        video = OpaqueTokens.A0;
        description = R.string.Desc_z89;
        sNotas = "D1_M7_Notas_46";
        sReps = "D1_M7_Reps_46";
        sSeries = "D1_M7_Series_46";
        sPeso = "D1_M7_Peso_46";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.z91;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.C0;
        video = OpaqueTokens.C0;
        description = R.string.Desc_z91;
        sNotas = "D1_M7_Notas_47";
        sReps = "D1_M7_Reps_47";
        sSeries = "D1_M7_Series_47";
        sPeso = "D1_M7_Peso_47";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.z93;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.E0;
        video = OpaqueTokens.E0;
        description = R.string.Desc_z93;
        sNotas = "D1_M7_Notas_48";
        sReps = "D1_M7_Reps_48";
        sSeries = "D1_M7_Series_48";
        sPeso = "D1_M7_Peso_48";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);


        // Placed twenty-first of the twenty-two entries, so tapping it gives position 20.
        text = R.string.z101;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.M0;
        video = OpaqueTokens.M0;
        description = R.string.Desc_z101;
        sNotas = "D1_M7_Notas_49";
        sReps = "D1_M7_Reps_49";
        sSeries = "D1_M7_Series_49";
        sPeso = "D1_M7_Peso_49";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);

        text = R.string.z105;
        partOfSpeech = R.string.musculo_7;
        gif = ExerciseGifUrls.Q0;
        video = OpaqueTokens.Q0;
        description = R.string.Desc_z105;
        sNotas = "D1_M7_Notas_50";
        sReps = "D1_M7_Reps_50";
        sSeries = "D1_M7_Series_50";
        sPeso = "D1_M7_Peso_50";
        word = new WordGymItem(gif, text, partOfSpeech, video, description, sNotas, sReps, sSeries, sPeso);
        exercises.add(word);
    }
    /**
     * Reads nine values from the tapped item and writes them under fixed keys in "spWords". It
     * then starts WordActivity and asks for an interstitial. The position must be a valid index
     * into exercises; the adapter supplies it.
     */
    @Override
    public void onItemClick(View view, int position) {
        WordGymItem info = exercises.get(position);
        int id = info.getId();
        int partOfSpeech = info.getPartOfSpeech();
        String gif = info.getGif();
        int text = info.getText();
        // Getter names and preference key names differ; the mapping below is what actually links
        // each WordGymItem getter to its stored key.
        String repecion = info.getNote();
        String videoUrl = info.getVideo();
        String reps = info.getDescription();
        String series = info.getPronunciation();
        String peso = info.getExample();

        // A new editor is taken for each click, and the field keeps only the most recent one.
        spEditor=wordPrefs.edit();
        spEditor.putInt("word",id);
        spEditor.putInt("pos",partOfSpeech);
        spEditor.putString("gif",gif);
        spEditor.putInt("texto",text);
        spEditor.putString("notas",repecion);
        spEditor.putString("video",videoUrl);
        spEditor.putString("reps",reps);
        spEditor.putString("series",series);
        spEditor.putString("peso",peso);
        // commit writes synchronously before returning, so the saved values are on disk before
        // WordActivity is started on the next line.
        spEditor.commit();

        Intent intent = new Intent(getContext(), WordActivity.class);
        startActivity(intent);
        // Called after startActivity, so when it is shown, the interstitial appears over the
        // activity that was just started.
        showInterstitial();
    }
}
