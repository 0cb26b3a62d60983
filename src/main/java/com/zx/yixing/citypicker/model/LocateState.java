/*
 * Three integer codes for locate progress: locating, success and failure.
 */
package com.zx.yixing.citypicker.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 城市数据外部的状态
 */
public class LocateState {

    public static final int LOCATING = 0x007b;

    public static final int SUCCESS = 0x0084;

    public static final int FAILURE = 0x0141;

    /**
     * Source retention means this annotation is dropped at compile time and only aids checking.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
