package ru.aldera.hivetaxidriverapp.ui.radar;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Input filter for a number field: a value above max is replaced with max.
 */
class DigitLimitWatcher implements TextWatcher {
	final String max;

	DigitLimitWatcher(String max) {
		this.max = max;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (text.length() > max.length()
				|| (text.length() == max.length() && text.compareTo(max) > 0)) {
			s.replace(0, s.length(), max);
		}
	}
}
