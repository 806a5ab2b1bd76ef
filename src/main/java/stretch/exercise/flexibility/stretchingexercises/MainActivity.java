/*
 * Hosts the main screen: a portrait layout with a toolbar title, profile image, promo image,
 * banner container and bottom navigation bar, whose items swap fragments into content_main through
 * showFragment. On creation it reads purchase flags from the MyPrf2023_1 preferences, the same
 * file ProUpdateActivity writes, and hides both ad views when any flag is set. It also loads a
 * banner and an interstitial, asks for notification permission on API 33 and up, and loads the
 * signed-in user's profile picture from Firebase. The "frags" preferences remember which of three
 * tabs was last chosen, so the next launch reopens it. A back press opens a bottom dialog that
 * either dismisses itself or finishes the activity stack.
 */
package stretch.exercise.flexibility.stretchingexercises;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.menu.ExercisesFragment;
import ui.mirutina.MiRutinaFragment;
import app.planes.PlansFragment;
import app.data.images.ProfileFragment;
import app.stretch.ui.StretchMenuFragment;
import app.home.ToolsHomeFragment;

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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ValueEventListener;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class MainActivity extends AppCompatActivity {
    /**
     * Null until the interstitial load succeeds, and set back to null when a load fails. The promo
     * image's click shows it only when it is non-null.
     */
    private InterstitialAd interstitialAd;
    public ImageView profileImage;
    /**
     * Static, so it outlives this activity instance and points at the view from the most recently
     * created MainActivity.
     */
    public static ImageView adImage;
    TextView titleView;
    FirebaseAuth auth;
    com.google.firebase.database.DatabaseReference database;
    SharedPreferences prefs;
    /**
     * Read once when the activity is constructed. onCreate compares it with TIRAMISU to decide
     * whether POST_NOTIFICATIONS has to be requested at runtime.
     */
    int sdkVersion = Build.VERSION.SDK_INT;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Passed to verifyNotifyPermission, which does not read its argument.
     */
    private View anchorView;

    /**
     * True only when POST_NOTIFICATIONS is granted. verifyNotifyPermission uses it to skip the
     * request for users who already allowed notifications.
     */
    private boolean hasNotificationPermission() {
        int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Converts the container width from pixels to dp for the anchored adaptive banner. Example: a
     * container 1080 px wide at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392 dp. An
     * unlaid-out container reports width 0, and the full screen width is used instead.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * This is the file ProUpdateActivity stores purchase flags in, so both activities see the same
     * entitlement state.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Creates a new AdView on each call. It clears the container first so only one banner stays
     * attached, and sets the size before loadAd because the ads SDK needs the size fixed before a
     * request.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void requestNotificationPermission() {
        // 200 is the request code that the system hands back with the permission result.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 200);
    }

    /**
     * isFlagSet and isPrefFlagSet read the same file with the same false default, so they give the
     * same answer for any key. A missing key counts as not set.
     */
    public boolean isFlagSet(String flagName) {
        return getPrefs().getBoolean(flagName, false);
    }

    public boolean isPrefFlagSet(String flagName) {
        return getPrefs().getBoolean(flagName, false);
    }

    /**
     * Replaces whatever sits in content_main, so only one tab fragment is shown at a time. Nothing
     * is added to the back stack, so back presses go to onBackPressed and do not move between
     * tabs.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Constructing CloseDialog builds and shows the exit dialog. super.onBackPressed is not
        // called, so the activity stays open until the user picks exit.
        new CloseDialog(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Locks portrait, so the anchored banner size computed later always matches the portrait
        // width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: "
                + MobileAds.getVersion());

        // The completion callback is empty, so the ad loads below do not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        // Requests from the listed test device receive test ads instead of live ones.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build());

        adContainer = findViewById(R.id.ad_view_container);
        // Hides the banner container when any of the three subscription flags or the product flag
        // is true. Missing flags read as false, so the banner shows.
        if (isPrefFlagSet(SubsActivity.firstSubscriptionKey) || isPrefFlagSet(SubsActivity.secondSubscriptionKey) || isPrefFlagSet(SubsActivity.thirdSubscriptionKey) || isFlagSet(SubsActivity.productKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers loadBannerAd until after the first layout pass, so buildAdSize can read
        // the container's measured width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });


        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU) on. On older
        // devices no request is made.
        if (sdkVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
            verifyNotifyPermission(anchorView);
        }
        auth = FirebaseAuth.getInstance();
        database = com.google.firebase.database.FirebaseDatabase.getInstance().getReference();


        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(getResources().getString(R.string.app_name));


        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // The load runs in the background, and its result only reaches interstitialAd through
        // these callbacks, possibly well after onCreate returns.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id_home), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }
        });


        profileImage = (ImageView) findViewById(R.id.perfil);
        // The photo is fetched only for a signed-in user, with a single read of
        // Users/<uid>/profileImage. Glide loads the stored value as a URL into profileImage. A
        // missing node or a cancelled read leaves the default image.
        if (auth.getCurrentUser() != null) {
            database.child("Users").child(auth.getCurrentUser().getUid()).child("profileImage").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

                }

                @Override
                public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
                    if (snapshot.exists()) {
                        String url = snapshot.getValue().toString();
                        com.bumptech.glide.Glide.with(getApplicationContext()).load(url).into(profileImage);
                    }
                }
            });

        }

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment switch happens at once. The welcome title follows later, when the
                // name read returns, and is cleared when auth.getCurrentUser() is null.
                showFragment(new ProfileFragment());
                if (auth.getCurrentUser() != null) {
                    String uidUser = auth.getCurrentUser().getUid();

                    // A single read of Users/<uid>/name. The title becomes the Welcome string,
                    // three spaces and the name: with Welcome as "Welcome" and name "Sam", it
                    // shows "Welcome   Sam". A missing node leaves the title unchanged.
                    database.child("Users").child(uidUser).child("name").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

                        }

                        @Override
                        public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
                            if (snapshot.exists()) {
                                String name = snapshot.getValue().toString();
                                titleView.setText(getResources().getString(R.string.Welcome) + "   " + name);
                            }
                        }
                    });
                } else {
                    titleView.setText("");
                }
            }
        });

        adImage = (ImageView) findViewById(R.id.ad);
        // Uses the same four-flag check as the banner. When no flag is set, the promo image shows
        // with the breath animation and opens the interstitial on tap.
        if (isPrefFlagSet(SubsActivity.firstSubscriptionKey) || isPrefFlagSet(SubsActivity.secondSubscriptionKey) || isPrefFlagSet(SubsActivity.thirdSubscriptionKey) || isFlagSet(SubsActivity.productKey)) {
            adImage.setVisibility(View.GONE);
        } else {
            adImage.setVisibility(View.VISIBLE);
            Animation daAn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.breath);
            adImage.startAnimation(daAn);
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap before the interstitial has loaded, or after a failed load, does
                    // nothing.
                    if (interstitialAd != null) {
                        interstitialAd.show(MainActivity.this);
                    }
                }
            });
        }

        BottomNavigationView bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        // The "frags" file stores which tab opens at launch. frag1 defaults to true, so a first
        // launch opens Plans.
        prefs = getSharedPreferences("frags", Context.MODE_PRIVATE);

        // These values are read once at startup. The listener below writes the file but does not
        // update these arrays.
        boolean[] setF1 = {prefs.getBoolean("frag1", true)};
        boolean[] setF2 = {prefs.getBoolean("frag2", false)};
        boolean[] setF3 = {prefs.getBoolean("frag3", false)};

        // Flags are checked in the order frag1, frag2, frag3. Example: after the user picks
        // Workouts, frag2 is true and the others are false, so the next launch opens
        // StretchMenuFragment. If all three are false, no fragment is shown here.
        // setSelectedItemId runs before the listener is attached, so it does not trigger a second
        // fragment swap.
        if (setF1[0]) {
            // Mostrar el PlansFragment
            titleView.setText(getResources().getString(R.string.Planes));
            bottomNavigation.setSelectedItemId(R.id.plans);
            PlansFragment planesFragment = new PlansFragment();
            showFragment(planesFragment);
        } else if (setF2[0]) {
            titleView.setText(getResources().getString(R.string.workouts));
            bottomNavigation.setSelectedItemId(R.id.rutinas);
            StretchMenuFragment stretchFragment = new StretchMenuFragment();
            showFragment(stretchFragment);
        } else if (setF3[0]) {
            // Mostrar el ToolsHomeFragment
            titleView.setText(getResources().getString(R.string.tools));
            bottomNavigation.setSelectedItemId(R.id.tools);
            ToolsHomeFragment toolsFragment = new ToolsHomeFragment();
            showFragment(toolsFragment);
        }

        // Each branch sets the title and swaps the fragment. Only plans, rutinas and tools rewrite
        // the frags flags, so picking ejercicios or miRutina leaves the saved startup tab as it
        // was. Returning true marks the item as selected, even for an unmatched id.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int selected = item.getItemId();
                if (selected == R.id.plans) {
                    titleView.setText(getResources().getString(R.string.Planes));
                    PlansFragment planesFragment = new PlansFragment();
                    showFragment(planesFragment);
                    // After all three apply calls, exactly one flag is true, and it names this
                    // tab.
                    prefs.edit().putBoolean("frag1", true).apply();
                    prefs.edit().putBoolean("frag2", false).apply();
                    prefs.edit().putBoolean("frag3", false).apply();
                    return true;
                }

                if (selected == R.id.rutinas) {
                    titleView.setText(getResources().getString(R.string.workouts));
                    StretchMenuFragment stretchFragment = new StretchMenuFragment();
                    showFragment(stretchFragment);
                    prefs.edit().putBoolean("frag1", false).apply();
                    prefs.edit().putBoolean("frag2", true).apply();
                    prefs.edit().putBoolean("frag3", false).apply();
                    return true;
                }
                if (selected == R.id.ejercicios) {
                    titleView.setText(getResources().getString(R.string.estiramientos));
                    ExercisesFragment ejerciciosFragment = new ExercisesFragment();
                    showFragment(ejerciciosFragment);
                    return true;
                }
                if (selected == R.id.miRutina) {
                    titleView.setText(getResources().getString(R.string.miRutina));
                    MiRutinaFragment miEjercicios = new MiRutinaFragment(); //aqui la clase mi rutina
                    showFragment(miEjercicios);
                    return true;
                }
                if (selected == R.id.tools) {
                    titleView.setText(getResources().getString(R.string.tools));
                    ToolsHomeFragment toolsFragment = new ToolsHomeFragment();
                    showFragment(toolsFragment);
                    prefs.edit().putBoolean("frag1", false).apply();
                    prefs.edit().putBoolean("frag2", false).apply();
                    prefs.edit().putBoolean("frag3", true).apply();
                    return true;
                }
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // adView stays null if the posted loadBannerAd never ran, so the check avoids calling
        // destroy on nothing.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the banner while the activity is not in the foreground. onResume resumes it after
        // super.onResume, mirroring this pause before super.onPause.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * The view argument is not read. A request is made only when the permission is not already
     * granted.
     */
    public void verifyNotifyPermission(View view) {
        if (!hasNotificationPermission()) {
            requestNotificationPermission();
        }
    }

    /**
     * Builds and shows the dialog inside its constructor, so creating an instance is all a caller
     * needs to do. As an inner class it calls finishAffinity on the enclosing MainActivity.
     */
    private class CloseDialog {
        private CloseDialog(Context c) {
            final Dialog dialog = new Dialog(c);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own shape show through.
            // MATCH_PARENT width with BOTTOM gravity makes the dialog a full-width sheet at the
            // screen bottom.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_cerrar_rutina);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation; // Aquí agregamos la animación
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ImageView buttonC = (ImageView) dialog.findViewById(R.id.buttonCerrar);
            Button buttonSalir = (Button) dialog.findViewById(R.id.buttonSalir);
            Button buttonContinuar = (Button) dialog.findViewById(R.id.buttonContinuar);
            TextView txt = (TextView) dialog.findViewById(R.id.txtCerrar);
            txt.setText(R.string.CerrarApp);
            // The close icon and the continue button both only dismiss the dialog. Only
            // buttonSalir ends the app, by finishing this activity and the ones beneath it in the
            // task.
            buttonC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            buttonSalir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishAffinity();
                }
            });
            buttonContinuar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
