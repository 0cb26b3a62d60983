/*
 * Single data-access type combining the API and the cache, with accessors for each.
 */
package com.zx.yixing.http;

import com.zx.yixing.http.cache.IAcache;
import com.zx.yixing.http.network.IApi;

/**
 * 统一数据管理接口，
 */
public interface IDataManager extends IApi, IAcache {

    IApi getApi();

    IAcache getAcache();
}
