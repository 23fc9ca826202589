/*
 * Runnable whose run calls the static WSSessionAuth2.request, so that call can be handed to
 * anything that runs tasks.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import ru.aldera.hivetaxidriverapp.network.WSSessionAuth2;

class ValidatePinRunnable implements Runnable {

    final FValidatePin step;

    ValidatePinRunnable(FValidatePin step) {
        this.step = step;
    }

    @Override
    public void run() {
        WSSessionAuth2.request();
    }
}
