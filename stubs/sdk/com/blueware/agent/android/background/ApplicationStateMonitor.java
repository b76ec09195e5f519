// Stand-in for the OneAPM agent (not served by any registry): only the members the app calls.
package com.blueware.agent.android.background;

/** Counts the started activities (and fragments reported as such). */
public class ApplicationStateMonitor {
    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();
    private int mStarted;

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted() {
        mStarted++;
    }

    public synchronized void activityStopped() {
        if (mStarted > 0) mStarted--;
    }
}
