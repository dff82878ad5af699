// Stand-in for the Gensee video player SDK, which no registry serves: it keeps the context it is
// initialised with until release() and plays nothing.
package com.gensee.vod;

import android.content.Context;

public class VodSite {

    private static Context context;

    public static void init(Context context) {
        VodSite.context = context;
    }

    public static void release() {
        context = null;
    }
}
