/*
 * Feeds a RecyclerView of six stretch rows and sends taps to the matching exercise activity,
 * gating the last three rows behind entitlement flags stored in shared preferences.
 * onBindViewHolder picks the locked or unlocked PainItem list from the flags, and
 * onCreateViewHolder also loads an interstitial that onItemClick shows after taps on the first
 * three rows. ItemViewHolder forwards row taps back here as positions. For a user with no flag
 * set, row 3 opens PremiumDialog, whose rewarded video starts that row's activity, while rows 4
 * and 5 open the subscription screen.
 */
package renrovio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class RenroVioAdapter extends RecyclerView.Adapter<RenroVioAdapter.ItemViewHolder>
        implements ItemClickListener
{
    /**
     * Used for preferences, starting activities and ad calls; maybeShowInterstitial and
     * PremiumDialog.showAd cast it to Activity, so it must be an Activity.
     */
    private final Context context;
    /**
     * Shared by all view holders: each onCreateViewHolder call starts a new load and whichever
     * callback arrives last overwrites the field, so a late failure clears an ad that loaded
     * earlier.
     */
    private InterstitialAd interstitialAd;
    public RenroVioAdapter(Context context) {
        this.context = context;
    }

    private SharedPreferences getPrefs() {
        // Same file name that CongratsFragment uses, so both screens read the same flags.
        return getContext().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    public boolean isSubscriptionFlag(String flagName) {
        return getPrefs().getBoolean(flagName, false);
    }

    public boolean isPurchaseFlag(String flagName) {
        return getPrefs().getBoolean(flagName, false);
    }

    private void maybeShowInterstitial() {
        // Shows an ad only when none of the three subscription flags and not the purchase flag is
        // set, and only once a load has finished.
        if (!isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_A) &&
                !isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_B) &&
                !isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_C) && !isPurchaseFlag(SubsActivity.PURCHASE_FLAG)) {
            if (interstitialAd != null) {
                interstitialAd.show((android.app.Activity) getContext());
            }
        }
    }
    public Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        PainItem item;

        // Flags are read again on every bind rather than cached, so a flag change shows up the
        // next time a row is bound.
        if (isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_A) || isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_B) ||
                isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_C) || isPurchaseFlag(SubsActivity.PURCHASE_FLAG)) {
            item = PainItem.unlockedItems.get(position);
        } else {
            item = PainItem.lockedItems.get(position);
        }

        //img
        com.bumptech.glide.Glide.with(viewHolder.itemView.getContext()).load(item.getImage()).into(viewHolder.imageView);

        //icon
        com.bumptech.glide.Glide.with(viewHolder.itemView.getContext()).load(item.getIcon()).into(viewHolder.iconView);

        //nombre
        viewHolder.nameText.setText(item.getTitle());
        //desc
        viewHolder.descText.setText(item.getDescription());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View fila = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_work, parent, false);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Runs on every view holder creation, so Mobile Ads initialisation and an interstitial
        // load repeat once for each holder the RecyclerView builds.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                getContext(),getContext().getResources().getString(R.string.interstitial_ad_unit_id),adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The interstitialAd reference stays null until
                        // an ad is loaded.
                        interstitialAd = ad;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }
                });

        // The adapter passes itself as the listener, which is how row taps reach onItemClick.
        return new ItemViewHolder(fila, this);
    }

    @Override
    public int getItemCount() {
        // The locked list drives the count in both modes; it and the unlocked list each hold six
        // entries, so positions 0 to 5 are valid in either.
        return PainItem.lockedItems.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Worked example: a tap on row 1 opens PainEnt02 and breaks out to the interstitial below,
        // while rows 3 to 5 and the default case return before reaching it. Rows 0 to 2 open for
        // everyone.
        switch (position) {
            case 0:
                context.startActivity(new Intent(getContext(), PainEnt01.class));
                break;
            case 1:
                context.startActivity(new Intent(getContext(), PainEnt02.class));
                break;
            case 2:
                context.startActivity(new Intent(getContext(), PainEnt03.class));
                break;
            case 3:
                if (isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_A) ||
                        isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_B) ||
                        isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_C)
                        || isPurchaseFlag(SubsActivity.PURCHASE_FLAG)) {

                    context.startActivity(new Intent(getContext(), PainEnt04.class));

                } else {
                    // The constructor builds and shows the dialog itself, so nothing else needs
                    // the reference.
                    PremiumDialog premiumDialog = new PremiumDialog(getContext());
                }
                // Returns instead of breaking, so gated rows never trigger the interstitial,
                // whether the user is entitled or not.
                return;
            case 4:
                if (isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_A) ||
                        isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_B) ||
                        isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_C) || isPurchaseFlag(SubsActivity.PURCHASE_FLAG)) {
                    context.startActivity(new Intent(getContext(), PainEnt05.class));
                } else {
                    // Users with no flag set go straight to the subscription screen, with no video
                    // alternative, unlike row 3.
                    context.startActivity(new Intent(getContext(), SubsActivity.class));
                }
                return;
            case 5:
                if (isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_A) ||
                        isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_B) ||
                        isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_C) || isPurchaseFlag(SubsActivity.PURCHASE_FLAG)) {
                    context.startActivity(new Intent(getContext(), PainEnt06.class));
                } else {
                    context.startActivity(new Intent(getContext(), SubsActivity.class));
                }
                return;
            default:
                // Also covers RecyclerView.NO_POSITION, the -1 that getAdapterPosition reports for
                // a holder that is no longer bound, so such taps do nothing.
                return;
        }
        // Only the free items show an interstitial
        maybeShowInterstitial();
    }

    /**
     * Caches the four child views of list_item_work and turns a click on the whole row into an
     * onItemClick call carrying the holder's current position.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView nameText;
        public TextView descText;
        public ImageView imageView;
        public ImageView iconView;
        public ItemClickListener clickListener;

        public ItemViewHolder(View fila, ItemClickListener listener) {
            super(fila);

            nameText = (TextView) fila.findViewById(R.id.name);
            descText = (TextView) fila.findViewById(R.id.desc);
            imageView = (ImageView) fila.findViewById(R.id.image);
            iconView = (ImageView) fila.findViewById(R.id.ic_equip_1);
            // The row view itself gets the listener, so a tap anywhere on the row counts, not only
            // on the image or text.
            fila.setOnClickListener(this);

            clickListener = listener;
        }

        @Override
        public void onClick(View v) {
            // Reads the position at click time, so the value reflects any insertions or moves made
            // since binding.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Bottom dialog for row 3 that offers two ways in: watching a rewarded video or going to the
     * subscription screen. Constructing it starts the rewarded load and shows the dialog at once,
     * so the user can tap the video option before loading finishes, in which case showAd only
     * shows a toast.
     */
    private class PremiumDialog {
        /**
         * Holds a RewardedAd and is separate from the adapter's interstitial field of the same
         * name, which it shadows inside this class.
         */
        private RewardedAd interstitialAd;
        public PremiumDialog(Context context) {
            Dialog dialog=new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_videorec);
            // Full width and BOTTOM gravity pin the dialog along the foot of the screen, and the
            // DialogAnimation style animates it in and out.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });
            // Started before the dialog is shown, so the load runs while the dialog is on screen.
            loadAd();
            ImageView buttonClose = (ImageView) dialog.findViewById(R.id.buttonCerrar);
            LinearLayout linearPremium = (LinearLayout) dialog.findViewById(R.id.linear_premium);
            LinearLayout linearVideoRec = (LinearLayout) dialog.findViewById(R.id.linear_videoRec);

            TextView titleText = dialog.findViewById(R.id.textTitle);
            // Title and description are fixed to row 3's strings, since this dialog is opened only
            // from that row.
            titleText.setText(R.string.est_pain_04);

            TextView DescText = dialog.findViewById(R.id.textDesc);
            DescText.setText(R.string.Desc_estiramientoa);

            linearVideoRec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAd();
                }
            });
            //onClickListeners
            linearPremium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().startActivity(new Intent(getContext(), SubsActivity.class));
                }
            });

            buttonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        private void loadAd() {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(getContext(), "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A failure leaves the field null, which showAd treats as not ready.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            super.onAdLoaded(rewardedAd);
                            interstitialAd = rewardedAd;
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
            if (interstitialAd != null) {
                // The reward callback, not the ad's dismissal, opens PainEnt04, so closing the
                // video before a reward is earned opens nothing.
                interstitialAd.show((android.app.Activity) context, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // Handle the reward.
                        getContext().startActivity(new Intent(getContext(), PainEnt04.class));
                    }
                });
            } else {
                // Shown when the load failed or has not finished; the dialog stays open, so the
                // user can tap the video option again.
                Toast.makeText(getContext(), "Ads is not ready yet", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
