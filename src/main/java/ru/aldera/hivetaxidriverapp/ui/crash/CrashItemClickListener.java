package ru.aldera.hivetaxidriverapp.ui.crash;

import ru.aldera.hivetaxidriverapp.network.models.ServerError;

/**
 * Tap on a row of the crash list: the stored error and the row position.
 */
interface CrashItemClickListener {
    void onItemClick(ServerError serverError, int position);
}
