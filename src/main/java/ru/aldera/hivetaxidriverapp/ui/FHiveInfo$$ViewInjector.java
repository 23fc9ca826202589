/*
 * Binds the about screen's views: the toolbar, the version and owner texts, three link texts, the
 * owner container and the forum image. The three link texts and the forum image also get click
 * listeners, each built around the target fragment and named in the description strings by the
 * handler method it stands for. reset nulls all eight field references so that no views are held
 * after the view is destroyed.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class FHiveInfo$$ViewInjector
{
    public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.FHiveInfo target, Object source)
    {
        View view;
        target.toolbar = (ToolbarV1) finder.findRequiredView(source, R.id.support_toolbar, "field 'toolbar'");
        target.supportVersion = (TextView) finder.findRequiredView(source, R.id.support_version, "field 'supportVersion'");
        target.ownerSwName = (TextView) finder.findRequiredView(source, R.id.owner_name, "field 'ownerSwName'");
        view = finder.findRequiredView(source, R.id.owner_url, "field 'ownerUrl' and method 'onOwnerUrl'");
        // Views that are both a field and a click target are found once, cast for the field, and
        // then given their listener.
        target.ownerUrl = (TextView) view;
        view.setOnClickListener(new HiveInfoFirstClickListener(target));
        view = finder.findRequiredView(source, R.id.owner_privacy_policy, "field 'ownerPrivacyPolicy' and method 'onOwnerPrivacyPolicy'");
        target.ownerPrivacyPolicy = (TextView) view;
        view.setOnClickListener(new HiveInfoSecondClickListener(target));
        view = finder.findRequiredView(source, R.id.owner_user_agreement, "field 'ownerUserAgreement' and method 'onOwnerUserAgreement'");
        target.ownerUserAgreement = (TextView) view;
        view.setOnClickListener(new HiveInfoThirdClickListener(target));
        // The owner container is stored only so its visibility can be changed; it gets no
        // listener.
        target.contON = finder.findRequiredView(source, R.id.cont_o_n, "field 'contON'");
        view = finder.findRequiredView(source, R.id.support_forum, "field 'supportForum' and method 'forumClicked'");
        target.supportForum = (ImageView) view;
        view.setOnClickListener(new HiveInfoFourthClickListener(target));
    }

    public static void reset(ru.aldera.hivetaxidriverapp.ui.FHiveInfo target)
    {
        target.toolbar = null;
        target.supportVersion = null;
        target.ownerSwName = null;
        target.ownerUrl = null;
        target.ownerPrivacyPolicy = null;
        target.ownerUserAgreement = null;
        target.contON = null;
        target.supportForum = null;
    }
}
