/*
 * Lists the user's videos in the endless list, with checkable rows for deletion. Pages are
 * requested with the current row count as their offset and appended to the list held by the
 * adapter. When a clean task succeeds, loading restarts at offset 0, because
 * VideoDeleteActionCallback has already emptied the list.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.actionbarsherlock.view.ActionMode;
import com.galmeria.helper.R;
import com.galmeria.helper.jobs.VideoCleanTask;
import com.galmeria.helper.jobs.VideoPageTask;
import com.galmeria.helper.api.response.VideoResponse;
import com.galmeria.helper.model.Video;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.adapter.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideosFragment extends EndlessListFragment {

    ActionMode actionMode;
    VideoAdapter adapter;
    /**
     * Package-visible so that VideoDeleteActionCallback can clear it after starting a delete.
     */
    List<Video> videos;

    @Override
    protected void loadMore() {
        getApi().loadVideos(adapter.getCount());
    }

    @Override
    protected void onTaskSuccess(ServiceTask task, Object result) {
        if (task.isOfClass(VideoPageTask.class)) {
            VideoResponse response = (VideoResponse) result;
            List<Video> loaded = response.getVideos();
            videos.addAll(loaded);
            adapter.notifyDataSetChanged();
            setLoading(false);

            if (videos.isEmpty()) {
                showError(R.string.media_error_no_videos);
            }
        }
        // A separate if rather than an else. A clean result requests a fresh first page, whose
        // result comes back through the branch above.
        if (task.isOfClass(VideoCleanTask.class)) {
            getApi().loadVideos(0);
        }
    }

    @Override
    protected ListAdapter createAdapter() {
        videos = new ArrayList<>();
        adapter = new VideoAdapter(getActivity(), videos);
        adapter.setListener(new VideoSelectionListener(VideosFragment.this));
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setTitleRes(R.string.media_video);
        // Starts after the rows already loaded, so a recreated view that keeps its adapter gets no
        // repeated rows.
        loadMore();
        setLoading(true);
    }
}
