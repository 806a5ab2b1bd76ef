package app.exercises;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.RoutineAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseImages;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Shows a fixed list of exercises in a single-column grid with a banner and an interstitial ad. On
 * a tap it writes the chosen item to the "spWords" preferences and then opens WordActivity.
 */
public class RoutineExerciseFragment extends Fragment implements RoutineAdapter.OnItemClickListener {

    // Cuando usamos lista (RecyclerView)
    private RecyclerView recyclerView; //Esta es la lista donde se van a exhibir los datos
    RoutineAdapter adapter; //Este es el adaptador para pasar el objeto a la lista
    //Al requerir context hay dos opciones
    //1. Cambiar es esta línea: getContext()
    //2. Cambiar el adaptador y agregarle en su constructor requuerimos context para trabajar
    // Necesitamos una colección o una lista. Para ello creamos el siguiente objeto y lo crearemos
    // en el onCrearView()
    private List<WordGymItem> exercises;

    // Here is the container for the banner ad.
    // FrameLayout is designed to block out an area on the screen to display a single item.
    private FrameLayout adContainer;
    // The BannerAd that the container will display.
    private AdView adView;

    /**
     * Holds the "spWords" file. onItemClick writes nine keys into it ("word", "pos", "gif",
     * "texto", "notas", "video", "reps", "series", "peso"), so renaming a key here also means
     * changing the code that reads it.
     */
    private SharedPreferences wordPrefs; //almacena la key de un Word y va a pasarlo de un Fragment a otro

    private SharedPreferences.Editor prefsEditor;

