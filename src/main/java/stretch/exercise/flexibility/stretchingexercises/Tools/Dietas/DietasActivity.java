/*
 * Hosts a diet section with a header showing a fixed title and picture, plus close, share and menu
 * buttons. A DietTabsFragment is placed in content_main. That fragment shows DietsFragment in
 * content_main_a at first. It swaps between DietsFragment and DietListFragment as bottom
 * navigation items are picked, creating a new instance on each pick. Back finishes the activity
 * directly.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Dietas;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.diet.DietsFragment;
import app.dietlist.DietListFragment;
import app.data.images.MenuDialog;
import stretch.exercise.flexibility.stretchingexercises.R;

public class DietasActivity extends AppCompatActivity {

    /**
     * Public and static, so the framework can re-create it through its no-argument constructor.
     */
    public static class DietTabsFragment extends Fragment{

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_tabs_dietas, container, false);

            // Called before the view is returned. commit only schedules the transaction, so the
            // replace runs later on the main thread.
            showTabFragment(new DietsFragment());

            BottomNavigationView bottomNavigation = (BottomNavigationView)v.findViewById(R.id.bottom_navigation);
            // A null tint list keeps the menu icons in their own colors instead of applying the
            // selection tint.
            bottomNavigation.setItemIconTintList(null);


            bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    if (item.getItemId() == R.id.dietas) {
                        showTabFragment(new DietsFragment());
                    } else if (item.getItemId() == R.id.favoritos) {
                        showTabFragment(new DietListFragment());
                    }
                    // Returning true marks the tapped item as selected. Ids other than dietas and
                    // favoritos change nothing else.
                    return true;
                }
            });

            return v;
        }

        public void showTabFragment(Fragment fragment){
            // Goes through the manager that added this fragment, not its child manager.
            FragmentManager fm = getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // replace removes the fragment currently in content_main_a, and no back-stack entry is
            // added, so back never returns to the previous tab.
            fragmentTransaction.replace(R.id.content_main_a, fragment);
            fragmentTransaction.commit();
        }
    }

    public void showFragment(Fragment fragment){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // No back-stack entry is added; the previous fragment in content_main is discarded.
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Finishes outright instead of popping any fragment transactions.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dietas);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        TextView nameView = findViewById(R.id.titulo);
        nameView.setText(R.string.dietas);
        ImageView pictureView = findViewById(R.id.image);
        pictureView.setImageResource(R.drawable.home_dietas);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageView buttonShare = findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });

        ImageView buttonMore = findViewById(R.id.buttonMenu);
        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(DietasActivity.this);
            }
        });

        // Runs on every onCreate, including re-creation, and replaces any restored
        // DietTabsFragment with a new one.
        showFragment(new DietTabsFragment());

    }
}
