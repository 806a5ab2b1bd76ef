/*
 * Runs the rest period between exercises 8 and 9, showing exercise 9's title and GIF taken from
 * static fields of WEnt07. A CountdownTimer with 100 ms ticks drives a seconds label and a
 * percentage progress bar. When it finishes it optionally beeps and speaks the title before
 * replacing itself with Exercise9Fragment. All click handlers and timer callbacks share the paused
 * and skipped flags, and any timer seeing either flag cancels itself. The continue button starts a
 * new timer from remainingMillis, the last time a tick recorded.
 */
package exercise.pause9;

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

import exercise.session.Exercise8Fragment;
import exercise.session.Exercise9Fragment;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;

public class ExercisePauseB extends Fragment {
private TextView timerText;
private ProgressBar progressBar;
private GifImageView gifView;
private SharedPreferences preferences;
/**
 * Whole seconds from WEnt07.restSeconds, used both for the total duration and as the progress
 * divisor.
 */
private int pauseSeconds;
private TtsSpeaker voiceSpeaker = null;
private boolean paused = false;
/**
 * Set by the back and forward buttons; blocks onFinish so a timer still running cannot navigate a
 * second time.
 */
private boolean skipped = false;
private CountdownTimer countdownTimer;
private long remainingMillis = 0;
String previousName,title,description,gifUrl,videoUrl;
// Crea la vista de la pausa y arranca la cuenta atrás
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
// The back button speaks exercise 8's title; the remaining values are exercise 9's, shown here and
// passed to the detail screen.
previousName = WEnt07.exerciseTitle08;
title = WEnt07.exerciseTitle09;
description = WEnt07.exerciseDesc09;
gifUrl = WEnt07.exerciseGifUrl09;
videoUrl = WEnt07.exerciseVideoUrl09;

TextView titulo = (TextView) view.findViewById(R.id.titulo);
titulo.setText(title);

gifView = (GifImageView) view.findViewById(R.id.gifImageView);
ImageLoader.with(ExercisePauseB.this).load(gifUrl).into(gifView);

ImageView imagePausa = (ImageView) view.findViewById(R.id.ejer9);
imagePausa.setImageResource(R.drawable.ic_ejercicios);
imagePausa.setColorFilter(ContextCompat.getColor(getContext(),
R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
imagePausa.getLayoutParams().height = 100;

// Values copied at creation time for the info listener's intent extras.
final String tituloFrag = title;
final String descFrag = description;
final String gifFrag = gifUrl;
final String videoFrag = videoUrl;
LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
info.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
gifView.stopAnimation();
// The countdown stays stopped after the detail screen closes until continue is pressed.
paused = true;
Intent intent = new Intent(getContext(), DetailActCls.class);
intent.putExtra("titulo",tituloFrag);
intent.putExtra("desc",descFrag);
intent.putExtra("gif",gifFrag);
intent.putExtra("video",videoFrag);
startActivity(intent);
}
});

TextView textPausa = (TextView) view.findViewById(R.id.textPausa);
textPausa.setText(R.string.preparate);

preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
// Throws NumberFormatException if restSeconds is not an integer string.
pauseSeconds = Integer.parseInt(WEnt07.restSeconds);

progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
progressBar.setRotation(180);

// Inicializar el texto del temporizador
timerText = (TextView) view.findViewById(R.id.timer);

// Inicializa el cliente de TTS para que hable
voiceSpeaker = new TtsSpeaker();
voiceSpeaker.init(getContext());

// Convertir el tiempo de pausa a milisegundos
long pauseMillis = pauseSeconds * 1000;

// Configurar botón de pausa
ImageView imagePause = (ImageView) view.findViewById(R.id.pausa);
imagePause.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
gifView.stopAnimation();
// Stops the countdown within one 100 ms tick, leaving remainingMillis at its last value.
paused = true;
if (preferences.getBoolean("voz", true)) {
String pauseString = getResources().getString(R.string.sn_pause);
voiceSpeaker.speak(pauseString);
}
}
});

