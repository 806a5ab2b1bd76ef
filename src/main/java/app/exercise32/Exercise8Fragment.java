/*
 * Runs one timed exercise. onCreateView reads this exercise's title and media links and the shared
 * duration from WaEnt01, then shows the GIF and title. It starts a CountdownTimer built with a 100
 * ms interval, whose ticks update the seconds text and the progress bar and store the remaining
 * time in msLeft. Pause, the info screen and onPause only set isPaused, and the running countdown
 * cancels itself on its next tick; continue builds a fresh countdown from msLeft. When time runs
 * out or next is pressed, an optional beep and speech announce the next exercise and
 * ExercisePauseNextFragment replaces this one, while back goes to ExercisePauseFragment.
 */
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
import app.exercise.pause18.ExercisePauseNextFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

/**
 * One timed exercise screen. Apart from continue's cancel, isPaused and
 * isTransitioning, checked on every tick, are the only way to stop it.
 */
public class Exercise8Fragment extends Fragment {
    private TextView timerCountDown;
    private ProgressBar progressBar;
    String descURL;
    String gifUrl;
    String title;
    String videoUrl;
    String spokeNext;
    /**
     * Exercise length in seconds, parsed from WaEnt01.exerciseTime; a non-numeric value makes
     * Integer.parseInt throw inside onCreateView.
     */
    private int tiempo;
    private SharedPreferences prefs;
    private TtsSpeaker tts = null;
    private GifImageView gifImageView;

    // Переменные состояния
    private long msLeft = 0L;  // оставшееся время для таймера
    /**
     * Set by pause, info, back, next and onPause, and cleared only by continue, so after returning
     * from the info screen the countdown stays stopped until continue is pressed.
     */
    private boolean isPaused = false; // флаг паузы
    /**
     * Set together with isPaused by back and next, so that a late tick or finish of the old
     * countdown neither touches the views nor replaces the fragment a second time.
     */
    private boolean isTransitioning = false; // флаг перехода к другому фрагменту
    /**
     * Holds whichever countdown was started last, so continue can cancel it before replacing it.
     */
    private CountdownTimer countdownTimer;

    @Override
    public void onPause() {
        super.onPause();
        // пауза анимации и флаг паузы таймера
        gifImageView.stopAnimation();
        // onStart restarts the GIF but does not clear this flag, so the countdown resumes only
        // through continue.
        isPaused = true;
    }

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

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Инфлейшн макета для этого фрагмента
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Установка заголовка упражнения
        title = WaEnt01.exerciseName08;
        descURL = WaEnt01.exerciseDesc08;
        gifUrl = WaEnt01.exerciseGif08;
        videoUrl = WaEnt01.exerciseVideo08;
        // Name of the following exercise, appended to the pause phrase whenever the screen moves
        // forward.
        spokeNext = WaEnt01.exerciseName09;

        TextView titleView = (TextView) rootView.findViewById(R.id.titulo);
        titleView.setText(title);

