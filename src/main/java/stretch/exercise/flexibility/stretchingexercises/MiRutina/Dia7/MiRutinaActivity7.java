/*
 * Shows six list fragments in a ViewPager with icon-only tabs. onCreate wires the close and menu
 * buttons, fills the pager adapter through setupViewPager, links the TabLayout to the pager and
 * only then sets the icons. That order matters because the tabs exist only after
 * setupWithViewPager has built them from the adapter. The back key and the close button both
 * finish this screen and open FavouriteListActivity7.
 */
package stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia7;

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
import app.exercise27.ExerciseFragment;
import app.exercise27.ExerciseListFragment;
import app.exercise27.ExerciseListFragment2;
import app.exercise27.ExerciseListFragment3;
import app.exercise27.RoutineExerciseFragment;
import app.exercise27.StretchListFragment;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity7;

public class MiRutinaActivity7 extends AppCompatActivity {


    private ViewPager viewPager;

    private TabLayout tabLayout;
    String tabTitle1;
    String tabTitle2;
    String tabTitle3;
    String tabTitle4;
    String tabTitle5;
    String tabTitle6;
    /**
     * One icon per tab, indexed in the same order the pages are added in setupViewPager; its six
     * entries match the six pages.
     */
    private int[] tabIcons = {
            R.drawable.musculo_1,
            R.drawable.musculo2,
            R.drawable.musculo3,
            R.drawable.musculo6,
            R.drawable.musculo7,
            R.drawable.musculo9,

    };

    /**
     * getTabAt returns the tabs that setupWithViewPager created from the adapter, so this must run
     * after it. Indexes 0 to 5 need the adapter to hold six pages; with fewer, getTabAt would
     * return null and setIcon would throw.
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
        MiRutinaActivity7.ViewPagerAdapter adapter = new MiRutinaActivity7.ViewPagerAdapter(getSupportFragmentManager());


        // The order of these calls fixes each page's tab position and so its icon. Every title
        // gets the same app_name string; the tabs still show no text, because getPageTitle returns
        // null.
        adapter.addFragment(new StretchListFragment(), tabTitle1 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseListFragment(), tabTitle2 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseListFragment2(), tabTitle3 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseListFragment3(), tabTitle4 = getResources().getString(R.string.app_name));
        adapter.addFragment(new ExerciseFragment(), tabTitle5 = getResources().getString(R.string.app_name));
        adapter.addFragment(new RoutineExerciseFragment(), tabTitle6 = getResources().getString(R.string.app_name));


        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Rather than only returning to the screen below on the back stack, this closes the pager
        // and opens FavouriteListActivity7 on top.
        finish();

        startActivity(new Intent(getApplicationContext(), FavouriteListActivity7.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The close button calls onBackPressed, so both exits lead to the same place.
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
                new MenuDialog(MiRutinaActivity7.this);
            }
        });
        // The adapter must already be set before setupWithViewPager below, which creates one tab
        // per adapter page.
        viewPager = findViewById(R.id.pager);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();


    }

    /**
     * Keeps pages and titles in two parallel lists that addFragment appends to together; a page's
     * position is its index in the fragments list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returning null leaves each tab without a label, so only the icons from setupTabIcons
            // identify the pages.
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
