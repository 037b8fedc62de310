/*
 * Callback through which ListRenungan's adapter asks for more rows.
 */
package org.rennobex.publikasi;

public interface OnLoadMoreListener {
    void onLoadMore();
}
