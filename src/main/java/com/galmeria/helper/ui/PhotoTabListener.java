package com.galmeria.helper.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;

/**
 * Keeps one fragment per action bar tab, created lazily on first selection and detached or
 * reattached as tabs change, so a tab's fragment instance survives switching away.
 */
class PhotoTabListener<T extends Fragment> implements ActionBar.TabListener {
    private Fragment fragment;
    final PhotosActivity activity;
    private final Activity hostActivity;
    private final String tag;
    private final Class<T> fragmentClass;

    public PhotoTabListener(PhotosActivity activity, Activity hostActivity, String tag, Class cls) {
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.tag = tag;
        this.fragmentClass = cls;
    }

    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Any open search field in the host activity is collapsed before the new tab's content is
        // shown.
        if (activity.expandedMenuItem != null) {
            activity.expandedMenuItem.collapseActionView();
        }

        if(this.fragment == null) {
            this.fragment = Fragment.instantiate(this.hostActivity, this.fragmentClass.getName());
            // Added to the window content area under this tab's tag; later selections reattach the
            // same instance, whose view is rebuilt.
            ft.add(android.R.id.content, this.fragment, this.tag);
        } else {
            ft.attach(this.fragment);
        }

    }

    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        if(this.fragment != null) {
            ft.detach(this.fragment);
        }

    }
}
