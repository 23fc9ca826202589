/*
 * Handles a tap on a crash row: it opens the crash box for that record, marks the row as selected,
 * and redraws the whole list so that the highlight moves.
 */
package ru.aldera.hivetaxidriverapp.ui.crash;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.models.ServerError;

class CrashListListener implements CrashItemClickListener {

    /**
     * The owning fragment, whose adapter field must be set before any row can be tapped.
     */
    final FCrashList owner;

    CrashListListener(FCrashList owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(ServerError serverError, int position) {

        // The application context is used here, which is why ACrashBox.start sets the new-task
        // flag.
        ACrashBox.start(AppServices.getContext(), serverError);
        owner.adapter.selectedPosition = position;
        owner.adapter.notifyDataSetChanged();
    }
}
