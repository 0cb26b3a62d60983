/*
 * Empty marker interface with no methods; implementing it requires nothing.
 */
package com.zx.yixing.http.cache;

public interface IAcache {
}
