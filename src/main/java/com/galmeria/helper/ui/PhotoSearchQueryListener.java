package com.galmeria.helper.ui;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;
import com.galmeria.helper.ui.util.AccountType;

/**
 * Handles one search field in PhotosActivity; the account type fixed at construction decides
 * whether SearchResultActivity looks up a user or a community.
 */
final class PhotoSearchQueryListener implements OnQueryTextListener {
    final PhotosActivity activity;
    private AccountType type;
    private MenuItem item;

    PhotoSearchQueryListener(final PhotosActivity activity, AccountType mode, MenuItem item) {
        this.activity = activity;
        this.type = mode;
        this.item = item;
    }

    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Collapses the field and opens the result screen with the raw query text; returning false
     * leaves the default submit handling to SearchView.
     */
    public boolean onQueryTextSubmit(String query) {
        item.collapseActionView();
        SearchResultActivity.launch(activity, query, type);
        return false;
    }
}
