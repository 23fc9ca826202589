/*
 * Shows the about-program screen: app version, owner name and links from AppConfig, and a
 * powered-by image that is also a link. The image follows the day or night theme and is reloaded
 * on each BusRecreate event. Every link tap goes through openUrl, which offers an app chooser and
 * shows a toast if that fails. Rows whose AppConfig value is null stay hidden or keep the look set
 * in the layout.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.AppConfig;
import ru.aldera.hivetaxidriverapp.bus.BusRecreate;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;
import ru.aldera.hivetaxidriverapp.util.ColorUtils;
import ru.aldera.hivetaxidriverapp.util.DeviceUtils;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;

public class FHiveInfo extends BaseArgsFragment
{
    @InjectView(R.id.support_version) TextView supportVersion;
    @InjectView(R.id.support_toolbar) ToolbarV1 toolbar;
    @InjectView(R.id.owner_name) TextView ownerSwName;
    @InjectView(R.id.owner_url) TextView ownerUrl;
    @InjectView(R.id.owner_privacy_policy) TextView ownerPrivacyPolicy;
    @InjectView(R.id.owner_user_agreement) TextView ownerUserAgreement;
    @InjectView(R.id.cont_o_n) View contON;
    @InjectView(R.id.support_forum) ImageView supportForum;

    public static BaseArgsFragment newInstance()
    {
        return new FHiveInfo().withViewId(R.layout.f_hive_info);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        updateLogo();
        setToolbar(toolbar, false, getString(R.string.on_the_program));

        // The version is shown as "v", a space, then the string from DeviceUtils.getAppVersion.
        String versionInfo = String.format("%s %s", "v", DeviceUtils.getAppVersion());
        supportVersion.setText(versionInfo);

        supportForum.setVisibility(View.VISIBLE);
        // заполнение ссылки
        if (AppConfig.url != null) {
            // The address is wrapped in <u> tags and turned into HTML text so it shows underlined.
            ownerUrl.setText(ResourceUtils.fromHtmlText(String.format("<u>%s</u>", AppConfig.url)));
        } else {
            ownerUrl.setVisibility(View.GONE);
        }
        // заполнение названия компании
        if (AppConfig.ownerName != null) {
            // The owner container is shown only when a name is set; otherwise it keeps its layout
            // visibility.
            contON.setVisibility(View.VISIBLE);
            ownerSwName.setText(AppConfig.ownerName);
        }
    }

    @Subscribe
    public void onBusRecreate(BusRecreate event)
    {
        updateLogo();
    }

    private void updateLogo()
    {
        // ColorUtils picks the day or night image, and onBusRecreate calls this again so the image
        // follows a theme change.
        int drawableId = ColorUtils.getThemeColorId(R.drawable.ic_poweredby_day, R.drawable.ic_poweredby_night);
        supportForum.setImageDrawable(ResourceUtils.loadVectorDrawable(drawableId));
    }

    @OnClick(R.id.owner_url)
    public void onOwnerUrl()
    {
        if (AppConfig.url != null) openUrl(AppConfig.url);
    }

    @OnClick(R.id.owner_privacy_policy)
    public void onOwnerPrivacyPolicy()
    {
        // Opens a fixed privacy-policy address, not one taken from AppConfig.
        if ("http://www.vendor.example/app-privacy-policy" != null) openUrl("http://www.vendor.example/app-privacy-policy");
    }

    @OnClick(R.id.owner_user_agreement)
    public void onOwnerUserAgreement()
    {
        if (AppConfig.userAgreementUrl != null) openUrl(AppConfig.userAgreementUrl);
    }

    @OnClick(R.id.support_forum)
    public void forumClicked()
    {
        // The forum image opens a fixed help address with no config check.
        openUrl("http://help.vendor.example");
    }

    private void openUrl(String url)
    {
        try {
            // The chooser is titled with make_choice; any exception, such as no app able to open
            // the address, ends in the error toast.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), getString(R.string.make_choice)));
        } catch(Exception e) {
            showLongToast(getString(R.string.error_load_market));
        }
    }
}
