package exercise.timer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import app.exercise.pause4.ExercisePauseFragmentOne2;
import app.exercise.pause4.ExercisePauseFragmentTwo2;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Runs one timed entry from WaEnt04 (the *4 fields). A natural finish and the right button both
 * lead to ExercisePauseFragmentTwo2. The left button leads to ExercisePauseFragmentOne2.
 */
public class ExerciseTimerFragmentA extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar; //округлая полоса
    private TtsSpeaker speaker = null; //дикторский блок
    private int durationSeconds;
    private GifImageView gifView;
    private SharedPreferences prefs;
    /**
     * paused and skipping are only read by the timers. Setting either one makes the running timer
     * cancel itself on its next tick, up to 100 ms later.
     */
    private boolean paused = false; // Флаг паузы
    private boolean skipping = false; // Флаг пропуска времени
    private CountdownTimer countdownTimer;
    /**
     * Holds the last tick value seen while counting, and the continue button restarts from it. It
     * stays 0 until the first tick arrives.
     */
    private long remainingMillis = 0; // Остаток времени при паузе

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String voiceText;


    /**
     * The bar is otherwise only set from tick values, so it is cleared explicitly here. The target
     * screen must stay the same as the right button's.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        // Both preferences default to true, so sound and voice are on until the user turns them
        // off.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa) + voiceText;
            speaker.speak(text);
        }
        showFragment(new ExercisePauseFragmentTwo2());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt04.title4;
        description = WaEnt04.desc4;
        gifUrl = WaEnt04.gif4;
        videoUrl = WaEnt04.video4;
        // The end-of-exercise announcement names the following entry (title5). The left button
        // announces this entry's own title.
        voiceText = WaEnt04.title5;
        // Обновляем Title
        TextView titleExercise = view.findViewById(R.id.titulo);
        titleExercise.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        //Номер Ex
        int exColor = R.drawable.ic_tool_8;
        ImageView exView = view.findViewById(R.id.ejer4); // id нужного ImageView на экране
        // 1. Устанавливаем изображение
        exView.setImageResource(exColor);
        // 2. Задаём высоту 100 пикселей программно
        ViewGroup.LayoutParams exparams = exView.getLayoutParams();
        // This height is in raw pixels, not dp, so the on-screen size depends on screen density.
        exparams.height = 100;

        // 5. Обработчик нажатия на LinearLayout
        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 6. Запуск DetailActCls с передачей данных
                gifView.stopAnimation(); // Остановить анимацию
                // Stops counting while the detail screen is open. onStart does not clear this flag, so
                // only the continue button restarts the countdown.
                paused = true; // Пауза
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // WaEnt04.duration must be a decimal integer string, or parseInt throws. It must also be
        // above zero, because it is a divisor in the progress formula.
        durationSeconds = Integer.parseInt(WaEnt04.secsExercise);

        // обработчик клика Continuar (►) работа с CountdownTimer
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation(); // Возобновить анимацию
                // Both flags are cleared before the new timer starts; otherwise its first tick
                // would cancel it at once.
                paused = false; // Возобновить таймер
                skipping = false; // Сбросить пропуск
                // Используем remainingMillis вместо durationSeconds * 1000
                long targetTime = remainingMillis;
                // Создаем новый CountdownTimer
                CountdownTimer timer = new CountdownTimer(targetTime, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipping) return;
                        onTimerFinished(); // Вызываем метод
                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same progress formula as the initial timer, still scaled by the full
                            // duration rather than by the remaining time.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Сохраняем текущее время
                        } else {
                            cancel(); // Отменяем при паузе или пропуске
                        }
                    }
                };
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
                // Запуск TTS
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        // обработчик клика пауза
        ImageView pauza = view.findViewById(R.id.pausa);
        pauza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation(); // Остановить анимацию
                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_pause);
                    speaker.speak(str);
                }
                paused = true;
            }
        });

        // обработчик клика left
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before navigating, so the running timer stops updating and
                // cancels itself on its next tick.
                paused = true; // button click cancels the current cycle
                skipping = true; // We set the flag to skip the time
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa) + title;
                    speaker.speak(text);
                }
                showFragment(new ExercisePauseFragmentOne2());
            }
        });

        // обработчик клика right
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // button click cancels the current cycle
                skipping = true; // We set the flag to skip the time
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa) + voiceText;
                    speaker.speak(text);
                }
                showFragment(new ExercisePauseFragmentTwo2());
            }
        });

        // progressBar, timerText, prefs and speaker must all be assigned before timer.start()
        // below, because the tick and finish callbacks read them.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Запуск CountdownTimer
        long timeInMillis = durationSeconds * 1000;
        // The first run covers the full duration with a tick every 100 ms; a 30 s entry starts at
        // 30000 ms.
        CountdownTimer timer = new CountdownTimer(timeInMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    // Shows whole seconds, truncated: 2900 ms left displays "2".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining time in hundredths of the total: a 30 s entry with 15000 ms left
                    // gives 15000 / 300 = 50.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Сохраняем текущее время
                } else {
                    cancel(); // Отменяем при паузе или пропуске
                }
            }
        };
        countdownTimer = timer;
        timer.start();

        return view;
    }



    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Остановить анимацию
        // The timer cancels on its next tick. Nothing in onStart clears this flag, so counting resumes
        // only through the continue button.
        paused = true; // Остановить таймер
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation(); // Возобновить анимацию
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Остановить анимацию
    }

    /**
     * Every screen change from this fragment goes through here, always into R.id.content_main.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
