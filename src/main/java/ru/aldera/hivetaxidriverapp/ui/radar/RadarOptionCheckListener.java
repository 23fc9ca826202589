/*
 * Restyles the cost radio buttons when the checked one changes: the button recorded in the
 * editor's selectedCostRadioId gets the theme's main text colour and a normal typeface, the new
 * one gets white bold text, and its id is stored so the next change can undo it.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.graphics.Typeface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.AppServices;

class RadarOptionCheckListener implements RadioGroup.OnCheckedChangeListener {
	final FRadarEditor editor;

	RadarOptionCheckListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// selectedCostRadioId must name a button in this group before the first change, or
		// findViewById yields null and the next call fails.
		RadioButton previous = (RadioButton) group.findViewById(editor.selectedCostRadioId);
		previous.setTextColor(editor.getColorCompat(AppServices.getSettings().pickByTheme(R.color.text_main, R.color.night_text_main)));
		previous.setTypeface(Typeface.DEFAULT);
		editor.selectedCostRadioId = checkedId;
		RadioButton selected = (RadioButton) group.findViewById(checkedId);
		selected.setTextColor(editor.getColorCompat(R.color.night_text_white));
		selected.setTypeface(Typeface.DEFAULT_BOLD);
	}
}
