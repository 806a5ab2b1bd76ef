/*
 * Shows the diets from DietRepository in a single-column RecyclerView, with an adaptive banner ad
 * in a container that is hidden when any of four subscription flags is set. Tapping a row makes
 * onItemClick copy every field of the chosen Diet into the DIETAS preferences file and then open
 * DetailDietasActivities. That Intent carries no extras, so the preferences are the only handoff
 * of the selection. The banner is built in a Runnable posted to its container, so the container
 * width can be measured first, and pause, resume and destroy are forwarded to it. The diets list
 * is passed by reference to each adapter, so click positions index the same list the adapter
 * shows.
 */
package app.dietlist;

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

import java.util.Arrays;
import java.util.List;

import adapters.DietAdapter;
import app.data.DietRepository;
import models.Diet;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Dietas.DetailDietasActivities;

public class DietListFragment extends Fragment implements DietAdapter.DietItemClickListener {

    private FrameLayout adContainer;
    /**
     * Null until loadBannerAd runs, which is why every lifecycle method checks it before use.
     */
    private AdView adView;

    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics with the default display's full pixel size and density.
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Reads the container width in pixels, which is 0 until the container has been laid out.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            // Falls back to the full screen width, so the ad still gets a usable size.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp by truncation; for example, 1080 px at density 2.75 gives 392.7,
        // which becomes 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the banner height that suits this dp width in the current orientation.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth);
    }

    /**
     * Called from the Runnable posted in onCreateView, so it runs after the container is attached.
     */
    private void loadBannerAd() {
        // Create a new ad view.
        adView = new AdView(requireActivity());
        // The ad unit id and the size must both be set on the AdView before loadAd is called.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        // Clears the container first, so it only ever holds the newest AdView.
        adContainer.addView(adView);

        // The size is computed after the view is added, from the container's measured width.
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    // Forwards this lifecycle callback to the banner ad
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    // Forwards this lifecycle callback to the banner ad
    @Override
    public void onPause() {
        // Pauses the ad before the superclass runs, the reverse of the order used in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    // Forwards this lifecycle callback to the banner ad
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the ad only after super.onResume(), once the fragment is active again.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Loaded in onCreateView and shared with each adapter, and onItemClick indexes into it by
     * adapter position.
     */
    public List<Diet> diets;
    RecyclerView recyclerView;
    DietAdapter adapter;
    DietRepository dietRepository;
    /**
     * The DIETAS file holds the selected diet, kept apart from the file that getPrefs reads for
     * the subscription flags.
     */
    SharedPreferences dietsPrefs;
    /**
     * Replaced with a new editor on every click.
     */
    SharedPreferences.Editor dietsPrefsEditor;

    private SharedPreferences getPrefs() {
        // requireActivity() throws IllegalStateException if the fragment is not attached.
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    public boolean isSubscriptionFlag(String key) {
        // An absent key reads as false, the same as in isPremiumFlag.
        return getPrefs().getBoolean(key, false);
    }

    public boolean isPremiumFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.fragment_favword_list, container, false);

        // Logs the SDK version under the MyActivity tag.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(requireActivity(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Marks the listed device id as a test device, so ad requests from that device get test
        // ads.
        com.google.android.gms.ads.RequestConfiguration configuration =
                new com.google.android.gms.ads.RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = view.findViewById(R.id.ad_view_container);

        // Any single true flag hides the container; all four default to false.
        if (isSubscriptionFlag(SubsActivity.exerciseTitle4)
                || isSubscriptionFlag(SubsActivity.exerciseTitle5)
                || isSubscriptionFlag(SubsActivity.exerciseTitle6)
                || isPremiumFlag(SubsActivity.premiumFlag)) {
            adContainer.setVisibility(View.GONE);

        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers the banner setup until after layout, so adContainer.getWidth() is usually
        // already measured when getAdSize runs.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        dietsPrefs = getActivity().getSharedPreferences("DIETAS",
                Context.MODE_PRIVATE);

        // The repository is built with the fragment's context and is queried only once, on the
        // next line.
        dietRepository = new DietRepository(getContext());
        // The list is loaded once here. onStart() reuses this same list and does not reread the
        // repository.
        diets = dietRepository.getAllDiets();


        recyclerView = (RecyclerView) view.findViewById(R.id.reciclador);
        // The adapter receives the same list object as diets, so both views of the data stay in
        // the same order.
        adapter = new DietAdapter(getContext(), diets);
        // Tells the RecyclerView that adapter changes do not alter its own size, which skips
        // relayouts.
        recyclerView.setHasFixedSize(true);//Para que sea màs rápido el despliegue
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid act as a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);//iniciar el adaptador que definimos
        adapter.notifyDataSetChanged();
        // Routes row taps back to onItemClick on this fragment.
        adapter.setItemClickListener(this);//Para implementar el listener en diet adapter
        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position must be a valid index into diets, or get() throws IndexOutOfBoundsException.
        Diet d = diets.get(position);

        int Imagen = d.getImage();
        int Titulo = d.getTitulo();
        String Tiempo = d.getTiempo();
        String Calorias = d.getCalorias();
        int dia1_1 = d.getDia1_1();
        int dia2_1 = d.getDia2_1();
        int dia3_1 = d.getDia3_1();
        int dia1_2 = d.getDia1_2();
        int dia2_2 = d.getDia2_2();
        int dia3_2 = d.getDia3_2();
        int dia1_3 = d.getDia1_3();
        int dia2_3 = d.getDia2_3();
        int dia3_3 = d.getDia3_3();
        int dia1_4 = d.getDia1_4();
        int dia2_4 = d.getDia2_4();
        int dia3_4 = d.getDia3_4();
        int dia1_5 = d.getDia1_5();
        int dia2_5 = d.getDia2_5();
        // Each diaA_B getter, with A and B running 1 to 7, gives an int, 49 values in all.
        int dia3_5 = d.getDia3_5();
        int dia1_6 = d.getDia1_6();
        int dia2_6 = d.getDia2_6();
        int dia3_6 = d.getDia3_6();
        int dia1_7 = d.getDia1_7();
        int dia2_7 = d.getDia2_7();
        int dia3_7 = d.getDia3_7();

        int dia4_1 = d.getDia4_1();
        int dia5_1 = d.getDia5_1();
        int dia6_1 = d.getDia6_1();
        int dia4_2 = d.getDia4_2();
        int dia5_2 = d.getDia5_2();
        int dia6_2 = d.getDia6_2();
        int dia4_3 = d.getDia4_3();
        int dia5_3 = d.getDia5_3();
        int dia6_3 = d.getDia6_3();
        int dia4_4 = d.getDia4_4();
        int dia5_4 = d.getDia5_4();
        int dia6_4 = d.getDia6_4();
        int dia4_5 = d.getDia4_5();
        int dia5_5 = d.getDia5_5();
        int dia6_5 = d.getDia6_5();
        int dia4_6 = d.getDia4_6();
        int dia5_6 = d.getDia5_6();
        int dia6_6 = d.getDia6_6();
        int dia4_7 = d.getDia4_7();
        int dia5_7 = d.getDia5_7();
        int dia6_7 = d.getDia6_7();

        int dia7_1 = d.getDia7_1();
        // Each of the seven diaN getters without an underscore returns a String, unlike the int
        // diaA_B getters.
        String d1 = d.getDia1();
        int dia7_2 = d.getDia7_2();
        String d2 = d.getDia2();
        int dia7_3 = d.getDia7_3();
        String d3 = d.getDia3();
        int dia7_4 = d.getDia7_4();
        String d4 = d.getDia4();
        int dia7_5 = d.getDia7_5();
        String d5 = d.getDia5();
        int dia7_6 = d.getDia7_6();
        String d6 = d.getDia6();
        int dia7_7 = d.getDia7_7();
        String d7 = d.getDia7();

        // Each CdiaA_B getter returns a String, 49 values matching the grid of int diaA_B fields.
        String Cdia1_1 = d.getCdia1_1();
        String Cdia1_2 = d.getCdia1_2();
        String Cdia1_3 = d.getCdia1_3();
        String Cdia2_1 = d.getCdia2_1();
        String Cdia2_2 = d.getCdia2_2();
        String Cdia2_3 = d.getCdia2_3();
        String Cdia3_1 = d.getCdia3_1();
        String Cdia3_2 = d.getCdia3_2();
        String Cdia3_3 = d.getCdia3_3();
        String Cdia1_4 = d.getCdia1_4();
        String Cdia1_5 = d.getCdia1_5();
        String Cdia1_6 = d.getCdia1_6();
        String Cdia2_4 = d.getCdia2_4();
        String Cdia2_5 = d.getCdia2_5();
        String Cdia2_6 = d.getCdia2_6();
        String Cdia3_4 = d.getCdia3_4();
        String Cdia3_5 = d.getCdia3_5();
        String Cdia3_6 = d.getCdia3_6();
        String Cdia1_7 = d.getCdia1_7();
        String Cdia2_7 = d.getCdia2_7();
        String Cdia3_7 = d.getCdia3_7();
        String Cdia4_1 = d.getCdia4_1();
        String Cdia5_1 = d.getCdia5_1();
        String Cdia6_1 = d.getCdia6_1();
        String Cdia4_2 = d.getCdia4_2();
        String Cdia5_2 = d.getCdia5_2();
        String Cdia6_2 = d.getCdia6_2();
        String Cdia4_3 = d.getCdia4_3();
        String Cdia5_3 = d.getCdia5_3();
        String Cdia6_3 = d.getCdia6_3();
        String Cdia4_4 = d.getCdia4_4();
        String Cdia5_4 = d.getCdia5_4();
        String Cdia6_4 = d.getCdia6_4();
        String Cdia4_5 = d.getCdia4_5();
        String Cdia5_5 = d.getCdia5_5();
        String Cdia6_5 = d.getCdia6_5();
        String Cdia4_6 = d.getCdia4_6();
        String Cdia5_6 = d.getCdia5_6();
        String Cdia6_6 = d.getCdia6_6();
        String Cdia4_7 = d.getCdia4_7();
        String Cdia5_7 = d.getCdia5_7();
        String Cdia6_7 = d.getCdia6_7();
        String Cdia7_1 = d.getCdia7_1();
        String Cdia7_2 = d.getCdia7_2();
        String Cdia7_3 = d.getCdia7_3();
        String Cdia7_4 = d.getCdia7_4();
        String Cdia7_5 = d.getCdia7_5();
        String Cdia7_6 = d.getCdia7_6();
        String Cdia7_7 = d.getCdia7_7();

        // Every put below is batched into one editor and written together at commit. A null String
        // value removes its key instead of storing anything. Each click overwrites the keys, so
        // only the most recently tapped diet is kept.
        dietsPrefsEditor = dietsPrefs.edit();
        // The key names are the getter names in lower case for image, titulo, tiempo and calorias,
        // and must match exactly whatever reads them back.
        dietsPrefsEditor.putInt("image", Imagen);
        dietsPrefsEditor.putInt("titulo", Titulo);
        dietsPrefsEditor.putString("tiempo", Tiempo);
        dietsPrefsEditor.putString("calorias", Calorias);
        // The int keys diaA_B copy the matching getters one to one, 49 entries in all.
        dietsPrefsEditor.putInt("dia1_1", dia1_1);
        dietsPrefsEditor.putInt("dia2_1", dia2_1);
        dietsPrefsEditor.putInt("dia3_1", dia3_1);
        dietsPrefsEditor.putInt("dia1_2", dia1_2);
        dietsPrefsEditor.putInt("dia2_2", dia2_2);
        dietsPrefsEditor.putInt("dia3_2", dia3_2);
        dietsPrefsEditor.putInt("dia1_3", dia1_3);
        dietsPrefsEditor.putInt("dia2_3", dia2_3);
        dietsPrefsEditor.putInt("dia3_3", dia3_3);
        dietsPrefsEditor.putInt("dia1_4", dia1_4);
        dietsPrefsEditor.putInt("dia2_4", dia2_4);
        dietsPrefsEditor.putInt("dia3_4", dia3_4);
        dietsPrefsEditor.putInt("dia1_5", dia1_5);
        dietsPrefsEditor.putInt("dia2_5", dia2_5);
        dietsPrefsEditor.putInt("dia3_5", dia3_5);
        dietsPrefsEditor.putInt("dia1_6", dia1_6);
        dietsPrefsEditor.putInt("dia2_6", dia2_6);
        dietsPrefsEditor.putInt("dia3_6", dia3_6);
        dietsPrefsEditor.putInt("dia1_7", dia1_7);
        dietsPrefsEditor.putInt("dia2_7", dia2_7);
        dietsPrefsEditor.putInt("dia3_7", dia3_7);

        dietsPrefsEditor.putInt("dia4_1", dia4_1);
        dietsPrefsEditor.putInt("dia5_1", dia5_1);
        dietsPrefsEditor.putInt("dia6_1", dia6_1);
        dietsPrefsEditor.putInt("dia4_2", dia4_2);
        dietsPrefsEditor.putInt("dia5_2", dia5_2);
        dietsPrefsEditor.putInt("dia6_2", dia6_2);
        dietsPrefsEditor.putInt("dia4_3", dia4_3);
        dietsPrefsEditor.putInt("dia5_3", dia5_3);
        dietsPrefsEditor.putInt("dia6_3", dia6_3);
        dietsPrefsEditor.putInt("dia4_4", dia4_4);
        dietsPrefsEditor.putInt("dia5_4", dia5_4);
        dietsPrefsEditor.putInt("dia6_4", dia6_4);
        dietsPrefsEditor.putInt("dia4_5", dia4_5);
        dietsPrefsEditor.putInt("dia5_5", dia5_5);
        dietsPrefsEditor.putInt("dia6_5", dia6_5);
        dietsPrefsEditor.putInt("dia4_6", dia4_6);
        dietsPrefsEditor.putInt("dia5_6", dia5_6);
        dietsPrefsEditor.putInt("dia6_6", dia6_6);
        dietsPrefsEditor.putInt("dia4_7", dia4_7);
        dietsPrefsEditor.putInt("dia5_7", dia5_7);
        dietsPrefsEditor.putInt("dia6_7", dia6_7);

        // The ints and strings are interleaved here, but order does not matter inside a single
        // commit.
        dietsPrefsEditor.putInt("dia7_1", dia7_1);
        dietsPrefsEditor.putString("dia1", d1);
        dietsPrefsEditor.putInt("dia7_2", dia7_2);
        dietsPrefsEditor.putString("dia2", d2);
        dietsPrefsEditor.putInt("dia7_3", dia7_3);
        dietsPrefsEditor.putString("dia3", d3);
        dietsPrefsEditor.putInt("dia7_4", dia7_4);
        dietsPrefsEditor.putString("dia4", d4);
        dietsPrefsEditor.putInt("dia7_5", dia7_5);
        dietsPrefsEditor.putString("dia5", d5);
        dietsPrefsEditor.putInt("dia7_6", dia7_6);
        dietsPrefsEditor.putString("dia6", d6);
        dietsPrefsEditor.putInt("dia7_7", dia7_7);
        dietsPrefsEditor.putString("dia7", d7);

        // The string keys CdiaA_B copy their getters one to one, 49 entries; together with the
        // others this makes 109 keys per click.
        dietsPrefsEditor.putString("Cdia1_1", Cdia1_1);
        dietsPrefsEditor.putString("Cdia2_1", Cdia2_1);
        dietsPrefsEditor.putString("Cdia3_1", Cdia3_1);
        dietsPrefsEditor.putString("Cdia1_2", Cdia1_2);
        dietsPrefsEditor.putString("Cdia2_2", Cdia2_2);
        dietsPrefsEditor.putString("Cdia3_2", Cdia3_2);
        dietsPrefsEditor.putString("Cdia1_3", Cdia1_3);
        dietsPrefsEditor.putString("Cdia2_3", Cdia2_3);
        dietsPrefsEditor.putString("Cdia3_3", Cdia3_3);
        dietsPrefsEditor.putString("Cdia1_4", Cdia1_4);
        dietsPrefsEditor.putString("Cdia2_4", Cdia2_4);
        dietsPrefsEditor.putString("Cdia3_4", Cdia3_4);
        dietsPrefsEditor.putString("Cdia1_5", Cdia1_5);
        dietsPrefsEditor.putString("Cdia2_5", Cdia2_5);
        dietsPrefsEditor.putString("Cdia3_5", Cdia3_5);
        dietsPrefsEditor.putString("Cdia1_6", Cdia1_6);
        dietsPrefsEditor.putString("Cdia2_6", Cdia2_6);
        dietsPrefsEditor.putString("Cdia3_6", Cdia3_6);
        dietsPrefsEditor.putString("Cdia1_7", Cdia1_7);
        dietsPrefsEditor.putString("Cdia2_7", Cdia2_7);
        dietsPrefsEditor.putString("Cdia3_7", Cdia3_7);
        dietsPrefsEditor.putString("Cdia4_1", Cdia4_1);
        dietsPrefsEditor.putString("Cdia5_1", Cdia5_1);
        dietsPrefsEditor.putString("Cdia6_1", Cdia6_1);
        dietsPrefsEditor.putString("Cdia4_2", Cdia4_2);
        dietsPrefsEditor.putString("Cdia5_2", Cdia5_2);
        dietsPrefsEditor.putString("Cdia6_2", Cdia6_2);
        dietsPrefsEditor.putString("Cdia4_3", Cdia4_3);
        dietsPrefsEditor.putString("Cdia5_3", Cdia5_3);
        dietsPrefsEditor.putString("Cdia6_3", Cdia6_3);
        dietsPrefsEditor.putString("Cdia4_4", Cdia4_4);
        dietsPrefsEditor.putString("Cdia5_4", Cdia5_4);
        dietsPrefsEditor.putString("Cdia6_4", Cdia6_4);
        dietsPrefsEditor.putString("Cdia4_5", Cdia4_5);
        dietsPrefsEditor.putString("Cdia5_5", Cdia5_5);
        dietsPrefsEditor.putString("Cdia6_5", Cdia6_5);
        dietsPrefsEditor.putString("Cdia4_6", Cdia4_6);
        dietsPrefsEditor.putString("Cdia5_6", Cdia5_6);
        dietsPrefsEditor.putString("Cdia6_6", Cdia6_6);
        dietsPrefsEditor.putString("Cdia4_7", Cdia4_7);
        dietsPrefsEditor.putString("Cdia5_7", Cdia5_7);
        dietsPrefsEditor.putString("Cdia6_7", Cdia6_7);
        dietsPrefsEditor.putString("Cdia7_1", Cdia7_1);
        dietsPrefsEditor.putString("Cdia7_2", Cdia7_2);
        dietsPrefsEditor.putString("Cdia7_3", Cdia7_3);
        dietsPrefsEditor.putString("Cdia7_4", Cdia7_4);
        dietsPrefsEditor.putString("Cdia7_5", Cdia7_5);
        dietsPrefsEditor.putString("Cdia7_6", Cdia7_6);
        dietsPrefsEditor.putString("Cdia7_7", Cdia7_7);
        // commit() writes synchronously, so the values are saved before the detail activity is
        // started on the next lines.
        dietsPrefsEditor.commit();

        // The Intent carries no extras, so the selection reaches the detail screen only through
        // the DIETAS keys.
        Intent i = new Intent(getContext(), DetailDietasActivities.class);
        startActivity(i);

    }

    // Rebuilds the list adapter each time this lifecycle callback runs
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so recyclerView and diets are already set. A new
        // adapter is made on each start, including the first, over the same diets list.
        adapter = new DietAdapter(getContext(), diets);
        recyclerView.setHasFixedSize(true);//Para que sea màs rápido el despliegue
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);//iniciar el adaptador que definimos
        adapter.notifyDataSetChanged();
        // The click listener is set again here because each new adapter starts without one.
        adapter.setItemClickListener(this);//Para implementar el listener en diet adapter
    }
}
