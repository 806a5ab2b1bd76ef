/*
 * Shows five stretching-plan cards, their progress, and the gate that decides whether a tapped
 * plan opens directly, through a rewarded video, or through the subscription screen. onCreateView
 * reads a last-chosen flag from the EstPlan1 preferences to pick one of five card layouts, then
 * binds the same view ids in whichever layout it picked. Each card's click listener rewrites the
 * five flags so that only its own is true, then routes by entitlement. Entitlement is any of three
 * subscription flags or one purchase flag in the MyPrf2023_1 preferences file. VideoRecDialog
 * builds a bottom dialog for plan 3 and loads a rewarded ad whose reward opens that plan.
 */
package app.planes;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class PlansFragment extends Fragment {

    // Costants
    private static final String AD_ID_VIDEO_RESOURCES = "ca-app-pub-0000000000000000/0000000000";

    // Prefs
    SharedPreferences estPlan1Prefs;
    /**
     * Together with estPlan1Prefs, each is bound in onCreateView to its own preferences file,
     * EstPlan1 to EstPlan5. Each file holds its plan's TOTAL and TOTALDIAS counters. Only
     * estPlan1Prefs also holds the five orden flags shared by all the cards.
     */
    SharedPreferences estPlan2Prefs;
    SharedPreferences estPlan3Prefs;
    SharedPreferences estPlan4Prefs;
    SharedPreferences estPlan5Prefs;

    /**
     * This is the entitlement store read by hasPurchased and hasSubscription. It needs an attached
     * activity, because requireActivity throws otherwise.
     */
    private SharedPreferences getSharedPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflation is kept only when every orden flag is false, since each branch below
        // replaces it with a fresh inflation.
        int res  = R.layout.card_planes_est_01;
        View view = inflater.inflate(res, container, false);

        estPlan1Prefs = requireActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        estPlan2Prefs = requireActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        estPlan3Prefs = requireActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        estPlan4Prefs = requireActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        estPlan5Prefs = requireActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        // These are single-element arrays that are read once, by the branch below. The click
        // listeners write the preferences directly and never update these copies. orden1 defaults
        // to true, so with no saved choice the first layout is used.
        final boolean[] orden1 = {estPlan1Prefs.getBoolean("orden1", true)};
        final boolean[] orden2 = {estPlan1Prefs.getBoolean("orden2", false)};
        final boolean[] orden3 = {estPlan1Prefs.getBoolean("orden3", false)};
        final boolean[] orden4 = {estPlan1Prefs.getBoolean("orden4", false)};
        final boolean[] orden5 = {estPlan1Prefs.getBoolean("orden5", false)};

        // The first true flag wins. For example, after a tap on card 3 the flags are false, false,
        // true, false, false, so the next onCreateView inflates card_planes_est_03. Because the
        // listeners leave exactly one flag true, at most one branch normally matches.
        if(orden1[0]) {
            view = inflater.inflate(R.layout.card_planes_est_01, container, false);
        } else if(orden2[0]) {
            view = inflater.inflate(R.layout.card_planes_est_02, container, false);
        } else if(orden3[0]) {
            view = inflater.inflate(R.layout.card_planes_est_03, container, false);
        } else if (orden4[0]) {
            view = inflater.inflate(R.layout.card_planes_est_04, container, false);
        } else if (orden5[0]) {
            view = inflater.inflate(R.layout.card_planes_est_05, container, false);
        }

        // The lookups below run against whichever layout was chosen. Every layout variant
        // therefore needs all these ids, or the cast call fails with a null view.
        LinearLayout planesEst1 = (LinearLayout) view.findViewById(R.id.planesEst1);
        planesEst1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each write uses its own editor and apply(). apply updates the in-memory values
                // at once and writes to disk in the background, so a recreated fragment sees the
                // new choice even before the write finishes. Plans 1 and 2 open with no
                // entitlement check.
                estPlan1Prefs.edit().putBoolean("orden1", true).apply();
                estPlan1Prefs.edit().putBoolean("orden2", false).apply();
                estPlan1Prefs.edit().putBoolean("orden3", false).apply();
                estPlan1Prefs.edit().putBoolean("orden4", false).apply();
                estPlan1Prefs.edit().putBoolean("orden5", false).apply();
                Intent i = new Intent(requireContext(), Plan1Est.class);

                startActivity(i);
            }
        });

        LinearLayout planesEst2 = (LinearLayout) view.findViewById(R.id.planesEst2);
        planesEst2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                estPlan1Prefs.edit().putBoolean("orden1", false).apply();
                estPlan1Prefs.edit().putBoolean("orden2", true).apply();
                estPlan1Prefs.edit().putBoolean("orden3", false).apply();
                estPlan1Prefs.edit().putBoolean("orden4", false).apply();
                estPlan1Prefs.edit().putBoolean("orden5", false).apply();
                Intent i = new Intent(requireContext(), Plan2Est.class);

                startActivity(i);
            }
        });

        LinearLayout planesEst3 = (LinearLayout) view.findViewById(R.id.planesEst3);
        planesEst3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                estPlan1Prefs.edit().putBoolean("orden1", false).apply();
                estPlan1Prefs.edit().putBoolean("orden2", false).apply();
                estPlan1Prefs.edit().putBoolean("orden3", true).apply();
                estPlan1Prefs.edit().putBoolean("orden4", false).apply();
                estPlan1Prefs.edit().putBoolean("orden5", false).apply();
                // Plan 3 has a softer gate than plans 4 and 5. Without any entitlement it offers a
                // rewarded video through VideoRecDialog instead of sending the user straight to
                // the subscription screen. The reward is not saved anywhere, so the next tap shows
                // the dialog again.
                if(!hasSubscription(SubsActivity.firstSubscriptionId) && !hasSubscription(SubsActivity.secondSubscriptionId)
                        && !hasSubscription(SubsActivity.thirdSubscriptionId) && !hasPurchased(SubsActivity.purchaseId)) {
                    // The constructor builds and shows the dialog by itself, so no reference is
                    // kept. Each tap creates a new dialog and starts a new ad load.
                    new VideoRecDialog(requireContext());
                } else {
                    Intent i = new Intent(requireContext(), Plan3Est.class);
                    startActivity(i);
                }
            }
        });

        LinearLayout planesEst4 = (LinearLayout) view.findViewById(R.id.planesEst4);
        planesEst4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                estPlan1Prefs.edit().putBoolean("orden1", false).apply();
                estPlan1Prefs.edit().putBoolean("orden2", false).apply();
                estPlan1Prefs.edit().putBoolean("orden3", false).apply();
                estPlan1Prefs.edit().putBoolean("orden4", true).apply();
                estPlan1Prefs.edit().putBoolean("orden5", false).apply();
                // Plans 4 and 5 have no free path. Without an entitlement flag the user is sent to
                // SubsActivity. The orden flag is still updated first, so the layout changes on
                // the next view creation whichever way the gate goes.
                if(!hasSubscription(SubsActivity.firstSubscriptionId) && !hasSubscription(SubsActivity.secondSubscriptionId)
                        && !hasSubscription(SubsActivity.thirdSubscriptionId) && !hasPurchased(SubsActivity.purchaseId)) {
                    startActivity(new Intent(requireActivity(), SubsActivity.class));
                } else {
                    startActivity(new Intent(requireContext(), Plan4Est.class));
                }
            }
        });

        LinearLayout planesEst5 = (LinearLayout) view.findViewById(R.id.planesEst5);
        planesEst5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                estPlan1Prefs.edit().putBoolean("orden1", false).apply();
                estPlan1Prefs.edit().putBoolean("orden2", false).apply();
                estPlan1Prefs.edit().putBoolean("orden3", false).apply();
                estPlan1Prefs.edit().putBoolean("orden4", false).apply();
                estPlan1Prefs.edit().putBoolean("orden5", true).apply();
                if(!hasSubscription(SubsActivity.firstSubscriptionId) && !hasSubscription(SubsActivity.secondSubscriptionId)
                        && !hasSubscription(SubsActivity.thirdSubscriptionId) && !hasPurchased(SubsActivity.purchaseId)) {
                    startActivity(new Intent(requireActivity(), SubsActivity.class));
                } else {
                    startActivity(new Intent(requireContext(), Plan5Est.class));
                }
            }
        });

        TextView txt_percent_Est_1 = (TextView) view.findViewById(R.id.txt_percent_Est_1);
        TextView txt_dias_restantes_1 = (TextView) view.findViewById(R.id.txt_dias_restantes_1);
        TextView txt_percent_Est_2 = (TextView) view.findViewById(R.id.txt_percent_Est_2);
        TextView txt_dias_restantes_2 = (TextView) view.findViewById(R.id.txt_dias_restantes_2);
        TextView txt_percent_Est_3 = (TextView) view.findViewById(R.id.txt_percent_Est_3);
        TextView txt_dias_restantes_3 = (TextView) view.findViewById(R.id.txt_dias_restantes_3);
        TextView txt_percent_Est_4 = (TextView) view.findViewById(R.id.txt_percent_Est_4);
        TextView txt_dias_restantes_4 = (TextView) view.findViewById(R.id.txt_dias_restantes_4);
        TextView txt_percent_Est_5 = (TextView) view.findViewById(R.id.txt_percent_Est_5);
        TextView txt_dias_restantes_5 = (TextView) view.findViewById(R.id.txt_dias_restantes_5);

        ProgressBar pgsBar = (ProgressBar) view.findViewById(R.id.progressBar_Est_1);
        // The stored TOTAL values are treated as percentages on a 0 to 100 bar. ProgressBar clamps
        // anything outside that range, while the text fields below show the raw stored number.
        pgsBar.setMax(100);
        ProgressBar pgsBar2 = (ProgressBar) view.findViewById(R.id.progressBar_Est_2);
        pgsBar2.setMax(100);
        ProgressBar pgsBar3 = (ProgressBar) view.findViewById(R.id.progressBar_Est_3);
        pgsBar3.setMax(100);
        ProgressBar pgsBar4 = (ProgressBar) view.findViewById(R.id.progressBar_Est_4);
        pgsBar4.setMax(100);
        ProgressBar pgsBar5 = (ProgressBar) view.findViewById(R.id.progressBar_Est_5);
        pgsBar5.setMax(100);

        // A plan never started has no TOTAL key, so both its bar and its text fall back to 0.
        pgsBar.setProgress(estPlan1Prefs.getInt("EstPlan1TOTAL", 0));
        pgsBar2.setProgress(estPlan2Prefs.getInt("EstPlan2TOTAL", 0));
        pgsBar3.setProgress(estPlan3Prefs.getInt("EstPlan3TOTAL", 0));
        pgsBar4.setProgress(estPlan4Prefs.getInt("EstPlan4TOTAL", 0));
        pgsBar5.setProgress(estPlan5Prefs.getInt("EstPlan5TOTAL", 0));
        txt_percent_Est_1.setText(String.valueOf(estPlan1Prefs.getInt("EstPlan1TOTAL", 0)));
        // The remaining-days counters fall back to 28 when nothing has been stored for the plan
        // yet.
        txt_dias_restantes_1.setText(String.valueOf(estPlan1Prefs.getInt("EstPlan1TOTALDIAS", 28)));
        txt_percent_Est_2.setText(String.valueOf(estPlan2Prefs.getInt("EstPlan2TOTAL", 0)));
        txt_dias_restantes_2.setText(String.valueOf(estPlan2Prefs.getInt("EstPlan2TOTALDIAS", 28)));
        txt_percent_Est_3.setText(String.valueOf(estPlan3Prefs.getInt("EstPlan3TOTAL", 0)));
        txt_dias_restantes_3.setText(String.valueOf(estPlan3Prefs.getInt("EstPlan3TOTALDIAS", 28)));
        txt_percent_Est_4.setText(String.valueOf(estPlan4Prefs.getInt("EstPlan4TOTAL", 0)));
        txt_dias_restantes_4.setText(String.valueOf(estPlan4Prefs.getInt("EstPlan4TOTALDIAS", 28)));
        txt_percent_Est_5.setText(String.valueOf(estPlan5Prefs.getInt("EstPlan5TOTAL", 0)));
        txt_dias_restantes_5.setText(String.valueOf(estPlan5Prefs.getInt("EstPlan5TOTALDIAS", 28)));

        LinearLayout linearPro1 = (LinearLayout) view.findViewById(R.id.linearPro1);
        LinearLayout linearPro2 = (LinearLayout) view.findViewById(R.id.linearPro2);
        LinearLayout linearPro3 = (LinearLayout) view.findViewById(R.id.linearPro3);

        // This is the negation of the card gates. A single subscription or purchase flag hides all
        // three pro markers. Without one, they keep whatever visibility the layout gives them.
        if(hasSubscription(SubsActivity.firstSubscriptionId) || hasSubscription(SubsActivity.secondSubscriptionId)
                || hasSubscription(SubsActivity.thirdSubscriptionId) || hasPurchased(SubsActivity.purchaseId)) {
            linearPro1.setVisibility(View.GONE);
            linearPro2.setVisibility(View.GONE);
            linearPro3.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * This is the same lookup as hasSubscription: a boolean keyed by the product id in
     * MyPrf2023_1, which is false when absent. The two names differ only in which id their callers
     * pass.
     */
    public boolean hasPurchased(String productID) {
        return getSharedPrefs().getBoolean(productID, false);
    }

    public boolean hasSubscription(String productID) {
        return getSharedPrefs().getBoolean(productID, false);
    }

    /**
     * Builds a bottom-anchored, cancelable, untitled dialog for plan 3. It offers two paths: watch
     * a rewarded ad, which opens Plan3Est on reward, or go to SubsActivity. The ad loaded by
     * loadAd is kept in interstitialAd and is null until a load succeeds.
     */
    private class VideoRecDialog {
        private RewardedAd interstitialAd;

        public VideoRecDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the dialog layout's own shape show through.
            // Width matches the screen and height wraps the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_videorec);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // The initialization listener is empty, and loadAd runs right after without waiting
            // for it. The dialog appears at once while the ad loads in the background.
            MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            // Load Ad
            loadAd();

            ImageView buttonCerrar = (ImageView) dialog.findViewById(R.id.buttonCerrar);
            LinearLayout linear_premium = (LinearLayout) dialog.findViewById(R.id.linear_premium);
            LinearLayout linear_videoRec = (LinearLayout) dialog.findViewById(R.id.linear_videoRec);

            TextView textTitle = (TextView) dialog.findViewById(R.id.textTitle);
            textTitle.setText(R.string.est_plans_03);
            TextView textDesc = (TextView) dialog.findViewById(R.id.textDesc);
            textDesc.setText(R.string.est_plans_03_desc);

            // A tap here before onAdLoaded has run only shows the not-ready toast in showAd.
            // Nothing starts another load, so that dialog instance relies on its first load
            // finishing.
            linear_videoRec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAd();
                }
            });

            linear_premium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subscription screen starts on top, and this dialog is not dismissed.
                    requireContext().startActivity(new Intent(requireContext(), SubsActivity.class));
                }
            });

            buttonCerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only dismisses the dialog. A load still in flight can finish later
                    // and set interstitialAd on this unreachable instance.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

        /**
         * Loads one rewarded ad for AD_ID_VIDEO_RESOURCES. On failure the field is set to null, so
         * showAd falls back to the toast. On success the field holds the ad and a content callback
         * is attached.
         */
        private void loadAd() {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(requireContext(), AD_ID_VIDEO_RESOURCES, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    super.onAdLoaded(ad);

                    interstitialAd = ad;
                    // Every override here only calls its super method. Dismissal, failure to show
                    // and impressions change no state, and nothing reloads an ad after it is
                    // shown.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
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

        private void showAd() {
            // Null until the onAdLoaded callback in loadAd stores a loaded ad.
            if (interstitialAd != null) {
                // The reward listener, not dismissal, decides whether the user gets in. Closing
                // the ad before the reward is granted opens nothing. Plan3Est is started from the
                // fragment's context while the dialog stays open underneath.
                interstitialAd.show(requireActivity(), new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        requireContext().startActivity(new Intent(requireContext(), Plan3Est.class));
                    }
                });
            } else {
                // This is shown when the load has not finished yet or ended in onAdFailedToLoad.
                // The user can tap again once a later load succeeds, but this class never starts
                // one.
                Toast.makeText(requireContext(), "Ads is not ready yet", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
