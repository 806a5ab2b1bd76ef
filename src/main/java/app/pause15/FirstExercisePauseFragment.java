/*
 * Runs the rest countdown before the eighth cooldown exercise. It reads that exercise's title,
 * description, gif and video, plus the rest length, from CoolEnt07 statics. A CountdownTimer
 * started in onCreateView updates the seconds text and progress bar on each tick; when it finishes
 * it can beep and speak the title, then swaps ExerciseTimerFragment8 into content_main. The flags
 * pausa and cerrar are shared by every listener and timer: setting either one makes the running
 * timer cancel itself on its next tick and skip its finish step. detenerTiempo keeps the
 * milliseconds left so the continue button can start a fresh timer from that point.
 */
package app.pause15;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.cooldown.ExerciseTimerFragment7;
import app.cooldown.ExerciseTimerFragment8;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import androidx.core.content.ContextCompat;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

public class FirstExercisePauseFragment extends Fragment{
	private ProgressBar progressBar;
	private TextView timerText;
	private int totalSeconds;
    String title;
    String description;
    String gifUrl ;
    String previousTitle,videoUrl;
	private TtsSpeaker speech = null;
    /**
     * pausa marks a pause, from the user or from onPause, that the continue button can undo;
     * cerrar marks that an arrow has already navigated away, so a late onFinish must not replace
     * the fragment a second time.
     */
    private boolean pausa = false,cerrar=false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds saved by the last tick that ran unpaused; it starts at 0 and sets the
     * length of the timer the continue button builds.
     */
    private long detenerTiempo = 0;
	private GifImageView gif;
	private SharedPreferences pref;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

		// The previous exercise is 07 and the one shown is 08, which matches the left arrow
		// opening ExerciseTimerFragment7 and the right arrow and the finish step opening
		// ExerciseTimerFragment8.
		previousTitle = CoolEnt07.title07;
		title =CoolEnt07.title08;
		description =CoolEnt07.desc08;
		gifUrl =CoolEnt07.gifUrl08;
		videoUrl =CoolEnt07.video08;
        
		TextView titulo =layout.findViewById(R.id.titulo);
		titulo.setText(title);
        
		gif=layout.findViewById(R.id.gifImageView);
		ImageLoader.with(this)
				.load(gifUrl)
				.into(gif);
		
		ImageView imageView =layout.findViewById(R.id.ejer8);
		imageView.setImageResource(R.drawable.ic_ejercicios);
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
		// Sets the icon height to 100 pixels in its layout params before the view is first laid
		// out.
		imageView.getLayoutParams().height=100;
		
		String finalTitle =title;
		String finalDescription =description;
		String finalgifUrl =gifUrl;
		String finalvideo =videoUrl;
		//click on View
		LinearLayout info         =layout.findViewById(R.id.info);
		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gif.stopAnimation();
                // Setting pausa makes the countdown cancel on its next tick, so rest time stops
                // while the detail activity is open; it restarts only through the continue button.
                pausa =true;
                