    /**
     * Stays null until the load callback delivers an ad, and is set back to null if loading fails.
     * showInterstitialAd checks for null, so a tap before loading finishes shows nothing.
     */
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain ad_view_container and reciclador, because both are looked up by
        // id below.
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container,false);
        //-------- Agregado para AdMob ---------
        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // A new interstitial is requested every time the view is created. Only the latest
        // callback's result is kept in interstitialAd.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        //---- Agregado para AdView (como banner)
        //Start Initializing Google Mobile Ads SDK
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        
        //Crearemos un Frame Layout que contenga el Ad banner
        // To choose Test Mock Devices, below is simple the way and you can copy/paste below code
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        // This configuration is set after the interstitial request above has already been issued.
        // It is set before the banner request, which only runs later from the posted task.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        // Look for my ad_view_container like the place to place AdView
        adContainer = view.findViewById(R.id.ad_view_container);

        //----Agregado para evitar banner si se suscribe
        if (isSubFlagSet(SubsActivity.FIRST_SUBSCRIPTION_KEY) || isSubFlagSet(SubsActivity.SECOND_SUBSCRIPTION_KEY) || isSubFlagSet(SubsActivity.THIRD_SUBSCRIPTION_KEY) || isPremiumFlagSet(SubsActivity.PREMIUM_KEY)) {
            // The container is hidden if any of the three subscription flags or the premium flag
            // is true. Only visibility depends on these flags; the posted task below still creates
            // and loads the banner either way.
            adContainer.setVisibility(View.GONE);
        } else {
            //If not exist a suscription the Ad are show
            adContainer.setVisibility(View.VISIBLE);
        }


        //Reset the existing AdView to load a new ad.
        //load Ad in the Main Thread. it will pause the UI thread and it is a heavy task.
        // To wrap the ‘loadBannerAd()’ method within the post() method of the view
        // it allows this code to be added to the message queue and executed in the UI thread after all elements have been drawn.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // This runs after the container has been laid out, so createAdSize usually gets a
                // non-zero container width instead of falling back to the display width.
                loadBannerAd();
            }
        });;

        //Fin de agregado para AdMob

        wordPrefs = getActivity().getSharedPreferences("spWords",Context.MODE_PRIVATE);

        // Starts empty and is filled only by loadExercises at the end of this method.
        // onItemClick uses the position it receives as an index into this list.
        exercises = new ArrayList<>();
        //-------- Aqui vamos a crear una lista ---------

        recyclerView = view.findViewById(R.id.reciclador); //Identificamos la lista
        //Ahora vamos a crear un adaptador, es la clase a la que vamos a pasarle dos parámetros: 1) un arreglo de datos,
        // 2) un contexto.

        adapter = new RoutineAdapter(getContext(),exercises);
        //Ahora se requiere indicar que la lista tendrá un tamaño y fíjo
        recyclerView.setHasFixedSize(true);
        //Ahora es obligatorio indicar cuál es el evento para hacer click en la lista. Para ello debemos
        // crear una interface en la clase del adaptador (ver método setOnItemClickListener() de la clase ExerciseAdapter).
        adapter.setClickListener(this);
        // Para agregar movimiento a los cambios de la lista (aunque no los cambios internos vale la pena ponerlo)
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        //Ahora indicaremos el layout donde colocaremos el RecyclerView, en este caso GridLayout.
        // Pero podríamos haber elegido LinearLayout cambiando la orientación con setOrientation
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));

        //Ahora conectamos con el adaptador
        recyclerView.setAdapter(adapter);

        // This runs after setAdapter. The order of the adds inside it is the order of the
        // positions that onItemClick receives.
        loadExercises(); //se llama al método local para agregar objetos (el adaptador se encarga de identificar cada elemento -ver constructor de clase Exercise Adapter. El adaptador ya contiene un contexto)

        return view;
    }

    /**
     * adView stays null until the posted loadBannerAd has run, so all three hooks here check it
     * before using it.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        // Here the superclass call comes after the AdView call.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause the AdView.
        if (adView != null) {
            adView.pause();
        }
        // Here the superclass call comes after the AdView call, as in the hook above.
        super.onPause();
    }

    @Override
    public void onResume() {
        // Here the superclass call comes first, which is the reverse of the two hooks above.
        super.onResume();
        // Resume the AdView.
        if (adView != null) {
            adView.resume();
        }
    }

    // Method for load AdView
    private void loadBannerAd() {
        // Create the AdView.
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clears the container first, so calling this again replaces the previous AdView instead
        // of adding a second one next to it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Google AdMob library has a method to fetch the appropriate ad size.
        // Calculate the width of the ad, taking into account the padding in the ad container.
        AdSize adSize = createAdSize();
        // Set the adSize (width and height) in the adView.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The unit id and size are both set before this call. The ad size must be set before the
        // ad is loaded.
        adView.loadAd(adRequest);
    }

    // Determine the screen width controller to fetch an ad size.
    private AdSize createAdSize() {
        // Builds the banner size from the container width converted from pixels to dp.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The display density (pixels per dp), which is used as the divisor below.
        float density = outMetrics.density;
        // This is the container width in pixels. It is 0 if the container has not been laid out
        // yet.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Falls back to the full display width in pixels.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, and the int cast truncates. Example: 1080 px / 2.625 = 411.4,
        // which becomes 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Uses the same four flags as the banner check in onCreateView. It shows nothing if any flag
     * is true or no ad has loaded.
     */
    private void showInterstitialAd() {
        if (!isSubFlagSet(SubsActivity.FIRST_SUBSCRIPTION_KEY) && !isSubFlagSet(SubsActivity.SECOND_SUBSCRIPTION_KEY)
                && !isSubFlagSet(SubsActivity.THIRD_SUBSCRIPTION_KEY) && !isPremiumFlagSet(SubsActivity.PREMIUM_KEY)) {

            // interstitialAd is null before a successful load and after a failed one.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    //----Agregado para evitar banner ----
    public boolean isSubFlagSet(String sp) {
        // Reads from "MyPrf2023_1", not from "spWords". A missing key counts as false, so the ad
        // shows by default.
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(sp, false);
    }

    /**
     * This has the same body as isSubFlagSet. Only the key passed in differs.
     */
    public boolean isPremiumFlagSet(String sp) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(sp, false);
    }

    /**
     * Both flag checks read this file in MODE_PRIVATE.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    //----Fin de agregado para evitar banner si se suscribe ----

    //---Método para agregar objetos WordGymItem a la colección (llamamos al constructor de la clase y agregamos los atributos de cada objeto
    private void loadExercises() {
        // Each item gets an image, a name string, a muscle string, a gif URL, a description string
        // and four key strings. All items here use R.string.musculo_6. The order of the adds sets
        // the list positions.
        WordGymItem gymItem; //Creamos un objeto con el nombre instancia usaremos para agregar a la colección. Con el objeto gymItem obtenemos todos los métodos de la clase en el punto. 
        
        // From here until z01, the four key strings follow "D5_M4_Est_5_<kind>_NN", where NN
        // matches the est number of the item, for example est_07 and "_07".
        gymItem = new WordGymItem(ExerciseImages.est_07, R.string.est_07, R.string.musculo_6, ExerciseGifUrls.est_07, R.string.Desc_est_07,
                "D5_M4_Est_5_Notas_07", "D5_M4_Est_5_Reps_07", "D5_M4_Est_5_Series_07", "D5_M4_Est_5_Peso_07"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        gymItem = new WordGymItem(ExerciseImages.est_28, R.string.est_28, R.string.musculo_6, ExerciseGifUrls.est_28, R.string.Desc_est_28,
                "D5_M4_Est_5_Notas_28", "D5_M4_Est_5_Reps_28", "D5_M4_Est_5_Series_28", "D5_M4_Est_5_Peso_28"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección

        gymItem = new WordGymItem(ExerciseImages.est_29, R.string.est_29, R.string.musculo_6, ExerciseGifUrls.est_29, R.string.Desc_est_29,
                "D5_M4_Est_5_Notas_29", "D5_M4_Est_5_Reps_29", "D5_M4_Est_5_Series_29", "D5_M4_Est_5_Peso_29"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección

        gymItem = new WordGymItem(ExerciseImages.est_33, R.string.est_33, R.string.musculo_6, ExerciseGifUrls.est_33, R.string.Desc_est_33,
                "D5_M4_Est_5_Notas_33", "D5_M4_Est_5_Reps_33", "D5_M4_Est_5_Series_33", "D5_M4_Est_5_Peso_33"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        gymItem = new WordGymItem(ExerciseImages.est_34, R.string.est_34, R.string.musculo_6, ExerciseGifUrls.est_34, R.string.Desc_est_34,
                "D5_M4_Est_5_Notas_34", "D5_M4_Est_5_Reps_34", "D5_M4_Est_5_Series_34", "D5_M4_Est_5_Peso_34"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección

        gymItem = new WordGymItem(ExerciseImages.est_35, R.string.est_35, R.string.musculo_6, ExerciseGifUrls.est_35, R.string.Desc_est_35,
                "D5_M4_Est_5_Notas_35", "D5_M4_Est_5_Reps_35", "D5_M4_Est_5_Series_35", "D5_M4_Est_5_Peso_35"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //Let's add
        gymItem = new WordGymItem(ExerciseImages.est_36, R.string.est_36, R.string.musculo_6, ExerciseGifUrls.est_36, R.string.Desc_est_36,
                "D5_M4_Est_5_Notas_36", "D5_M4_Est_5_Reps_36", "D5_M4_Est_5_Series_36", "D5_M4_Est_5_Peso_36"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //Let's add
        gymItem = new WordGymItem(ExerciseImages.est_37, R.string.est_37, R.string.musculo_6, ExerciseGifUrls.est_37, R.string.Desc_est_37,
                "D5_M4_Est_5_Notas_37", "D5_M4_Est_5_Reps_37", "D5_M4_Est_5_Series_37", "D5_M4_Est_5_Peso_37"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.est_38, R.string.est_38, R.string.musculo_6, ExerciseGifUrls.est_38, R.string.Desc_est_38,
                "D5_M4_Est_5_Notas_38", "D5_M4_Est_5_Reps_38", "D5_M4_Est_5_Series_38", "D5_M4_Est_5_Peso_38"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        gymItem = new WordGymItem(ExerciseImages.est_43, R.string.est_43, R.string.musculo_6, ExerciseGifUrls.est_43, R.string.Desc_est_43,
                "D5_M4_Est_5_Notas_43", "D5_M4_Est_5_Reps_43", "D5_M4_Est_5_Series_43", "D5_M4_Est_5_Peso_43"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.est_44, R.string.est_44, R.string.musculo_6, ExerciseGifUrls.est_44, R.string.Desc_est_44,
                "D5_M4_Est_5_Notas_44", "D5_M4_Est_5_Reps_44", "D5_M4_Est_5_Series_44", "D5_M4_Est_5_Peso_44"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        gymItem = new WordGymItem(ExerciseImages.est_56, R.string.est_56, R.string.musculo_6, ExerciseGifUrls.est_56, R.string.Desc_est_56,
                "D5_M4_Est_5_Notas_56", "D5_M4_Est_5_Reps_56", "D5_M4_Est_5_Series_56", "D5_M4_Est_5_Peso_56"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.est_57, R.string.est_57, R.string.musculo_6, ExerciseGifUrls.est_57, R.string.Desc_est_57,
                "D5_M4_Est_5_Notas_57", "D5_M4_Est_5_Reps_57", "D5_M4_Est_5_Series_57", "D5_M4_Est_5_Peso_57"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.est_63, R.string.est_63, R.string.musculo_6, ExerciseGifUrls.est_63, R.string.Desc_est_63,
                "D5_M4_Est_5_Notas_63", "D5_M4_Est_5_Reps_63", "D5_M4_Est_5_Series_63", "D5_M4_Est_5_Peso_63"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        // From here the keys switch to "D5_M6_<kind>_NN" with NN counting up from 15, unrelated to
        // the z number. For example, z01 uses 15, z07 uses 16, and z106 uses 56. A new item added
        // at the end would continue with 57.
        gymItem = new WordGymItem(ExerciseImages.z01, R.string.z01, R.string.musculo_6, ExerciseGifUrls.z01, R.string.Desc_z01,
                "D5_M6_Notas_15", "D5_M6_Reps_15", "D5_M6_Series_15", "D5_M6_Peso_15"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add z07
        gymItem = new WordGymItem(ExerciseImages.z07, R.string.z07, R.string.musculo_6, ExerciseGifUrls.z07, R.string.Desc_z07,
                "D5_M6_Notas_16", "D5_M6_Reps_16", "D5_M6_Series_16", "D5_M6_Peso_16"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add z15
        gymItem = new WordGymItem(ExerciseImages.z15, R.string.z15, R.string.musculo_6, ExerciseGifUrls.z15, R.string.Desc_z15,
                "D5_M6_Notas_17", "D5_M6_Reps_17", "D5_M6_Series_17", "D5_M6_Peso_17"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add z19
        gymItem = new WordGymItem(ExerciseImages.z19, R.string.z19, R.string.musculo_6, ExerciseGifUrls.z19, R.string.Desc_z19,
                "D5_M6_Notas_18", "D5_M6_Reps_18", "D5_M6_Series_18", "D5_M6_Peso_18"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z22, R.string.z22, R.string.musculo_6, ExerciseGifUrls.z22, R.string.Desc_z22,
                "D5_M6_Notas_19", "D5_M6_Reps_19", "D5_M6_Series_19", "D5_M6_Peso_19"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección

        //let's add
        gymItem = new WordGymItem(ExerciseImages.z32, R.string.z32, R.string.musculo_6, ExerciseGifUrls.z32, R.string.Desc_z32,
                "D5_M6_Notas_20", "D5_M6_Reps_20", "D5_M6_Series_20", "D5_M6_Peso_20"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección

        //let's add
        gymItem = new WordGymItem(ExerciseImages.z34, R.string.z34, R.string.musculo_6, ExerciseGifUrls.z34, R.string.Desc_z34,
                "D5_M6_Notas_21", "D5_M6_Reps_21", "D5_M6_Series_21", "D5_M6_Peso_21"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z41, R.string.z41, R.string.musculo_6, ExerciseGifUrls.z41, R.string.Desc_z41,
                "D5_M6_Notas_22", "D5_M6_Reps_22", "D5_M6_Series_22", "D5_M6_Peso_22"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección

        //let's add
        gymItem = new WordGymItem(ExerciseImages.z42, R.string.z42, R.string.musculo_6, ExerciseGifUrls.z42, R.string.Desc_z42,
                "D5_M6_Notas_23", "D5_M6_Reps_23", "D5_M6_Series_23", "D5_M6_Peso_23"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección

        //let's add
        gymItem = new WordGymItem(ExerciseImages.z43, R.string.z43, R.string.musculo_6, ExerciseGifUrls.z43, R.string.Desc_z43,
                "D5_M6_Notas_24", "D5_M6_Reps_24", "D5_M6_Series_24", "D5_M6_Peso_24"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z44, R.string.z44, R.string.musculo_6, ExerciseGifUrls.z44, R.string.Desc_z44,
                "D5_M6_Notas_25", "D5_M6_Reps_25", "D5_M6_Series_25", "D5_M6_Peso_25"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z48, R.string.z48, R.string.musculo_6, ExerciseGifUrls.z48, R.string.Desc_z48,
                "D5_M6_Notas_26", "D5_M6_Reps_26", "D5_M6_Series_26", "D5_M6_Peso_26"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z49, R.string.z49, R.string.musculo_6, ExerciseGifUrls.z49, R.string.Desc_z49,
                "D5_M6_Notas_27", "D5_M6_Reps_27", "D5_M6_Series_27", "D5_M6_Peso_27"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z52, R.string.z52, R.string.musculo_6, ExerciseGifUrls.z52, R.string.Desc_z52,
                "D5_M6_Notas_28", "D5_M6_Reps_28", "D5_M6_Series_28", "D5_M6_Peso_28"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z53, R.string.z53, R.string.musculo_6, ExerciseGifUrls.z53, R.string.Desc_z53,
                "D5_M6_Notas_29", "D5_M6_Reps_29", "D5_M6_Series_29", "D5_M6_Peso_29"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z54, R.string.z54, R.string.musculo_6, ExerciseGifUrls.z54, R.string.Desc_z54,
                "D5_M6_Notas_30", "D5_M6_Reps_30", "D5_M6_Series_30", "D5_M6_Peso_30"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z56, R.string.z56, R.string.musculo_6, ExerciseGifUrls.z56, R.string.Desc_z56,
                "D5_M6_Notas_31", "D5_M6_Reps_31", "D5_M6_Series_31", "D5_M6_Peso_31"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z57, R.string.z57, R.string.musculo_6, ExerciseGifUrls.z57, R.string.Desc_z57,
                "D5_M6_Notas_32", "D5_M6_Reps_32", "D5_M6_Series_32", "D5_M6_Peso_32"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z59, R.string.z59, R.string.musculo_6, ExerciseGifUrls.z59, R.string.Desc_z59,
                "D5_M6_Notas_33", "D5_M6_Reps_33", "D5_M6_Series_33", "D5_M6_Peso_33"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z60, R.string.z60, R.string.musculo_6, ExerciseGifUrls.z60, R.string.Desc_z60,
                "D5_M6_Notas_34", "D5_M6_Reps_34", "D5_M6_Series_34", "D5_M6_Peso_34"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z61, R.string.z61, R.string.musculo_6, ExerciseGifUrls.z61, R.string.Desc_z61,
                "D5_M6_Notas_35", "D5_M6_Reps_35", "D5_M6_Series_35", "D5_M6_Peso_35"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z63, R.string.z63, R.string.musculo_6, ExerciseGifUrls.z63, R.string.Desc_z63,
                "D5_M6_Notas_36", "D5_M6_Reps_36", "D5_M6_Series_36", "D5_M6_Peso_36"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z64, R.string.z64, R.string.musculo_6, ExerciseGifUrls.z64, R.string.Desc_z64,
                "D5_M6_Notas_37", "D5_M6_Reps_37", "D5_M6_Series_37", "D5_M6_Peso_37"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z73, R.string.z73, R.string.musculo_6, ExerciseGifUrls.z73, R.string.Desc_z73,
                "D5_M6_Notas_38", "D5_M6_Reps_38", "D5_M6_Series_38", "D5_M6_Peso_38"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z75, R.string.z75, R.string.musculo_6, ExerciseGifUrls.z75, R.string.Desc_z75,
                "D5_M6_Notas_39", "D5_M6_Reps_39", "D5_M6_Series_39", "D5_M6_Peso_39"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z79, R.string.z79, R.string.musculo_6, ExerciseGifUrls.z79, R.string.Desc_z79,
                "D5_M6_Notas_40", "D5_M6_Reps_40", "D5_M6_Series_40", "D5_M6_Peso_40"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z83, R.string.z83, R.string.musculo_6, ExerciseGifUrls.z83, R.string.Desc_z83,
                "D5_M6_Notas_41", "D5_M6_Reps_41", "D5_M6_Series_41", "D5_M6_Peso_41"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z92, R.string.z92, R.string.musculo_6, ExerciseGifUrls.z92, R.string.Desc_z92,
                "D5_M6_Notas_42", "D5_M6_Reps_42", "D5_M6_Series_42", "D5_M6_Peso_42"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z93, R.string.z93, R.string.musculo_6, ExerciseGifUrls.z93, R.string.Desc_z93,
                "D5_M6_Notas_43", "D5_M6_Reps_43", "D5_M6_Series_43", "D5_M6_Peso_43"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z94, R.string.z94, R.string.musculo_6, ExerciseGifUrls.z94, R.string.Desc_z94,
                "D5_M6_Notas_44", "D5_M6_Reps_44", "D5_M6_Series_44", "D5_M6_Peso_44"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z95, R.string.z95, R.string.musculo_6, ExerciseGifUrls.z95, R.string.Desc_z95,
                "D5_M6_Notas_45", "D5_M6_Reps_45", "D5_M6_Series_45", "D5_M6_Peso_45"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z96, R.string.z96, R.string.musculo_6, ExerciseGifUrls.z96, R.string.Desc_z96,
                "D5_M6_Notas_46", "D5_M6_Reps_46", "D5_M6_Series_46", "D5_M6_Peso_46"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z97, R.string.z97, R.string.musculo_6, ExerciseGifUrls.z97, R.string.Desc_z97,
                "D5_M6_Notas_47", "D5_M6_Reps_47", "D5_M6_Series_47", "D5_M6_Peso_47"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z98, R.string.z98, R.string.musculo_6, ExerciseGifUrls.z98, R.string.Desc_z98,
                "D5_M6_Notas_48", "D5_M6_Reps_48", "D5_M6_Series_48", "D5_M6_Peso_48"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z99, R.string.z99, R.string.musculo_6, ExerciseGifUrls.z99, R.string.Desc_z99,
                "D5_M6_Notas_49", "D5_M6_Reps_49", "D5_M6_Series_49", "D5_M6_Peso_49"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z100, R.string.z100, R.string.musculo_6, ExerciseGifUrls.z100, R.string.Desc_z100,
                "D5_M6_Notas_50", "D5_M6_Reps_50", "D5_M6_Series_50", "D5_M6_Peso_50"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z101, R.string.z101, R.string.musculo_6, ExerciseGifUrls.z101, R.string.Desc_z101,
                "D5_M6_Notas_51", "D5_M6_Reps_51", "D5_M6_Series_51", "D5_M6_Peso_51"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z102, R.string.z102, R.string.musculo_6, ExerciseGifUrls.z102, R.string.Desc_z102,
                "D5_M6_Notas_52", "D5_M6_Reps_52", "D5_M6_Series_52", "D5_M6_Peso_52"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z103, R.string.z103, R.string.musculo_6, ExerciseGifUrls.z103, R.string.Desc_z103,
                "D5_M6_Notas_53", "D5_M6_Reps_53", "D5_M6_Series_53", "D5_M6_Peso_53"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z104, R.string.z104, R.string.musculo_6, ExerciseGifUrls.z104, R.string.Desc_z104,
                "D5_M6_Notas_54", "D5_M6_Reps_54", "D5_M6_Series_54", "D5_M6_Peso_54"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z105, R.string.z105, R.string.musculo_6, ExerciseGifUrls.z105, R.string.Desc_z105,
                "D5_M6_Notas_55", "D5_M6_Reps_55", "D5_M6_Series_55", "D5_M6_Peso_55"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
        //let's add
        gymItem = new WordGymItem(ExerciseImages.z106, R.string.z106, R.string.musculo_6, ExerciseGifUrls.z106, R.string.Desc_z106,
                "D5_M6_Notas_56", "D5_M6_Reps_56", "D5_M6_Series_56", "D5_M6_Peso_56"); //Agregaremos los atributos a objeto, llamando al constructor de la clase con los siguientes atributos
        exercises.add(gymItem); // y lo agregamos a la colección
    }

///////------------------------ Métodos del tipo onClick -------------------------------///////

    @Override
    public void onItemClick(View v, int position) {
        // The position comes from the adapter and indexes the same list filled by loadExercises.
        WordGymItem wordSelectedMirutineGym = exercises.get(position);

        // Obtenemos los valores para usar en mostrar información del Word seleccionado
        //Obtenemos los datos del objeto de clase wordSelected
        int id = wordSelectedMirutineGym.getId();
        // This is stored under "pos" below.
        int pos = wordSelectedMirutineGym.getPartOfSpeech();
        String gif = wordSelectedMirutineGym.getGif();
        int texto = wordSelectedMirutineGym.getText();
        String notas = wordSelectedMirutineGym.getNote();
        String video = wordSelectedMirutineGym.getVideo();
        // The getter names do not match the keys these values are stored under. The description
        // goes to "reps", the pronunciation to "series", and the example to "peso".
        String reps_7 = wordSelectedMirutineGym.getDescription();
        String series_7 = wordSelectedMirutineGym.getPronunciation();
        String peso_7 = wordSelectedMirutineGym.getExample();

        //Creamos las shared words
        prefsEditor = wordPrefs.edit(); //Asociamos con la variable wordPrefs.edit() que llamamos en el editor para grabar con commit

        prefsEditor.putInt("word", id);
        prefsEditor.putInt("pos", pos);
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", texto);
        prefsEditor.putString("notas", notas);
        prefsEditor.putString("video", video);
        prefsEditor.putString("reps", reps_7);
        prefsEditor.putString("series", series_7);
        prefsEditor.putString("peso", peso_7);
        // commit writes synchronously, so all nine values are stored before WordActivity starts
        // below. Its boolean result is ignored.
        prefsEditor.commit();

        //Start WordAtivity
        Intent intent = new Intent(getContext(), WordActivity.class);
        // The activity is started before the interstitial is shown. With no loaded ad, only the
        // activity opens.
        startActivity(intent);
        showInterstitialAd();
    }

}
