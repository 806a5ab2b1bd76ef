/*
 * onCreate builds a six-page tabbed screen from app.routine2 fragments. setupViewPager fills the
 * adapter, the TabLayout takes one tab per page, and setupTabIcons then labels each tab with the
 * icon at the same index. Keep the order of addFragment calls and of tabIcons aligned, because
 * they are matched purely by position. The back key and the close button both lead to
 * FavouriteListActivity6.
 */
package stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia6;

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
import app.routine2.ExerciseFragment;
import app.routine2.ExerciseListFragment;
import app.routine2.ExerciseListFragment2;
import app.routine2.MiRutinaFragment;
import app.routine2.RoutineExerciseFragment;
import app.routine2.RoutineExercisesFragment;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity6;

/**
 * Screen for day 6 with six tabs, one muscle-group picker each. Each tab's page comes from
 * setupViewPager and its icon from tabIcons, matched by position.
 */
public class MiRutinaActivity6 extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    String tabTitle1, tabTitle2, tabTitle3, tabTitle4, tabTitle5, tabTitle6;

    /**
     * Icons matched to pages by index; a page added or removed in setupViewPager needs the same
     * change here and in setupTabIcons.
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
     * Assumes six tabs already exist. getTabAt returns null for an absent position, so this must
     * follow setupWithViewPager with all six pages added.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        tabLayout.getTabAt(4).setIcon(tabIcons[4]);
        tabLayout.getTabAt(5).setIcon(tabIcons[5]);
    }

    private void setupViewPager(ViewPager viewPager) {
        MiRutinaActivity6.ViewPagerAdapter adapter = new MiRutinaActivity6.ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls fixes each page's tab index, so the first one shows under
        // tabIcons[0] and the sixth under tabIcons[5].
        adapter.addFragment(new ExerciseFragment(), tabTitle1 = getResources().getString(R.string.app_name));
        adapter.addFragment(new RoutineExerciseFragment(), tabTitle2 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseListFragment(), tabTitle3 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseListFragment2(), tabTitle4 = getResources().getString(R.string.app_name));
        adapter.addFragment(new RoutineExercisesFragment(), tabTitle5 = getResources().getString(R.string.app_name));
        adapter.addFragment(new MiRutinaFragment(), tabTitle6 = getResources().getString(R.string.app_name));
        viewPager.setAdapter(adapter);
    }

    /**
     * Always finishes this screen and opens FavouriteListActivity6 in place of going back to the
     * earlier screen.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(getApplicationContext(), FavouriteListActivity6.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ImageView imageView = findViewById(R.id.buttonClose);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ImageView mButtonMenu = findViewById(R.id.buttonMenu);
        mButtonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(MiRutinaActivity6.this);
            }
        });
        viewPager = findViewById(R.id.pager);
        // Must come before setupWithViewPager, because the tabs are built from whatever adapter
        // the pager holds at that call.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        // Creates a tab for each page. getPageTitle returns null, so the tabs have no text and
        // rely on the icons set right after.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    /**
     * A non-static inner class, so every adapter refers to its activity. fragments and titles are
     * appended in step by addFragment.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            // FragmentPagerAdapter keeps its pages in this FragmentManager and asks getItem only
            // for positions that do not have a fragment yet.
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
