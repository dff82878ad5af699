/*
 * Immutable holder for the four login strings that App.getUser builds. None is null there, because
 * missing keys become empty strings.
 */
package com.prisavan.bean;

/**
 * The stored login.
 */
public class User {
    private final String uid;
    private final String sessionid;
    private final String nickname;
    private final String username;

    public User(String uid, String sessionid, String nickname, String username) {
        this.uid = uid;
        this.sessionid = sessionid;
        this.nickname = nickname;
        this.username = username;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }
}
