/*
 * Reply wrapper with code, message and payload; it has no setters, so values come only from
 * reflection, as Gson does.
 */
package com.zx.yixing.base;

/**
 * 服务器返回的统一格式: {"code": 0, "msg": "", "data": ...}
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // data is printed through its own toString.
        return "BaseResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
