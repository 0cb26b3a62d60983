/*
 * One callback handing the collection bean to the implementer.
 */
package com.zx.yixing.presenter.view;

import com.zx.yixing.base.IBaseView;
import com.zx.yixing.bean.MyCollectionBean;

public interface ICollectionView extends IBaseView {
    void showCollection(MyCollectionBean data);
}
