// Stand-in for the crash-reporting log task: writes one message with its time since start to the controller.
package U1;

public final class n_2 implements Runnable {
    public final q_2 controller;
    public final long elapsedMillis;
    public final String message;

    public n_2(q_2 controller, long elapsedMillis, String message) {
        this.controller = controller;
        this.elapsedMillis = elapsedMillis;
        this.message = message;
    }

    @Override
    public final void run() {
        controller.c(elapsedMillis, message);
    }
}
