// Stand-in for GifImageView (com.felipecsl:gifimageview, not served): an ImageView whose startAnimation() /
// stopAnimation() run and stop the animated GIF it shows. The GIF arrives through Glide as a GifDrawable (an
// Animatable); any other Animatable drawable is started and stopped the same way.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    /** Set by stopAnimation(), cleared by startAnimation(); until then the drawable plays as its loader starts it. */
    private boolean stopped;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation() {
        stopped = false;
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable && !((Animatable) drawable).isRunning()) {
            ((Animatable) drawable).start();
        }
    }

    public void stopAnimation() {
        stopped = true;
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable && ((Animatable) drawable).isRunning()) {
            ((Animatable) drawable).stop();
        }
    }

    /**
     * A drawable that arrives after start or stop was asked for follows that request. Glide starts a GIF itself just
     * after setting it, so a stop asked for before the GIF arrived is applied on the next frame.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (!(drawable instanceof Animatable)) {
            return;
        }
        if (!stopped) {
            ((Animatable) drawable).start();
        } else {
            final Drawable arrived = drawable;
            post(new Runnable() {
                @Override
                public void run() {
                    if (stopped && getDrawable() == arrived && ((Animatable) arrived).isRunning()) {
                        ((Animatable) arrived).stop();
                    }
                }
            });
        }
    }
}
