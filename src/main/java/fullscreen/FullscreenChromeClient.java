/*
 * Shows web video fullscreen by moving the view a WebView passes to onShowCustomView into the
 * activity's fullscreenContainer FrameLayout, and restores the screen in onHideCustomView.
 * customView is non-null exactly while a view is being shown, and the saved callback and
 * orientation are used when it is hidden.
 */
package fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Subclase de WebChromeClient que se utiliza para extraer la vista desde la actual
 * para poder agregar vídeos a FrameLayout y establecer en pantalla completa.
 */
public class FullscreenChromeClient extends WebChromeClient {

    private Activity activity;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    private int originalOrientation;

    public FullscreenChromeClient(Activity activity) {
        this.activity = activity;
        // The activity's layout must already contain R.id.fullscreenContainer, because it is
        // looked up only once, here.
        this.fullscreenContainer = (FrameLayout) activity.findViewById(R.id.fullscreenContainer);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        // A second show request while a view is open hides the current view instead of adding the
        // new one.
        if (customView != null) {
            onHideCustomView();
            return;
        }

        customView = view;
        // Saved so that onHideCustomView can reapply it.
        originalOrientation = activity.getRequestedOrientation();
        customViewCallback = callback;
        fullscreenContainer.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenContainer.setVisibility(View.VISIBLE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
    }

    @Override
    public void onHideCustomView() {

        // Returns early when nothing is shown, so repeated hide calls have no effect.
        if (customView == null) {
            return;
        }

        fullscreenContainer.removeView(customView);
        fullscreenContainer.setVisibility(View.GONE);
        customView = null;
        // Tells the WebView that its custom view has been removed.
        customViewCallback.onCustomViewHidden();
        activity.setRequestedOrientation(originalOrientation);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
