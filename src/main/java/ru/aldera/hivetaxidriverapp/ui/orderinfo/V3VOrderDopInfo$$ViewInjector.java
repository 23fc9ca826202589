/*
 * Binds and clears the six V3VOrderDopInfo view fields: inject looks up each id in source and
 * fails on the first missing one, while reset nulls them all.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class V3VOrderDopInfo$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, V3VOrderDopInfo target, Object source) {
        // V3VOrderDopInfo calls inject with its own inflated contents, so every id here must exist
        // in o_i_cont_dop_info.
        target.ioAddrComment = (TextView) finder.findRequiredView(source, R.id.io_addr_comment, "field 'ioAddrComment'");
        target.ioCommentText = (TextView) finder.findRequiredView(source, R.id.io_comment_text, "field 'ioCommentText'");
        target.contIoAddrComment = (LinearLayout) finder.findRequiredView(source, R.id.cont_io_addr_comment, "field 'contIoAddrComment'");
        target.ioComment = (LinearLayout) finder.findRequiredView(source, R.id.io_comment, "field 'ioComment'");
        target.ioOptions = (LinearLayout) finder.findRequiredView(source, R.id.io_options, "field 'ioOptions'");
        target.ioDopText = (TextView) finder.findRequiredView(source, R.id.io_dop_text, "field 'ioDopText'");
    }

    public static void reset(V3VOrderDopInfo target) {
        // After reset, any bindOrder call that reaches these fields throws until inject runs
        // again.
        target.ioAddrComment = null;
        target.ioCommentText = null;
        target.contIoAddrComment = null;
        target.ioComment = null;
        target.ioOptions = null;
        target.ioDopText = null;
    }
}
