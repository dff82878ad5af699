// Stand-in for the Udesk chat SDK's configuration, which no registry serves: it holds the user
// info the chat is entered with.
package cn.udesk.config;

import java.util.Map;

public class UdeskConfig {

    private final Map<String, String> defaultUserInfo;

    private UdeskConfig(Map<String, String> defaultUserInfo) {
        this.defaultUserInfo = defaultUserInfo;
    }

    public Map<String, String> getDefaultUserInfo() {
        return defaultUserInfo;
    }

    public static class Builder {

        private Map<String, String> defaultUserInfo;

        public Builder setdefaultUserInfo(Map<String, String> defaultUserInfo) {
            this.defaultUserInfo = defaultUserInfo;
            return this;
        }

        public UdeskConfig build() {
            return new UdeskConfig(defaultUserInfo);
        }
    }
}
