/*
 * Callback a view holder uses to hand a tapped row's view and position to its adapter.
 */
package renrovio;

import android.view.View;

interface ItemClickListener {
    void onItemClick(View view, int Position);
}
