/*
 * Shows the detail page of the exercise picked in the list: onResume reads the exercise's fields
 * from the "spWords" preferences, sets the title and body from string resource ids, loads the GIF
 * with Glide and embeds the video in a WebView. The body text can be read aloud with TextToSpeech
 * once its engine reports a usable language. The user's reps, series, weight and notes are stored
 * in the same preferences file under keys taken from the exercise's own stored strings, so each
 * exercise keeps separate values. The notes are edited in a bottom dialog that saves and refreshes
 * the notes view.
 */
package stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;

import java.util.Locale;

import fullscreen.FullscreenChromeClient;
import app.data.images.MenuDialog;

import stretch.exercise.flexibility.stretchingexercises.R;

//implementa el botón de click y activa el TTs y carga HTML
public class WordActivity extends AppCompatActivity implements View.OnClickListener {

    private GifImageView gifView; //actua como imagen
    TextToSpeech tts;
    TextView wordText = null;
    TextView bodyText = null;
    ImageButton speakButton = null;
    ImageButton stopButton = null;
    String spokenText;
    /**
     * Holds the result of setLanguage from onInit; the speak button refuses to speak when it is
     * LANG_MISSING_DATA or LANG_NOT_SUPPORTED.
     */
    int ttsStatus;
    SharedPreferences prefs;

    EditText repsField;
    EditText seriesField;
    EditText weightField;
    TextView notesView;
    private WebView webView;


    //guarda los datos de los campos de datos
    public void saveFields(){

        //TOAST
        Context context = getApplicationContext();
        CharSequence text = getResources().getText(R.string.Datosguardados);
        Toast toast = Toast.makeText(context,text,Toast.LENGTH_SHORT);
        toast.show();

        String edtText1 = this.repsField.getText().toString();
        SharedPreferences.Editor pEdit = getSharedPreferences("spWords", MODE_PRIVATE).edit();
        // The key is the string stored under "reps" for the current exercise, not the literal
        // "reps"; if an exercise's description is D, its reps entry is saved under key D, and
        // "Data N/A" is used as the key when nothing is stored.
        pEdit.putString(String.valueOf(prefs.getString("reps", "Data N/A")), edtText1);
        pEdit.commit();

        String edtText2 = this.seriesField.getText().toString();
        SharedPreferences.Editor pEdit2= getSharedPreferences("spWords", MODE_PRIVATE).edit();
        pEdit2.putString(String.valueOf(prefs.getString("series", "Data N/A")), edtText2);
        pEdit2.commit();


        String edtText4 = this.weightField.getText().toString();
        SharedPreferences.Editor pEdit4= getSharedPreferences("spWords", MODE_PRIVATE).edit();
        pEdit4.putString(String.valueOf(prefs.getString("peso", "Data N/A")), edtText4);
        pEdit4.commit();

    }




    //desactiva el habla a la salida
    @Override
    public void onBackPressed() {
        finish();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if(webView.canGoBack()){
            webView.goBack();
        } else
            super.onBackPressed();

    }

    //comprueba si presionamos alguno de los botones y lo ejecuta
    public void onClick(View v) {
        switch (v.getId())		{
            case R.id.bspeak:
                // Only the two failure codes from setLanguage block speaking; any other stored
                // value lets speak run.
                if (ttsStatus != TextToSpeech.LANG_MISSING_DATA && ttsStatus != TextToSpeech.LANG_NOT_SUPPORTED) {
                    spokenText = bodyText.getText().toString();
                    // QUEUE_FLUSH drops any speech still queued, so tapping again restarts from
                    // the beginning.
                    tts.speak(spokenText, TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.errorSpeech, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bstop:
                if (tts != null) {
                    tts.stop();
                }
        }
    }

    //al iniciar comprueba que lleva al dar a cada palabra y lo ejecuta
    @Override
    protected void onCreate(Bundle instance)		{
        super.onCreate(instance);
        setContentView(R.layout.activity_detail_ejercicio);



        ImageView cerrar1 = (ImageView)findViewById(R.id.buttonClose);
        cerrar1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        ImageView btShare = (ImageView)findViewById(R.id.buttonShare);
        btShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                startActivity(Intent.createChooser(i, "Share with"));

            }
        });