ImageView imageMeno = (ImageView) view.findViewById(R.id.left);
imageMeno.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
paused = true;
// Setting skipped as well as paused keeps the still running timer from also firing onFinish after
// this navigation.
skipped = true;
if (preferences.getBoolean("voz", true)) {
String name = previousName;
voiceSpeaker.speak(name);
}
// Reemplazar el fragmento
Fragment fragment = new Exercise8Fragment();
replaceFragment(fragment);
}
});

ImageView imageMas = (ImageView) view.findViewById(R.id.right);
imageMas.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Lógica para ir al siguiente ejercicio
paused = true;
skipped = true;
if (preferences.getBoolean("voz", true)) {
String name = title;
voiceSpeaker.speak(name);
}
// Reemplazar el fragmento
Fragment fragment = new Exercise9Fragment();
replaceFragment(fragment);
}
});

// Configurar botón de continuar
ImageView imageWeiter = (ImageView) view.findViewById(R.id.continuar);
imageWeiter.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Continuar con el temporizador desde donde se pausó
if (preferences.getBoolean("voz", true)) {
String weiterString = getResources().getString(R.string.sn_weiter);
voiceSpeaker.speak(weiterString);
}
gifView.startAnimation();
paused = false;
skipped = false;
// Ensures only one countdown is active; a second press while running restarts from the last
// recorded value.
if (countdownTimer != null) countdownTimer.cancel();
countdownTimer = new CountdownTimer(remainingMillis, 100) {
@Override
public void onFinish() {
if (paused || skipped) return;
// Reemplazar el fragmento
Fragment fragment = new Exercise9Fragment();
replaceFragment(fragment);
}

@Override
public void onTick(long millisUntilFinished) {
if (!paused && !skipped) {
timerText.setText(String.valueOf(millisUntilFinished / 1000));
// Percentage of rest left: with pauseSeconds 20 the divisor is 200, so 5000 ms left gives 25.
int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
progressBar.setProgress(progress);
remainingMillis = millisUntilFinished;
} else {
cancel();
}
}
}.start();
}
});

// Full-length countdown started at the end of onCreateView; it also ends at its first tick if a
// flag was set before then.
CountdownTimer timer = new CountdownTimer(pauseMillis, 100) {
@Override
public void onTick(long millisUntilFinished) {
if (!paused && !skipped) {
timerText.setText(String.valueOf(millisUntilFinished / 1000));
int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
progressBar.setProgress(progress);
remainingMillis = millisUntilFinished;
} else {
cancel();
}
}

@Override
public void onFinish() {
if (paused || skipped) return;
// The beep and the spoken title each play unless their preference is false; both default to true.
if (preferences.getBoolean("pito", true)) {
AlertSound.playAlert(getContext());
}
if (preferences.getBoolean("voz", true)) {
String name = title;
voiceSpeaker.speak(name);
}
// Clears the bar, since the final tick may have shown a value above zero.
progressBar.setProgress(0);
// Reemplazar el fragmento
Fragment fragment = new Exercise9Fragment();
replaceFragment(fragment);
}
};

// Iniciar el temporizador
countdownTimer = timer;
timer.start();

return view;
}

@Override
public void onPause() {
super.onPause();
gifView.stopAnimation(); // Pausar el GIF
// Any running countdown stops on its next tick and is not restarted when the fragment resumes.
paused = true;
}

@Override
public void onStart() {
super.onStart();
// The GIF restarts on each start even if the countdown remains paused.
gifView.startAnimation(); // Reanudar el GIF
}

@Override
public void onStop() {
super.onStop();
gifView.stopAnimation(); // Detener el GIF
}

public void replaceFragment(Fragment fragment) {
// Swaps R.id.content_main through the parent manager; the commit is scheduled, not run at once.
FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
transaction.replace(R.id.content_main, fragment);
transaction.commit();
}
}
