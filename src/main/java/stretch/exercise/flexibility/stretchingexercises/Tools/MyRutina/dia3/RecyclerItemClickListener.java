/*
 * Turns single taps on RecyclerView rows into callbacks that carry the tapped row view and its
 * adapter position. onInterceptTouchEvent passes events over a row to a GestureDetector whose
 * listener answers true only for a single tap's up event. At that point it reports the tap and
 * consumes the event.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia3;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Reports a single tap on a list row together with its adapter position
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public interface OnItemClickListener {
        void onItemClick(View view , int position);
    }
    /**
     * May be null, in which case no tap is reported.
     */
    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;
    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Null when the touch lands outside every row, such as in empty space below the last one;
        // the event then passes through.
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector is checked last, so it only sees events that land on a row while a listener
        // is set.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) for a row that has no adapter
            // position at that moment.
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            // Returning true makes RecyclerView take over the gesture, so the events that follow
            // go to onTouchEvent below.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) { }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
