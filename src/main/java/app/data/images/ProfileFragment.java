/*
 * Builds the profile screen. It inflates the layout and attaches click handlers that open sign-in,
 * subscription screens, rating, privacy, sharing, external pages and a language picker. It also
 * chooses which upgrade row shows from purchase flags in a private preferences file. After the
 * handlers are in place, it applies the stored locale through PreferencesStore. If a Firebase user
 * is signed in, it reads that user's profile image URL once from the Realtime Database and loads
 * it into the avatar with Glide.
 */
package app.data.images;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Locale;

import rating.RateAppDialog;
import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.PrivacyPolicyActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Sesion.InicioSesionActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.ProSubsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class ProfileFragment extends Fragment {

    LinearLayout shareLayout;
    LinearLayout languageLayout;
    LinearLayout premiumLayout;
    LinearLayout proLayout;


    private ImageView profileImageView;

    LinearLayout rateLayout;
    LinearLayout playLayout;
    LinearLayout facebookLayout;
    LinearLayout instaLayout;
    LinearLayout youtubeLayout;
    LinearLayout privacyLayout;

    DatabaseReference database;

    FirebaseAuth auth;

     /**
      * Parallel arrays filled by initLocale: the entry at position i in localeNames labels the
      * language code at position i in supportedLocales, so both resource arrays must list the same
      * entries in the same order.
      */
     public String[] supportedLocales;
    public String[] localeNames;
    public PreferencesStore preferences;

    /**
     * Mirrors the stored section index; it is set from preferences in initLocale and updated by
     * saveSection.
     */
    private int selectedSection = 0;

    /**
     * Both checks read a boolean stored under the product id, defaulting to false, from the same
     * file MenuDialog reads.
     */
    public boolean hasSubscription(String productId) {
        String prefKey = productId;
        return getPrefs().getBoolean(prefKey, false);
    }

    public boolean hasPurchase(String productId) {
        String prefKey = productId;
        return getPrefs().getBoolean(prefKey, false);
    }

    /**
     * Negative indexes, including the -1 that PreferencesStore returns when nothing is saved,
     * leave the configuration untouched. An index at or beyond supportedLocales.length throws
     * ArrayIndexOutOfBoundsException. The new locale is applied to this fragment's Resources first
     * and only then persisted.
     */
    public void setLocale(int localeIndex) {
        if (localeIndex > -1) {
            Locale locale = new Locale(supportedLocales[localeIndex]);
            Configuration configuration = getResources().getConfiguration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            preferences.setSelectedLocale(localeIndex);
        }
    }

    private SharedPreferences getPrefs() {
        // getActivity() must be non-null, so this works only while the fragment is attached, as it
        // is during onCreateView.
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Order matters: supportedLocales must be loaded before setLocale indexes into it. The stored
     * section is then read and written back through saveSection, which also updates the field.
     */
    private void initLocale() {
        preferences = new PreferencesStore(getContext());
        supportedLocales = getResources().getStringArray(R.array.supported_locales);
        localeNames = getResources().getStringArray(R.array.locale_names);
        setLocale(preferences.getSelectedLocale());
        selectedSection = preferences.getSelectedSection();
        saveSection(selectedSection);
    }

    private void showLanguageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.language_dialog_title);

        // which is the tapped position in localeNames and is used directly as the index into
        // supportedLocales. setLocale has persisted the choice before MainActivity is started and
        // the hosting activity finishes.
        builder.setItems(localeNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setLocale(which);
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        builder.show();
    }

    private void saveSection(int selectedSection) {
        this.selectedSection = selectedSection;

        // Creates the store on demand if this runs before initLocale has set it; when called from
        // initLocale, the store already exists.
        if (preferences == null) {
            preferences = new PreferencesStore(getContext());
        }
        preferences.setSelectedSection(selectedSection);
    }




    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = layoutInflater.inflate(R.layout.fragment_perfil, container, false);


        profileImageView = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ImgPerfil);

        // The avatar and the inicioSesion row both open InicioSesionActivity.
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InicioSesionActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout inicioSesion = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.inicioSesion);
        inicioSesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InicioSesionActivity.class);
                startActivity(intent);

            }
        });


        premiumLayout = root.findViewById(R.id.premium);
        proLayout = root.findViewById(R.id.buttonPro);

        // With no flags set, only premiumLayout shows; with any of the three premium purchases,
        // only proLayout shows. The pro subscription check below then hides both, overriding
        // either outcome. Example: a premium purchase plus the pro subscription leaves neither row
        // visible.
        if(hasPurchase(SubsActivity.firstPremiumProductId) ||
                hasPurchase(SubsActivity.secondPremiumProductId) ||
                hasPurchase(SubsActivity.thirdPremiumProductId)){
            premiumLayout.setVisibility(View.GONE);
            proLayout.setVisibility(View.VISIBLE);

        } else {premiumLayout.setVisibility(View.VISIBLE);
        proLayout.setVisibility(View.GONE);
        }


        if(hasSubscription(SubsActivity.proProductId)){
            premiumLayout.setVisibility(View.GONE);
            proLayout.setVisibility(View.GONE);
        }

        premiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            startActivity(new Intent(getActivity(), SubsActivity.class));
            }
        });



        proLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ProSubsActivity.class));
            }
        });




        rateLayout = root.findViewById(R.id.calificar);
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is constructed with the hosting activity, and no reference to it is
                // kept here.
                new RateAppDialog(getActivity());
            }
        });


        playLayout = root.findViewById(R.id.play);
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getResources().getString(R.string.url_Desarrollador)));
                startActivity(intent);
            }
        });

        facebookLayout = root.findViewById(R.id.facebook);
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The social and store rows hand a fixed URL to whatever app handles a VIEW intent
                // for it.
                intent.setData(Uri.parse("https://facebook.com/example-app-page/"));
                startActivity(intent);
            }
        });

        instaLayout = root.findViewById(R.id.insta);
        instaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.instagram.com/exampleapp/"));
                startActivity(intent);
            }
        });

        youtubeLayout = root.findViewById(R.id.yotube);
        youtubeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                startActivity(intent);
            }
        });

        privacyLayout = root.findViewById(R.id.privacy);
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
            }
        });

        shareLayout = root.findViewById(R.id.share);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String Body = getResources().getString(R.string.url_App);
                intent.putExtra(Intent.EXTRA_TEXT, Body);
                startActivity(Intent.createChooser(intent, "Share with"));
            }
        });


        languageLayout = root.findViewById(R.id.idioma);
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLanguageDialog();
            }
        });


        // Runs after every listener is attached, so localeNames and supportedLocales are filled
        // before the language row can be tapped. The stored locale is reapplied each time the view
        // is created.
        initLocale();

        database = FirebaseDatabase.getInstance().getReference();

        auth = FirebaseAuth.getInstance();

        // The image lookup runs only when auth.getCurrentUser() is non-null. Its getUid() keys the child under
        // Users, giving the path Users/<uid>/profileImage.
        if (auth.getCurrentUser() != null) {
            String userId = auth.getCurrentUser().getUid();
            DatabaseReference userRef = database.child("Users").child(userId).child("profileImage");
            // A single-value listener fires once with the current data and is then removed, so
            // later changes to the stored URL do not reach this view.
            userRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Handle the error if necessary
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A missing profileImage node leaves the layout's own image in place; any
                    // stored value is turned into a string with toString() before Glide loads it.
                    if (dataSnapshot.exists()) {
                        String imageUrl = dataSnapshot.getValue().toString();
                        // Load the stored profile image URL into the avatar view
                        com.bumptech.glide.Glide.with(root.getContext())
                                .load(imageUrl)
                                .into(profileImageView);
                    }
                }
            });
        }


        return root;
    }




}
