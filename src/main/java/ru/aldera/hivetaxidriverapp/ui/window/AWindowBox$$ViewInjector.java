/*
 * Binds AWindowBox's views and click handlers from the inflated layout: inject fills the three
 * view fields and attaches listeners that forward clicks to the activity, and reset clears those
 * fields again. Every lookup uses findRequiredView, so each id must exist in the layout.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class AWindowBox$$ViewInjector
{
    public static void inject(Finder finder, final AWindowBox target, Object source)
    {
        target.iconIdle = (ImageView) finder.findRequiredView(source, R.id.icon_idle, "field 'iconIdle'");
        target.setIdle = (TextView) finder.findRequiredView(source, R.id.set_idle, "field 'setIdle'");
        // The idle container is both stored as a field and wired to onIdleItem, so one lookup
        // serves both.
        View view = finder.findRequiredView(source, R.id.cont_set_idle, "field 'contSetIdle' and method 'onIdleItem'");
        target.contSetIdle = (LinearLayout) view;
        view.setOnClickListener(new IdleClickListener(target));
        finder.<View>findRequiredView(source, R.id.window_close, "method 'windowClose'").setOnClickListener(new WindowCloseListener(target));
        finder.<View>findRequiredView(source, R.id.to_taximetr, "method 'toTaximetr'").setOnClickListener(new ToTaximetrListener(target));
    }
    public static void reset(AWindowBox target) {
       target.iconIdle = null;
       target.setIdle = null;
       target.contSetIdle = null;
  }
}
