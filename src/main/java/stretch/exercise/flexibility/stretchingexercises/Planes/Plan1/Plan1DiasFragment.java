/*
 * Shows days 8 to 14 of the first 28-day plan as seven labelled rows. Each row has a button that
 * opens that day's workout screen and a circular check box that marks the day as done. Done states
 * are booleans in the "EstPlan1" preferences under EstPlan1dia01 to EstPlan1dia28, covering the
 * whole plan, so toggling any of the seven boxes recounts all 28 stored flags, pushes the
 * percentage and days left into fields reached through Plan1Est, and saves both totals back to the
 * same file. Tapping a row rewrites the keys dia01 to dia28 so only the tapped day is true, then
 * may show an interstitial ad that onCreateView started loading, unless any of four subscription
 * flags is set. onCreateView must run before any click or toggle, because it creates the
 * preferences handle and the editors they use.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.MobileAds;
import com.uniquestudio.library.CircleCheckBox;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

//El plan de 28 dias 1

public class Plan1DiasFragment extends Fragment implements View.OnClickListener {

	/**
	 * Screen for plan days 8 to 14 of the 28-day plan. This field stays null until the load
	 * started in onCreateView delivers an object, and it is set back to null when that load reports an
	 * error.
	 */
	private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

	/**
	 * Opens the "MyPrf2023_1" file, where the subscription flags are read, in private mode;
	 * getActivity() must return the hosting activity, so this only works while the fragment is
	 * attached.
	 */
	private SharedPreferences getPlanPrefs() {

		// A new lookup is made on every call; nothing is cached in a field, so each flag check
		// sees the value stored at that moment.
		return getActivity()
				.getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);

	}

	//flag en true significa que x ejemplo SubsActivity.subsFlagA tendra un valor true.
	public boolean readFlagValue(String flag) {

		// A key that was never stored reads as false, so an absent flag counts the same as a flag
		// explicitly set to false.
		return getPlanPrefs().getBoolean(flag, false);
	}

	//Leemos si en el momento de la ejecución del Método el Flag estaba o no => false o true
	public boolean readFlag(String flag){
		// Same file, same key and same false default as readFlagValue, so for any given key the
		// two helpers return identical answers.
		boolean b = getPlanPrefs().getBoolean(flag, false);
		return b; // Valor de b ==> false or true
	}

	//INTERSTICIAL//

	private void showInterstitialAd() {

		// The ad is allowed only when all four flags read false; a single true among A, B, C or G
		// skips it. With no flags stored at all, every read defaults to false and the ad path is
		// taken.
		if (!readFlag(SubsActivity.subsFlagA) && !readFlag(SubsActivity.subsFlagB) && !readFlag(SubsActivity.subsFlagC) && !readFlagValue(SubsActivity.subsFlagG)) {

			// Show the interstitial ad only if it has been loaded, otherwise just skip it.
			if (interstitialAd != null) {
				// Example: all four flags unset and the load already finished gives an ad; a load
				// still pending or one that failed leaves the field null, so the click completes
				// with no ad.
				interstitialAd.show(getActivity());
			}
		}
	}

	/**
	 * Boxes for days 8 to 14, bound in onCreateView to circle_check_box_01 to 07; the layout ids
	 * are offset by seven, so box 01 is day 8 and box 07 is day 14.
	 */
	com.uniquestudio.library.CircleCheckBox dia08Check;com.uniquestudio.library.CircleCheckBox dia09Check;
	com.uniquestudio.library.CircleCheckBox dia10Check;com.uniquestudio.library.CircleCheckBox dia11Check;
	com.uniquestudio.library.CircleCheckBox dia12Check;com.uniquestudio.library.CircleCheckBox dia13Check;
	com.uniquestudio.library.CircleCheckBox dia14Check;

	/**
	 * Clickable rows bound to Button01 to Button07 with the same offset of seven: Button01 opens
	 * day 8 and Button07 opens day 14.
	 */
	LinearLayout dia08Button,dia09Button,dia10Button,dia11Button,dia12Button,dia13Button,dia14Button;

	/**
	 * Handle to the "EstPlan1" file that holds every day's done flag, the dia01 to dia28 selection
	 * keys and the two totals; assigned in onCreateView and used by every other method that
	 * touches storage.
	 */
	SharedPreferences estPrefs;

	/**
	 * One 0 or 1 counter per plan day, for all 28 days even though this screen shows only seven,
	 * so the sums span the whole plan; each mirrors its EstPlan1diaNN flag and is refreshed in
	 * onCreateView and in both recount methods.
	 */
	int dia01Done=0;int dia02Done=0;int dia03Done=0;int dia04Done=0;int dia05Done=0;
	int dia06Done=0;int dia07Done=0;int dia08Done=0;int dia09Done=0;int dia10Done=0;
	int dia11Done=0;int dia12Done=0;int dia13Done=0;int dia14Done=0;int dia15Done=0;
	int dia16Done=0;int dia17Done=0;int dia18Done=0;int dia19Done=0;int dia20Done=0;
	int dia21Done=0;int dia22Done=0;int dia23Done=0;int dia24Done=0;int dia25Done=0;
	int dia26Done=0;int dia27Done=0;int dia28Done=0;
	/**
	 * Both editors are created in onCreateView. markCheckedDays and unmarkUncheckedDays must not run before
	 * onCreateView, or these are still null.
	 */
	SharedPreferences.Editor totalEditor = null;
	/**
	 * Each of these two editors is reused on every recount; a later putInt on the same key
	 * replaces the earlier pending value, and apply then writes it.
	 */
	SharedPreferences.Editor totalDaysEditor = null;

    //1. Necesitamos inflar la vista para el Fragment de los Planes de 28 Días
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout has generic rows dia1 to dia7, which the code below relabels with the day-8
        // to day-14 strings; attachToRoot is false because the fragment manager attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_planes_dias, container, false);

		//INTERSTICIAL//
		// Load the interstitial ad

		MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
			// The completion callback is empty, so nothing waits on initialization; the ad load
			// below is issued right away instead of from this callback.
			@Override
			public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
			}
		});

		// A plain request with no extra settings, built once and passed to the single load call.
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

		// interstitialAd is a class level variable.
		com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id),
				adRequest,
				new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {

					// On failure the field stays or becomes null, so showInterstitialAd skips the
					// ad; no retry is started anywhere in this class.
					@Override
					public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
						// Clearing here also drops any ad object left from an earlier successful
						// load of this same fragment instance.
						interstitialAd = null;
					}

					// Load callbacks arrive asynchronously, so any click handled before this runs
					// still finds a null field and shows no ad.
					@Override
					public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
						// From here on, every click that passes the subscription check shows this
						// same stored ad object.
						interstitialAd = ad;
					}
				});



		// Row one gets the day-8 string, and each following row moves one day forward, up to row
		// seven with day 14.
		TextView txt = (TextView)rootView.findViewById(R.id.dia1);
		txt.setText(R.string.dia8);

		TextView txv2 = (TextView)rootView.findViewById(R.id.dia2);
		txv2.setText(R.string.dia9);

		TextView txv3 = (TextView)rootView.findViewById(R.id.dia3);
		txv3.setText(R.string.dia10);

		TextView txv4 = (TextView)rootView.findViewById(R.id.dia4);
		txv4.setText(R.string.dia11);

		TextView txv5 = (TextView)rootView.findViewById(R.id.dia5);
		txv5.setText(R.string.dia12);

		TextView txv6 = (TextView)rootView.findViewById(R.id.dia6);
		txv6.setText(R.string.dia13);

		TextView txv7 = (TextView)rootView.findViewById(R.id.dia7);
		txv7.setText(R.string.dia14);

		// All seven rows share this fragment as their click listener; onClick tells them apart by
		// view id.
		dia08Button =(LinearLayout) rootView.findViewById(R.id.Button01);
		dia08Button.setOnClickListener(this);

		dia09Button =(LinearLayout) rootView.findViewById(R.id.Button02);
		dia09Button.setOnClickListener(this);

		dia10Button =(LinearLayout) rootView.findViewById(R.id.Button03);
		dia10Button.setOnClickListener(this);

		dia11Button =(LinearLayout) rootView.findViewById(R.id.Button04);
		dia11Button.setOnClickListener(this);
		
		dia12Button =(LinearLayout) rootView.findViewById(R.id.Button05);
		dia12Button.setOnClickListener(this);

		dia13Button =(LinearLayout) rootView.findViewById(R.id.Button06);
		dia13Button.setOnClickListener(this);

		dia14Button =(LinearLayout) rootView.findViewById(R.id.Button07);
		dia14Button.setOnClickListener(this);

		// These casts require the layout nodes to be CircleCheckBox views; any other view type at
		// these ids would throw ClassCastException here.
		dia08Check = (com.uniquestudio.library.CircleCheckBox) rootView.findViewById(R.id.circle_check_box_01);
		dia09Check = (com.uniquestudio.library.CircleCheckBox) rootView.findViewById(R.id.circle_check_box_02);
		dia10Check = (com.uniquestudio.library.CircleCheckBox) rootView.findViewById(R.id.circle_check_box_03);
		dia11Check = (com.uniquestudio.library.CircleCheckBox) rootView.findViewById(R.id.circle_check_box_04);
		dia12Check = (com.uniquestudio.library.CircleCheckBox) rootView.findViewById(R.id.circle_check_box_05);
		dia13Check = (com.uniquestudio.library.CircleCheckBox) rootView.findViewById(R.id.circle_check_box_06);
		dia14Check = (com.uniquestudio.library.CircleCheckBox) rootView.findViewById(R.id.circle_check_box_07);


	  // The file is reopened on each onCreateView, so the boxes show whatever earlier toggles
	  // stored; a missing key reads as false and leaves the box unchecked.
	  estPrefs =getActivity().getSharedPreferences("EstPlan1" , Context.MODE_PRIVATE);
	  // States are restored before any listener is attached below, so showing the saved checks
	  // neither writes preferences nor triggers a recount.
	  dia08Check.setChecked(estPrefs.getBoolean("EstPlan1dia08", false));
	  dia09Check.setChecked(estPrefs.getBoolean("EstPlan1dia09", false));
	  dia10Check.setChecked(estPrefs.getBoolean("EstPlan1dia10", false));
	  dia11Check.setChecked(estPrefs.getBoolean("EstPlan1dia11", false));
	  dia12Check.setChecked(estPrefs.getBoolean("EstPlan1dia12", false));
	  dia13Check.setChecked(estPrefs.getBoolean("EstPlan1dia13", false));
	  dia14Check.setChecked(estPrefs.getBoolean("EstPlan1dia14", false));
	
	
	// Seven separate editors, one per box, each captured by its own listener; since each is reused
	// on every toggle, a new put for the same key replaces the previous one.
	final SharedPreferences.Editor dia08Editor = estPrefs.edit();
	final SharedPreferences.Editor dia09Editor = estPrefs.edit();
	final SharedPreferences.Editor dia10Editor = estPrefs.edit();
	final SharedPreferences.Editor dia11Editor = estPrefs.edit();
	final SharedPreferences.Editor dia12Editor = estPrefs.edit();
	final SharedPreferences.Editor dia13Editor = estPrefs.edit();
	final SharedPreferences.Editor dia14Editor = estPrefs.edit();
	
    // Both total editors come from estPrefs, which only exists after the lookup above, so they
    // cannot be created at field initialization.
    totalEditor = estPrefs.edit();
	totalDaysEditor = estPrefs.edit();
	
	
	  // Day 8's listener stores the new state before recounting. apply updates the in-memory
	  // preferences at once and writes the file in the background, so the recount's immediate
	  // reads already see this change.
	  dia08Check.setListener(new CircleCheckBox.OnCheckedChangeListener() {
		  @Override
		  public void onCheckedChanged(boolean checked) {
		   // The key matches the one read when restoring the box, so the stored state survives
		   // leaving and reopening this screen.
		   dia08Editor.putBoolean("EstPlan1dia08", checked);
		   dia08Editor.apply();
		   // Either method first resyncs all 28 counters from storage, then counts them.
		   if (checked) {
				// Example: days 1 to 9 already stored true and day 10 just checked gives a count
				// of 10, a percentage of 35.71 and 18 days left.
				markCheckedDays();
		   } else {
			   // Unchecking takes the other method, but both leave each counter at 1 exactly when
			   // its stored flag is true, so either branch gives the same totals.
			   unmarkUncheckedDays();
		   }
		} 
	});  
	  
	  // Day 9 follows the same pattern, as do days 10 to 14 below; only the key and the captured
	  // editor differ.
	  dia09Check.setListener(new CircleCheckBox.OnCheckedChangeListener() {
		  @Override
		  public void onCheckedChanged(boolean checked) {
		   dia09Editor.putBoolean("EstPlan1dia09", checked);
		   dia09Editor.apply();
		   if (checked) {
				markCheckedDays();
		   } else {
			   unmarkUncheckedDays();
		   }
		} 
		});  
		  
		dia10Check.setListener(new CircleCheckBox.OnCheckedChangeListener() {
		  @Override
		  public void onCheckedChanged(boolean checked) {
		   dia10Editor.putBoolean("EstPlan1dia10", checked);
		   dia10Editor.apply();
		   if (checked) {
				markCheckedDays();
		   } else {
			   unmarkUncheckedDays();
		   }
		} 
		});  
		   
		dia11Check.setListener(new CircleCheckBox.OnCheckedChangeListener() {
		  @Override
		  public void onCheckedChanged(boolean checked) {
		   dia11Editor.putBoolean("EstPlan1dia11", checked);
		   dia11Editor.apply();
		   if (checked) {
				markCheckedDays();
		   } else {
			   unmarkUncheckedDays();
		   }
		} 
		});   
		
		dia12Check.setListener(new CircleCheckBox.OnCheckedChangeListener() {
		  @Override
		  public void onCheckedChanged(boolean checked) {
		   dia12Editor.putBoolean("EstPlan1dia12", checked);
		   dia12Editor.apply();
		   if (checked) {
				markCheckedDays();
		   } else {
			   unmarkUncheckedDays();
		   }
		} 
		});  
		  
		 dia13Check.setListener(new CircleCheckBox.OnCheckedChangeListener() {
		  @Override
		  public void onCheckedChanged(boolean checked) {
		   dia13Editor.putBoolean("EstPlan1dia13", checked);
		   dia13Editor.apply();
		   if (checked) {
				markCheckedDays();
		   } else {
			   unmarkUncheckedDays();
		   }
		} 
		}); 
		  
		dia14Check.setListener(new CircleCheckBox.OnCheckedChangeListener() {
		  @Override
		  public void onCheckedChanged(boolean checked) {
		   dia14Editor.putBoolean("EstPlan1dia14", checked);
		   dia14Editor.apply();
		   if (checked) {
				markCheckedDays();
		   } else {
			   unmarkUncheckedDays();
		   }
		} 
		});
		
	// Fills all 28 counters from storage, the same state either recount method would produce;
	// nothing is summed or saved here, so the displayed and stored totals stay as they were until
	// a box is toggled.
	if (estPrefs.getBoolean("EstPlan1dia01", false)) 
		  {
	        dia01Done=1;
	      } else {
	    	 dia01Done=0;
	       }
		
	if (estPrefs.getBoolean("EstPlan1dia02", false)) 
	  {
        dia02Done=1;
      } else {
    	 dia02Done=0;
       }
	
	if (estPrefs.getBoolean("EstPlan1dia03", false)) 
	  {
        dia03Done=1;
      } else {
    	 dia03Done=0;
       }
	
	if (estPrefs.getBoolean("EstPlan1dia04", false)) 
	  {
        dia04Done=1;
      } else {
    	 dia04Done=0;
       }
	
	if (estPrefs.getBoolean("EstPlan1dia05", false)) 
	  {
        dia05Done=1;
      } else {
    	 dia05Done=0;
       }
		
	if (estPrefs.getBoolean("EstPlan1dia06", false)) 
	  {
        dia06Done=1;
      } else {
    	 dia06Done=0;
       }	
	
	if (estPrefs.getBoolean("EstPlan1dia07", false)) 
	  {
        dia07Done=1;
      } else {
    	 dia07Done=0;
       }	
	
	// Days 8 to 14 are read from the same keys the boxes were restored from, so these counters
	// agree with what the screen shows.
	if (estPrefs.getBoolean("EstPlan1dia08", false)) 
	  {
        dia08Done=1;
      } else {
    	 dia08Done=0;
       }	
	
	if (estPrefs.getBoolean("EstPlan1dia09", false)) 
	 {
       dia09Done=1;
     } else {
   	 dia09Done=0;
      }	

	if (estPrefs.getBoolean("EstPlan1dia10", false)) 
	 {
       dia10Done=1;
     } else {
   	 dia10Done=0;
      }	

	if (estPrefs.getBoolean("EstPlan1dia11", false)) 
	 {
       dia11Done=1;
     } else {
   	 dia11Done=0;
      }	


	if (estPrefs.getBoolean("EstPlan1dia12", false)) 
	 {
       dia12Done=1;
     } else {
   	 dia12Done=0;
      }	


	if (estPrefs.getBoolean("EstPlan1dia13", false)) 
	 {
       dia13Done=1;
     } else {
   	 dia13Done=0;
      }	


	if (estPrefs.getBoolean("EstPlan1dia14", false)) 
	 {
       dia14Done=1;
     } else {
   	 dia14Done=0;
      }	
	
	// Days 15 to 28 have no box on this screen; their counters depend only on what is already
	// stored under the same key pattern.
	if (estPrefs.getBoolean("EstPlan1dia15", false)) 
	 {
       dia15Done=1;
     } else {
   	 dia15Done=0;
      }
	
	if (estPrefs.getBoolean("EstPlan1dia16", false)) 
	 {
       dia16Done=1;
     } else {
   	 dia16Done=0;
      }
	
	if (estPrefs.getBoolean("EstPlan1dia17", false)) 
	 {
	  dia17Done=1;
	 } else {
	 dia17Done=0;
	  }
	
	if (estPrefs.getBoolean("EstPlan1dia18", false)) 
	 {
	  dia18Done=1;
	 } else {
	 dia18Done=0;
	  }
	
	if (estPrefs.getBoolean("EstPlan1dia19", false)) 
	 {
	  dia19Done=1;
	 } else {
	 dia19Done=0;
	  }
	
	if (estPrefs.getBoolean("EstPlan1dia20", false)) 
	 {
	  dia20Done=1;
	 } else {
	 dia20Done=0;
	  }
	
	if (estPrefs.getBoolean("EstPlan1dia21", false)) 
	 {
	  dia21Done=1;
	 } else {
	 dia21Done=0;
	  }
	
	if (estPrefs.getBoolean("EstPlan1dia22", false)) 
	 {
	  dia22Done=1;
	 } else {
	 dia22Done=0;
	  }
	
	if (estPrefs.getBoolean("EstPlan1dia23", false)) 
	 {
	  dia23Done=1;
	 } else {
	 dia23Done=0;
	  }
	
	if (estPrefs.getBoolean("EstPlan1dia24", false)) 
	 {
	  dia24Done=1;
	 } else {
	 dia24Done=0;
	  }
	
	if (estPrefs.getBoolean("EstPlan1dia25", false)) 
	 {
	  dia25Done=1;
	 } else {
	 dia25Done=0;
	  }
	
	if (estPrefs.getBoolean("EstPlan1dia26", false)) 
	 {
	  dia26Done=1;
	 } else {
	 dia26Done=0;
	  }
	
	if (estPrefs.getBoolean("EstPlan1dia27", false)) 
	 {
	  dia27Done=1;
	 } else {
	 dia27Done=0;
	  }
	
	if (estPrefs.getBoolean("EstPlan1dia28", false)) 
	 {
	  dia28Done=1;
	 } else {
	 dia28Done=0;
	  }

    
        // The ad load may still be running after this return; its callback only touches the
        // interstitialAd field.
        return rootView;
    }
    
	/**
	 * Sets every counter to 1, clears the counter of every day whose stored flag is false, then
	 * recomputes and stores the totals.
	 */
	public void unmarkUncheckedDays() {
    	// Starting every counter at 1 and clearing those whose flag is false ends in the same
    	// state as markCheckedDays. Without this reset, a counter could keep a stale value from an
    	// earlier pass.
    	dia01Done = dia02Done = dia03Done = dia04Done = dia05Done = dia06Done = dia07Done =
    			dia08Done = dia09Done = dia10Done = dia11Done = dia12Done = dia13Done = dia14Done =
    			dia15Done = dia16Done = dia17Done = dia18Done = dia19Done = dia20Done = dia21Done =
    			dia22Done = dia23Done = dia24Done = dia25Done = dia26Done = dia27Done = dia28Done = 1;
    		
    	// An absent key reads as false, so a day never stored is cleared to 0 here.
    	if (!estPrefs.getBoolean("EstPlan1dia01", false)) 
    		  {
    	        dia01Done=0;
    	      }

    	if (!estPrefs.getBoolean("EstPlan1dia02", false)) 
    	  {
            dia02Done=0;
          }

    	if (!estPrefs.getBoolean("EstPlan1dia03", false)) 
    	  {
            dia03Done=0;
          }

    	if (!estPrefs.getBoolean("EstPlan1dia04", false)) 
    	  {
            dia04Done=0;
          }

    	if (!estPrefs.getBoolean("EstPlan1dia05", false)) 
    	  {
            dia05Done=0;
          }
    		
    	if (!estPrefs.getBoolean("EstPlan1dia06", false)) 
    	  {
            dia06Done=0;
          }	

    	if (!estPrefs.getBoolean("EstPlan1dia07", false)) 
    	  {
            dia07Done=0;
          }	

    	if (!estPrefs.getBoolean("EstPlan1dia08", false)) 
    	  {
            dia08Done=0;
          }	
    	
    	if (!estPrefs.getBoolean("EstPlan1dia09", false)) 
    	 {
           dia09Done=0;
         }	

    	if (!estPrefs.getBoolean("EstPlan1dia10", false)) 
    	 {
           dia10Done=0;
         }	

    	if (!estPrefs.getBoolean("EstPlan1dia11", false)) 
    	 {
           dia11Done=0;
         }	


    	if (!estPrefs.getBoolean("EstPlan1dia12", false)) 
    	 {
           dia12Done=0;
         }	


    	if (!estPrefs.getBoolean("EstPlan1dia13", false)) 
    	 {
           dia13Done=0;
         }	


    	if (!estPrefs.getBoolean("EstPlan1dia14", false)) 
    	 {
           dia14Done=0;
         }	
    	
    	if (!estPrefs.getBoolean("EstPlan1dia15", false)) 
    	 {
           dia15Done=0;
         }
    	
    	if (!estPrefs.getBoolean("EstPlan1dia16", false)) 
    	 {
           dia16Done=0;
         }
    	
    	if (!estPrefs.getBoolean("EstPlan1dia17", false)) 
    	 {
    	  dia17Done=0;
    	 }
    	
    	if (!estPrefs.getBoolean("EstPlan1dia18", false)) 
    	 {
    	  dia18Done=0;
    	 }
    	
    	if (!estPrefs.getBoolean("EstPlan1dia19", false)) 
    	 {
    	  dia19Done=0;
    	 }
    	
    	if (!estPrefs.getBoolean("EstPlan1dia20", false)) 
    	 {
    	  dia20Done=0;
    	 }
    	
    	if (!estPrefs.getBoolean("EstPlan1dia21", false)) 
    	 {
    	  dia21Done=0;
    	 }
    	
    	if (!estPrefs.getBoolean("EstPlan1dia22", false)) 
    	 {
    	  dia22Done=0;
    	 }
    	
    	if (!estPrefs.getBoolean("EstPlan1dia23", false)) 
    	 {
    	  dia23Done=0;
    	 }
    	
    	if (!estPrefs.getBoolean("EstPlan1dia24", false)) 
    	 {
    	  dia24Done=0;
    	 }
    	
    	if (!estPrefs.getBoolean("EstPlan1dia25", false)) 
    	 {
    	  dia25Done=0;
    	 }
    	
    	if (!estPrefs.getBoolean("EstPlan1dia26", false)) 
    	 {
    	  dia26Done=0;
    	 }
    	
    	if (!estPrefs.getBoolean("EstPlan1dia27", false)) 
    	 {
    	  dia27Done=0;
    	 }
    	
    	if (!estPrefs.getBoolean("EstPlan1dia28", false)) 
    	 {
    	  dia28Done=0;
    	 }

    	// Counts the done days, from 0 to 28, stored as a double so the division below keeps its
    	// fraction.
    	double sumOfDias=dia01Done+dia02Done+dia03Done+dia04Done+dia05Done+dia06Done+dia07Done+dia08Done+dia09Done+
    			dia10Done+dia11Done+dia12Done+dia13Done+dia14Done+dia15Done+dia16Done+dia17Done+
    			dia18Done+dia19Done+dia20Done+dia21Done+dia22Done+dia23Done+dia24Done+dia25Done+
    			dia26Done+dia27Done+dia28Done;

    	// Percentage of the whole plan. Example: 10 days gives 10*100/28 = 35.714, 28 days gives
    	// 100 and 0 days gives 0.
    	double percentCalc = (sumOfDias*100/28);
    	// Days remaining: 18 when 10 are done. It cannot go below zero because the sum is capped
    	// at 28 by the 28 counters.
    	double daysLeft=    (28 - sumOfDias);
    	// The int cast truncates, so 35.714 sets the bar to 35, while the "%.0f" text below rounds
    	// it to 36; for 3 days, 10.714 gives a bar of 10 and a text of 11.
    	Plan1Est.progressBar.setProgress((int)percentCalc);
    	Plan1Est.percentText.setText(String.format("%.0f", percentCalc));
    	// daysLeft is always a whole number, so "%.0f" prints it exactly, for example 18.
    	Plan1Est.daysLeftText.setText(String.format("%.0f", daysLeft));
    	
    	// The stored percentage is the truncated value used for the bar, 35 in the 10-day example,
    	// not the rounded text.
    	totalEditor.putInt("EstPlan1TOTAL", (int) percentCalc);
    	totalEditor.apply();
    	
    	// The days left are stored as an int, 18 in the same example, in the same file as the day
    	// flags.
    	totalDaysEditor.putInt("EstPlan1TOTALDIAS", (int) daysLeft);
    	totalDaysEditor.apply();
	}
    
	/**
	 * Clears every counter, sets the counter of every day whose stored flag is true, then
	 * recomputes and stores the totals.
	 */
	public void markCheckedDays() {
    	// Zeroing first makes sure days that became unchecked since the last recount drop back to
    	// 0; only flags read as true below raise a counter.
    	dia01Done = dia02Done = dia03Done = dia04Done = dia05Done = dia06Done = dia07Done =
    			dia08Done = dia09Done = dia10Done = dia11Done = dia12Done = dia13Done = dia14Done =
    			dia15Done = dia16Done = dia17Done = dia18Done = dia19Done = dia20Done = dia21Done =
    			dia22Done = dia23Done = dia24Done = dia25Done = dia26Done = dia27Done = dia28Done = 0;
    		
    	// These are the same EstPlan1dia01 to 28 keys written by the check-box listeners and read
    	// in onCreateView.
    	if (estPrefs.getBoolean("EstPlan1dia01", false)) 
    		  {
    	        dia01Done=1;
    	      }
    		
    	if (estPrefs.getBoolean("EstPlan1dia02", false)) 
    	  {
            dia02Done=1;
          }
    	
    	if (estPrefs.getBoolean("EstPlan1dia03", false)) 
    	  {
            dia03Done=1;
          }
    	
    	if (estPrefs.getBoolean("EstPlan1dia04", false)) 
    	  {
            dia04Done=1;
          }
    	
    	if (estPrefs.getBoolean("EstPlan1dia05", false)) 
    	  {
            dia05Done=1;
          }
    		
    	if (estPrefs.getBoolean("EstPlan1dia06", false)) 
    	  {
            dia06Done=1;
          }	
    	
    	if (estPrefs.getBoolean("EstPlan1dia07", false)) 
    	  {
            dia07Done=1;
          }	
    	
    	if (estPrefs.getBoolean("EstPlan1dia08", false)) 
    	  {
            dia08Done=1;
          }	
    	
    	if (estPrefs.getBoolean("EstPlan1dia09", false)) 
    	 {
           dia09Done=1;
         }	

    	if (estPrefs.getBoolean("EstPlan1dia10", false)) 
    	 {
           dia10Done=1;
         }	

    	if (estPrefs.getBoolean("EstPlan1dia11", false)) 
    	 {
           dia11Done=1;
         }	


    	if (estPrefs.getBoolean("EstPlan1dia12", false)) 
    	 {
           dia12Done=1;
         }	


    	if (estPrefs.getBoolean("EstPlan1dia13", false)) 
    	 {
           dia13Done=1;
         }	


    	if (estPrefs.getBoolean("EstPlan1dia14", false)) 
    	 {
           dia14Done=1;
         }	
    	
    	if (estPrefs.getBoolean("EstPlan1dia15", false)) 
    	 {
           dia15Done=1;
         }
    	
    	if (estPrefs.getBoolean("EstPlan1dia16", false)) 
    	 {
           dia16Done=1;
         }
    	
    	if (estPrefs.getBoolean("EstPlan1dia17", false)) 
    	 {
    	  dia17Done=1;
    	 }
    	
    	if (estPrefs.getBoolean("EstPlan1dia18", false)) 
    	 {
    	  dia18Done=1;
    	 }
    	
    	if (estPrefs.getBoolean("EstPlan1dia19", false)) 
    	 {
    	  dia19Done=1;
    	 }
    	
    	if (estPrefs.getBoolean("EstPlan1dia20", false)) 
    	 {
    	  dia20Done=1;
    	 }
    	
    	if (estPrefs.getBoolean("EstPlan1dia21", false)) 
    	 {
    	  dia21Done=1;
    	 }
    	
    	if (estPrefs.getBoolean("EstPlan1dia22", false)) 
    	 {
    	  dia22Done=1;
    	 }
    	
    	if (estPrefs.getBoolean("EstPlan1dia23", false)) 
    	 {
    	  dia23Done=1;
    	 }
    	
    	if (estPrefs.getBoolean("EstPlan1dia24", false)) 
    	 {
    	  dia24Done=1;
    	 }
    	
    	if (estPrefs.getBoolean("EstPlan1dia25", false)) 
    	 {
    	  dia25Done=1;
    	 }
    	
    	if (estPrefs.getBoolean("EstPlan1dia26", false)) 
    	 {
    	  dia26Done=1;
    	 }
    	
    	if (estPrefs.getBoolean("EstPlan1dia27", false)) 
    	 {
    	  dia27Done=1;
    	 }
    	
    	if (estPrefs.getBoolean("EstPlan1dia28", false)) 
    	 {
    	  dia28Done=1;
    	 }

    	
        // The sum, percentage, display and save steps are the same as in unmarkUncheckedDays; a
        // change to the formula has to be made in both methods to keep the two toggle paths in
        // agreement.
        double sumOfDias=dia01Done+dia02Done+dia03Done+dia04Done+dia05Done+dia06Done+dia07Done+dia08Done+dia09Done+
        		dia10Done+dia11Done+dia12Done+dia13Done+dia14Done+dia15Done+dia16Done+dia17Done+
        		dia18Done+dia19Done+dia20Done+dia21Done+dia22Done+dia23Done+dia24Done+dia25Done+
        		dia26Done+dia27Done+dia28Done;      
        
        
    	// Example: 14 days done gives exactly 50.0, so the bar and the text both show 50 and 14
    	// days are left.
    	double percentCalc = (sumOfDias*100/28);
    	double daysLeft=    (28 - sumOfDias);
    	Plan1Est.progressBar.setProgress((int)percentCalc);
    	Plan1Est.percentText.setText(String.format("%.0f", percentCalc));
    	Plan1Est.daysLeftText.setText(String.format("%.0f", daysLeft));
    	
    	
    	//Guardamos para la vista de estadísticas...
    	totalEditor.putInt("EstPlan1TOTAL", (int) percentCalc);
    	// Saves the same truncated percentage the bar shows, under EstPlan1TOTAL in the file
    	// shared with the day flags.
    	totalEditor.apply();
    	
    	totalDaysEditor.putInt("EstPlan1TOTALDIAS", (int) daysLeft);
    	totalDaysEditor.apply();
	}

    
    @Override
	public void onClick(View view) {
		
		// Each case requests the day's screen and rewrites the 28 selection keys; the ad check
		// after the switch runs for every click once the case has finished.
		switch (view.getId()){
		
		// Button01 is the first row, which is labelled day 8 and opens Dia08.
		case R.id.Button01:

			// startActivity only queues the launch, so the preference writes below still finish
			// within this same call before the new screen is created.
			startActivity(new Intent(getContext(), Dia08.class));
			
			// Each edit() makes a fresh editor and each apply() commits one key; together the 28
			// writes leave dia08 as the only true key among dia01 to dia28, whatever was selected
			// before.
			estPrefs.edit().putBoolean("dia01", false).apply();
			estPrefs.edit().putBoolean("dia02",false).apply();
			estPrefs.edit().putBoolean("dia03",false).apply();
			estPrefs.edit().putBoolean("dia04",false).apply();
			estPrefs.edit().putBoolean("dia05",false).apply();
			estPrefs.edit().putBoolean("dia06",false).apply();
			estPrefs.edit().putBoolean("dia07", false).apply();
			// This is the single true write in this case, and it marks the day this row opens.
			estPrefs.edit().putBoolean("dia08", true).apply();
			estPrefs.edit().putBoolean("dia09", false).apply();
			estPrefs.edit().putBoolean("dia10", false).apply();
			estPrefs.edit().putBoolean("dia11", false).apply();
			estPrefs.edit().putBoolean("dia12", false).apply();
			estPrefs.edit().putBoolean("dia13", false).apply();
			estPrefs.edit().putBoolean("dia14", false).apply();
			estPrefs.edit().putBoolean("dia15", false).apply();
			estPrefs.edit().putBoolean("dia16", false).apply();
			estPrefs.edit().putBoolean("dia17", false).apply();
			estPrefs.edit().putBoolean("dia18", false).apply();
			estPrefs.edit().putBoolean("dia19", false).apply();
			estPrefs.edit().putBoolean("dia20", false).apply();
			estPrefs.edit().putBoolean("dia21", false).apply();
			estPrefs.edit().putBoolean("dia22", false).apply();
			estPrefs.edit().putBoolean("dia23", false).apply();
			estPrefs.edit().putBoolean("dia24", false).apply();
			estPrefs.edit().putBoolean("dia25", false).apply();
			estPrefs.edit().putBoolean("dia26", false).apply();
			estPrefs.edit().putBoolean("dia27", false).apply();
			estPrefs.edit().putBoolean("dia28", false).apply();
			
			break;
			
		// Row two opens day 9 and leaves only dia09 true; each later case repeats this with the
		// day moved forward by one.
		case R.id.Button02:
		
			startActivity(new Intent(getContext(), Dia09.class));
			
			estPrefs.edit().putBoolean("dia01", false).apply();
			estPrefs.edit().putBoolean("dia02",false).apply();
			estPrefs.edit().putBoolean("dia03",false).apply();
			estPrefs.edit().putBoolean("dia04",false).apply();
			estPrefs.edit().putBoolean("dia05",false).apply();
			estPrefs.edit().putBoolean("dia06",false).apply();
			estPrefs.edit().putBoolean("dia07", false).apply();
			estPrefs.edit().putBoolean("dia08", false).apply();
			estPrefs.edit().putBoolean("dia09", true).apply();
			estPrefs.edit().putBoolean("dia10", false).apply();
			estPrefs.edit().putBoolean("dia11", false).apply();
			estPrefs.edit().putBoolean("dia12", false).apply();
			estPrefs.edit().putBoolean("dia13", false).apply();
			estPrefs.edit().putBoolean("dia14", false).apply();
			estPrefs.edit().putBoolean("dia15", false).apply();
			estPrefs.edit().putBoolean("dia16", false).apply();
			estPrefs.edit().putBoolean("dia17", false).apply();
			estPrefs.edit().putBoolean("dia18", false).apply();
			estPrefs.edit().putBoolean("dia19", false).apply();
			estPrefs.edit().putBoolean("dia20", false).apply();
			estPrefs.edit().putBoolean("dia21", false).apply();
			estPrefs.edit().putBoolean("dia22", false).apply();
			estPrefs.edit().putBoolean("dia23", false).apply();
			estPrefs.edit().putBoolean("dia24", false).apply();
			estPrefs.edit().putBoolean("dia25", false).apply();
			estPrefs.edit().putBoolean("dia26", false).apply();
			estPrefs.edit().putBoolean("dia27", false).apply();
			estPrefs.edit().putBoolean("dia28", false).apply();
			
			break;
			
		// Row three opens day 10, and only dia10 is written as true.
		case R.id.Button03:
			
				startActivity(new Intent(getContext(), Dia10.class));
				
				estPrefs.edit().putBoolean("dia01", false).apply();
				estPrefs.edit().putBoolean("dia02",false).apply();
				estPrefs.edit().putBoolean("dia03",false).apply();
				estPrefs.edit().putBoolean("dia04",false).apply();
				estPrefs.edit().putBoolean("dia05",false).apply();
				estPrefs.edit().putBoolean("dia06",false).apply();
				estPrefs.edit().putBoolean("dia07", false).apply();
				estPrefs.edit().putBoolean("dia08", false).apply();
				estPrefs.edit().putBoolean("dia09", false).apply();
				estPrefs.edit().putBoolean("dia10", true).apply();
				estPrefs.edit().putBoolean("dia11", false).apply();
				estPrefs.edit().putBoolean("dia12", false).apply();
				estPrefs.edit().putBoolean("dia13", false).apply();
				estPrefs.edit().putBoolean("dia14", false).apply();
				estPrefs.edit().putBoolean("dia15", false).apply();
				estPrefs.edit().putBoolean("dia16", false).apply();
				estPrefs.edit().putBoolean("dia17", false).apply();
				estPrefs.edit().putBoolean("dia18", false).apply();
				estPrefs.edit().putBoolean("dia19", false).apply();
				estPrefs.edit().putBoolean("dia20", false).apply();
				estPrefs.edit().putBoolean("dia21", false).apply();
				estPrefs.edit().putBoolean("dia22", false).apply();
				estPrefs.edit().putBoolean("dia23", false).apply();
				estPrefs.edit().putBoolean("dia24", false).apply();
				estPrefs.edit().putBoolean("dia25", false).apply();
				estPrefs.edit().putBoolean("dia26", false).apply();
				estPrefs.edit().putBoolean("dia27", false).apply();
				estPrefs.edit().putBoolean("dia28", false).apply();
			
			break;
			
		case R.id.Button04:
			
			startActivity(new Intent(getContext(), Dia11.class));
			
			estPrefs.edit().putBoolean("dia01", false).apply();
			estPrefs.edit().putBoolean("dia02",false).apply();
			estPrefs.edit().putBoolean("dia03",false).apply();
			estPrefs.edit().putBoolean("dia04",false).apply();
			estPrefs.edit().putBoolean("dia05",false).apply();
			estPrefs.edit().putBoolean("dia06",false).apply();
			estPrefs.edit().putBoolean("dia07", false).apply();
			estPrefs.edit().putBoolean("dia08", false).apply();
			estPrefs.edit().putBoolean("dia09", false).apply();
			estPrefs.edit().putBoolean("dia10", false).apply();
			estPrefs.edit().putBoolean("dia11", true).apply();
			estPrefs.edit().putBoolean("dia12", false).apply();
			estPrefs.edit().putBoolean("dia13", false).apply();
			estPrefs.edit().putBoolean("dia14", false).apply();
			estPrefs.edit().putBoolean("dia15", false).apply();
			estPrefs.edit().putBoolean("dia16", false).apply();
			estPrefs.edit().putBoolean("dia17", false).apply();
			estPrefs.edit().putBoolean("dia18", false).apply();
			estPrefs.edit().putBoolean("dia19", false).apply();
			estPrefs.edit().putBoolean("dia20", false).apply();
			estPrefs.edit().putBoolean("dia21", false).apply();
			estPrefs.edit().putBoolean("dia22", false).apply();
			estPrefs.edit().putBoolean("dia23", false).apply();
			estPrefs.edit().putBoolean("dia24", false).apply();
			estPrefs.edit().putBoolean("dia25", false).apply();
			estPrefs.edit().putBoolean("dia26", false).apply();
			estPrefs.edit().putBoolean("dia27", false).apply();
			estPrefs.edit().putBoolean("dia28", false).apply();
			
			break;
			
		// Row five opens day 12, and only dia12 is written as true.
		case R.id.Button05:
			
			startActivity(new Intent(getContext(), Dia12.class));
			
			estPrefs.edit().putBoolean("dia01", false).apply();
			estPrefs.edit().putBoolean("dia02",false).apply();
			estPrefs.edit().putBoolean("dia03",false).apply();
			estPrefs.edit().putBoolean("dia04",false).apply();
			estPrefs.edit().putBoolean("dia05",false).apply();
			estPrefs.edit().putBoolean("dia06",false).apply();
			estPrefs.edit().putBoolean("dia07", false).apply();
			estPrefs.edit().putBoolean("dia08", false).apply();
			estPrefs.edit().putBoolean("dia09", false).apply();
			estPrefs.edit().putBoolean("dia10", false).apply();
			estPrefs.edit().putBoolean("dia11", false).apply();
			estPrefs.edit().putBoolean("dia12", true).apply();
			estPrefs.edit().putBoolean("dia13", false).apply();
			estPrefs.edit().putBoolean("dia14", false).apply();
			estPrefs.edit().putBoolean("dia15", false).apply();
			estPrefs.edit().putBoolean("dia16", false).apply();
			estPrefs.edit().putBoolean("dia17", false).apply();
			estPrefs.edit().putBoolean("dia18", false).apply();
			estPrefs.edit().putBoolean("dia19", false).apply();
			estPrefs.edit().putBoolean("dia20", false).apply();
			estPrefs.edit().putBoolean("dia21", false).apply();
			estPrefs.edit().putBoolean("dia22", false).apply();
			estPrefs.edit().putBoolean("dia23", false).apply();
			estPrefs.edit().putBoolean("dia24", false).apply();
			estPrefs.edit().putBoolean("dia25", false).apply();
			estPrefs.edit().putBoolean("dia26", false).apply();
			estPrefs.edit().putBoolean("dia27", false).apply();
			estPrefs.edit().putBoolean("dia28", false).apply();
			
			break;
			
			
		case R.id.Button06:
			
			startActivity(new Intent(getContext(), Dia13.class));
			
			estPrefs.edit().putBoolean("dia01", false).apply();
			estPrefs.edit().putBoolean("dia02",false).apply();
			estPrefs.edit().putBoolean("dia03",false).apply();
			estPrefs.edit().putBoolean("dia04",false).apply();
			estPrefs.edit().putBoolean("dia05",false).apply();
			estPrefs.edit().putBoolean("dia06",false).apply();
			estPrefs.edit().putBoolean("dia07", false).apply();
			estPrefs.edit().putBoolean("dia08", false).apply();
			estPrefs.edit().putBoolean("dia09", false).apply();
			estPrefs.edit().putBoolean("dia10", false).apply();
			estPrefs.edit().putBoolean("dia11", false).apply();
			estPrefs.edit().putBoolean("dia12", false).apply();
			estPrefs.edit().putBoolean("dia13", true).apply();
			estPrefs.edit().putBoolean("dia14", false).apply();
			estPrefs.edit().putBoolean("dia15", false).apply();
			estPrefs.edit().putBoolean("dia16", false).apply();
			estPrefs.edit().putBoolean("dia17", false).apply();
			estPrefs.edit().putBoolean("dia18", false).apply();
			estPrefs.edit().putBoolean("dia19", false).apply();
			estPrefs.edit().putBoolean("dia20", false).apply();
			estPrefs.edit().putBoolean("dia21", false).apply();
			estPrefs.edit().putBoolean("dia22", false).apply();
			estPrefs.edit().putBoolean("dia23", false).apply();
			estPrefs.edit().putBoolean("dia24", false).apply();
			estPrefs.edit().putBoolean("dia25", false).apply();
			estPrefs.edit().putBoolean("dia26", false).apply();
			estPrefs.edit().putBoolean("dia27", false).apply();
			estPrefs.edit().putBoolean("dia28", false).apply();
			
			break;
			
		// The last row opens day 14, and only dia14 is written as true.
		case R.id.Button07:
			
			startActivity(new Intent(getContext(), Dia14.class));
			
			estPrefs.edit().putBoolean("dia01", false).apply();
			estPrefs.edit().putBoolean("dia02",false).apply();
			estPrefs.edit().putBoolean("dia03",false).apply();
			estPrefs.edit().putBoolean("dia04",false).apply();
			estPrefs.edit().putBoolean("dia05",false).apply();
			estPrefs.edit().putBoolean("dia06",false).apply();
			estPrefs.edit().putBoolean("dia07", false).apply();
			estPrefs.edit().putBoolean("dia08", false).apply();
			estPrefs.edit().putBoolean("dia09", false).apply();
			estPrefs.edit().putBoolean("dia10", false).apply();
			estPrefs.edit().putBoolean("dia11", false).apply();
			estPrefs.edit().putBoolean("dia12", false).apply();
			estPrefs.edit().putBoolean("dia13", false).apply();
			estPrefs.edit().putBoolean("dia14", true).apply();
			estPrefs.edit().putBoolean("dia15", false).apply();
			estPrefs.edit().putBoolean("dia16", false).apply();
			estPrefs.edit().putBoolean("dia17", false).apply();
			estPrefs.edit().putBoolean("dia18", false).apply();
			estPrefs.edit().putBoolean("dia19", false).apply();
			estPrefs.edit().putBoolean("dia20", false).apply();
			estPrefs.edit().putBoolean("dia21", false).apply();
			estPrefs.edit().putBoolean("dia22", false).apply();
			estPrefs.edit().putBoolean("dia23", false).apply();
			estPrefs.edit().putBoolean("dia24", false).apply();
			estPrefs.edit().putBoolean("dia25", false).apply();
			estPrefs.edit().putBoolean("dia26", false).apply();
			estPrefs.edit().putBoolean("dia27", false).apply();
			estPrefs.edit().putBoolean("dia28", false).apply();
			
			// After the break, control reaches the ad check, which runs after every click, this
			// one included.
			break;
			

		}

		//Interstitial
		showInterstitialAd();
    	
	}
}
