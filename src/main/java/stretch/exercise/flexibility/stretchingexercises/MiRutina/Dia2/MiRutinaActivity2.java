/*
 * Shows six swipeable pages, each a fragment from app.exercise16, beneath a tab strip that carries
 * icons instead of text. onCreate sets the shared activity_tabs layout, forces portrait, and hooks
 * the close and menu buttons. It then fills the ViewPager with the inner TabPagerAdapter and only
 * afterwards links the TabLayout. Tabs are created by that link, so icons are applied at the very
 * end. Close and system back both finish this screen and start FavouriteListActivity2.
 */
package stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.data.images.MenuDialog;
import app.exercise16.ExerciseListFragment;
import app.exercise16.RoutineExerciseFragment;
import app.exercise16.ExerciseListFragment2;
import app.exercise16.ExerciseFragment;
import app.exercise16.ExerciseFragment2;
import app.exercise16.ExerciseFragment3;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity2;

public class MiRutinaActivity2 extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    String tabTitle1, tabTitle2, tabTitle3, tabTitle4, tabTitle5, tabTitle6;


    /**
     * Icons indexed by tab position; setTabIcons uses indices 0 through 5, so at least six entries
     * are required.
     */
    private int[] tabIcons = {
            R.drawable.musculo_1,
            R.drawable.musculo2,
            R.drawable.musculo3,
            R.drawable.musculo6,
            R.drawable.musculo7,
            R.drawable.musculo9
    };

    /**
     * Needs six existing tabs: getTabAt returns null for an absent position, so running this
     * before setupWithViewPager, or with fewer pages, throws a NullPointerException.
     */
    private void setTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        tabLayout.getTabAt(4).setIcon(tabIcons[4]);
        tabLayout.getTabAt(5).setIcon(tabIcons[5]);
    }

    /**
     * Adding fragments to ViewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        // Call order of addFragment fixes page order, so ExerciseListFragment is position 0 and
        // shows tabIcons[0]; each title field is assigned the same app_name string.
        MiRutinaActivity2.TabPagerAdapter adapter = new MiRutinaActivity2.TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ExerciseListFragment(), tabTitle1 = getResources().getString(R.string.app_name));
        adapter.addFragment(new RoutineExerciseFragment(), tabTitle2 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseListFragment2(), tabTitle3 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseFragment(), tabTitle4 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseFragment2(), tabTitle5 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseFragment3(), tabTitle6 = getResources().getString(R.string.app_name));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The current activity is finished first, so back swaps this screen for the favourite list
        // instead of revealing what lay beneath it.
        finish();
        startActivity(
                new Intent(getApplicationContext(), FavouriteListActivity2.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tabs);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The close icon takes the same route as system back, landing on
                        // FavouriteListActivity2.
                        onBackPressed();
                    }
                });
        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MenuDialog(MiRutinaActivity2.this);
                    }
                });

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter has to be set before linking the tabs, since setupWithViewPager creates one
        // tab per adapter page.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Only valid after setupWithViewPager has made the tabs.
        setTabIcons();
    }

    /**
     * Stores fragments created up front in lists, and getItem returns the stored instance for each
     * position.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            // One page per addFragment call, six in this screen.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returning null gives the tabs no text, leaving the icons as their sole label.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to getCount() - 1 make the list throw IndexOutOfBoundsException.
            return fragments.get(position);
        }

        /**
         * All pages are added before setAdapter in the shown code, and nothing calls
         * notifyDataSetChanged, so a page added later would not show in the pager.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);

        }
    }
}
