/*
 * Shows the stretching menu, where each tapped routine tile opens its exercise activity, and most
 * of those launches are followed by an interstitial ad for users with no paid flag set. The paid
 * state is read fresh from private shared preferences each time it is needed, as an OR of four
 * boolean keys named by SubsActivity. onCreateView binds every tile to this fragment as click
 * listener and starts loading the single interstitial that onClick later shows. Three warm-up
 * tiles are gated: two send unpaid users to SubsActivity, and one opens a dialog whose rewarded
 * video unlocks that routine.
 */
package app.stretch.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import com.google.android.gms.ads.initialization.InitializationStatus;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.CoolDownAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.WarmUpAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.FlexiAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.PainAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The fragment is the one click listener for every tile, so onClick tells tiles apart by view id,
 * not by which field holds the view.
 */
public class StretchMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * These tiles are held only so onCreateView can attach listeners. They are reassigned from the
     * newly inflated layout each time the view is created.
     */
    LinearLayout
            muscle01Button,
            muscle02Button,
            muscle03Button,
            muscle04Button,
            muscle05Button,
            muscle06Button,
            muscle07Button;

    RelativeLayout painButton, flexiButton;

    LinearLayout estMusc01Button, estMusc02Button, estMusc03Button;

    LinearLayout warmUpButton, coolDownButton, warmEnt03Button, warmEnt04Button, warmEnt05Button,
            warmEnt06Button,warmEnt07Button, warmEnt08Button,warmEnt09Button;

    /**
     * This field is written only by the load callback in onCreateView. It stays null until a load
     * succeeds and is set back to null when a load fails.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Each call dereferences getActivity(), so the fragment must be attached to an activity
     * whenever a paid flag is read.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Runs after a tile has already started its activity. Paid users see nothing, and unpaid users
     * see the interstitial only if one has finished loading.
     */
    private void showInterstitialAd() {
        boolean isPaid;

        // The OR short-circuits, so later keys are read only while earlier ones are false. For
        // example, if a0 is true the check stops there and the user counts as paid. If none of the
        // four keys has been stored, every read returns false and the user counts as unpaid.
        isPaid = isSubscriptionFlag(SubsActivity.a0) || isSubscriptionFlag(SubsActivity.b0)
                || isSubscriptionFlag(SubsActivity.c0) || isPremiumFlag(SubsActivity.g0);
        if (!isPaid) {

            // Loading is asynchronous, so a tap made before onAdLoaded fires finds this null and
            // shows no ad.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }

        }

    }

    /**
     * Inflates the menu, wires every tile to onClick, marks the pro icons for paid users, and
     * starts the interstitial load that showInterstitialAd depends on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_estiramientos, container, false);

        // Each findViewById result is used right away, so every id must exist in
        // fragment_estiramientos with a compatible view type, or setup fails on that line.
        muscle01Button = root.findViewById(R.id.b1);
        muscle01Button.setOnClickListener(this);

        muscle02Button = root.findViewById(R.id.b2);
        muscle02Button.setOnClickListener(this);

        muscle03Button = root.findViewById(R.id.b3);
        muscle03Button.setOnClickListener(this);

        muscle04Button = root.findViewById(R.id.b4);
        muscle04Button.setOnClickListener(this);

        muscle05Button = root.findViewById(R.id.b5);
        muscle05Button.setOnClickListener(this);

        muscle06Button = root.findViewById(R.id.b6);
        muscle06Button.setOnClickListener(this);

        muscle07Button = root.findViewById(R.id.b7);
        muscle07Button.setOnClickListener(this);


        flexiButton = root.findViewById(R.id.buttonFlexi);
        flexiButton.setOnClickListener(this);

        painButton = root.findViewById(R.id.buttonPain);
        painButton.setOnClickListener(this);

        estMusc01Button = root.findViewById(R.id.buttonMusc01);
        estMusc01Button.setOnClickListener(this);

        estMusc02Button = root.findViewById(R.id.buttonMusc02);
        estMusc02Button.setOnClickListener(this);

        estMusc03Button = root.findViewById(R.id.buttonMusc03);
        estMusc03Button.setOnClickListener(this);

        warmUpButton = root.findViewById(R.id.warmUp);
        warmUpButton.setOnClickListener(this);

        coolDownButton = root.findViewById(R.id.coolDown);
        coolDownButton.setOnClickListener(this);

        warmEnt03Button = root.findViewById(R.id.bWarm_3);
        warmEnt03Button.setOnClickListener(this);

        warmEnt04Button = root.findViewById(R.id.bWarm_4);
        warmEnt04Button.setOnClickListener(this);

        warmEnt05Button = root.findViewById(R.id.bWarm_5);
        warmEnt05Button.setOnClickListener(this);

        warmEnt06Button = root.findViewById(R.id.bWarm_6);
        warmEnt06Button.setOnClickListener(this);

        warmEnt07Button = root.findViewById(R.id.bWarm_7);
        warmEnt07Button.setOnClickListener(this);

        warmEnt08Button = root.findViewById(R.id.bWarm_8);
        warmEnt08Button.setOnClickListener(this);

        warmEnt09Button = root.findViewById(R.id.bWarm_9);
        warmEnt09Button.setOnClickListener(this);


        // These three icons change only when the user is paid. Otherwise they keep whatever the
        // layout defines.
        ImageView img1 = root.findViewById(R.id.imPro1);
        ImageView img2 = root.findViewById(R.id.imPro2);
        ImageView img3 = root.findViewById(R.id.imPro3);

        boolean isPaid;

        // The paid state is read once for the icons. A change after this point shows up in the
        // icons only when the view is created again.
        isPaid = isSubscriptionFlag(SubsActivity.a0) || isSubscriptionFlag(SubsActivity.b0)
                || isSubscriptionFlag(SubsActivity.c0) || isPremiumFlag(SubsActivity.g0);

        if (isPaid) {

            img1.setImageResource(R.drawable.ic_right);
            img2.setImageResource(R.drawable.ic_right);
            img3.setImageResource(R.drawable.ic_right);
        }


        // The completion listener is empty, and the interstitial load below is not made to wait
        // for it.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        }); // Admob start

        // Request a new interstitial ad
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // The callback fills the interstitialAd field later on. Until then, and after a failure,
        // showInterstitialAd finds null and skips the ad.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });


        return root; // return the root view

    }


    /**
     * Reads a boolean from the same preferences file as isSubscriptionFlag, with false for a
     * missing key. The two methods differ only in name.
     */
    public boolean isPremiumFlag(String key) {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean(key, false);
    }

    /**
     * A missing key or one stored as false both give false, so no stored value means unpaid.
     */
    public boolean isSubscriptionFlag(String key) {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean(key, false);
    }

    /**
     * Every case starts its own activity or dialog. Only cases that leave the switch with break go
     * on to showInterstitialAd, while cases that return skip the ad.
     */
    @Override  // Activity from on click*******************
    public void onClick(View v) {
        switch (v.getId()) {
            // Each ungated tile follows the same pattern: it starts its activity, then breaks so
            // the interstitial can follow.
            case R.id.b1: {
                startActivity(new Intent(getActivity(), M01Act.class));
                break;
            }

            case R.id.b2: {
                startActivity(new Intent(getActivity(), M02Act.class));
                break;
            }

            case R.id.b3: {
                startActivity(new Intent(getActivity(), M03Act.class));
                break;
            }

            case R.id.b4: {
                startActivity(new Intent(getActivity(), M04Act.class));
                break;
            }

            case R.id.b5: {
                startActivity(new Intent(getActivity(), M05Act.class));
                break;
            }

            case R.id.b6: {
                startActivity(new Intent(getActivity(), M06Act.class));
                break;
            }

            case R.id.b7: {
                startActivity(new Intent(getActivity(), M07Act.class));
                break;
            }
            case R.id.buttonFlexi: {
                startActivity(new Intent(getActivity(), FlexiAct.class));
                break;
            }

            case R.id.buttonPain: {
                startActivity(new Intent(getActivity(), PainAct.class));
                break;
            }
            case R.id.buttonMusc01: {
                startActivity(new Intent(getActivity(), EstMusc01.class));
                break;
            }
            case R.id.buttonMusc02: {
                startActivity(new Intent(getActivity(), EstMusc02.class));
                break;
            }
            case R.id.buttonMusc03: {
                startActivity(new Intent(getActivity(), EstMusc03.class));
                break;
            }

            case R.id.warmUp: {
                startActivity(new Intent(getActivity(), WarmUpAct.class));
                break;
            }

            case R.id.coolDown: {
                startActivity(new Intent(getActivity(), CoolDownAct.class));
                break;
            }

            case R.id.bWarm_3: {
                startActivity(new Intent(getActivity(), WEnt03.class));
                break;
            }
            case R.id.bWarm_4: {
                startActivity(new Intent(getActivity(), WEnt04.class));
                break;
            }
            case R.id.bWarm_5: {
                startActivity(new Intent(getActivity(), WEnt05.class));
                break;
            }
            case R.id.bWarm_6: {
                startActivity(new Intent(getActivity(), WEnt06.class));
                break;
            }
            // This tile and the next two rebuild the paid check at tap time, so a purchase made
            // since the view was created takes effect at once.
            case R.id.bWarm_7: {

                boolean isPaid;

                isPaid = isSubscriptionFlag(SubsActivity.a0) || isSubscriptionFlag(SubsActivity.b0)
                        || isSubscriptionFlag(SubsActivity.c0) || isPremiumFlag(SubsActivity.g0);

                if (isPaid) {
                    startActivity(new Intent(getActivity(), WEnt07.class));

                } else {
                    // The object is created only for its side effect, because the constructor
                    // builds and shows the dialog. No reference is kept.
                    new VideoRecDialog(getActivity());
                }
                // The return skips the interstitial, whether the routine opened or the dialog
                // appeared.
                return;
            }
            // Unlike bWarm_7, this tile and bWarm_9 offer no rewarded video. Unpaid users go
            // straight to SubsActivity.
            case R.id.bWarm_8: {

                boolean isPaid;

                isPaid = isSubscriptionFlag(SubsActivity.a0) || isSubscriptionFlag(SubsActivity.b0)
                        || isSubscriptionFlag(SubsActivity.c0) || isPremiumFlag(SubsActivity.g0);

                if (isPaid) {
                    startActivity(new Intent(getActivity(), WEnt08.class));

                } else {
                    startActivity(new Intent(getActivity(), SubsActivity.class));
                }
                return;
            }

            case R.id.bWarm_9: {

                boolean isPaid;

                isPaid = isSubscriptionFlag(SubsActivity.a0) || isSubscriptionFlag(SubsActivity.b0)
                        || isSubscriptionFlag(SubsActivity.c0) || isPremiumFlag(SubsActivity.g0);

                if (isPaid) {
                    startActivity(new Intent(getActivity(), WEnt09.class));

                } else {
                    startActivity(new Intent(getActivity(), SubsActivity.class));
                }
                return;
            }


            // Ids not listed here return at once, so they neither launch anything nor trigger an
            // ad.
            default: {
                return;
            }


        }


        // Reached only through a break. For example, tapping b3 starts M03Act and then, for an
        // unpaid user with a loaded ad, shows the interstitial.
        showInterstitialAd();


    }


    /**
     * The class is an inner class, so getContext() and getActivity() inside it are the enclosing
     * fragment's methods, not the Context passed to the constructor.
     */
    private class VideoRecDialog {

        /**
         * Each dialog instance loads and holds its own rewarded ad. The field is null until that
         * instance's load succeeds.
         */
        private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;

        /**
         * Everything happens in the constructor. It styles the window, starts the ad load, wires
         * the three controls and shows the dialog.
         */
        public VideoRecDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent background lets only the shapes drawn by dialog_videorec show, not
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_videorec);


            // Only the width and height of this object are used, and they are passed to setLayout.
            // The result is a full-width dialog as tall as its content.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


            // This call comes after setContentView and sizes the window that holds the inflated
            // content.
            dialog.getWindow().setLayout(layoutParams.width, layoutParams.height);
            // The attributes object is changed in place, so the animation style applies to this
            // window when it shows and hides.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Called again on every dialog, and the rewarded load right after it is not made to
            // wait for completion.
            MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // The load starts before dialog.show(), so the ad has the time the user spends reading
            // the dialog to arrive before they tap.
            loadRewardedAd();


            ImageView cerrar = dialog.findViewById(R.id.buttonCerrar);

            // The local names do not follow the ids: linear_premium opens the subscription screen
            // and linear_videoRec plays the rewarded ad, as the listeners below show.
            LinearLayout adsVideoRec = dialog.findViewById(R.id.linear_premium);
            LinearLayout premVideoRec = dialog.findViewById(R.id.linear_videoRec);

            TextView title = dialog.findViewById(R.id.textTitle);
            TextView desc = dialog.findViewById(R.id.textDesc);

            // The same layout's title and description are filled with the bWarm_7 offer text here.
            title.setText(R.string.est_plans_03);
            desc.setText(R.string.est_plans_03_desc);

            // A tap here plays the video if the ad has loaded. Otherwise it shows a toast, and the
            // user can tap again later.
            premVideoRec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRewardedAd();
                }
            });

            // The subscription screen opens over the dialog without dismissing it, so the dialog
            // is still there when the user returns.
            adsVideoRec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), SubsActivity.class));
                }
            });


            // Closing only dismisses the dialog. Nothing else is undone, and the loaded ad is
            // simply dropped with this object.
            cerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Showing comes last, after every view has its text and listener.
            dialog.show();
        }

        /**
         * Requests one rewarded ad with a default request. The result reaches the field only
         * through the callbacks below.
         */
        private void loadRewardedAd() {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();


            // On failure the field stays null, so showRewardedAd falls back to the toast.
            com.google.android.gms.ads.rewarded.RewardedAd.load(getContext(), "ca-app-pub-0000000000000000/0000000000", adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    rewardedAd = null;
                }

                @Override
                public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd ad) {
                    super.onAdLoaded(ad);
                    // The field is assigned before the full-screen callback is attached to it, so
                    // the reference exists by the time anyone can tap to show it.
                    rewardedAd = ad;

                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                }
            });
        }


        /**
         * This is the only path to the rewarded routine. It needs a loaded ad, and the reward, not
         * merely opening the ad, is what starts WEnt07.
         */
        private void showRewardedAd() {

            if (rewardedAd != null) {

                // The show call uses the fragment's activity, not the constructor's context, so
                // the fragment must still be attached.
                rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem rewardItem) {

                        // Runs only when the ad reports an earned reward. Closing the ad early
                        // leaves the user on the dialog without opening the routine.
                        getContext().startActivity(new Intent(getContext(), WEnt07.class));

                    }
                });
            } else {

                // Shown while the load is still pending or after it failed. No new load starts
                // from here.
                Toast.makeText(getContext(), "Ads is not ready yet", Toast.LENGTH_SHORT).show();

            }
        }

        }


}
