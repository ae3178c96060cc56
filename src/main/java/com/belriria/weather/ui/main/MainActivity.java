/*
 * Hosts the main screen: a pager of three fragment pages that swiping cannot move, driven by a
 * bottom navigation bar. initViews turns off the bar's shift and scale animation through
 * reflection and disables swiping. About 20 ms later, initData builds the pages from the launch
 * extras, shows page 1 and starts an update check that runs once, guarded by a flag on the App
 * instance. A bar item's order picks the page, activity results go only to the current page, and
 * two back presses within 2 s close the screen.
 */
package com.belriria.weather.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.belriria.weather.App;
import com.belriria.weather.R;
import com.belriria.weather.base.activity.RootActivity;
import com.belriria.weather.city.current.CityEmptyView;
import com.belriria.weather.presenter.city.CityEmptyPresenterImpl;
import com.belriria.weather.update.UpdateListener;
import com.belriria.weather.util.MainThread;
import com.belriria.weather.model.bean.update.UpdateModel;
import com.belriria.weather.ui.fragment.NewsFragment;
import com.belriria.weather.ui.fragment.SettingFragment;
import com.belriria.weather.ui.fragment.WeatherFragment;
import com.belriria.weather.widget.NoScrollViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MainActivity extends RootActivity<CityEmptyPresenterImpl>
        implements CityEmptyView,
        BottomNavigationView.OnNavigationItemSelectedListener, UpdateListener.UpdateActionListener {
    @BindView(R.id.fragment_pager)
    NoScrollViewPager fragmentPager;
    @BindView(R.id.home_relative)
    RelativeLayout homeRelative;

    @BindView(R.id.navigation)
    BottomNavigationView navigationView;

    /**
     * Null until initFragments runs from initData's delayed task; onActivityResult checks for
     * that.
     */
    private MainPagerAdapter pagerAdapter;

    /**
     * Time in ms of the last back press that showed the exit toast. Against a real clock the
     * starting 0 is far in the past, so the first press only shows the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Every extra in bundle goes into the intent; initData later gives those same extras to each
     * page fragment.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs the check only while App.updateChecked is false and sets it first, so later calls in
     * the same process skip it. This activity is passed as both the context and the
     * UpdateActionListener that receives nowUpdate or cancelUpdate.
     */
    private void checkUpdate() {
        if (!App.getInstance().updateChecked) {
            App.getInstance().updateChecked = true;
            presenter.updateChecker.checkUpdate(this, this, false);
        }
    }

    @Override
    public void cancelUpdate(UpdateModel model) {
        // A nonzero policy closes this screen and resets the flag so checkUpdate runs again on the
        // next start. Policy 0 leaves the screen open.
        if (model.getPolicy() != 0) {
            finish();
            App.getInstance().updateChecked = false;
        }
    }

    /**
     * Makes the bar items static: a shiftAmount of 0 and scale factors of 1, set through
     * reflection, stop the shift and label zoom. The large label takes the small label's size, so
     * selected text doesn't grow. Clearing the icon tint keeps the icons' own colors, and
     * updateMenuView applies the new values. Selecting navigation_weather here happens before
     * initFragments sets the listener, so it moves no page.
     */
    @SuppressLint("RestrictedApi")
    public void closeAnimation(BottomNavigationView navigationView) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        navigationView.setItemIconTintList(null);
        navigationView.setSelectedItemId(R.id.navigation_weather);

        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
            TextView largeLabel = getPrivateField(itemView.getClass(), itemView, "largeLabel");
            TextView smallLabel = getPrivateField(itemView.getClass(), itemView, "smallLabel");
            // getTextSize returns pixels, which is why the large label is set below with
            // COMPLEX_UNIT_PX.
            float textSize = smallLabel.getTextSize();
            setPrivateField(itemView.getClass(), itemView, "shiftAmount", 0f);
            setPrivateField(itemView.getClass(), itemView, "scaleUpFactor", 1f);
            setPrivateField(itemView.getClass(), itemView, "scaleDownFactor", 1f);
            largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        menuView.updateMenuView();

    }

    @Override
    protected void initData() {
        // Page setup and the update check are posted to the MainThread handler 20 ms later rather
        // than run inside initData, so pagerAdapter stays null until then.
        MainThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getIntent().getExtras();
                initFragments(bundle);
                checkUpdate();
            }
        }, 20);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        closeAnimation(navigationView);
        // With swiping off, pages change only through the bottom bar.
        fragmentPager.setSlipEnable(false);
    }

    @Override
    public void nowUpdate(UpdateModel model) {
        presenter.updateChecker.checkPermissionAndDownload(this, model);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the current page receives the result; the other pages never see it.
        // A result that comes before initData's delayed initFragments has no page to go to.
        if (pagerAdapter == null) {
            return;
        }
        int item = fragmentPager.getCurrentItem();
        pagerAdapter.getItem(item).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long currBackTime = System.currentTimeMillis();

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 10000 ms and 11500 ms differ by 1500, which is under 2000, so
            // the second press closes the screen. A press at 12500 after one at 10000 only shows
            // the toast again and restarts the window.
            if (currBackTime - lastBackPressTime < 2000) {
                // Reset so the update check runs again when the main screen is next opened in this
                // process.
                App.getInstance().updateChecked = false;
                finish();
            } else {
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // The item's menu order is used directly as the page index, so the menu order must match
        // initFragments' list: 0 news, 1 weather, 2 settings.
        int index = menuItem.getOrder();
        fragmentPager.setCurrentItem(index);
        return true;
    }

    @Override
    public void reload() {

    }

    @Override
    protected CityEmptyPresenterImpl createPresenter() {
        return new CityEmptyPresenterImpl();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    /**
     * Builds the pages in the order News, Weather, Settings, each from the same launch bundle. It
     * starts on page 1, which matches the navigation_weather item selected in closeAnimation.
     */
    private void initFragments(Bundle bundle) {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(NewsFragment.newInstance(bundle));
        list.add(WeatherFragment.newInstance(bundle));
        list.add(SettingFragment.newInstance(bundle));
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), list);
        // The listener is attached only now, so the bar cannot drive the pager before the adapter
        // exists.
        navigationView.setOnNavigationItemSelectedListener(this);
        fragmentPager.setAdapter(pagerAdapter);
        // A limit of size - 1, which is 2 here, keeps all three pages alive, so switching pages
        // doesn't recreate a fragment's view.
        fragmentPager.setOffscreenPageLimit(list.size() - 1);
        fragmentPager.setCurrentItem(1);
    }

    /**
     * Reads a field declared directly on clazz, not an inherited one, and bypasses access checks.
     * On NoSuchFieldException or IllegalAccessException it prints the trace and returns null. The
     * cast to T is unchecked, so a wrong type surfaces at the caller's assignment.
     */
    private <T> T getPrivateField(Class clazz, Object object, String fieldName) {
        T value = null;
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            value = (T) field.get(object);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Uses the same lookup as getPrivateField. Field.set unboxes the Float passed for a float
     * field, and failures are printed and ignored.
     */
    private void setPrivateField(Class clazz, Object object, String fieldName, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves the fixed fragment list. getItem returns the stored instances, which is how
     * onActivityResult reaches the live page.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


}
