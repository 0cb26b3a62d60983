/*
 * Data holder for a name, a password, an int expire, a first flag and a token, each with a getter
 * and setter. ThirdLoginBean declares the same five fields.
 */
package com.zx.yixing.bean;

public class LoginBean {

    private String jp_name;
    private String jp_pwd;

    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int expire;
    private boolean first;
    private String token;

    public String getJp_name() {
        return jp_name;
    }

    public void setJp_name(String jp_name) {
        this.jp_name = jp_name;
    }

    public String getJp_pwd() {
        return jp_pwd;
    }

    public void setJp_pwd(String jp_pwd) {
        this.jp_pwd = jp_pwd;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
