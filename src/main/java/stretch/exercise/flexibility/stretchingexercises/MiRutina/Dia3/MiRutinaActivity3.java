/*
 * Presents six swipeable pages, each a fragment from app.exercise18, under a tab strip labelled
 * only by icons. onCreate loads the shared activity_tabs layout, pins the orientation to portrait,
 * and connects the close and menu buttons. It then populates the ViewPager via the inner
 * TabPagerAdapter and links the TabLayout afterwards. Because that link creates the tabs, icons
 * are set last. Both the close button and system back finish this screen and open
 * FavouriteListActivity3.
 */
package stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia3;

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
import app.exercise18.ExerciseListFragment;
import app.exercise18.ExerciseListFragment2;
import app.exercise18.ExerciseFragment;
import app.exercise18.ExerciseListFragment3;
import app.exercise18.RoutineExerciseFragment;
import app.exercise18.ExerciseListFragment4;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity3;

public class MiRutinaActivity3 extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    String tabTitle1, tabTitle2, tabTitle3, tabTitle4, tabTitle5, tabTitle6;


    /**
     * Icon per tab, matched to page position by index; setTabIcons reads positions 0 to 5, so six
     * entries are the minimum.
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
     * Relies on six tabs already existing: getTabAt gives null for a missing position, so a call
     * before setupWithViewPager, or with fewer than six pages, throws a NullPointerException.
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
        // Page positions follow the order of addFragment calls, so ExerciseListFragment sits at
        // position 0 with tabIcons[0]; all six title fields receive the same app_name string.
        MiRutinaActivity3.TabPagerAdapter adapter = new MiRutinaActivity3.TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ExerciseListFragment(), tabTitle1 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseListFragment2(), tabTitle2 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseFragment(), tabTitle3 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseListFragment3(), tabTitle4 = getResources().getString(R.string.app_name));
        adapter.addFragment(new RoutineExerciseFragment(), tabTitle5 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseListFragment4(), tabTitle6 = getResources().getString(R.string.app_name));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Finishing first makes back replace this screen with the favourite list, rather than
        // return to the activity underneath.
        finish();
        startActivity(
                new Intent(getApplicationContext(), FavouriteListActivity3.class));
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
                        // Routes the close icon through the same path as system back, ending on
                        // FavouriteListActivity3.
                        onBackPressed();
                    }
                });
        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MenuDialog(MiRutinaActivity3.this);
                    }
                });

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The pager must have its adapter before the tabs are linked, because setupWithViewPager
        // makes one tab per adapter page.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Depends on the tabs built by setupWithViewPager above.
        setTabIcons();
    }

    /**
     * Keeps fragments built ahead of time in lists, and getItem returns the stored fragment for
     * each position.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            // Matches the number of addFragment calls, six for this screen.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No title is supplied, so tabs carry no text and the icons from setTabIcons are their
            // only label.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // The list throws IndexOutOfBoundsException for any position outside 0 to getCount() -
            // 1.
            return fragments.get(position);
        }

        /**
         * The shown code finishes adding pages before setAdapter, and nothing calls
         * notifyDataSetChanged, so adding a page afterwards would not update the pager.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);

        }
    }
}
