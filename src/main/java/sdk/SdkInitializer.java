/*
 * Process singleton that calls VodSite.init only once; the synchronized flag check turns repeat or
 * concurrent calls into no-ops.
 */
package sdk;

import android.content.Context;

import com.gensee.vod.VodSite;

/**
 * Initialises the player SDK once per process; MainActivity releases it on exit.
 */
public class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();
    private boolean initialized;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (!initialized) {
            // Passes the application context so the SDK keeps no activity alive.
            VodSite.init(context.getApplicationContext());
            initialized = true;
        }
    }
}
