/*
 * Marker interface with no methods; IBaseView extends it.
 */
package com.zx.yixing.base;

public interface BaseMvpView {

}
