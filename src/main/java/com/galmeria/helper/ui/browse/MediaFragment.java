/*
 * Builds the audio and video screen: five buttons, each wired to its own listener, plus a banner
 * ad. The two delete buttons open a confirm dialog whose listener refuses to run while other tasks
 * are running. The two except buttons open AudioFragment and VideosFragment, and the cache button
 * opens AudioCacheFragment.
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

public class MediaFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleRes(R.string.start_screen_av);

        View v = inflater.inflate(R.layout.fragment_media, null);

        View cacheButton = v.findViewById(R.id.audioCacheButton);
        cacheButton.setOnClickListener(new OpenAudioCacheClickListener(this));

        View deleteAudiosButton = v.findViewById(R.id.deleteAudiosButton);
        deleteAudiosButton.setOnClickListener(new DeleteAudioClickListener(this));

        View deleteAudiosExceptButton = v.findViewById(R.id.deleteAudiosExceptButton);
        deleteAudiosExceptButton.setOnClickListener(new OpenExceptAudioClickListener(this));

        View deleteVideosButton = v.findViewById(R.id.deleteVideosButton);
        deleteVideosButton.setOnClickListener(new DeleteVideoClickListener(this));

        View deleteVideosExceptButton = v.findViewById(R.id.deleteVideosExceptButton);
        deleteVideosExceptButton.setOnClickListener(new OpenVideosClickListener(this));

        AdView adView = (AdView) v.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the whole hosting activity. Other items go to the superclass.
                getActivity().finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
