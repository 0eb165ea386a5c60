// Stand-in for the Taobao login SDK (com.ali.auth.third, not served by any registry): the
// logged-in user's session.
package com.ali.auth.third.core.model;

public class Session {

    public String openId;
    public String nick;

    public Session(String openId, String nick) {
        this.openId = openId;
        this.nick = nick;
    }
}
