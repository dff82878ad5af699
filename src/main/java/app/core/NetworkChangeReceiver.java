/*
 * Reports connectivity changes to a listener as an int network type. The two-argument constructor
 * registers the receiver with the given context for the system connectivity action plus one custom
 * action, and unregister on the same instance ends that registration. onReceive reads the mobile,
 * wifi and active network info and passes the resulting type to NetworkChangeListener.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 网络变化监听广播
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private NetworkChangeListener listener;
    private Context context;
    /**
     * -1 when no network is connected, otherwise a ConnectivityManager TYPE_ constant; it starts
     * at 0, the value of TYPE_MOBILE.
     */
    public int networkType;

    /**
     * With this constructor, context and listener stay null, so unregister does nothing and
     * onReceive updates networkType without telling anyone.
     */
    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context context, NetworkChangeListener networkChangeListener) {
        this.context=context;
        this.listener = networkChangeListener;
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);   //添加网络状态改变时
        filter.addAction("cn.bkw_futures");
        this.context.registerReceiver(this, filter);
    }

    public void unregister() {
        try {
            if(context!=null) {
                // Unregistering a receiver that isn't registered, for example on a second call,
                // throws IllegalArgumentException, which the catch absorbs.
                context.unregisterReceiver(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();

        // With both mobile and wifi info missing, the method returns without calling the
        // listener.
        if (mobileInfo == null && wifiInfo == null) {
            return;
        }

        if (activeInfo == null || !activeInfo.isConnected()) {
            networkType = -1;
        } else if (mobileInfo != null && mobileInfo.isConnected()) {
            networkType = ConnectivityManager.TYPE_MOBILE;
        } else if (wifiInfo != null && wifiInfo.isConnected()) {
            networkType = ConnectivityManager.TYPE_WIFI;
        }
        if (listener != null) {
            listener.onNetworkTypeChanged(networkType);
        }
    }

    public interface NetworkChangeListener {
        void onNetworkTypeChanged(int networkType);
    }
}
