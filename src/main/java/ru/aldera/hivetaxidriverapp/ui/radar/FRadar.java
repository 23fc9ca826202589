/*
 * Shows the saved radar templates as a list of rows, one per template, built from the settings
 * store in onActivityCreated. Each row shows the template name and a radio button checked from its
 * autoStart flag. It shows the minimum cost and radius only when those options are enabled. Row
 * clicks are handed to listener objects that receive the loaded settings and the row's template.
 * The add view opens the editor in create mode. Both the back view and system back send the
 * orders-view and max-radius requests, then switch to the orders tabs.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.RadarSettings;
import ru.aldera.hivetaxidriverapp.model.RadarSettingsStore;
import ru.aldera.hivetaxidriverapp.network.WSAutoOfferSetMaxRadius;
import ru.aldera.hivetaxidriverapp.network.WSSetOrdersViewApply;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.util.DriverOptions;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class FRadar extends BaseArgsFragment {

    /**
     * Assigned in onActivityCreated; populateList reads from it, so it cannot run before that
     * point.
     */
    RadarSettingsStore store;
    @InjectView(R.id.radar_contener_list)
    LinearLayout radarContenerList;
    public static BaseArgsFragment newInstance() {
        return new FRadar().withViewId(R.layout.f_radar);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The store must be set before populateList, which loads the settings from it.
        store = AppServices.getDriverData().prefs;
        populateList();

    }

    // Строим список шаблонов
    final void populateList() {
        // Clearing first lets populateList be called again without duplicating rows.
        radarContenerList.removeAllViews();

        RadarSettings settings = store.loadSettings();
        // pickActiveTemplate may set autoStart on the first template of this loaded settings
        // object. populateList itself does not save that change. The list must hold at least one
        // template.
        DriverOptions currentTemplate = pickActiveTemplate(settings);//определяем активный шаблон
        for (DriverOptions template : settings.templates) {
            ViewGroup itemView = (ViewGroup) LayoutInflater
                    .from(radarContenerList.getContext())
                    .inflate(R.layout.radar_i, radarContenerList, false);

            RadioButton radioButton = (RadioButton) itemView.findViewById(R.id.radar_radio_button);
            // Every radio listener shares the same settings object and active template, plus its
            // own row's template.
            radioButton.setOnClickListener(new RadarItemSelectListener(FRadar.this, settings, currentTemplate, template));

            ImageView imageIcon = (ImageView) itemView.findViewById(R.id.radar_image_icon);
            LinearLayout openEditor = (LinearLayout) itemView.findViewById(R.id.radar_text_theme_list);
            // One listener instance serves both the icon and the text area, so both open the same
            // template.
            RadarItemClickListener openPreferences = new RadarItemClickListener(FRadar.this, settings, template);
            imageIcon.setOnClickListener(openPreferences);
            openEditor.setOnClickListener(openPreferences);

            TextView kmText = (TextView) itemView.findViewById(R.id.radar_km_info_list);
            TextView kmValue = (TextView) itemView.findViewById(R.id.radar_km_list);
            View viewForKmPrefix = itemView.findViewById(R.id.radar_prefix_info_list);
            TextView costText = (TextView) itemView.findViewById(R.id.radar_cost_list);
            TextView templateName = (TextView) itemView.findViewById(R.id.radar_name_template);

            templateName.setText(template.label);

            // Each template with autoStart set shows checked, so several rows can be checked at
            // once.
            if (template.autoStart)
                radioButton.setChecked(true);
            else
                radioButton.setChecked(false);

              // All four detail views start hidden, and the two flags below re-show only the parts
              // that apply.
              kmText.setVisibility(View.GONE);
              kmValue.setVisibility(View.GONE);
              viewForKmPrefix.setVisibility(View.GONE);
              costText.setVisibility(View.GONE);

            // The prefix view is tied to the cost flag, not the radius flag. minCost is converted
            // by toCents before being formatted as money.
            if (template.costEnabled) {
                costText.setVisibility(View.VISIBLE);
                viewForKmPrefix.setVisibility(View.VISIBLE);
                costText.setText(TextFormatter.buildPlainMoney(getWorkActivity(), TextFormatter.toCents(template.minCost)));
            }
            // radiusKm is stored in kilometres, for example 2.5 for a 2500 m radius entered in the
            // editor, and is shown through formatDecimal.
            if (template.radiusEnabled){
                kmText.setText(TextFormatter.formatDecimal(template.radiusKm));
                kmValue.setVisibility(View.VISIBLE);
                kmText.setVisibility(View.VISIBLE);
            }

            radarContenerList.addView(itemView);
        }


    }

    /**
     * The loop does not stop at the first match, so the last flagged template wins: with flags
     * false, true, true it returns the third template. With no flag set it falls back to the first
     * template.
     */
    private DriverOptions pickActiveTemplate(RadarSettings settings) {
        @SuppressWarnings("TypeMayBeWeakened")
        ArrayList<DriverOptions> templates = settings.templates;

        DriverOptions result = null;
        for (DriverOptions template : templates) {
            if (template.autoStart)
                result = template;
        }

        if (result == null) {
            // Throws on an empty list, and marks the fallback template as active in memory only.
            result = templates.get(0);
            result.autoStart = true;
        }
        return result;
    }

    @OnClick(R.id.radar_add)
    public void onAddClick() {
        // Passes -1, the value FRadarEditor's editIndex treats as creating a new template.
        getWorkActivity().showRadarEditor(-1);
    }

    @OnClick(R.id.idit_image_back)
    public void onBackClick() {
        applyAndClose();
    }

    @Override
    public boolean isBackHandled() {
        // Returns true after applyAndClose has already navigated away.
        applyAndClose();

        return true;
    }

    /**
     * Shared by the back view and system back: it sends the orders-view setting for driver.current
     * and the max-radius request, then shows the orders tabs at position 1.
     */
    private void applyAndClose() {
        WSSetOrdersViewApply.request("driver.current");
        WSAutoOfferSetMaxRadius.request();
        getWorkActivity().showOrdersTabs(1);
    }
}
