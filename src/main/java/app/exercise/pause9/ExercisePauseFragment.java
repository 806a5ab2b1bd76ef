package app.exercise.pause9;

import android.content.Context;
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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.timer4.ExerciseFragment15;
import exercise.timer4.ExerciseFragment2;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Countdown screen shown before an exercise of the current Plan5 day. When the count reaches zero
 * it replaces itself with ExerciseFragment2; the arrow buttons jump to ExerciseFragment15 or
 * ExerciseFragment2 straight away.
 */
public class ExercisePauseFragment extends Fragment {

    /**
     * Static, so it is shared by all instances. It keeps the last assigned value when no day flag
     * below is true.
     */
    public static String pauseSeconds;
    String title, description, videoUrl, gifUrl, instructions;
    private SharedPreferences prefs;
    private ProgressBar progressBar;
    private int totalSeconds;
    private TextView timerText;
    private TtsSpeaker voice = null;
    private GifImageView gifView;
    private boolean paused = false;
    /**
     * Set when leaving through the arrow buttons. Like paused, it makes any running countdown
     * cancel itself on its next tick.
     */
    private boolean navigating = false;
    /**
     * Milliseconds left at the last tick of whichever countdown ran most recently; the starting
     * point for continuar.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // "dia01" defaults to true, so with nothing stored the first day is used. The chain below
        // takes the first true flag, so later days are ignored if an earlier flag is also set.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        boolean[] isDia01Selected = {sharedPreferences.getBoolean("dia01", true)};
        boolean[] isDia02Selected = {sharedPreferences.getBoolean("dia02", false)};
        boolean[] isDia03Selected = {sharedPreferences.getBoolean("dia03", false)};
        boolean[] isDia04Selected = {sharedPreferences.getBoolean("dia04", false)};
        boolean[] isDia05Selected = {sharedPreferences.getBoolean("dia05", false)};
        boolean[] isDia06Selected = {sharedPreferences.getBoolean("dia06", false)};
        boolean[] isDia07Selected = {sharedPreferences.getBoolean("dia07", false)};
        boolean[] isDia08Selected = {sharedPreferences.getBoolean("dia08", false)};
        boolean[] isDia09Selected = {sharedPreferences.getBoolean("dia09", false)};
        boolean[] isDia10Selected = {sharedPreferences.getBoolean("dia10", false)};
        boolean[] isDia11Selected = {sharedPreferences.getBoolean("dia11", false)};
        boolean[] isDia12Selected = {sharedPreferences.getBoolean("dia12", false)};
        boolean[] isDia13Selected = {sharedPreferences.getBoolean("dia13", false)};
        boolean[] isDia14Selected = {sharedPreferences.getBoolean("dia14", false)};
        boolean[] isDia15Selected = {sharedPreferences.getBoolean("dia15", false)};
        boolean[] isDia16Selected = {sharedPreferences.getBoolean("dia16", false)};
        boolean[] isDia17Selected = {sharedPreferences.getBoolean("dia17", false)};
        boolean[] isDia18Selected = {sharedPreferences.getBoolean("dia18", false)};
        boolean[] isDia19Selected = {sharedPreferences.getBoolean("dia19", false)};
        boolean[] isDia20Selected = {sharedPreferences.getBoolean("dia20", false)};
        boolean[] isDia21Selected = {sharedPreferences.getBoolean("dia21", false)};
        boolean[] isDia22Selected = {sharedPreferences.getBoolean("dia22", false)};
        boolean[] isDia23Selected = {sharedPreferences.getBoolean("dia23", false)};
        boolean[] isDia24Selected = {sharedPreferences.getBoolean("dia24", false)};
        boolean[] isDia25Selected = {sharedPreferences.getBoolean("dia25", false)};
        boolean[] isDia26Selected = {sharedPreferences.getBoolean("dia26", false)};
        boolean[] isDia27Selected = {sharedPreferences.getBoolean("dia27", false)};
        boolean[] isDia28Selected = {sharedPreferences.getBoolean("dia28", false)};

        // Load the exercise data of the first day that is marked as current
        if (isDia01Selected[0]) {
            title = Dia01.title;
            description = Dia01.description;
            videoUrl = Dia01.videoUrl;
            gifUrl = Dia01.gifUrl;
            pauseSeconds = Dia01.pauseSeconds;
            instructions = Dia01.instructions;
        }
        else if (isDia02Selected[0]) {
            title = Dia02.title;
            description = Dia02.description;
            videoUrl = Dia02.videoUrl;
            gifUrl = Dia02.gifUrl;
            pauseSeconds = Dia02.pauseSeconds;
            instructions = Dia02.instructions;
        }
        else if (isDia03Selected[0]) {
            title = Dia03.title;
            description = Dia03.description;
            videoUrl = Dia03.videoUrl;
            gifUrl = Dia03.gifUrl;
            pauseSeconds = Dia03.pauseSeconds;
            instructions = Dia03.instructions;
        }
        else if (isDia04Selected[0]) {
            title = Dia04.title;
            description = Dia04.description;
            videoUrl = Dia04.videoUrl;
            gifUrl = Dia04.gifUrl;
            pauseSeconds = Dia04.pauseSeconds;
            instructions = Dia04.instructions;
        }
        else if (isDia05Selected[0]) {
            title = Dia05.title;
            description = Dia05.description;
            videoUrl = Dia05.videoUrl;
            gifUrl = Dia05.gifUrl;
            pauseSeconds = Dia05.pauseSeconds;
            instructions = Dia05.instructions;
        }
        else if (isDia06Selected[0]) {
            title = Dia06.title;
            description = Dia06.description;
            videoUrl = Dia06.videoUrl;
            gifUrl = Dia06.gifUrl;
            pauseSeconds = Dia06.pauseSeconds;
            instructions = Dia06.instructions;
        }
        else if (isDia07Selected[0]) {
            title = Dia07.title;
            description = Dia07.description;
            videoUrl = Dia07.videoUrl;
            gifUrl = Dia07.gifUrl;
            pauseSeconds = Dia07.pauseSeconds;
            instructions = Dia07.instructions;
        }
        else if (isDia08Selected[0]) {
            title = Dia08.title;
            description = Dia08.description;
            videoUrl = Dia08.videoUrl;
            gifUrl = Dia08.gifUrl;
            pauseSeconds = Dia08.pauseSeconds;
            instructions = Dia08.instructions;
        }
        else if (isDia09Selected[0]) {
            title = Dia09.title;
            description = Dia09.description;
            videoUrl = Dia09.videoUrl;
            gifUrl = Dia09.gifUrl;
            pauseSeconds = Dia09.pauseSeconds;
            instructions = Dia09.instructions;
        }
        else if (isDia10Selected[0]) {
            title = Dia10.title;
            description = Dia10.description;
            videoUrl = Dia10.videoUrl;
            gifUrl = Dia10.gifUrl;
            pauseSeconds = Dia10.pauseSeconds;
            instructions = Dia10.instructions;
        }
        else if (isDia11Selected[0]) {
            title = Dia11.title;
            description = Dia11.description;
            videoUrl = Dia11.videoUrl;
            gifUrl = Dia11.gifUrl;
            pauseSeconds = Dia11.pauseSeconds;
            instructions = Dia11.instructions;
        }
        else if (isDia12Selected[0]) {
            title = Dia12.title;
            description = Dia12.description;
            videoUrl = Dia12.videoUrl;
            gifUrl = Dia12.gifUrl;
            pauseSeconds = Dia12.pauseSeconds;
            instructions = Dia12.instructions;
        }
        else if (isDia13Selected[0]) {
            title = Dia13.title;
            description = Dia13.description;
            videoUrl = Dia13.videoUrl;
            gifUrl = Dia13.gifUrl;
            pauseSeconds = Dia13.pauseSeconds;
            instructions = Dia13.instructions;
        }
        else if (isDia14Selected[0]) {
            title = Dia14.title;
            description = Dia14.description;
            videoUrl = Dia14.videoUrl;
            gifUrl = Dia14.gifUrl;
            pauseSeconds = Dia14.pauseSeconds;
            instructions = Dia14.instructions;
        }
        else if (isDia15Selected[0]) {
            title = Dia15.title;
            description = Dia15.description;
            videoUrl = Dia15.videoUrl;
            gifUrl = Dia15.gifUrl;
            pauseSeconds = Dia15.pauseSeconds;
            instructions = Dia15.instructions;
        }
        else if (isDia16Selected[0]) {
            title = Dia16.title;
            description = Dia16.description;
            videoUrl = Dia16.videoUrl;
            gifUrl = Dia16.gifUrl;
            pauseSeconds = Dia16.pauseSeconds;
            instructions = Dia16.instructions;
        }
        else if (isDia17Selected[0]) {
            title = Dia17.title;
            description = Dia17.description;
            videoUrl = Dia17.videoUrl;
            gifUrl = Dia17.gifUrl;
            pauseSeconds = Dia17.pauseSeconds;
            instructions = Dia17.instructions;
        }
        else if (isDia18Selected[0]) {
            title = Dia18.title;
            description = Dia18.description;
            videoUrl = Dia18.videoUrl;
            gifUrl = Dia18.gifUrl;
            pauseSeconds = Dia18.pauseSeconds;
            instructions = Dia18.instructions;
        }
        else if (isDia19Selected[0]) {
            title = Dia19.title;
            description = Dia19.description;
            videoUrl = Dia19.videoUrl;
            gifUrl = Dia19.gifUrl;
            pauseSeconds = Dia19.pauseSeconds;
            instructions = Dia19.instructions;
        }
        else if (isDia20Selected[0]) {
            title = Dia20.title;
            description = Dia20.description;
            videoUrl = Dia20.videoUrl;
            gifUrl = Dia20.gifUrl;
            pauseSeconds = Dia20.pauseSeconds;
            instructions = Dia20.instructions;
        }
        else if (isDia21Selected[0]) {
            title = Dia21.title;
            description = Dia21.description;
            videoUrl = Dia21.videoUrl;
            gifUrl = Dia21.gifUrl;
            pauseSeconds = Dia21.pauseSeconds;
            instructions = Dia21.instructions;
        }
        else if (isDia22Selected[0]) {
            title = Dia22.title;
            description = Dia22.description;
            videoUrl = Dia22.videoUrl;
            gifUrl = Dia22.gifUrl;
            pauseSeconds = Dia22.pauseSeconds;
            instructions = Dia22.instructions;
        }
        else if (isDia23Selected[0]) {
            title = Dia23.title;
            description = Dia23.description;
            videoUrl = Dia23.videoUrl;
            gifUrl = Dia23.gifUrl;
            pauseSeconds = Dia23.pauseSeconds;
            instructions = Dia23.instructions;
        }
        else if (isDia24Selected[0]) {
            title = Dia24.title;
            description = Dia24.description;
            videoUrl = Dia24.videoUrl;
            gifUrl = Dia24.gifUrl;
            pauseSeconds = Dia24.pauseSeconds;
            instructions = Dia24.instructions;
        }
        else if (isDia25Selected[0]) {
            title = Dia25.title;
            description = Dia25.description;
            videoUrl = Dia25.videoUrl;
            gifUrl = Dia25.gifUrl;
            pauseSeconds = Dia25.pauseSeconds;
            instructions = Dia25.instructions;
        }
        else if (isDia26Selected[0]) {
            title = Dia26.title;
            description = Dia26.description;
            videoUrl = Dia26.videoUrl;
            gifUrl = Dia26.gifUrl;
            pauseSeconds = Dia26.pauseSeconds;
            instructions = Dia26.instructions;
        }
        else if (isDia27Selected[0]) {
            title = Dia27.title;
            description = Dia27.description;
            videoUrl = Dia27.videoUrl;
            gifUrl = Dia27.gifUrl;
            pauseSeconds = Dia27.pauseSeconds;
            instructions = Dia27.instructions;
        }
        else if (isDia28Selected[0]) {
            title = Dia28.title;
            description = Dia28.description;
            videoUrl = Dia28.videoUrl;
            gifUrl = Dia28.gifUrl;
            pauseSeconds = Dia28.pauseSeconds;
            instructions = Dia28.instructions;
        }

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView ejer_icon = view.findViewById(R.id.ejer10);
        ejer_icon.setImageResource(R.drawable.ic_ejercicios);
        ejer_icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = ejer_icon.getLayoutParams();
        // Raw pixels, not dp. It is set before the first layout pass, so editing the existing
        // params object is enough.
        params.height = 100;

        // Captured for the click listener below; they hold the values of the selected day chosen
        // above.
        final String txt = title;
        final String txt2 = description;
        final String txt3 = gifUrl;
        final String txt4 = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.i();
            // Stops the countdown while the detail screen is open; only continuar starts it again.
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", txt);
            intent.putExtra("desc", txt2);
            intent.putExtra("gif", txt3);
            intent.putExtra("video", txt4);
            startActivity(intent);
        }
        });

        TextView header = view.findViewById(R.id.textPausa);
        header.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // pauseSeconds must hold a decimal integer string; Integer.parseInt throws
        // NumberFormatException for anything else, including null.
        totalSeconds = Integer.parseInt(pauseSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Turned half around so the bar empties toward the opposite end as the remaining
        // percentage drops.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());
        // Converts seconds to milliseconds for the timer, e.g. 30 becomes 30000.
        final long millisInFuture = totalSeconds * 1000;

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.i();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String spr = getResources().getString(R.string.sn_pause);
                    voice.speak(spr);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            // Both flags are set before the replacement so the timer cancels instead of reaching
            // onFinish and replacing the fragment a second time.
            paused = true;
            navigating = true;
            if (prefs.getBoolean("voz", true)) {
                String spr = instructions;
                voice.speak(spr);
            }
            Fragment yourFragment = new ExerciseFragment15();
            replaceFragment(yourFragment);
        }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            // Same ordering as the left button: stop the countdown first, then replace the
            // fragment.
            paused = true;
            navigating = true;
            if (prefs.getBoolean("voz", true)) {
                String spr = title;
                voice.speak(spr);
            }
            Fragment yourFragment = new ExerciseFragment2();
            replaceFragment(yourFragment);
        }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String spr = getResources().getString(R.string.sn_weiter);
                    voice.speak(spr);
                }

                gifView.h();
                // Both flags must be cleared before the timer below starts, or its first tick
                // would cancel it at once.
                paused = false;
                navigating = false;

                // Resume the countdown from the remaining time
                new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        // Integer division truncates, so 2999 ms shows "2" and the text reads "0"
                        // for the whole last second.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        int newProgress = (int) ((millisUntilFinished / (totalSeconds * 10)));
                        progressBar.setProgress(newProgress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        Fragment nextFragment = new ExerciseFragment2();
                        replaceFragment(nextFragment);
                    }
                }.start();
            }
        });

        new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long l) {
            // Pause, navigation and the lifecycle override stop this timer only through these
            // flags. It can therefore run for up to one 100 ms tick after a flag is set before it
            // cancels.
            if (paused || navigating) { cancel(); return; };
            timerText.setText(String.valueOf(l / 1000));
            // Integer division turns the remaining time into a percentage on a 0–100 bar. With
            // totalSeconds 30 and l 15000, 15000 / 300 = 50; at the start, 30000 / 300 = 100.
            int newProgress = (int) ((l / (totalSeconds * 10)));
            progressBar.setProgress(newProgress);
            // Saved on every tick so continuar can restart from here. If the timer stops before
            // its first tick, this stays 0.
            remainingMillis = l;
        }

        @Override
        public void onFinish() {

            // "pito" and "voz" both default to true, so the alert and speech play unless they have
            // been turned off.
            if (prefs.getBoolean("pito", true)) {
                AlertSound.playAlert(getContext());
            }
            if (prefs.getBoolean("voz", true)) {
                String spr = title;
                voice.speak(spr);
            }

            // Cleared explicitly because the last tick can leave a nonzero value. With 10 s total,
            // a last tick at 250 ms leaves 250 / 100 = 2.
            progressBar.setProgress(0);
            Fragment yourFragment = new ExerciseFragment2();
            replaceFragment(yourFragment);
        }
    }.

    start();

        return view;
}

    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        // Marks the countdown paused so it cancels on its next tick; the screen stays paused until
        // continuar is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.h();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.i();
    }

    /**
     * Puts the given fragment in place of whatever occupies R.id.content_main.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
