/*
 * Builds one check row. The constructor inflates the option layout, binds its views, sets the name
 * and value text and an optional icon, and exposes the inflated view for the caller to add.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class V3HOrderOption {
    @InjectView(R.id.owf_name)
    TextView owfName;
    @InjectView(R.id.owf_value)
    TextView owfNameValue;
    @InjectView(R.id.owf_icon)
    ImageView owfIcon;

    public View view;

    public V3HOrderOption(ViewGroup root, String name, String value, int iconId, boolean important) {

        // attachToRoot is false, so nothing appears until the caller adds view to root. root only
        // supplies the context and layout params.
        this.view = LayoutInflater.from(root.getContext()).inflate(R.layout.v3_i_order_option, root, false);
        ButterKnife.inject(this, this.view);
        // An iconId of 0 or less hides the icon with INVISIBLE, which keeps its space so names
        // line up with rows that have icons.
        owfIcon.setVisibility(iconId > 0 ? View.VISIBLE : View.INVISIBLE);
        if (important) {
            owfName.setTextColor(TextFormatter.getColor(R.color.bg_violet));
            owfNameValue.setTextColor(TextFormatter.getColor(R.color.bg_violet));
        }

        owfName.setText(name);
        owfNameValue.setText(value);

        int iconColor = AppServices.getSettings().pickByTheme(R.color.text_main, R.color.night_text_main);
        if (iconId > 0) {
            owfIcon.setImageDrawable(ResourceUtils.loadVectorDrawable(iconId));
            // Important rows keep the drawable's own colors, and other icons are tinted with the
            // color from pickByTheme.
            if (!important) {
                ResourceUtils.tintImageView(owfIcon, iconColor);
            }
        }
    }
}
