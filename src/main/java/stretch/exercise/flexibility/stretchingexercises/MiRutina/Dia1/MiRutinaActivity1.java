/*
 * Builds a screen of six swipeable pages, each a fragment from app.exercise14, under a tab strip
 * whose tabs show only icons. onCreate inflates the shared activity_tabs layout, locks portrait,
 * and wires the close and menu buttons. It then fills the ViewPager through the inner
 * TabPagerAdapter before linking the TabLayout to it. The tabs exist only after that link, so the
 * icon step runs last. Leaving by button or system back finishes the screen and opens
 * FavouriteListActivity1 in its place.
 */
package stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia1;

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
import app.exercise14.ExerciseFragment;
import app.exercise14.ExerciseFragment2;
import app.exercise14.RoutineExerciseFragment;
import app.exercise14.ExerciseListFragment;
import app.exercise14.ExerciseListFragment2;
import app.exercise14.ExerciseListFragment3;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity1;

public class MiRutinaActivity1 extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    String tabTitle1, tabTitle2, tabTitle3, tabTitle4, tabTitle5, tabTitle6;


    /**
     * Icon resource per tab, matched to page position by index; setTabIcons reads indices 0 to 5,
     * so this array needs at least six entries.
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
     * Assumes six tabs already exist: getTabAt returns null for a missing position, so calling
     * this before setupWithViewPager, or with fewer than six pages, throws a NullPointerException.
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
        // Pages take positions in the order addFragment is called, so the first fragment is
        // position 0 and shows tabIcons[0]; every title field gets the same app_name string.
        MiRutinaActivity1.TabPagerAdapter adapter = new MiRutinaActivity1.TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ExerciseFragment(), tabTitle1 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseFragment2(), tabTitle2 = getResources().getString(R.string.app_name));
        adapter.addFragment(new RoutineExerciseFragment(), tabTitle3 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseListFragment(), tabTitle4 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseListFragment2(), tabTitle5 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseListFragment3(), tabTitle6 = getResources().getString(R.string.app_name));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Finishing before starting the favourite list means back replaces this screen rather than
        // returning to whatever sat beneath it in the stack.
        finish();
        startActivity(
                new Intent(getApplicationContext(), FavouriteListActivity1.class));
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
                        // Close reuses the back path, so both end on FavouriteListActivity1.
                        onBackPressed();
                    }
                });
        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MenuDialog(MiRutinaActivity1.this);
                    }
                });

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter must be attached before the TabLayout is linked, because setupWithViewPager
        // builds one tab per adapter page.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Must follow setupWithViewPager; see setTabIcons.
        setTabIcons();
    }

    /**
     * Holds prebuilt fragments in lists filled before the adapter is attached, and getItem hands
     * back the instance stored for each position.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            // Equals the number of addFragment calls, six here.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null title leaves each tab without text, so the icons from setTabIcons are the
            // tabs' only label.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to getCount() - 1 makes the list throw
            // IndexOutOfBoundsException.
            return fragments.get(position);
        }

        /**
         * The shown code adds every page before setAdapter, and nothing here calls
         * notifyDataSetChanged, so pages added later would not reach the pager.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);

        }
    }
}
