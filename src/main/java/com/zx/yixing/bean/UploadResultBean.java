/*
 * Carries an upload answer's code, message and data path; the no-argument constructor leaves code
 * at 0 and both strings null until their setters run.
 */
package com.zx.yixing.bean;

/**
 * Answer of api/upload/upload, parsed by hand from the raw body: {code, msg, data}, where data is
 * the stored relative path, e.g. "upload/...".
 */
public class UploadResultBean {

    private int code;
    private String msg;
    private String data;

    public UploadResultBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null msg or data prints as 'null' inside the quotes, so the output is always in the
        // same shape.
        return "UploadResultBean{code=" + code + ", msg='" + msg + "', data='" + data + "'}";
    }
}
