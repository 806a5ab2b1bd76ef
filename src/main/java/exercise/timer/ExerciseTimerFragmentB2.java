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
import app.exercise.pause4.ExercisePauseFragmentThree2;
import app.exercise.pause4.ExercisePauseFragmentTwo2;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Runs the WaEnt04 entry built from the *5 fields. A natural finish and the right button lead to
 * ExercisePauseFragmentThree2. The left button leads to ExercisePauseFragmentTwo2.
 */
public class ExerciseTimerFragmentB2 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar; //округлая полоса
    private TtsSpeaker speaker = null; //дикторский блок
    private int durationSeconds;
    private GifImageView gifView;
    private SharedPreferences prefs;
    /**
     * Both flags are checked by the timers. Setting either one cancels the running timer on its
     * next tick, up to 100 ms later.
     */
    private boolean paused = false; // Флаг паузы
    private boolean skipping = false; // Флаг пропуска времени
    private CountdownTimer countdownTimer;
    /**
     * The continue button restarts from this value. It stays 0 until the first tick.
     */
    private long remainingMillis = 0; // Остаток времени при паузе

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String voiceText;

    /**
     * Ticks never set the bar to zero themselves, so it is cleared here. The target screen must
     * stay the same as the right button's.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        // Both preferences default to true when unset.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa) + voiceText;
            speaker.speak(text);
        }
        showFragment(new ExercisePauseFragmentThree2());
    }



@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

    title = WaEnt04.title5;
    description = WaEnt04.desc5;
    gifUrl = WaEnt04.gif5;
    videoUrl = WaEnt04.video5;
    // The pause announcement names the following entry (title6). The left button names this one.
    voiceText = WaEnt04.title6;
    // Обновляем Title
    TextView titleExercise = view.findViewById(R.id.titulo);
    titleExercise.setText(title);

    gifView = view.findViewById(R.id.gifImageView);
    ImageLoader.with(this).load(gifUrl).into(gifView);

    //Номер Ex
    int exColor = R.drawable.ic_tool_8;
    ImageView exView = view.findViewById(R.id.ejer5); // id нужного ImageView на экране
    // 1. Устанавливаем изображение
    exView.setImageResource(exColor);
    // 2. Задаём высоту 100 пикселей программно
    ViewGroup.LayoutParams exparams = exView.getLayoutParams();
    // This height is in raw pixels, so its physical size changes with screen density.
    exparams.height = 100;

    // 5. Обработчик нажатия на LinearLayout
    LinearLayout infoLayout = view.findViewById(R.id.info);
    infoLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 6. Запуск DetailActCls с передачей данных
            gifView.stopAnimation(); // Остановить анимацию
            // The timer stays stopped after returning from the detail screen, because onStart leaves
            // paused set.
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
    // duration must parse as an integer greater than zero; zero would make the progress divisor
    // zero.
    durationSeconds = Integer.parseInt(WaEnt04.secsExercise);

    // обработчик клика Continuar (►) работа с CountdownTimer
    ImageView continuar = view.findViewById(R.id.continuar);
    continuar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gifView.startAnimation(); // Возобновить анимацию
            // Both flags must be cleared before start, or the first tick of the new timer would
            // cancel it.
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
                        // The divisor uses the full duration, so after resuming, the bar continues
                        // from where it stopped rather than refilling.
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
            // Setting both flags stops the countdown on its next tick before the next screen is
            // shown.
            paused = true; // button click cancels the current cycle
            skipping = true; // We set the flag to skip the time
            if (prefs.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.pausa) + title;
                speaker.speak(text);
            }
            showFragment(new ExercisePauseFragmentTwo2());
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
            showFragment(new ExercisePauseFragmentThree2());
        }
    });

    // Every field read by the tick and finish callbacks must be assigned before timer.start()
    // below.
    progressBar = view.findViewById(R.id.progressBar);
    progressBar.setRotation(180);

    timerText = view.findViewById(R.id.timer);
    speaker = new TtsSpeaker();
    speaker.init(getContext());
    // Запуск CountdownTimer
    long timeInMillis = durationSeconds * 1000;
    // Ticks arrive every 100 ms; a 45 s entry starts at 45000 ms.
    CountdownTimer timer = new CountdownTimer(timeInMillis, 100) {
        @Override
        public void onFinish() {
            if (paused || skipping) return;
            onTimerFinished();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            if (!paused && !skipping) {
                // Shows whole seconds, truncated: 900 ms left displays "0".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Hundredths of the total: a 45 s entry with 9000 ms left gives 9000 / 450 = 20.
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
        // This only sets the flag; onStart does not clear it, so counting resumes only through the
        // continue button.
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
     * All navigation from this fragment replaces the content of R.id.content_main through this
     * method.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
