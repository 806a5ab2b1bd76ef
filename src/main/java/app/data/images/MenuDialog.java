/*
 * Builds and shows a full-width menu sheet anchored to the bottom of the screen, with a
 * transparent background, and wires its four controls. The constructor creates a second Dialog and
 * shows that one rather than this instance. It keeps no field for it, so only the click listeners
 * hold it. Whether the buttonPro row appears depends on purchase flags read from the same named
 * preferences file that ProfileFragment reads.
 */
package app.data.images;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class MenuDialog extends Dialog {


    public MenuDialog(Context context) {

        super(context);
        // All window settings, content and dismissal below apply to this inner dialog, while the
        // listeners start activities through this outer instance's getContext().
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The findViewById lookups below search this inflated layout, so the content must be set
        // before them.
        dialog.setContentView(R.layout.dialog_menu);

        // Width fills the screen and height follows the content; with BOTTOM gravity and the
        // DialogAnimation style, the sheet sits along the bottom edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);



        ImageView buttonCerrar;
        LinearLayout buttonPro;
        LinearLayout buttonOtherApps;
        LinearLayout buttonShare;

        buttonCerrar = dialog.findViewById(R.id.buttonCerrar);
        buttonPro = dialog.findViewById(R.id.buttonPro);
        buttonOtherApps = dialog.findViewById(R.id.buttonOtherApps);
        buttonShare = dialog.findViewById(R.id.buttonShare);



        buttonCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });




        // The row is hidden when any of the three premium purchase flags or the pro subscription
        // flag is true. Absent keys count as false, so with no stored flags the row is visible.
        if(hasPurchase(SubsActivity.firstPremiumProductId) ||
                hasPurchase(SubsActivity.secondPremiumProductId) ||
                hasPurchase(SubsActivity.thirdPremiumProductId) ||
                hasSubscription(SubsActivity.proProductId)){
            buttonPro.setVisibility(View.GONE);
        }else {
            buttonPro.setVisibility(View.VISIBLE);
        }

        buttonPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getContext().startActivity(new Intent(getContext(), SubsActivity.class));

            }

        });

        buttonOtherApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getContext().getResources().getString(R.string.url_Desarrollador)));
                getContext().startActivity(intent);

            }
        });


        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the url_App string as plain text through a chooser, so the user picks the
                // receiving app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String Body = getContext().getResources().getString(R.string.url_App);
                intent.putExtra(Intent.EXTRA_TEXT, Body);
                getContext().startActivity(Intent.createChooser(intent, "Share with"));
            }
        });

        dialog.show();
    }

    /**
     * Opens an app-private preferences file; ProfileFragment opens the same file by the same name
     * for its purchase checks.
     */
    private SharedPreferences getPrefs() {
        SharedPreferences prefs = getContext().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Both checks read a boolean stored under the product id itself, defaulting to false, so
     * hasSubscription and hasPurchase give the same answer for the same id.
     */
    public boolean hasSubscription(String productId) {
        String prefKey = productId;
        return getPrefs().getBoolean(prefKey, false);
    }

    public boolean hasPurchase(String productId) {
        String prefKey = productId;
        return getPrefs().getBoolean(prefKey, false);
    }


}
