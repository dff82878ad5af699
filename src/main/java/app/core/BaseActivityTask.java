/*
 * Base for periodic work that runs on a BaseActivity's main handler; subclasses supply execute().
 */
package app.core;

import com.prisavan.activities.BaseActivity;

/**
 * A task bound to an activity: start() runs it at once and again every 60 s on the activity's
 * handler until cancel().
 */
public abstract class BaseActivityTask {

    private static final long PERIOD = 60 * 1000;

    protected BaseActivity activity;

    private final Runnable runner = new Runnable() {
        @Override
        public void run() {
            // The next run is posted before execute(), so a cancel() made from inside execute()
            // removes it and stops the cycle.
            activity.mainHandler.postDelayed(this, PERIOD);
            execute();
        }
    };

    public BaseActivityTask(BaseActivity activity) {
        this.activity = activity;
    }

    protected abstract void execute();

    public void start() {
        // The first run happens at once on the caller's thread. Calling start twice posts two
        // chains; removeCallbacks in cancel() drops both.
        runner.run();
    }

    public void cancel() {
        activity.mainHandler.removeCallbacks(runner);
    }
}
