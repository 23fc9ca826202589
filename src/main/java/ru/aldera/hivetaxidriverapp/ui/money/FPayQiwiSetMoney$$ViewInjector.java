/*
 * Binds the amount entry screen to an FPayQiwiSetMoney. The amount field, the percent label and
 * the toolbar become fields, and every keypad button gets a listener. Eleven keys (button1 to
 * button9, button11 and button_point) call onClickKey with the pressed view, button12 calls
 * onClickDel, and amount_buttonOne calls onClickSend. reset nulls only the three fields, so the
 * listeners remain on the buttons.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class FPayQiwiSetMoney$$ViewInjector {
  public static void inject(Finder finder, final FPayQiwiSetMoney target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.amount_edit_cost, "field 'amountEditCost'");
    target.amountEditCost = (EditText) view;
    view = finder.findRequiredView(source, R.id.amount_percent, "field 'amountPercent'");
    target.amountPercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.qiwi_toolbar, "field 'toolbar'");
    target.toolbar = (ToolbarV1) view;
    // The clicked view is passed along because onClickKey reads the character to append from its
    // tag. Each digit key therefore needs its own tag in the layout rather than its own handler.
    view = finder.findRequiredView(source, R.id.button1, "method 'onClickKey'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickKey(v);
        }
      });
    view = finder.findRequiredView(source, R.id.button2, "method 'onClickKey'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickKey(v);
        }
      });
    view = finder.findRequiredView(source, R.id.button3, "method 'onClickKey'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickKey(v);
        }
      });
    view = finder.findRequiredView(source, R.id.button4, "method 'onClickKey'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickKey(v);
        }
      });
    view = finder.findRequiredView(source, R.id.button5, "method 'onClickKey'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickKey(v);
        }
      });
    view = finder.findRequiredView(source, R.id.button6, "method 'onClickKey'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickKey(v);
        }
      });
    view = finder.findRequiredView(source, R.id.button7, "method 'onClickKey'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickKey(v);
        }
      });
    view = finder.findRequiredView(source, R.id.button8, "method 'onClickKey'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickKey(v);
        }
      });
    view = finder.findRequiredView(source, R.id.button9, "method 'onClickKey'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickKey(v);
        }
      });
    // button11 shares the digit handler, and the character it adds depends only on its tag.
    view = finder.findRequiredView(source, R.id.button11, "method 'onClickKey'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickKey(v);
        }
      });
    // The point key shares the same handler; onClickKey treats a tag of "." specially.
    view = finder.findRequiredView(source, R.id.button_point, "method 'onClickKey'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickKey(v);
        }
      });
    // button12 is the delete key and removes the last typed character.
    view = finder.findRequiredView(source, R.id.button12, "method 'onClickDel'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickDel(v);
        }
      });
    // Send key; onClickSend submits the typed amount, or shows an error when nothing was typed.
    view = finder.findRequiredView(source, R.id.amount_buttonOne, "method 'onClickSend'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onClickSend(v);
        }
      });
  }

  /**
   * The buttons have no fields, so there is nothing more to clear for them.
   */
  public static void reset(FPayQiwiSetMoney target) {
    target.amountEditCost = null;
    target.amountPercent = null;
    target.toolbar = null;
  }
}
