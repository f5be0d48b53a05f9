package com.galmeria.helper.ui.browse;

import com.galmeria.helper.ui.view.OnLoadMoreListener;

/**
 * Hands the list view's load-more request to the fragment's loadMore.
 */
final class EndlessLoadListener implements OnLoadMoreListener {

    final EndlessListFragment fragment;

    EndlessLoadListener(EndlessListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
