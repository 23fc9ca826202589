package ru.aldera.hivetaxidriverapp.ui.order;

/**
 * Only onPageSelected is handled, passing its position to mViewPagerPageSelected; the other two
 * callbacks are empty.
 */
final class TaximeterPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final FTaximeter taximeter;

    TaximeterPageChangeListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        taximeter.mViewPagerPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
