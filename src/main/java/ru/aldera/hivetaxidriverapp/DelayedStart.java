package ru.aldera.hivetaxidriverapp;

/**
 * Finishes the trampoline activity once its theme has been applied.
 */
class DelayedStart implements Runnable {
    final DummyActivity activity;

    DelayedStart(DummyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
