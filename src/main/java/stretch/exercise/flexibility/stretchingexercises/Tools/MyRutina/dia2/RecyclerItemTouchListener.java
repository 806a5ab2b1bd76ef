/*
 * Turns a single tap on a RecyclerView row into a callback carrying the tapped child view and its
 * adapter position. A GestureDetector reports true only for a completed tap, and only then is the
 * event consumed.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
    public RecyclerItemTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Only this callback returns true. The other gesture callbacks keep their false
            // defaults, so drags and long presses do not count as taps.
            @Override public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // Finds the row under the touch point. A touch between rows gives null and no callback.
        View childView = view.findChildViewUnder(e.getX(), e.getY());

        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
            // Returning true claims the event, so the RecyclerView does not handle this tap any
            // further itself.
            return true;
        }
        return false;
    }

    @Override public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {}
    @Override public void onRequestDisallowInterceptTouchEvent(boolean b) {}
}
