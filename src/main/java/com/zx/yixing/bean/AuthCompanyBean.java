/*
 * Empty type with no fields or methods.
 */
package com.zx.yixing.bean;

public class AuthCompanyBean {

}
