/*
 * Callback fired when the list is dragged upward at its end.
 */
package com.galmeria.helper.ui.view;

public interface OnLoadMoreListener {
    public void onLoadMore();
}
