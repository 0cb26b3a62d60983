/*
 * Holds a list of system messages through plain getters and setters; each entry is a title, a
 * creation time and body text.
 */
package com.zx.yixing.bean;

import java.util.List;

/**
 * System messages (GET app/user/sysmessage).
 */
public class SysMsgBean {

    /**
     * Null until set; setList keeps the caller's list itself, so later changes to that list show
     * through getList.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One message; all three fields stay as the strings that were set, so createdAt is not parsed
     * into a date here.
     */
    public static class ListBean {

        private String msgTitle;
        private String createdAt;
        private String content;

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
