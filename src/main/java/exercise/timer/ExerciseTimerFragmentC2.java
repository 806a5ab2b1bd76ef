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
import app.exercise.pause4.ExercisePauseFragment7;
import app.exercise.pause4.ExercisePauseFragmentThree2;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Runs the WaEnt04 entry built from the *6 fields. A natural finish and the right button lead to
 * ExercisePauseFragment7. The left button leads to ExercisePauseFragmentThree2.
 */
public class ExerciseTimerFragmentC2  extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar; //округлая полоса
    private TtsSpeaker speaker = null; //дикторский блок
    private int durationSeconds;
    private GifImageView gifView;
    private SharedPreferences prefs;
    /**
     * paused and skipping are read only by the timers. Either one makes the running timer cancel
     * itself on its next tick, up to 100 ms later.
     */
    private boolean paused = false; // Флаг паузы
    private boolean skipping = false; // Флаг пропуска времени
    private CountdownTimer countdown;
    /**
     * Holds the last value seen while counting; the continue button restarts from it. It stays 0
     * before the first tick.
     */
    private long remainingMillis = 0; // Остаток времени при паузе

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String voiceText;

    /**
     * The bar is otherwise set only from tick values, so it is zeroed explicitly. The target
     * screen must stay the same as the right button's.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        // Both preferences default to true, so the sound and voice cues play unless the user has
        // turned them off.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa) + voiceText;
            speaker.speak(text);
        }
        showFragment(new ExercisePauseFragment7());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt04.title6;
        description = WaEnt04.desc6;
        gifUrl = WaEnt04.gif6;
        videoUrl = WaEnt04.video6;
        // The end announcement names the following entry (title7). The left button announces this
        // entry's own title.
        voiceText = WaEnt04.title7;
        // Обновляем Title
        TextView titleExercise = view.findViewById(R.id.titulo);
        titleExercise.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        //Номер Ex
        int exColor = R.drawable.ic_tool_8;
        ImageView exView = view.findViewById(R.id.ejer6); // id нужного ImageView на экране
        // 1. Устанавливаем изображение
        exView.setImageResource(exColor);
        // 2. Задаём высоту 100 пикселей программно
        ViewGroup.LayoutParams exparams = exView.getLayoutParams();
        // This height is in raw pixels, not dp, so the visible size depends on screen density.
        exparams.height = 100;

        // 5. Обработчик нажатия на LinearLayout
        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 6. Запуск DetailActCls с передачей данных
                gifView.stopAnimation(); // Остановить анимацию
                // Counting stops while the detail screen is open. onStart does not clear this flag, so
                // only the continue button restarts it.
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
        // WaEnt04.duration must be a decimal integer string above zero. parseInt throws otherwise,
        // and zero would be a divisor in the progress formula.
        durationSeconds = Integer.parseInt(WaEnt04.secsExercise);
        // обработчик клика Continuar (►) работа с CountdownTimer
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation(); // Возобновить анимацию
                // Both flags are cleared before the new timer starts, otherwise its first tick
                // would cancel it.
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
                            // The formula is scaled by the full duration, so the bar continues
                            // from where it stopped instead of refilling.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Сохраняем текущее время
                        } else {
                            cancel(); // Отменяем при паузе или пропуске
                        }
                    }
                };
                if (countdown != null) countdown.cancel();
                countdown = timer;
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
                // Both flags are set before navigating, so the running timer cancels itself on its
                // next tick.
                paused = true; // button click cancels the current cycle
                skipping = true; // We set the flag to skip the time
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa) + title;
                    speaker.speak(text);
                }
                showFragment(new ExercisePauseFragmentThree2());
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
                showFragment(new ExercisePauseFragment7());
            }
        });

        // progressBar, timerText, prefs and speaker must be assigned before timer.start() below,
        // because the callbacks read them.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Запуск CountdownTimer
        long timeInMillis = durationSeconds * 1000;

        // The first run covers the full duration, ticking every 100 ms; a 60 s entry starts at
        // 60000 ms.
        CountdownTimer timer = new CountdownTimer(timeInMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    // Shows whole seconds, truncated: 59999 ms left displays "59".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining time in hundredths of the total: a 60 s entry with 30000 ms left
                    // gives 30000 / 600 = 50.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Сохраняем текущее время
                } else {
                    cancel(); // Отменяем при паузе или пропуске
                }
            }
        };
        countdown = timer;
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
