/*
 * Shows one user's album list and loads it through the shared RequestScheduler. onViewCreated
 * takes the user from the arguments or the session, then either reattaches a retained adapter or
 * builds a fresh list and calls loadAlbums. The AlbumListTask result is appended to that list. The
 * end of the task hides the progress bar whether it succeeded or failed. Row taps go to
 * AlbumItemClickListener, which reads albums and userId directly.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.galmeria.helper.R;
import com.galmeria.helper.ServiceName;
import com.galmeria.helper.jobs.AlbumListTask;
import com.galmeria.helper.api.response.AlbumResponse;
import com.galmeria.helper.model.Album;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.adapter.AlbumAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumsFragment extends BaseFragment {

    private ListView listView;
    /**
     * Backs the adapter and is read by position in the row menu callbacks; it outlives view
     * recreation because BaseFragment retains the instance.
     */
    List<Album> albums;
    private AlbumAdapter adapter;
    private View progressBar;
    /**
     * The user whose albums are shown, compared with the session user to mark them as own.
     */
    long userId;

    public static Bundle createArguments(long userId) {

        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        return bundle;
    }

    private void setupAdapter() {

        albums = new ArrayList<Album>();
        adapter = new AlbumAdapter(getActivity(), albums);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onTaskEnded(final ServiceTask task) {

        // Hidden on any end of the load, so a failed request does not leave the spinner running.
        if (task.isOfClass(AlbumListTask.class)) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onTaskSuccess(final ServiceTask task, final Object response) {

        if (task.isOfClass(AlbumListTask.class)) {

            List<Album> albums = ((AlbumResponse) response).getAlbums();
            this.albums.addAll(albums);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setTitleRes(R.string.start_screen_photos);
        View view = inflater.inflate(R.layout.fragment_albums, null);
        listView = (ListView) view.findViewById(R.id.friendsListView);
        listView.setOnItemClickListener(new AlbumItemClickListener(this));
        progressBar = view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Without arguments the signed-in user's own albums are shown.
        userId = getArguments() != null ? getArguments().getLong("user_id") : ServiceName.getSession(getActivity()).getUserId();
        // A retained list that already holds rows is put back on the new ListView with no request.
        // An empty or missing list starts a fresh load, so a load that returned nothing is
        // repeated each time the view is created.
        if (albums != null && !albums.isEmpty()) {
            listView.setAdapter(adapter);
        } else {
            setupAdapter();
            progressBar.setVisibility(View.VISIBLE);
            getApi().loadAlbums(userId);
        }
    }
}
