/*
 * Builds and shows an AlertDialog entirely inside the constructor. The instance holds no state, so
 * callers need only the new expression.
 */
package rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Asks the user to rate the app. Constructing one shows it, as with MenuDialog; "rate" opens the
 * app's store page (R.string.url_App), "later" closes it.
 */
public class RateAppDialog {

    /**
     * context is final because the anonymous click listener captures it to read the store link and
     * start the activity.
     */
    public RateAppDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The link is read from resources at click time, not when the dialog is
                        // built.
                        intent.setData(Uri.parse(context.getResources().getString(R.string.url_App)));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }
}
