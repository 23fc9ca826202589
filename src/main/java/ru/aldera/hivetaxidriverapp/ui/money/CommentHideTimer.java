/*
 * Counts down to the automatic hiding of an expanded payment comment; ticks do nothing and
 * onFinish does the whole job, reading list.openItem, which the item click listener sets.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.os.CountDownTimer;
import android.widget.TextView;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.util.ViewAnimations;

class CommentHideTimer extends CountDownTimer {
    final AMoneyList list;
    final TextView comment;

    CommentHideTimer(AMoneyList list, long millisInFuture, long countDownInterval, TextView comment) {
        super(millisInFuture, countDownInterval);
        this.list = list;
        this.comment = comment;
    }

    @Override public void onTick(long l) { }

    @Override public void onFinish() {
        ViewAnimations.collapseToHeight(list.openItem.iMoneyListCommentContainer, comment.getHeight());
        ViewAnimations.crossFade(list.openItem.iMoneyListOpen, list.openItem.iMoneyListClose);
        // Cleared only after both animations have read it, so the next tap starts with no open
        // item.
        list.openItem = null;
        App.instance.getBus().post(new BusHideProgress());
    }
}
