/*
 * Exposes the package-prefixed JPUSH_MESSAGE permission name as a constant.
 */
package com.zx.yixing;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zx.yixing.permission.JPUSH_MESSAGE";
    }
}
