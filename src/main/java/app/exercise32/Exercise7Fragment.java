package app.exercise32;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause18.ExercisePauseFragment;
import app.exercise.pause18.ExercisePauseFragmentThree;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

/**
 * One timed exercise screen. Apart from continue cancelling it, its countdown can only be stopped
 * through isPaused and isTransitioning, which every tick checks before touching the views.
 */
public class Exercise7Fragment extends Fragment {

    private TextView timerCountDown;
    private ProgressBar progressBar;
    String descURL;
    String gifUrl;
    String title;
    String videoUrl;
    String spokeNext;
    private int tiempo;
    private SharedPreferences prefs;
    private TtsSpeaker tts = null;
    private GifImageView gifImageView;

    // --- runtime state для пауз/возобновления ---
    private long msLeft = 0L;
    /**
     * Once set, this stays set until Continue clears it. Nothing else resumes the countdown.
     */
    private boolean isPaused = false;
    /**
     * Back and next set this so a countdown still ticking after the replace cancels itself instead
     * of updating the old views. Only Continue clears it.
     */
    private boolean isTransitioning = false; // флаг перехода к другому фрагменту
    private CountdownTimer countdownTimer;

    /**
     * Setting isPaused makes the running countdown cancel itself on its next tick, up to 100 ms
     * later.
     */
    @Override
    public void onPause() {
        super.onPause();
        // пауза анимации и флаг паузы таймера
        gifImageView.stopAnimation();
        isPaused = true;
    }
    /**
     * isPaused is not cleared here, so the countdown stays stopped until Continue is pressed.
     */
    @Override
    public void onStart() {
        super.onStart();
        // возобновление анимации
        gifImageView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        // остановка анимации
        gifImageView.stopAnimation();
    }

