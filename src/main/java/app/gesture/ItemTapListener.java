/*
 * Turns a single tap on a RecyclerView row into a callback that carries the touched child view and
 * its adapter position. Each intercepted event goes to a GestureDetector whose onSingleTapUp
 * returns true. The callback therefore fires only on the up event that ends a tap, and that event
 * is then consumed.
 */
package app.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemTapListener implements RecyclerView.OnItemTouchListener {

    private final ItemClickCallback listener;
    private final GestureDetector gestureDetector;

    public ItemTapListener(Context context, ItemClickCallback listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // The checks are ordered so the detector only sees events over a row while a listener
        // exists. A touch outside every child never reaches it.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // no-op
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // no-op
    }

    public interface ItemClickCallback {
        void onItemClick(View view, int position);
    }
}
