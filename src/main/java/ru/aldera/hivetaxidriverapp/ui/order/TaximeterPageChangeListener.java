package ru.aldera.hivetaxidriverapp.ui.order;

/**
 * Only b is handled, passing its position to onPageSelected; both a overloads are empty.
 */
final class TaximeterPageChangeListener implements android.support.v4.view.bm {

    final FTaximeter taximeter;

    TaximeterPageChangeListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        taximeter.onPageSelected(position);
    }

    @Override
    public void a(int state) {

    }
}
