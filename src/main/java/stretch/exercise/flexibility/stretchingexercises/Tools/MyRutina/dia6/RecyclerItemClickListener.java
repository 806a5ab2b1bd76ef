/*
 * Turns single taps on RecyclerView rows into callbacks that receive the row view and its adapter
 * position. A GestureDetector with a SimpleOnGestureListener reports a tap only on the event that
 * ends a single tap, and only then does the listener fire and take that event.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia6;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickCallback {
        void onItemClick(View view,int position);
    }

    private final ItemClickCallback listener;

    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context,ItemClickCallback listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true for the up event
                // of a single tap.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View view = recyclerView.findChildViewUnder(motionEvent.getX(),motionEvent.getY());
        // Because of short-circuiting, the detector only sees events that land over a child while
        // a listener is set.
        if (view != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            listener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
            return true;
        }
        return false;
    }

    /**
     * Left empty because interception happens only on the tap's final event, after which the
     * gesture has ended.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
