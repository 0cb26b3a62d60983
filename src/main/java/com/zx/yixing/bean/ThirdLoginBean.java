/*
 * Data holder with the same five fields as LoginBean: name, password, first flag, int expire and
 * token.
 */
package com.zx.yixing.bean;

public class ThirdLoginBean {
    private String jp_name;
    private String jp_pwd;

    private boolean first;
    private int expire;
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

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
