/*
 * Wraps one search result with a fixed item type, so a multi-type adapter can choose a layout from
 * getItemType.
 */
package com.zx.yixing.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchMultipleItem implements MultiItemEntity {

    /**
     * The three values a caller passes as itemType; getItemType returns that value unchanged.
     */
    public  static final int TYPE_ACT = 1;
    public  static final int TYPE_NOTICE = 2;
    public  static final int TYPE_LOCAL = 3;

    private int itemType;
    private SearchResultBean.ListBean data;

    public SearchMultipleItem(int itemType, SearchResultBean.ListBean data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SearchResultBean.ListBean getData() {
        return data;
    }
}