    /**
     * Builds the screen, starts the countdown immediately and wires the info, Continue, Pause,
     * back and next controls. Everything the tick and finish callbacks use must be assigned before
     * the timer starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Раздувание макета для этого фрагмента
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Установка заголовка действия
        title = WaEnt01.exerciseName07;
        descURL = WaEnt01.exerciseDesc07;
        gifUrl = WaEnt01.exerciseGif07;
        videoUrl = WaEnt01.exerciseVideo07;
        spokeNext = WaEnt01.exerciseName08;
        TextView titleView = (TextView) rootView.findViewById(R.id.titulo);
        titleView.setText(title);

        gifImageView = (com.felipecsl.gifimageview.library.GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // Копии строк для обработчика клика
        final String toolString = title;
        final String desc = descURL;
        final String gif = gifUrl;
        final String video = videoUrl;

        // Настройка иконки действия
        ImageView icono = (ImageView) rootView.findViewById(R.id.ejer7);
        icono.setImageResource(R.drawable.ic_tool_8);
        // The height is in pixels, not dp, so the icon's size on screen depends on density. The
        // view is not attached yet, so the first layout picks up the new value without
        // requestLayout.
        ViewGroup.LayoutParams params = icono.getLayoutParams();
        params.height = 100;

        // Установка обработчика клика по иконке
        LinearLayout icon = (LinearLayout) rootView.findViewById(R.id.info);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();  // Пауза GIF

                // This stops the countdown while the detail screen is shown. Returning does not
                // resume it; Continue must be pressed.
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Extras are looked up by key string, so these four keys must match the receiving
                // side exactly.
                intent.putExtra("titulo", toolString);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // Чтение переключателей звука из настроек
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Установка длительности упражнения
        tiempo = Integer.parseInt(WaEnt01.exerciseTime);

        // Прогресс-бар и текстовое представление таймер
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // A 180 degree rotation flips the bar, so it drains from the opposite end as progress
        // falls.
        progressBar.setRotation(180);
        timerCountDown = (TextView) rootView.findViewById(R.id.timer);

        // Текст в речь инициализация
        tts = new TtsSpeaker();
        tts.init(getContext());

        // --- Таймер упражнения ---
        // Обработка завершения таймера
        final Runnable onTimerFinished = new Runnable() {
            // The first countdown and every resumed one share this runnable, so finishing always
            // ends the same way: the bar drops to zero, the optional alert and voice play, then
            // the pause screen appears.
            @Override
            public void run() {
                progressBar.setProgress(0);
                // "pito" and "voz" default to true, so the alert and voice stay on until the user
                // turns them off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                // Произнесение следующего действия
                if (prefs.getBoolean("voz", true)) {
                    // The pause phrase and the next title are joined with no separator, so any
                    // spacing must come from the string resource.
                    String fin = getResources().getString(R.string.pausa);
                    tts.speak(fin + spokeNext);
                }
                // Переход к паузе перед следующим действием
                replaceFragment(new ExercisePauseFragment());
            }
        };

        // The countdown lasts tiempo * 1000 ms and ticks every 100 ms. parseInt throws if
        // workSeconds is not a plain integer. The multiplication uses int, so more than 2147483
        // seconds overflows.
        countdownTimer = new CountdownTimer(tiempo * 1000, 100) {
            @Override
            public void onFinish() {
                if (isPaused || isTransitioning) return;
                onTimerFinished.run();
            }

            @Override
            public void onTick(long l) {
                if (!isPaused && !isTransitioning) { // не обновляем UI во время паузы/перехода
                    // Whole seconds, truncated: 2999 ms left shows "2".
                    timerCountDown.setText(String.valueOf(l / 1000));
                    // Обновление прогресс-бара по длительности упражнения
                    int progress = (int) (l / (tiempo * 10));
                    // Remaining ms divided by tiempo * 10 gives a percentage. With tiempo 30,
                    // 15000 ms left gives 15000 / 300 = 50.
                    progressBar.setProgress(progress);
                    // Only unpaused ticks store the value, so a resume restarts at most one tick
                    // interval before the pause.
                    msLeft = l; // для Continue (возобновление)
                } else {
                    cancel(); // аккуратно останавливаем цикл при паузе/переходе
                }
            }
        }.start();

        // Обработчик кнопки Продолжить
        ImageView pause = (ImageView) rootView.findViewById(R.id.continuar);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh countdown starts from msLeft. The earlier one is cancelled first, in
                // case no paused tick has cancelled it yet.
                gifImageView.startAnimation();
                // Both flags must be cleared before the new countdown starts, or its first tick
                // would cancel it.
                isPaused = false; // Сброс флага паузы
                isTransitioning = false;

                // Возобновление с оставшимся временем
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(msLeft, 100) {
                    @Override
                    public void onFinish() {
                        if (isPaused || isTransitioning) return;
                        onTimerFinished.run();
                    }

                    @Override
                    public void onTick(long l) {
                        if (!isPaused && !isTransitioning) {
                            timerCountDown.setText(String.valueOf(l / 1000));
                            int progress = (int) (l / (tiempo * 10));
                            // The bar is still scaled by the full tiempo, so it continues from
                            // where it stopped instead of restarting at 100.
                            progressBar.setProgress(progress);
                            msLeft = l;
                        } else {
                            cancel(); // принудительный выход при паузе/переходе
                        }
                    }
                }.start();

                //  voice when Play use sharedPreferences
                if (prefs.getBoolean("voz", true)) {
                    String fin = getResources().getString(R.string.sn_weiter);
                    tts.speak(fin);
                }

            }
        });

        // Обработчик кнопки Пауза
        ImageView reset = (ImageView) rootView.findViewById(R.id.pausa);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                //  voz al pausar  de usar sharedPreferences
                if (prefs.getBoolean("voz", true)) {
                    String fin = getResources().getString(R.string.sn_pause);
                    tts.speak(fin);
                }
                // Pause leaves isTransitioning false, so Continue alone resumes.
                isPaused = true;
                // Предыдущую таймер - счётчик (CountDown) остановится при onTick
            }
        });

        // Обработчик кнопки Назад (back)
        ImageView back = (ImageView) rootView.findViewById(R.id.left);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Устанавливаем isPaused в true, чтобы таймер остановился при переходе
                isPaused = true;
                // The voice here names this exercise's title, while next and the timer's end name
                // the following one.
                isTransitioning = true;
                //  voz (pausa) we use sharedPreferences
                if (prefs.getBoolean("voz", true)) {
                    String fin = getResources().getString(R.string.pausa);
                    tts.speak(fin + title);
                }
                // Back leads to ExercisePauseFragmentThree. Next and the timer's end both lead to
                // ExercisePauseFragment.
                replaceFragment(new ExercisePauseFragmentThree()); // Переходим к предыдущему упражнению
            }
        });

        // Обработчик кнопки Вперед (next)
        ImageView next = (ImageView) rootView.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Устанавливаем isPaused в true, чтобы таймер остановился при переходе
                isPaused = true;
                isTransitioning = true;
                //  voz (pausa) we use sharedPreferences
                if (prefs.getBoolean("voz", true)) {
                    String fin = getResources().getString(R.string.pausa);
                    tts.speak(fin + spokeNext);
                }
                replaceFragment(new ExercisePauseFragment()); // Переходим к следующему упражнению
            }
        });

        return rootView;
    }
    // Helper to replace fragments on click
    public void replaceFragment (Fragment someFragment ){
        // Every exit from this screen goes through here into R.id.content_main. The outgoing
        // countdown stops only through flags set before the call.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();

    }
}
