package module.util;

/**
 * Runs action() every interval milliseconds on the thread that runs it, first right away, until
 * cancel() is called.
 */
public abstract class ActionLoop implements Runnable {

    private final long interval;
    private volatile boolean cancelled = false;

    public ActionLoop(long interval) {
        this.interval = interval;
    }

    protected abstract void action();

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        while (!cancelled) {
            action();
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
