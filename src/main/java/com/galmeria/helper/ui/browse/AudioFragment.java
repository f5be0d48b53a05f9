/*
 * Shows the user's tracks as an endless list and lets checked ones be deleted. Pages come from
 * loadAudios with the current row count as offset, and each AudioPageTask result is appended.
 * After an AudioCleanTask succeeds, loading restarts at offset 0, which matches the list the
 * delete action emptied.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.actionbarsherlock.view.ActionMode;
import com.galmeria.helper.R;
import com.galmeria.helper.jobs.AudioCleanTask;
import com.galmeria.helper.jobs.AudioPageTask;
import com.galmeria.helper.api.response.AudioResponse;
import com.galmeria.helper.model.Audio;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.adapter.AudioAdapter;

import java.util.ArrayList;
import java.util.List;

public class AudioFragment extends EndlessListFragment {

    ActionMode actionMode;
    List<Audio> audios;
    AudioAdapter adapter;

    @Override
    protected void loadMore() {
        // The offset equals the rows already shown; with 40 rows the next page is requested from
        // 40.
        getApi().loadAudios(adapter.getCount());
    }

    @Override
    protected void onTaskSuccess(final ServiceTask task, Object response) {
        if (task.isOfClass(AudioPageTask.class)) {
            List<Audio> audios = ((AudioResponse) response).getAudios();
            this.audios.addAll(audios);
            adapter.notifyDataSetChanged();
            setLoading(false);

            // Checks the whole list after appending, so the error shows only when nothing has
            // loaded at all.
            if (this.audios.isEmpty()) {
                showError(R.string.media_error_no_audios);
            }
        }
        if (task.isOfClass(AudioCleanTask.class)) {
            getApi().loadAudios(0);
        }
    }

    @Override
    protected ListAdapter createAdapter() {
        audios = new ArrayList<Audio>();
        adapter = new AudioAdapter(getActivity(), audios);
        adapter.setListener(new AudioCheckListener(this));
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setTitleRes(R.string.media_audio);
        loadMore();
        setLoading(true);
    }
}
