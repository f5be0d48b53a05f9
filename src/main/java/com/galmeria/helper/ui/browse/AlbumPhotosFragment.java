/*
 * Shows one album's photos in a grid and lets the user check photos to act on them through an
 * action mode. The album arrives in the Bundle built by createArguments. onViewCreated reads it,
 * makes an empty list and adapter, asks the API to load the album and shows the progress bar. When
 * the album load task succeeds, its photos are appended to that list and the progress bar is
 * hidden. onResume attaches the checkbox listener, and that listener and PhotoActionCallback work
 * through the package-visible fields.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galmeria.helper.R;
import com.galmeria.helper.jobs.AlbumLoadTask;
import com.galmeria.helper.api.response.PhotoResponse;
import com.galmeria.helper.model.Album;
import com.galmeria.helper.model.Photo;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.adapter.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumPhotosFragment extends BaseFragment {

    /**
     * The open contextual mode, or null when none is open. PhotoSelectionListener sets it, and
     * PhotoActionCallback sets it back to null when the mode is destroyed.
     */
    ActionMode actionMode;
    private List<Photo> photos;
    /**
     * The album name, read in onViewCreated and passed along with the checked photos when they are
     * saved.
     */
    String albumTitle;
    private GridView gridView;
    private View progressView;
    private TextView errorText;
    PhotoAdapter adapter;

    public static Bundle createArguments(Album album) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ALBUM, album);
        return bundle;
    }

    private static final String ALBUM = "album";

    /**
     * Runs on every view creation, so earlier rows are dropped. onTaskSuccess appends to this same
     * list object and then notifies the adapter.
     */
    private void setupAdapter() {
        photos = new ArrayList<>();
        adapter = new PhotoAdapter(getActivity(), photos);
        gridView.setAdapter(adapter);
    }

    private void showError(int resId) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(resId);
    }

    @Override
    protected void onTaskSuccess(ServiceTask task, Object result) {
        // Only album load results are handled here. Results from other tasks are ignored.
        if (task.isOfClass(AlbumLoadTask.class)) {
            PhotoResponse page = (PhotoResponse) result;
            List<Photo> response = page.getPhotos();
            photos.addAll(response);
            adapter.notifyDataSetChanged();
            progressView.setVisibility(View.GONE);

            // This is checked after appending, so the message appears only when the album returned
            // no photos.
            if (photos.isEmpty()) {
                showError(R.string.album_error_empty);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleRes(R.string.start_screen_photos);
        View v = inflater.inflate(R.layout.fragment_photos, null);
        progressView = v.findViewById(R.id.progressBar);

        gridView = (GridView) v.findViewById(R.id.photosGridView);
        errorText = (TextView) v.findViewById(R.id.backgroundErrorTextView);

        AdView adView = (AdView) v.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This relies on onViewCreated having already run setupAdapter, because adapter is null
        // until then.
        adapter.setListener(new PhotoSelectionListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Expects arguments made by createArguments, where the ALBUM key must hold an Album.
        Album album = (Album) getArguments().getSerializable(ALBUM);
        albumTitle = album.getName();
        setupAdapter();
        getApi().loadAlbum(album);
        progressView.setVisibility(View.VISIBLE);
    }
}
