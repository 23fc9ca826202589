/*
 * Work menu with a two-page ViewPager, a row of position indicators and an optional banner for a
 * newer app version. Setup happens in onActivityCreated. Page changes, the hamburger bus event and
 * back presses all lead to updatePageIndicators, and the last two also jump back to page 0. On
 * destroy the adapter's menu fragments are removed before the view goes.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.bus.BusNewVersionAvailable;
import ru.aldera.hivetaxidriverapp.bus.BusOnHamburgerPressed;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.util.AppVersion;

/**
 * Меню
 */
public class FWorkMenu extends BaseArgsFragment {

    @InjectView(R.id.f_w_m_container)
    FrameLayout mContainer;
    @InjectView(R.id.f_w_m_viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.f_w_m_cont_pos)
    LinearLayout contPos;
    @InjectView(R.id.cont_nv)
    FrameLayout contNv;
    @InjectView(R.id.nd_newversion_version)
    TextView newversionVersion;

    /**
     * The array length sets both the page count for the adapter and the number of indicators.
     */
    private final int[] pageLayouts = {R.layout.f_menu_page0, R.layout.f_menu_page1};


    public static BaseArgsFragment newInstance() {
        return new FWorkMenu().withViewId(R.layout.f_work_menu);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViewPager();
        // The banner is visible only if a newer version was known at start.
        if (AppVersion.latestVersion != null) {
            showNewVersion();
            contNv.setVisibility(View.VISIBLE);
        } else {
            contNv.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.cont_nv)
    public void onContNv() {
        // The menu lies over the dialog layer, so it is closed first.
        getWorkActivity().hideWorkMenu();
        getWorkActivity().showUpdateDialog();
    }

    @Subscribe
    public void onBusNewVersionAvailable(BusNewVersionAvailable notUsed) {
        // Only the label text is refreshed here; the banner's visibility is left as it is.
        if (AppVersion.latestVersion != null) {
            showNewVersion();
        }
    }

    private void showNewVersion() {
        newversionVersion.setText(AppVersion.latestVersion);
    }

    private void setupViewPager() {
        MenuPagerAdapter adapter = new MenuPagerAdapter(getChildFragmentManager(), pageLayouts);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setCurrentItem(0, false);
        updatePageIndicators(0);
    }

    @OnPageChange(R.id.f_w_m_viewpager)
    public void onPageSelected(int i) {
        updatePageIndicators(i);
    }

    private void updatePageIndicators(int checked) {
        // Rebuilds the whole row on each call: the checked index gets section_menu_pos and the
        // rest section_menu_empty. For checked 1 of 2 pages that gives empty, then pos, and an
        // index outside 0..1 leaves all empty.
        contPos.removeAllViews();
        for (int i = 0; i < pageLayouts.length; i++) {
            View child = LayoutInflater.from(contPos.getContext()).inflate(checked == i ? R.layout.section_menu_pos : R.layout.section_menu_empty, contPos, false);
            contPos.addView(child);
        }
    }

    @Subscribe
    public void openLMenu(BusOnHamburgerPressed notUsed) {

        // The pager reference may be null when the event comes without views, so it is checked
        // first.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0, false);
            updatePageIndicators(0);
        }

    }

    @Override
    public boolean isBackHandled() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0, false);
            updatePageIndicators(0);
        }
        // Returns false after resetting the page, so the back press is not reported as handled.
        return false;
    }

    @OnClick(R.id.f_w_m_close)
    public void onCloseMenu() {
        getWorkActivity().hideWorkMenu();
    }


    @Override
    public void onDestroyView() {
        MenuPagerAdapter adapter = (MenuPagerAdapter) mViewPager.getAdapter();

        if (adapter != null) {
            // Errors from removing the menu fragments are swallowed so super.onDestroyView always
            // runs.
            try {
                adapter.removeMenuFragments();
            } catch (Exception e) {
            }

        }
        super.onDestroyView();
    }
}