        gifImageView = (com.felipecsl.gifimageview.library.GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        final String toolString = title;
        final String desc = descURL;
        final String gif = gifUrl;
        final String video = videoUrl;

        // Настройка иконки упражнения
        ImageView icono = (ImageView) rootView.findViewById(R.id.ejer8);
        icono.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = icono.getLayoutParams();
        params.height = 100;

        // Установка обработчика нажатия на иконку (info)
        LinearLayout icon = (LinearLayout) rootView.findViewById(R.id.info);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        gifImageView.stopAnimation();
                        // The countdown is not cancelled here; it keeps running until its next
                        // tick sees this flag and cancels itself.
                        isPaused = true; // пауза для возврата

                        Intent intent = new Intent(getContext(), DetailActCls.class);
                        intent.putExtra("titulo", toolString);
                        intent.putExtra("desc", desc);
                        intent.putExtra("gif", gif);
                        intent.putExtra("video", video);
                        startActivity(intent);}});

        // Чтение настроек звука
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Установка длительности упражнения
        tiempo = Integer.parseInt(WaEnt01.exerciseTime);

        // Прогресс-бар и таймер
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Rotated by 180 degrees, so the bar is drawn flipped while its progress falls toward
        // zero.
        progressBar.setRotation(180);
        timerCountDown = (TextView) rootView.findViewById(R.id.timer);

        // Инициализация TTS для озвучки текста
        tts = new TtsSpeaker();
        tts.init(getContext());

        // Shared by the first countdown and by every one built by continue, so finishing behaves
        // the same however often the exercise was paused.
        final Runnable onTimerFinished = new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(0);

                // Звуковой сигнал при окончании только если включено
                if (prefs.getBoolean("pito", true)) {
                    // Both "pito" and "voz" default to true, so the beep and the speech play
                    // unless the preference was stored as false.
                    AlertSound.playAlert(getContext());
                }

                // Озвучка финальной фразы если включено
                if (prefs.getBoolean("voz", true)) {
                    String fin = getResources().getString(R.string.pausa);
                    tts.speak(fin + spokeNext);
                }

                // Переход к паузному фрагменту
                replaceFragment(new ExercisePauseNextFragment());
            }
        };

        // Инициализация таймера
        countdownTimer = new CountdownTimer(tiempo * 1000, 100) {
            @Override
            public void onFinish() {
                // Returns without acting when paused or leaving, so a countdown that runs out just
                // after back or next does not replace the fragment again.
                if (isPaused || isTransitioning) return;
                onTimerFinished.run();
            }

            @Override
            public void onTick(long l) {
                // Any tick that sees either flag cancels this countdown, which is how pause stops
                // it without calling cancel itself.
                if (!isPaused && !isTransitioning) {
                    // Integer division truncates, so 15999 ms left shows 15.
                    timerCountDown.setText(String.valueOf(l / 1000));
                    // Remaining milliseconds divided by tiempo*10 gives a percentage of the full
                    // duration: with tiempo 30, 15000 ms left gives 15000 / 300 = 50, and the full
                    // 30000 ms gives 100.
                    int progress = (int) (l / (tiempo * 10));
                    progressBar.setProgress(progress);
                    // Saved only while running, so after a pause msLeft keeps the last value seen
                    // before it.
                    msLeft = l; // сохранение для продолжения
                } else {
                    this.cancel();  // аккуратно остановим цикл
                }
            }
        }.start();

        // Настройка обработчиков кнопок

        // Кнопка продолжить
        ImageView pause = (ImageView) rootView.findViewById(R.id.continuar);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // A new countdown starts from msLeft. The previous one, kept in
                        // countdownTimer, is cancelled first.
                        gifImageView.startAnimation();
                        // Both flags are cleared before the new countdown starts; otherwise its
                        // first tick would cancel it at once.
                        isPaused = false;
                        isTransitioning = false;

                        // Отдельный новый CountDown для оставшегося времени
                        if (countdownTimer != null) countdownTimer.cancel();
                        // Starts from msLeft rather than the full duration, while progress is
                        // still measured against tiempo, so the bar continues from where it
                        // stopped.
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
                                    progressBar.setProgress(progress);
                                    msLeft = l; // обновляем данные
                                } else {
                                    this.cancel(); // аккуратно остановим таймер если нужно
                                }
                            }
                        }.start();

                        // Озвучка продолжения если включено
                        if (prefs.getBoolean("voz", true)) {
                            String fin = getResources().getString(R.string.sn_weiter);
                            tts.speak(fin);
                        }
             }
        });
        // Кнопка пауза
        ImageView reset = (ImageView) rootView.findViewById(R.id.pausa);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Озвучка паузы по настройке
                if (prefs.getBoolean("voz", true)) {
                    String fin = getResources().getString(R.string.sn_pause);
                    tts.speak(fin);
                }
                // Set after the speech; the countdown stops on its next tick rather than here.
                isPaused = true;
            }
        });

        // Кнопка назад (предыдущее упражнение)
        ImageView back = (ImageView) rootView.findViewById(R.id.left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // Останавливаем таймер перед переходом
                         isPaused = true;
                         isTransitioning = true;

                        // Озвучка паузы при переходе на предыдущее упражнение
                         if (prefs.getBoolean("voz", true)) {
                                 // Going back speaks this exercise's own title, not the next
                                 // exercise's name.
                                 String fin = getResources().getString(R.string.pausa);
                                 tts.speak(fin + title);
                        }

                         // Back leads to ExercisePauseFragment, whereas next and the natural
                         // finish lead to ExercisePauseNextFragment.
                         replaceFragment(new ExercisePauseFragment());
            }
        });

        // Кнопка вперёд (следующее упражнение)
        ImageView next = (ImageView) rootView.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        isPaused = true;
                        isTransitioning = true;

                        // Озвучка паузы при переходе на следующее упражнение
                        if (prefs.getBoolean("voz", true)) {
                                // Same phrase as when time runs out, announcing the following
                                // exercise.
                                String fin = getResources().getString(R.string.pausa);
                                tts.speak(fin + spokeNext);
                        }

                        replaceFragment(new ExercisePauseNextFragment());
            }
        });

        return rootView;
    }

    // Вспомогательный метод для смены фрагментов
    public void replaceFragment(Fragment someFragment) {
        // Swaps whatever is in content_main through the parent fragment manager; commit schedules
        // the transaction rather than running it immediately.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
