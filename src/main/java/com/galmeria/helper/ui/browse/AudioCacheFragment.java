/*
 * Lists tracks found in a local audio cache and saves them, either all at once from the options
 * menu or only the checked ones through CacheActionModeCallback. When a required client package
 * and the cache directory are present, onViewCreated builds the adapter and asks whether to
 * download track names. CacheLoadDialogListener then either calls loadCachedAudios or fills the
 * list from AudioCacheReader. The downloadPending flag set by that dialog decides how the list is
 * refilled after an AudioMoveTask succeeds. Otherwise an error text is shown instead of the list.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.galmeria.helper.R;
import com.galmeria.helper.jobs.AudioListTask;
import com.galmeria.helper.jobs.AudioMoveTask;
import com.galmeria.helper.api.response.AudioResponse;
import com.galmeria.helper.model.Audio;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.adapter.AudioAdapter;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AppUtils;
import com.galmeria.helper.util.AudioCacheReader;

import java.util.ArrayList;
import java.util.List;

public class AudioCacheFragment extends BaseFragment {

    /**
     * Non-null only while the selection mode is open; CacheCheckListener sets it and
     * CacheActionModeCallback clears it.
     */
    ActionMode actionMode;
    List<Audio> audios;
    AudioAdapter adapter;
    /**
     * True when the user chose to download names, so a refill after saving requests them again
     * instead of reading the cache.
     */
    boolean downloadPending = false;
    private ListView listView;
    private TextView emptyText;

    private void setupAdapter() {

        audios = new ArrayList<Audio>();
        adapter = new AudioAdapter(getActivity(), audios);
        adapter.setListener(new CacheCheckListener(this));
        listView.setAdapter(adapter);
    }

    /**
     * Shows the message in the empty-state text view and leaves the list as it is.
     */
    void showError(final int textRes) {
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(textRes);
    }

    @Override
    protected void onTaskSuccess(final ServiceTask task, Object response) {
        if (task.isOfClass(AudioListTask.class)) {
            // Dismisses the progress dialog that CacheLoadDialogListener showed when the names
            // were requested.
            DialogUtils.dismissProgressDialog(this);
            List<Audio> audios = ((AudioResponse) response).getAudios();
            this.audios.addAll(audios);
            adapter.notifyDataSetChanged();

            if (this.audios.isEmpty()) {
                showError(R.string.media_error_empty_cache);
            }
        }
        if (task.isOfClass(AudioMoveTask.class)) {

            DialogUtils.dismissProgressDialog(this);
            DialogUtils.showToast(this, R.string.media_audio_saved);
            // After a save the list is emptied and rebuilt the same way it was first filled.
            audios.clear();
            adapter.notifyDataSetChanged();

            // Downloading names
            if (downloadPending) {

                // Returns early, so the names come back through the AudioListTask branch above,
                // which also handles an empty result.
                getApi().loadCachedAudios();
                return;
            }

            // Loading names from cache
            AudioCacheReader cacheReader = new AudioCacheReader();
            audios.addAll(cacheReader.getAudios());
            adapter.notifyDataSetChanged();
            downloadPending = false;

            if (this.audios.isEmpty()) {
                showError(R.string.media_error_empty_cache);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The save-all menu appears only when this one package is installed and the cache
        // directory exists.
        if (!AppUtils.isAnyPackageInstalled(getActivity(), "com.vkontakte.android")) {
            return;
        }
        if (!AudioCacheReader.hasCacheDirectory()) {
            return;
        }
        inflater.inflate(R.menu.audios, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setTitleRes(R.string.media_audio_cache);
        View view = inflater.inflate(R.layout.fragment_audio_track, null);
        listView = (ListView) view.findViewById(R.id.audioListView);
        emptyText = (TextView) view.findViewById(R.id.backgroundErrorTextView);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
            case R.id.menuSaveAll:
                // Saves every listed track; the AudioMoveTask success branch dismisses this
                // progress dialog.
                getApi().moveAudios(audios);
                DialogUtils.showProgressDialog(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Any one of the listed packages is enough to go on. With none of them, or with no cache
        // directory, only an error text is shown and no adapter is built.
        if (!AppUtils.isAnyPackageInstalled(getActivity(), "com.vkontakte.android", "com.perm.kate", "com.perm.kate.pro")) {
            showError(R.string.media_error_vkclient_not_found);
            return;
        }
        if (!AudioCacheReader.hasCacheDirectory()) {
            showError(R.string.media_error_empty_cache);
            return;
        }
        setupAdapter();
        // The adapter must exist before the dialog, since both of its buttons lead to code that
        // fills audios.
        DialogUtils.showConfirmDialog(getActivity(), new CacheLoadDialogListener(this), R.string.media_dialog_load_audio_names);
    }
}
