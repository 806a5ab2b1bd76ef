/*
 * Lets a row's view holder pass the tapped position back to its adapter.
 */
package app.exercise.list;

import android.view.View;

interface OnItemClickListener {


    public void onItemClick(View view, int position);

}
