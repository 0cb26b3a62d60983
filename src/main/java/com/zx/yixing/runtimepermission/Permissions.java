/*
 * Three-way result of looking up a runtime permission.
 */
package com.zx.yixing.runtimepermission;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND
    //分别表示权限已授予，已拒绝和没有找到
}
