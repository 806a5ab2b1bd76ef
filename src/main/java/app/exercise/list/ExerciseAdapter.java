/*
 * Shows the static ExerciseItem list as rows and opens one of three routine activities when a row
 * is tapped. Each ItemViewHolder registers the adapter as its OnItemClickListener, so a tap goes
 * from the holder's onClick to onItemClick with the row position. Creating a holder also starts an
 * interstitial ad request. Its callback stores the ad in a shared field. After launching the
 * activity, onItemClick reads that field and shows the ad unless one of the flags in the private
 * preferences file is set.
 */
package app.exercise.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;

import image.ImageLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ExerciseItem}.
 */
public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ItemViewHolder> implements OnItemClickListener{


    /**
     * Written only by the load callbacks started in onCreateViewHolder and null until a load
     * succeeds. Whichever callback runs last wins: a success replaces an earlier ad and a failure
     * clears it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Used for preferences, the ad calls and starting activities. Showing an ad casts it to
     * Activity, so it must be an Activity for that path.
     */
    private final Context context;

    public ExerciseAdapter(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreferences() {

        return getContext().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private void showInterstitialAd() {
        // The ad is shown only once one has loaded and all four flags, read under keys defined in
        // SubsActivity, are false. A key that was never written reads as false.
        if (!isPrefEnabled(SubsActivity.a0) && interstitialAd != null && !isPrefEnabled(SubsActivity.b0) && interstitialAd != null && !isPrefEnabled(SubsActivity.c0) && interstitialAd != null && !isFeatureUnlocked(SubsActivity.g0)) {

            // The cast throws ClassCastException if the constructor was given a context that is
            // not an Activity.
            interstitialAd.show((Activity) getContext());
        }

    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the stored boolean, or false when the key is absent. isPrefEnabled below reads the
     * same file in the same way.
     */
    public boolean isFeatureUnlocked(String featureKey) {
        return getPreferences().getBoolean(featureKey, false);
    }

    public boolean isPrefEnabled(String prefKey) {
        return getPreferences().getBoolean(prefKey, false);
    }
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        // The position indexes the same static list that getItemCount sizes, so any row the
        // RecyclerView binds is within range.
        final ExerciseItem item = ExerciseItem.ITEMS.get(position);

        ImageLoader.with(holder.itemView.getContext())
                .load(item.getImageRes())
                .into(holder.imageView);
        ImageLoader.with(holder.itemView.getContext())
                .load(item.getIconRes())
                .into(holder.iconView);

        // Both values are string resource ids, so setText resolves them through the app resources
        // rather than printing the numbers.
        holder.titleView.setText(item.getTitleRes());
        holder.descView.setText(item.getDescRes());

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_flexi, parent, false);
        // Initialize the Google Mobile Ads SDK

        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {

            @Override

            public void onInitializationComplete(InitializationStatus initializationStatus) {}

        });

// Request an interstitial ad.

        AdRequest adRequest =new  AdRequest.Builder().build();

        // Runs once for every holder created, so a list that creates several holders sends several
        // ad requests. The ad unit id comes from a string resource.
        InterstitialAd.load(getContext(),getContext().getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    // The parameter shadows the field, so the assignment must be qualified with
                    // ExerciseAdapter.this.
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
// The interstitialAd reference will be null until
// an ad is loaded.

                        ExerciseAdapter.this.interstitialAd = interstitialAd;}

                    // The unqualified name here is the adapter's field, because the callback has
                    // no member of that name. A failed load therefore drops any ad stored earlier.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
// Handle the error
                        interstitialAd = null;}});
        // Passing the adapter as the listener sends every row tap to onItemClick.
        return new ItemViewHolder(view,this);
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        // Positions follow the order in which ExerciseItem.ITEMS is filled: 0, 1 and 2 open
        // FlexEnt01, FlexEnt02 and FlexEnt03. Any other position, including the -1 that
        // getAdapterPosition reports for an unbound holder, returns before an activity starts or
        // an ad is shown.
        switch (position) {



            case 0:

                intent = new Intent(getContext(), FlexEnt01.class);
                break;

            case 1:

                intent = new Intent(getContext(), FlexEnt02.class);
                break;

            case 2:

                intent = new Intent(getContext(), FlexEnt03.class);

                break;


            default:
                return;
        }
        context.startActivity(intent);
        // Reached only for the three mapped positions, after the routine activity has been
        // requested.
        showInterstitialAd();
    }

    @Override
    public int getItemCount() {

            return ExerciseItem.ITEMS.size();

        }



    /**
     * Holds the four views of a row so binding does not look them up again, and forwards taps on
     * the whole row to the listener given at construction.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView titleView, descView;
        public ImageView imageView, iconView;
        public OnItemClickListener clickListener;

        public ItemViewHolder(View view, OnItemClickListener mClickListener)
        {
            super(view);
            titleView = (TextView) view.findViewById(R.id.name);
            descView = (TextView) view.findViewById(R.id.desc);
            imageView = (ImageView) view.findViewById(R.id.image);
            iconView = (ImageView) view.findViewById(R.id.ic_equip_1);
             view.setOnClickListener(this);
             clickListener = mClickListener;

        }


        @Override
        public void onClick(View v) {

            // getAdapterPosition gives the row's current adapter position rather than the position
            // it was bound at.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
