/*
 * Builds the wall cleanup screen, where each of three buttons gets a WallClearListener with its
 * own PostFilter, and loads the ad view. The cleanup starts only after confirmation, through
 * WallClearConfirmListener. The home button closes the activity.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galmeria.helper.R;
import com.galmeria.helper.model.PostFilter;

public class WallFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setTitleRes(R.string.start_screen_wall);
        View view = inflater.inflate(R.layout.fragment_wall, null);
        // Each click opens a new confirmation dialog; the filter is fixed here when the view is
        // built.
        view.findViewById(R.id.clearWallButton).setOnClickListener(new WallClearListener(this, PostFilter.ALL));
        view.findViewById(R.id.clearMyPostsButton).setOnClickListener(new WallClearListener(this, PostFilter.OWNER));
        view.findViewById(R.id.clearOthersPostsButton).setOnClickListener(new WallClearListener(this, PostFilter.OTHERS));
        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        getApi().loadCachedAudios();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes the whole activity instead of returning to an earlier fragment.
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
