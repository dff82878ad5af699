// Stand-in for the Udesk customer-service chat SDK, which no registry serves: entryChat keeps the
// user and the config it is given and opens no chat.
package cn.udesk;

import android.content.Context;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {

    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();
    private UdeskConfig config;
    private String userId;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void entryChat(Context context, UdeskConfig config, String userId) {
        this.config = config;
        this.userId = userId;
    }

    public UdeskConfig getConfig() {
        return config;
    }

    public String getUserId() {
        return userId;
    }
}