                Intent intent=new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalgifUrl);
                intent.putExtra("video", finalvideo);
                startActivity(intent);
				
			}
		});
		
		//title for pause the title text view
		TextView textView =layout.findViewById(R.id.textPausa);
		textView.setText(R.string.preparate);

       pref = PreferenceManager.getDefaultSharedPreferences(getContext());
		
		// this is the number of seconds for the count down timer
		totalSeconds = Integer.parseInt(CoolEnt07.restSecs);
		
		progressBar   = layout.findViewById(R.id.progressBar);
		// Rotating the bar 180 degrees makes it shrink from the opposite side as the remaining
		// progress falls.
		progressBar.setRotation(180);
		timerText     = layout.findViewById(R.id.timer);
		
		speech = new TtsSpeaker();
		speech.init(getContext());
		
		//count time for count down timer;
        long tiempo=totalSeconds*1000;
		//When click on pause button
		ImageView pausar =layout.findViewById(R.id.pausa);
		pausar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gif.stopAnimation();
                pausa =true;
                // Voice prompts default to on when the "voz" preference has never been saved.
                if(pref.getBoolean("voz",true)) {
					String msg = getResources().getString(R.string.sn_pause);
					speech.speak(msg);
				}

			}
		});
		
		//When click on left arrow for continue with the previous exercise
		ImageView flecha_left =layout.findViewById(R.id.left);
		flecha_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                pausa =true;
                // cerrar is set as well as pausa so the old timer neither ticks nor runs its
                // finish step after this fragment is replaced.
                cerrar =true;
                if(pref.getBoolean("voz",true)) {
					speech.speak(previousTitle);
				}
				Fragment fragment = new ExerciseTimerFragment7();
				replaceFragment(fragment);
			}
		});
		
		//When click on right arrow for continue with the next exercise
		ImageView flecha_right = layout.findViewById(R.id.right);
		flecha_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                pausa =true;
                cerrar =true;
                if(pref.getBoolean("voz",true)) {
					speech.speak(title);
				}
				Fragment fragment = new ExerciseTimerFragment8();
				replaceFragment(fragment);
			}
		});
		
		
		//When click on continue button
		ImageView continuar =layout.findViewById(R.id.continuar);
		continuar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pref.getBoolean("voz",true)) {
					String msg = getResources().getString(R.string.sn_weiter);
					speech.speak(msg);
				}
				gif.startAnimation();
				pausa =false;
                cerrar =false;
                // Cancelling the old timer first keeps two timers from writing to the same text,
                // bar and detenerTiempo.
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer runs for detenerTiempo in 100 ms steps; its finish step opens the
                // next exercise without the beep and spoken title that the first timer gives.
                countdownTimer = new CountdownTimer(detenerTiempo, 100L) {
					@Override
					public void onFinish() {
						if (pausa || cerrar) return;
						//When timer is finished
						Fragment fragment = new ExerciseTimerFragment8();
						replaceFragment(fragment);
						
					}
					
					@Override
					public void onTick(long millisUntilFinished) {
						//Here you can get the time left bye millisUntilFinished
						if (!pausa && !cerrar) {
							timerText.setText(String.valueOf(millisUntilFinished / 1000));
							
							// Remaining time as a share of the full rest, in hundredths: with
							// totalSeconds 15 and 7500 ms left, 7500/150 gives 50, and a full
							// 15000 ms gives 100.
							int progres=(int) (millisUntilFinished/(totalSeconds*10));
							progressBar.setProgress(progres);
							detenerTiempo = millisUntilFinished;
						}else{
							// A pause or an arrow tap stops the timer here, at its next tick,
							// rather than in the handler that set the flag.
							cancel();
						}
					}
				}.start();
			}
		});

		
		//for count down timer
		countdownTimer = new CountdownTimer(tiempo, 100L) {
			@Override
			public void onFinish() {
				// A pause or navigation that came earlier suppresses the beep, the speech and the
				// replacement.
				if (pausa || cerrar) return;
				//When timer is finished
				if (pref.getBoolean("pito",true)) {

					AlertSound.playAlert(getContext());
				}
				//tell next exercise name
				if(pref.getBoolean("voz",true)) {
					speech.speak(title);
				}
				
				//Execute next Fragment after timer have finished
				progressBar.setProgress(0);
				Fragment fragment = new ExerciseTimerFragment8();
				replaceFragment(fragment);
				
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				//Here you can get the time left bye millisUntilFinished
				if (!pausa && !cerrar) {
					timerText.setText(String.valueOf(millisUntilFinished / 1000));
					int progres =(int) (millisUntilFinished/(totalSeconds*10));
					progressBar.setProgress(progres);
					detenerTiempo = millisUntilFinished;
				}else{
					cancel();
				}
			}
		}.start();
		
		return layout;
		
	}
    
	@Override
	public void onPause() {
		super.onPause();
		
		gif.stopAnimation();
		// Leaving the screen pauses the countdown; onStart restarts only the gif, so the timer
		// resumes only when continue is pressed.
		pausa =true;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		gif.startAnimation();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		gif.stopAnimation();
	}
	
	public void replaceFragment(Fragment someFragment) {
		// Replaces whatever occupies content_main in the parent fragment manager; the transaction
		// is not added to the back stack.
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
		transaction.replace(R.id.content_main, someFragment);
		transaction.commit();
	}
}
