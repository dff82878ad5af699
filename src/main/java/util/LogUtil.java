/*
 * Routes error messages, with their tag, to AppLogger's error logging.
 */
package util;

import app.core.AppLogger;

public class LogUtil {

    public static void e(String tag, String msg) {
        AppLogger.logError(tag, msg);
    }
}
