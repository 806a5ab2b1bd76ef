/*
 * Each instance wraps one Glide RequestManager and carries a single pending request from load to
 * into. Every static factory ends in Glide.with for the given owner, so requests follow that
 * owner's lifecycle.
 */
package image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The app's image loader: {@code with(owner).load(url).into(view)}, over Glide. Callers reach it under
 * several entry names (with, from, ...).
 */
public final class ImageLoader {

    private final RequestManager manager;
    /**
     * Set by load and read by into, so into needs an earlier load on the same instance.
     */
    private RequestBuilder<Drawable> request;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context context) { return new ImageLoader(Glide.with(context)); }
    public static ImageLoader with(Activity activity) { return new ImageLoader(Glide.with(activity)); }
    public static ImageLoader with(Fragment fragment) { return new ImageLoader(Glide.with(fragment)); }

    /**
     * Aliases only: each one forwards to the matching with overload and adds no behaviour.
     */
    public static ImageLoader from(Activity activity) { return with(activity); }
    public static ImageLoader from(Fragment fragment) { return with(fragment); }
    public static ImageLoader configure(Fragment fragment) { return with(fragment); }
    public static ImageLoader forFragment(Fragment fragment) { return with(fragment); }
    public static ImageLoader fromFragment(Fragment fragment) { return with(fragment); }
    public static ImageLoader fromContext(Context context) { return with(context); }

    /**
     * Each call replaces the pending request, so into draws only the most recent model.
     */
    public ImageLoader load(Object model) {
        request = manager.load(model);
        return this;
    }

    public void into(ImageView view) { request.into(view); }
}