        //BOTON MENU
        ImageView btMenu = (ImageView)findViewById(R.id.buttonMenu);
        btMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new MenuDialog(WordActivity.this);


            }
        });



        speakButton = (ImageButton)findViewById(R.id.bspeak);
        stopButton = (ImageButton)findViewById(R.id.bstop);

        speakButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);




        //parte TTS
        // Initialize text-to-speech
        tts = new TextToSpeech (this, new TextToSpeech.OnInitListener() {
            public void onInit (int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // setLanguage is called only after the engine reports SUCCESS, because the
                    // engine cannot accept a language before it is ready.
                    ttsStatus = tts.setLanguage (Locale.getDefault());
                } else {
                    Toast.makeText(WordActivity.this, R.string.errorSpeech, Toast.LENGTH_SHORT).show();
                }
            }
        });




        // The same file that FavouriteListActivity7 writes to on each item tap, so it always
        // describes the last exercise tapped.
        prefs = getSharedPreferences("spWords",MODE_PRIVATE);
        wordText = (TextView)findViewById(R.id.txtView_Individual_Word);
        bodyText = (TextView)findViewById(R.id.texto);

        gifView = (GifImageView)findViewById(R.id.gifImageView);


        repsField = (EditText)findViewById(R.id.reps);
        seriesField = (EditText)findViewById(R.id.series);
        weightField = (EditText)findViewById(R.id.peso);
        notesView = (TextView)findViewById(R.id.notas);


        //botón save
        Button btSave = (Button)findViewById(R.id.buttonSave);

        btSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                //TOAST
                Context context = getApplicationContext();
                CharSequence text = getResources().getText(R.string.Datosguardados);
                Toast toast = Toast.makeText(context,text,Toast.LENGTH_SHORT);
                toast.show();

                saveFields();

            }
        });

        //comprueba si al pulsar el campo notas
        notesView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                //llama a notesDialog
                new NotesDialog(WordActivity.this);
            }
        });

        webView = (WebView)findViewById(R.id.webView);
        //enabling JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new FullscreenChromeClient(this));

        // The stored video id is appended to the YouTube embed URL with enablejsapi=1, and the
        // iframe fills the WebView at 100% width and height; with no id stored, "Data N/A" is put
        // in its place.
        final String html = "<html><body style='margin:0;padding:0;'>"+"<iframe allow='fullscreen;' id='player' type='text/html' width='100%' height='100%' src='" + "https://www.youtube.com/embed/" + prefs.getString("video", "Data N/A") +"?enablejsapi=1'" + " " +
                "frameborder='0'></iframe>"+"</body></html>";
        // Passing a null base URL loads the HTML string directly, without a page address of its
        // own.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

    }

    /**
     * Builds and shows its dialog from the constructor, so creating an instance is all a caller
     * needs to do.
     */
    private class NotesDialog {

        private NotesDialog(final Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_notas);
            // Full width and content height, together with the bottom gravity below, makes the
            // dialog sit along the bottom edge of the screen.
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);



            final EditText notes = (EditText) dialog.findViewById(R.id.editNotas);

            final Button save = (Button) dialog.findViewById(R.id.buttonSave);
            final Button close = (Button) dialog.findViewById(R.id.buttonClose);


            //carga las notas dadas anteriormente
            notes.setText(prefs.getString(String.valueOf(prefs.getString("notas", "Data N/A")),""));


            close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            save.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //coge el valor del campo notas y lo guarda en una variable
                    String t = notes.getText().toString();

                    //guarda dichas notas con la palabra correspondiente
                    SharedPreferences.Editor prefEdit3 = getSharedPreferences("spWords", MODE_PRIVATE).edit();
                    // Written under the same per-exercise key that the dialog and onResume read,
                    // so each exercise keeps its own note.
                    prefEdit3.putString(String.valueOf(prefs.getString("notas", "Data N/A")), t);
                    prefEdit3.commit();

                    // Reads the note back from prefs after commit, so the view shows exactly what
                    // was stored.
                    notesView.setText(prefs.getString(String.valueOf(prefs.getString("notas", "Data N/A")),""));

                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }




    //funcion para volver a cargar al volver a partir de una interrupción
    @Override
    protected void onResume() {
        super.onResume();

        int word = prefs.getInt("word", 0);
        int pos = prefs.getInt("pos", 0);
        String gif= prefs.getString("gif", "Data N/A");
        int texto= prefs.getInt("texto", 0);
        String notas= prefs.getString("editText", "Data N/A");
        String video= prefs.getString("video", "Data N/A");
        String reps= prefs.getString("reps", "Data N/A");
        String series = prefs.getString("series", "Data N/A");
        String peso = prefs.getString("peso", "Data N/A");


        // These ints are string resource ids, so setText(int) shows the referenced string; a
        // missing key gives 0.
        wordText.setText(prefs.getInt("word", 0));
        bodyText.setText(prefs.getInt("texto", 0));


        // The stored "gif" string is handed to Glide as its source and shown in the GifImageView.
        com.bumptech.glide.Glide
                .with(this)
                .load(gif)
                .into(gifView);


        // Each field is looked up by the key stored for this exercise, and "00" is shown until a
        // value has been saved; notes fall back to "Notes".
        repsField.setText(prefs.getString(String.valueOf(prefs.getString("reps", "Data N/A")),"00"));
        seriesField.setText(prefs.getString(String.valueOf(prefs.getString("series", "Data N/A")),"00"));
        weightField.setText(prefs.getString(String.valueOf(prefs.getString("peso", "Data N/A")),"00"));
        notesView.setText(prefs.getString(String.valueOf(prefs.getString("notas", "Data N/A")),"Notes"));



    }

    //detiene el texto a voz y lo desactiva, liberando los recursos no necesarios
    @Override
    public void onDestroy() {

        super.onDestroy();
        // Stops any speech in progress and releases the engine, which was created in onCreate.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

}
