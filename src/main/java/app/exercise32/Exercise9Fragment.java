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
import app.exercise.pause18.ExercisePauseFirstFragment;
import app.exercise.pause18.ExercisePauseNextFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

/**
 * One timed exercise screen. Apart from continue cancelling its countdown, the isPaused and
 * isTransitioning flags, checked every tick, are the only way to stop it.
 */
public class Exercise9Fragment extends Fragment {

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

    // Состояние флагов для управления процессом таймера и переходом
    private long msLeft = 0L; // оставшееся время для продолжения
    /**
     * Only Continue clears this, so every other pause is one-way.
     */
    private boolean isPaused = false; // флаг паузы
    /**
     * Set by back and next so a countdown outliving the replace cancels rather than updating
     * detached views. Only Continue clears it.
     */
    private boolean isTransitioning = false; // флаг перехода к другому фрагменту
    private CountdownTimer countdownTimer;

    /**
     * The stop takes effect on the next tick, up to 100 ms later.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation(); // Пауза анимации
        isPaused = true; // аккуратно ставим паузу чтобы CountDown остановился
    }

    /**
     * isPaused is not cleared, so the countdown stays stopped until Continue.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation(); // Возобновление анимации
    }

    @Override
    public void onStop() {
        super.onStop();
        // Остановка анимации
        gifImageView.stopAnimation();
    }

    /**
     * Builds the screen, starts the countdown immediately and wires all controls. The fields the
     * callbacks use must be assigned before the timer starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Разворачиваем макет для этого фрагмента
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Установка заголовка упражнения
        title = WaEnt01.exerciseName09;
        descURL = WaEnt01.exerciseDesc09;
        gifUrl = WaEnt01.exerciseGif09;
        videoUrl = WaEnt01.exerciseVideo09;
        spokeNext = WaEnt01.exerciseName10;

        TextView titleView = (TextView) rootView.findViewById(R.id.titulo);
        titleView.setText(title);

        gifImageView = (com.felipecsl.gifimageview.library.GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // The click listener uses these captured values, fixed when the view is created.
        final String toolString = title;
        final String desc = descURL;
        final String gif = gifUrl;
        final String video = videoUrl;

        // Настройка иконки действия сверху
        ImageView icono = (ImageView) rootView.findViewById(R.id.ejer9);
        icono.setImageResource(R.drawable.ic_tool_8);
        // The height is in pixels, not dp, so the icon's on-screen size depends on density. It is
        // set before attachment, so the first layout applies it.
        ViewGroup.LayoutParams params = icono.getLayoutParams();
        params.height = 100;

        // Установка обработчика нажатия на кнопку информации
        LinearLayout icon = (LinearLayout) rootView.findViewById(R.id.info);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();  // Пауза анимации
                // Returning from the detail screen does not resume; Continue must be pressed.
                isPaused = true; // CountDown остановится на следующем тике

                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Extras are matched by key string, so these keys must equal those used when
                // reading them.
                intent.putExtra("titulo", toolString);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // Чтение настроек звука из SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Установка длительности упражнения
        tiempo = Integer.parseInt(WaEnt01.exerciseTime);

        // Инициализация прогресс-бара и таймер
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // The flip makes the bar drain from the opposite end.
        progressBar.setRotation(180); // Поворот на 180 градусов
        timerCountDown = (TextView) rootView.findViewById(R.id.timer);

        // Инициализация TTS (Текст-в-речь)
        tts = new TtsSpeaker();
        tts.init(getContext());

        // Действия при завершении таймера
        final Runnable onTimerFinished = new Runnable() {
            // The first countdown and each resumed one share this runnable, so the end is
            // identical: bar to zero, optional alert and voice, then the pause screen.
            @Override
            public void run() {
                progressBar.setProgress(0);
                // "pito" and "voz" default to true when never set.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                // Озвучка слова из настроек
                if (prefs.getBoolean("voz", true)) {
                    // The two strings are joined without a separator.
                    String fin = getResources().getString(R.string.pausa);
                    tts.speak(fin + spokeNext);
                }
                replaceFragment(new ExercisePauseFirstFragment());    // переход к паузе
            }
        };

        // Создание основного CountDown таймера для упражнения
        countdownTimer = new CountdownTimer(tiempo * 1000, 100) {
            // The countdown lasts tiempo * 1000 ms with 100 ms ticks. parseInt throws on a
            // non-integer workSeconds, and int math overflows beyond 2147483 seconds.
            @Override
            public void onFinish() {
                if (isPaused || isTransitioning) return;
                onTimerFinished.run(); // завершим корректно
            }

            @Override
            public void onTick(long l) {
                if (!isPaused && !isTransitioning) {
                    // Truncated seconds: 2999 ms shows "2".
                    timerCountDown.setText(String.valueOf(l / 1000));
                    // Gives a percentage. With tiempo 30 and 15000 ms left, 15000 / 300 = 50.
                    int progress = (int) (l / (tiempo * 10));
                    progressBar.setProgress(progress);
                    // Only unpaused ticks write this, so a resume starts at most one tick before
                    // the pause point.
                    msLeft = l; // сохраняем оставшееся время
                } else {
                    this.cancel(); // аккуратно завершаем CountDown
                }
            }
        }.start();

        // Обработчик нажатия на кнопку продолжить (возобновить)
        ImageView pause = (ImageView) rootView.findViewById(R.id.continuar);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The new countdown starts from msLeft. The earlier one is expected to have
                // cancelled itself on a paused tick; it is also cancelled below.
                gifImageView.startAnimation(); // анимация снова активируется
                isPaused = false; // снимаем паузу и запускаем новый CountDown
                // Must be cleared before start as well, or the first tick would cancel the new
                // countdown.
                isTransitioning = false;

                // Новый CountDown с оставшимся временем для продолжения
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
                            // Обновление прогресс бара
                            int progress = (int) (l / (tiempo * 10));
                            // The bar is scaled by the full tiempo, so after a resume it continues
                            // instead of resetting to 100.
                            progressBar.setProgress(progress);
                            msLeft = l;
                        } else {
                            this.cancel(); // отменяем текущий CountDown при паузе
                        }
                    }
                }.start();

                // Озвучка продолжения если включено в настройках
                if (prefs.getBoolean("voz", true)) {
                    String fin = getResources().getString(R.string.sn_weiter);
                    tts.speak(fin);
                }
            }
        });
        // Обработчик кнопки пауза
        ImageView reset = (ImageView) rootView.findViewById(R.id.pausa);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifImageView.stopAnimation();  // Пауза анимации

                //  voz al pausar  из настроек
                if (prefs.getBoolean("voz", true)) {
                    String fin = getResources().getString(R.string.sn_pause);
                    tts.speak(fin);
                }
                // isTransitioning is untouched here, so Continue alone resumes.
                isPaused = true; // включаем паузу, таймер остановится на следующем тике
            }
        });

        // Обработчик кнопки "назад" (возврат к предыдущему упражнению)
        ImageView back = (ImageView) rootView.findViewById(R.id.left);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Останавливаем таймер перед сменой фрагмента
                isPaused = true;
                isTransitioning = true;

                // Озвучка слова если включено
                if (prefs.getBoolean("voz", true)) {
                    String fin = getResources().getString(R.string.pausa);
                    // This names this exercise's own title, while next and the timer's end name
                    // the next one.
                    tts.speak(fin + title);
                }

                // Back goes to ExercisePauseNextFragment. Next and the timer's end go to
                // ExercisePauseFirstFragment.
                replaceFragment(new ExercisePauseNextFragment());  // сменяем на предыдущий фрагмент
            }
        });

        // Обработчик кнопки "вперед" (переход к следующему фрагменту)
        ImageView next = (ImageView) rootView.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Останавливаем таймер перед сменой фрагмента
                isPaused = true;
                isTransitioning = true;

                // Озвучка  из настроек
                if (prefs.getBoolean("voz", true)) {
                    String fin = getResources().getString(R.string.pausa);
                    tts.speak(fin + spokeNext);
                }
                replaceFragment(new ExercisePauseFirstFragment());  // Переход к следующему фрагменту
            }
        });

        return rootView;
    }
    // Вспомогательный метод для замены фрагментов
    public void replaceFragment(Fragment someFragment) {

        // Every exit from this screen passes through here into R.id.content_main. The outgoing
        // countdown stops only through flags set before the call.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);

        transaction.commit();
    }
}
