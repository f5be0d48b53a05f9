/*
 * Photo browsing screen with two action bar tabs, one for the user's own albums and one for
 * friends' albums, each driven by a PhotoTabListener. The options menu holds two search fields,
 * for a user or a community album link, whose PhotoSearchQueryListener opens SearchResultActivity.
 * expandedMenuItem records the field last opened so that opening the other field or switching tabs
 * collapses it first.
 */
package com.galmeria.helper.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.galmeria.helper.R;
import com.galmeria.helper.ui.browse.AlbumsFragment;
import com.galmeria.helper.ui.browse.PhotoUsersFragment;
import com.galmeria.helper.ui.util.AccountType;

public class PhotosActivity extends SherlockFragmentActivity {
    private SearchView userSearchView;
    private SearchView communitySearchView;
    /**
     * Package-private so PhotoTabListener can collapse it; it stays set after the item collapses.
     */
    MenuItem expandedMenuItem;

    public PhotosActivity() {
    }

    static public void launch(Context context) {
        context.startActivity(new Intent(context, PhotosActivity.class));
    }

    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The first tab added becomes selected, so AlbumsFragment is shown on launch.
        ActionBar.Tab albumsTab = actionBar.newTab()
                .setText(R.string.tab_my_albums)
                .setTabListener(new PhotoTabListener(this, this, "my_albums", AlbumsFragment.class));
        actionBar.addTab(albumsTab);

        ActionBar.Tab userTab = actionBar.newTab()
                .setText(R.string.tab_friends_albums)
                .setTabListener(new PhotoTabListener(this, this, "friends_albums", PhotoUsersFragment.class));
        actionBar.addTab(userTab);
    }

    /**
     * The search views are kept in fields because onOptionsItemSelected sets their hints and
     * onPrepareOptionsMenu styles them; the menu is created before it is prepared, so both fields
     * are set by then.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getSupportMenuInflater().inflate(R.menu.photos, menu);

        MenuItem userAlbum = menu.findItem(R.id.menuUserAlbums);
        userSearchView = (SearchView) userAlbum.getActionView();
        userSearchView.setOnQueryTextListener(new PhotoSearchQueryListener(this, AccountType.USER, userAlbum));

        MenuItem communityAlbum = menu.findItem(R.id.menuCommunityAlbums);
        communitySearchView = (SearchView) communityAlbum.getActionView();
        communitySearchView.setOnQueryTextListener(new PhotoSearchQueryListener(this, AccountType.COMMUNITY, communityAlbum));

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menuUserAlbums:
                // Only one search field stays open: the previous one is collapsed before this item
                // is recorded as expanded, and returning true marks the selection handled here.
                if (expandedMenuItem != null)
                    expandedMenuItem.collapseActionView();

                userSearchView.setQueryHint(this.getString(R.string.album_link_profile));
                expandedMenuItem = item;
                break;
            case R.id.menuCommunityAlbums:
                if (expandedMenuItem != null)
                    expandedMenuItem.collapseActionView();

                communitySearchView.setQueryHint(this.getString(R.string.album_link_community));
                expandedMenuItem = item;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Reaches the EditText inside each ActionBarSherlock SearchView by its internal id to give the
     * hint a lighter color; this runs each time the menu is prepared.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        ((EditText)userSearchView.findViewById(R.id.abs__search_src_text)).setHintTextColor(this.getResources().getColor(R.color.transparent_white));
        ((EditText)communitySearchView.findViewById(R.id.abs__search_src_text)).setHintTextColor(this.getResources().getColor(R.color.transparent_white));

        return super.onPrepareOptionsMenu(menu);
    }
}
