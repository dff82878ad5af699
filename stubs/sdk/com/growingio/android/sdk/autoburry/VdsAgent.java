// Stand-in for the GrowingIO analytics SDK's tracking hooks, which no registry serves: the app
// calls them after showing a toast and on receiving a broadcast; they record nothing.
package com.growingio.android.sdk.autoburry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class VdsAgent {

    public static void showToast(Toast toast) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }
}
