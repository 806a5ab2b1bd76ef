package app.exercise11;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise12.ExerciseFragment2;
import app.exercise12.ExerciseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Rest screen between exercises for the current day of plan 4. It counts down that day's duration,
 * then moves on to ExerciseFragment3. The arrows can jump backward or forward early.
 */
public class ExercisePauseFragment extends Fragment {

    private int durationSeconds;
    private TextView timerText;
    private ProgressBar circularProgressBar;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Either flag being true makes the running countdown cancel itself.
     */
    private boolean paused=false,
                    skipping=false;

    String previousText, title, description, gifUrl, videoUrl;
    /**
     * Static, so every instance shares it and it holds whatever day was loaded last.
     */
    public static String duration;

    private GifImageView gifImageView;

    private SharedPreferences preferences;

    /**
     * Last remaining time seen by a running tick. If pausing happens before the first tick, this
     * is still 0 and a resumed timer starts with nothing left.
     */
    private long remainingMillis=0;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause,
                container, false);


        SharedPreferences planPreferences = getActivity().getSharedPreferences("EstPlan4", 0);
        boolean [] dia01 ={planPreferences.getBoolean("dia01",true)},
                dia02 ={planPreferences.getBoolean("dia02",false)},
                dia03 ={planPreferences.getBoolean("dia03",false)},
                dia04 ={planPreferences.getBoolean("dia04",false)},
                dia05 ={planPreferences.getBoolean("dia05",false)},
                dia06 ={planPreferences.getBoolean("dia06",false)},
                dia07 ={planPreferences.getBoolean("dia07",false)},
                dia08 ={planPreferences.getBoolean("dia08",false)},
                dia09 ={planPreferences.getBoolean("dia09",false)},
                dia10 ={planPreferences.getBoolean("dia10",false)},
                dia11 ={planPreferences.getBoolean("dia11",false)},
                dia12 ={planPreferences.getBoolean("dia12",false)},
                dia13 ={planPreferences.getBoolean("dia13",false)},
                dia14 ={planPreferences.getBoolean("dia14",false)},
                dia15 ={planPreferences.getBoolean("dia15",false)},
                dia16 ={planPreferences.getBoolean("dia16",false)},
                dia17 ={planPreferences.getBoolean("dia17",false)},
                dia18 ={planPreferences.getBoolean("dia18",false)},
                dia19 ={planPreferences.getBoolean("dia19",false)},
                dia20 ={planPreferences.getBoolean("dia20",false)},
                dia21 ={planPreferences.getBoolean("dia21",false)},
                dia22 ={planPreferences.getBoolean("dia22",false)},
                dia23 ={planPreferences.getBoolean("dia23",false)},
                dia24 ={planPreferences.getBoolean("dia24",false)},
                dia25 ={planPreferences.getBoolean("dia25",false)},
                dia26 ={planPreferences.getBoolean("dia26",false)},
                dia27 ={planPreferences.getBoolean("dia27",false)},
                dia28 ={planPreferences.getBoolean("dia28",false)};


        // The first set flag wins, in order from dia01 to dia28, even if several are set. With no
        // stored keys, dia01 defaults to true, so day one is used. If every flag is false, all six
        // fields keep their previous values, which are null on a fresh instance.
        if(dia01[0]){previousText= Dia01.e0; title= Dia01.f0; description= Dia01.u0;gifUrl= Dia01.J0;videoUrl= Dia01.Y0; duration= Dia01.e1;}
        else if(dia02[0]){previousText= Dia02.e0; title= Dia02.f0; description= Dia02.u0;gifUrl= Dia02.J0;videoUrl= Dia02.Y0; duration= Dia02.e1;}
        else if(dia03[0]){previousText= Dia03.e0; title= Dia03.f0; description= Dia03.u0;gifUrl= Dia03.J0;videoUrl= Dia03.Y0; duration= Dia03.e1;}
        else if(dia04[0]){previousText= Dia04.e0; title= Dia04.f0; description= Dia04.u0;gifUrl= Dia04.J0;videoUrl= Dia04.Y0; duration= Dia04.e1;}
        else if(dia05[0]){previousText= Dia05.e0; title= Dia05.f0; description= Dia05.u0;gifUrl= Dia05.J0;videoUrl= Dia05.Y0; duration= Dia05.e1;}
        else if(dia06[0]){previousText= Dia06.e0; title= Dia06.f0; description= Dia06.u0;gifUrl= Dia06.J0;videoUrl= Dia06.Y0; duration= Dia06.e1;}
        else if(dia07[0]){previousText= Dia07.e0; title= Dia07.f0; description= Dia07.u0;gifUrl= Dia07.J0;videoUrl= Dia07.Y0; duration= Dia07.e1;}
        else if(dia08[0]){previousText= Dia08.e0; title= Dia08.f0; description= Dia08.u0;gifUrl= Dia08.J0;videoUrl= Dia08.Y0; duration= Dia08.e1;}
        else if(dia09[0]){previousText= Dia09.e0; title= Dia09.f0; description= Dia09.u0;gifUrl= Dia09.J0;videoUrl= Dia09.Y0; duration= Dia09.e1;}
        else if(dia10[0]){previousText= Dia10.e0; title= Dia10.f0; description= Dia10.u0;gifUrl= Dia10.J0;videoUrl= Dia10.Y0; duration= Dia10.e1;}
        else if(dia11[0]){previousText= Dia11.e0; title= Dia11.f0; description= Dia11.u0;gifUrl= Dia11.J0;videoUrl= Dia11.Y0; duration= Dia11.e1;}
        else if(dia12[0]){previousText= Dia12.e0; title= Dia12.f0; description= Dia12.u0;gifUrl= Dia12.J0;videoUrl= Dia12.Y0; duration= Dia12.e1;}
        else if(dia13[0]){previousText= Dia13.e0; title= Dia13.f0; description= Dia13.u0;gifUrl= Dia13.J0;videoUrl= Dia13.Y0; duration= Dia13.e1;}
        else if(dia14[0]){previousText= Dia14.e0; title= Dia14.f0; description= Dia14.u0;gifUrl= Dia14.J0;videoUrl= Dia14.Y0; duration= Dia14.e1;}
        else if(dia15[0]){previousText= Dia15.e0; title= Dia15.f0; description= Dia15.u0;gifUrl= Dia15.J0;videoUrl= Dia15.Y0; duration= Dia15.e1;}
        else if(dia16[0]){previousText= Dia16.e0; title= Dia16.f0; description= Dia16.u0;gifUrl= Dia16.J0;videoUrl= Dia16.Y0; duration= Dia16.e1;}
        else if(dia17[0]){previousText= Dia17.e0; title= Dia17.f0; description= Dia17.u0;gifUrl= Dia17.J0;videoUrl= Dia17.Y0; duration= Dia17.e1;}
        else if(dia18[0]){previousText= Dia18.e0; title= Dia18.f0; description= Dia18.u0;gifUrl= Dia18.J0;videoUrl= Dia18.Y0; duration= Dia18.e1;}
        else if(dia19[0]){previousText= Dia19.e0; title= Dia19.f0; description= Dia19.u0;gifUrl= Dia19.J0;videoUrl= Dia19.Y0; duration= Dia19.e1;}
        else if(dia20[0]){previousText= Dia20.e0; title= Dia20.f0; description= Dia20.u0;gifUrl= Dia20.J0;videoUrl= Dia20.Y0; duration= Dia20.e1;}
        else if(dia21[0]){previousText= Dia21.e0; title= Dia21.f0; description= Dia21.u0;gifUrl= Dia21.J0;videoUrl= Dia21.Y0; duration= Dia21.e1;}
        else if(dia22[0]){previousText= Dia22.e0; title= Dia22.f0; description= Dia22.u0;gifUrl= Dia22.J0;videoUrl= Dia22.Y0; duration= Dia22.e1;}
        else if(dia23[0]){previousText= Dia23.e0; title= Dia23.f0; description= Dia23.u0;gifUrl= Dia23.J0;videoUrl= Dia23.Y0; duration= Dia23.e1;}
        else if(dia24[0]){previousText= Dia24.e0; title= Dia24.f0; description= Dia24.u0;gifUrl= Dia24.J0;videoUrl= Dia24.Y0; duration= Dia24.e1;}
        else if(dia25[0]){previousText= Dia25.e0; title= Dia25.f0; description= Dia25.u0;gifUrl= Dia25.J0;videoUrl= Dia25.Y0; duration= Dia25.e1;}
        else if(dia26[0]){previousText= Dia26.e0; title= Dia26.f0; description= Dia26.u0;gifUrl= Dia26.J0;videoUrl= Dia26.Y0; duration= Dia26.e1;}
        else if(dia27[0]){previousText= Dia27.e0; title= Dia27.f0; description= Dia27.u0;gifUrl= Dia27.J0;videoUrl= Dia27.Y0; duration= Dia27.e1;}
        else if(dia28[0]){previousText= Dia28.e0; title= Dia28.f0; description= Dia28.u0;gifUrl= Dia28.J0;videoUrl= Dia28.Y0; duration= Dia28.e1;}



        ((TextView) rootView
                .findViewById(R.id.titulo))
                .setText(title);



        gifImageView = (GifImageView)rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);




        ImageView img = rootView
                .findViewById(R.id.ejer11);
        img.setImageResource(R.drawable.ic_ejercicios);
        img
                .setColorFilter( ContextCompat.getColor(getContext(), R.color.color_rojo_dark)
                        , android.graphics.PorterDuff.Mode.SRC_IN);
        // LayoutParams heights are raw pixels, so the drawn size changes with screen density.
        img.getLayoutParams().height =100;


        // Snapshot of the current values, captured by the listener below for the detail screen.
        String t = title,
                s =description,
                g =gifUrl,
                u =videoUrl;

        ((LinearLayout) rootView
                .findViewById(R.id.info))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        gifImageView.i();
                        // Stops the countdown while the detail screen is open. Returning does not
                        // restart it; the continue button does.
                        paused=true;

                        Intent i = new Intent(getContext(), DetailActCls.class);
                        i.putExtra("titulo",t);
                        i.putExtra("desc",s);
                        i.putExtra("gif", g);
                        i.putExtra("video", u);
                        startActivity(i);

                    }
                });


        ((TextView) rootView
                .findViewById(R.id.textPausa))
                .setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // duration must be a decimal string of whole seconds. Integer.parseInt throws
        // NumberFormatException on null or on non-numeric text.
        durationSeconds = Integer.parseInt(duration);
        circularProgressBar = rootView
                .findViewById(R.id.progressBar);
        circularProgressBar.setRotation(180);
        timerText = rootView
                .findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // The product is computed as an int before widening to long, so it holds only up to
        // 2147483 seconds.
        long durationMillis = durationSeconds * 1000;

        ((ImageView) rootView
                .findViewById(R.id.pausa))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifImageView.i();
                        paused=true;
                        // Voice prompts are on unless the "voz" preference has been stored as
                        // false. The same default applies to every prompt here.
                        if (preferences.getBoolean("voz", true)) {
                            String sn_pause=getResources()
                                    .getString(R.string.sn_pause);
                            voiceSpeaker.speak(sn_pause);
                        }
                    }
                });

        ((ImageView) rootView
                .findViewById(R.id.left))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paused=true;
                        // Both flags are set before the fragment is replaced, so the timer still
                        // ticking cancels instead of updating views of a screen that is gone.
                        skipping=true;

                        if (preferences.getBoolean("voz", true)){
                            // The back arrow announces the previous exercise text.
                            String previousString=previousText;
                            voiceSpeaker.speak(previousString);
                        }

                        replaceFragment(new ExerciseFragment2());
                    }
                });


        ((ImageView) rootView
                .findViewById(R.id.right))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paused=true;
                        skipping=true;

                        if (preferences.getBoolean("voz", true)){
                            // The forward arrow announces the title of the exercise this pause
                            // leads into.
                            String nextString=title;
                            voiceSpeaker.speak(nextString);
                        }
                        replaceFragment(new ExerciseFragment3());
                    }
                });



        ((ImageView) rootView
                .findViewById(R.id.continuar))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (preferences.getBoolean("voz", true)){
                            String sn_weiter = getResources()
                                    .getString(R.string.sn_weiter);
                            voiceSpeaker.speak(sn_weiter);
                        }
                        gifImageView.h();
                        paused = false;
                        // Both flags must be cleared before the timer starts. Otherwise its first
                        // tick would cancel it at once.
                        skipping = false;

                        // Starts a fresh timer from the saved remainder, because the earlier one
                        // cancelled itself. It keeps durationSeconds as the full length, so the
                        // progress bar continues from where it stopped.
                        new CountdownTimer(remainingMillis, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (!paused && !skipping) {
                                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                    int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));

                                    circularProgressBar.setProgress(progress);
                                    remainingMillis = millisUntilFinished;
                                }else {cancel();}
                            }
                            // Unlike the first timer, finishing here plays no alert and speaks
                            // nothing.
                            @Override
                            public void onFinish() {

                                replaceFragment(new ExerciseFragment3());
                            }
                        }.start();
        }});




        new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Checked on every 100 ms tick. Setting paused or skipping elsewhere ends this
                // timer at its next tick instead of stopping it directly.
                if (!paused&&!skipping) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Gives the share of the full duration still left, out of 100. For a 30 s
                    // pause with 15000 ms left, 15000 / 300 = 50. durationSeconds must not be 0,
                    // or this integer division throws.
                    int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));

                    circularProgressBar.setProgress(progress);
                    // Saved so that the continue button can resume from this point.
                    remainingMillis = millisUntilFinished;
                }else {cancel();}

            }
            @Override
            public void onFinish() {
                // The alert plays unless "pito" has been stored as false.
                if (preferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)){
                    String nextString=title;
                    voiceSpeaker.speak(nextString);
                }
                // Zeroed explicitly, because the last tick can leave a small nonzero value before
                // onFinish runs.
                circularProgressBar.setProgress(0);
                replaceFragment(new ExerciseFragment3());
            }

        }.start();




        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.i(); // Pause the GIF
        // Setting paused makes the running countdown cancel on its next tick, so leaving this
        // screen stops the timer.
        paused=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.h(); // Resume the GIF
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.i(); // Pause the GIF
    }



    /**
     * Every exit path goes through here: both arrows and both timer finishes.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction =
                getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
