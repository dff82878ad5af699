/*
 * Kills the current process at once; no further lifecycle callbacks run.
 */
package util;

import android.os.Process;

public class ExitHelper {

    /**
     * Ends the app's process.
     */
    public static void onExit() {
        Process.killProcess(Process.myPid());
    }
}
