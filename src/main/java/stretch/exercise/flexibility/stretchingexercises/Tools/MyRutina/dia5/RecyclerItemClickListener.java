/*
 * Turns single taps on RecyclerView rows into item click callbacks. Each touch the list offers to
 * onInterceptTouchEvent goes through a GestureDetector. When it reports a tap over a child view,
 * the listener gets that child and its adapter position, and the event is consumed. Any other
 * touch returns false and reaches the rows as usual.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia5;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Only the single-tap-up callback returns true, so the detector reports true on the up
        // event of a tap and false for other moves.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // empty
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null
                && listener != null
                && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a row with no
            // current adapter position, and that value is passed on as is.
            listener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
            return true;
        }
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
        // empty
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
