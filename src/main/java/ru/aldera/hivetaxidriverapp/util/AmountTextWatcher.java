/*
 * Reformats an amount field as the user types. Only the field named fTransferSumm is handled: its
 * digits are kept, capped at six with a toast on overflow, and the text is rewritten with the
 * cursor at its end. The updating flag stops the setText inside formatSum from re-entering
 * formatSum through this same watcher.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.hivetaxi.driver.kaptanist.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;

/**
 * Обработчик числа во вводе суммы перевода.
 * Регистрируется в шине событий при создании.
 */

public class AmountTextWatcher implements TextWatcher {

    private String fieldName;
    private EditText editText;
    private boolean updating = false;


    public AmountTextWatcher(String fieldName, EditText editText) {
        this.fieldName = fieldName;
        this.editText = editText;
        App.instance.getBus().register(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if ("fTransferSumm".equals(fieldName)) {
            formatSum(s);
        }
    }

    // формирование итоговой суммы с курсором в конце текста
    private void formatSum(Editable s) {
        if (updating) {
            return;
        }

        updating = true;

        String source = s.toString().trim();

        String summ = source.replaceAll("\\D", ""); // убираем все не цифры

        int len = summ.length();

        // Input with no digits at all leaves the field as it is rather than clearing it.
        if (len != 0) {
            // не больше 6 цифр
            if (len > 6) {
                App.instance.getBus().post(new BusShowToast(AppServices.getContext().getString(R.string.error_sum_transfer)));
                // Example: "1234567" shows the toast and keeps "123456".
                summ = summ.substring(0, 6);
            }

            // Going through Float and scale 0 drops leading zeros, so "00125" becomes 125.0 and
            // then "125".
            BigDecimal source1 = BigDecimal.valueOf(Float.parseFloat(summ));
            source1 = source1.setScale(0, RoundingMode.HALF_UP);
            summ = source1.toString();

            String formatted = String.format("%s%s",
                    summ,
                    "");

            int pos = formatted.length() - "".length();

            editText.setText(formatted);
            editText.setSelection(pos); // курсор в конец текста
        }

        updating = false;
    }
}
