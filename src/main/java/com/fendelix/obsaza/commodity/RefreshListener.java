/*
 * Declares one no-argument refresh() callback, implemented by ActivityRefreshListener.
 */
package com.fendelix.obsaza.commodity;

/**
 * 刷新回调接口
 */
public interface RefreshListener {

    void refresh();
}
