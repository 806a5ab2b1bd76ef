/*
 * Fills one detail screen from four string extras of the starting intent. The title and
 * description go into text views, the GIF address is handed to ImageLoader for the GifImageView,
 * and the video id is placed in an inline iframe page that a WebView loads. The close button only
 * calls finish(), so control returns to whichever screen started this one.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.AConfig;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Detail of one exercise, started from the day, routine, exercise and pause screens with the
 * String extras "titulo", "desc", "gif" and "video". Shows the title, the description, the GIF and
 * the video (YouTube embed of the video id, as WordActivity shows it). Close or Back returns to the
 * caller.
 */
public class DetailActCls extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_act_cls);

        String titulo = getIntent().getStringExtra("titulo");
        String desc = getIntent().getStringExtra("desc");
        String gif = getIntent().getStringExtra("gif");
        String video = getIntent().getStringExtra("video");

        ImageView cerrar = (ImageView) findViewById(R.id.buttonClose);
        cerrar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.txtView_Individual_Word)).setText(titulo);
        ((TextView) findViewById(R.id.texto)).setText(desc);

        GifImageView gifView = (GifImageView) findViewById(R.id.gifImageView);
        // ImageLoader is bound to this activity and loads into the view whatever address the
        // caller passed, with no check here.
        ImageLoader.with(this).load(gif).into(gifView);

        WebView webView = (WebView) findViewById(R.id.webView);
        // The embedded player page runs script. The enablejsapi=1 added to the embed address only
        // matters when script is allowed.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps any page navigation inside this WebView instead of
        // handing it to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        final String html = "<html><body style='margin:0;padding:0;'>" + "<iframe allow='fullscreen;' id='player' type='text/html' width='100%' height='100%' src='" + "https://www.youtube.com/embed/" + video + "?enablejsapi=1'" + " " +
                "frameborder='0'></iframe>" + "</body></html>";
        // The page is passed as a string, not fetched. With no base URL, the iframe's absolute
        // address is the only thing loaded from the network.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
