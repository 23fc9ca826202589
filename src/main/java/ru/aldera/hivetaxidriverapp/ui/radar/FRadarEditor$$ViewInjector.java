/*
 * Binds FRadarEditor's views from a layout source. inject looks up each required view by id, casts
 * it to its field's widget type and stores it on the fragment. For interactive views it also
 * attaches a listener object that holds the fragment. Four views get only a listener and no field:
 * the name, km and cost edit triggers and the back image. reset nulls the same nineteen fields
 * that inject assigns.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.DefSwitch;

public class FRadarEditor$$ViewInjector {
    /**
     * One View variable is reused for every lookup. A missing id makes findRequiredView fail
     * instead of leaving a field null, and each cast assumes the layout's widget type at that id.
     */
    public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.radar.FRadarEditor target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.radar_sound_new_order_info, "field 'statusSoundInfo'");
        target.statusSoundInfo = (TextView)view;
        view = finder.findRequiredView(source, R.id.edit_title, "field 'editTitle'");
        target.editTitle = (TextView)view;
        // The edit button is both stored and clickable; the fragment changes its text and
        // background in edit mode.
        view = finder.findRequiredView(source, R.id.edit_button, "field 'editButton' and method 'sendMemory'");
        target.editButton = (Button)view;
        view.setOnClickListener(new EditButtonClickListener(target));
        view = finder.findRequiredView(source, R.id.editor_edit_hide, "field 'editorEditHide'");
        target.editorEditHide = (EditText)view;
        view = finder.findRequiredView(source, R.id.editor_edit_name, "field 'editorEditName'");
        target.editorEditName = (EditText)view;
        view = finder.findRequiredView(source, R.id.editor_km_edit_text, "field 'editorKmEditText'");
        target.editorKmEditText = (EditText)view;
        view = finder.findRequiredView(source, R.id.editor_cost_edit_text, "field 'editorCostEditText'");
        target.editorCostEditText = (EditText)view;
        // The seek bar gets a touch listener rather than a click listener.
        view = finder.findRequiredView(source, R.id.editor_seek_bar, "field 'editorSeekBar' and method 'onTouch'");
        target.editorSeekBar = (SeekBar)view;
        view.setOnTouchListener(new SeekBarTouchListener(target));
        // The km minus and plus images each get their own listener class. Both are kept as fields
        // so setKmEnabled can enable or disable them.
        view = finder.findRequiredView(source, R.id.editor_minus_b, "field 'editorKmMinus' and method 'onClickPlusAndMinusKm'");
        target.editorKmMinus = (ImageView)view;
        view.setOnClickListener(new KmMinusClickListener(target));
        view = finder.findRequiredView(source, R.id.editor_plus_b, "field 'editorKmPlus' and method 'onClickPlusAndMinusKm'");
        target.editorKmPlus = (ImageView)view;
        view.setOnClickListener(new KmPlusClickListener(target));
        // The cost step images are kept so setCostEnabled can enable or disable them along with
        // the cost switch.
        view = finder.findRequiredView(source, R.id.editor_cost_minus_b, "field 'editorCostMinus' and method 'onClickPlusAndMinusCost'");
        target.editorCostMinus = (ImageView)view;
        view.setOnClickListener(new CostMinusClickListener(target));
        view = finder.findRequiredView(source, R.id.editor_cost_plus_b, "field 'editorCostPlus' and method 'onClickPlusAndMinusCost'");
        target.editorCostPlus = (ImageView)view;
        view.setOnClickListener(new CostPlusClickListener(target));
        view = finder.findRequiredView(source, R.id.editor_km_text, "field 'editorKmText'");
        target.editorKmText = (TextView)view;
        // The field editorCostText is bound to editor_cost_rouble; setCostEnabled recolours it.
        view = finder.findRequiredView(source, R.id.editor_cost_rouble, "field 'editorCostText'");
        target.editorCostText = (TextView)view;
        // The three DefSwitch views each get a click listener; the fragment reads their isOn flags
        // when saving.
        view = finder.findRequiredView(source, R.id.radar_km_switcher, "field 'radarKmSwitcher' and method 'onRadarKmSwitcher'");
        target.radarKmSwitcher = (DefSwitch)view;
        view.setOnClickListener(new KmSwitchClickListener(target));
        view = finder.findRequiredView(source, R.id.radar_cost_switcher, "field 'radarCostSwitcher' and method 'onCostSwitcher'");
        target.radarCostSwitcher = (DefSwitch)view;
        view.setOnClickListener(new CostSwitchClickListener(target));
        view = finder.findRequiredView(source, R.id.radar_sound_switcher, "field 'radarSoundSwitcher' and method 'onRadarSoundSwitcher'");
        target.radarSoundSwitcher = (DefSwitch)view;
        view.setOnClickListener(new SoundSwitchClickListener(target));
        // Only the group and its first radio are stored. The fragment finds the other radio
        // buttons by id at run time.
        view = finder.findRequiredView(source, R.id.editor_radio_cost_group, "field 'radiogroupCost'");
        target.radiogroupCost = (RadioGroup)view;
        view = finder.findRequiredView(source, R.id.radio_1, "field 'radioOne'");
        target.radioOne = (RadioButton)view;
        // From here on, views get only a listener and are not kept on the fragment, so reset has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.editor_set_edit_name, "method 'onClickEditName'");
        view.setOnClickListener(new EditNameClickListener(target));
        view = finder.findRequiredView(source, R.id.editor_show_km_edit, "method 'onEditorShowKm'");
        view.setOnClickListener(new EditKmClickListener(target));
        view = finder.findRequiredView(source, R.id.editor_show_cost_edit, "method 'onEditorShowCost'");
        view.setOnClickListener(new EditCostClickListener(target));
        view = finder.findRequiredView(source, R.id.idit_image_back, "method 'onBack'");
        view.setOnClickListener(new EditorBackClickListener(target));
    }

    /**
     * Nulls every field inject assigned; listeners already attached stay on the views.
     */
    public static void reset(ru.aldera.hivetaxidriverapp.ui.radar.FRadarEditor target) {
        target.statusSoundInfo = null;
        target.editTitle = null;
        target.editButton = null;
        target.editorEditHide = null;
        target.editorEditName = null;
        target.editorKmEditText = null;
        target.editorCostEditText = null;
        target.editorSeekBar = null;
        target.editorKmMinus = null;
        target.editorKmPlus = null;
        target.editorCostMinus = null;
        target.editorCostPlus = null;
        target.editorKmText = null;
        target.editorCostText = null;
        target.radarKmSwitcher = null;
        target.radarCostSwitcher = null;
        target.radarSoundSwitcher = null;
        target.radiogroupCost = null;
        target.radioOne = null;
    }
}
