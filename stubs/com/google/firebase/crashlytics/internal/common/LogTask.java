// Stand-in for the crash-reporting log task: writes one message with its time since start to the controller.
package com.google.firebase.crashlytics.internal.common;

public final class LogTask implements Runnable {
    public final CrashlyticsController controller;
    public final long elapsedMillis;
    public final String message;

    public LogTask(CrashlyticsController controller, long elapsedMillis, String message) {
        this.controller = controller;
        this.elapsedMillis = elapsedMillis;
        this.message = message;
    }

    @Override
    public final void run() {
        controller.writeToLog(elapsedMillis, message);
    }
}
