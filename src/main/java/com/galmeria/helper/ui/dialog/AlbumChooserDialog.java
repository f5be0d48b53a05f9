/*
 * Lets the user pick an existing album, or name a new one, as the target for moving a set of
 * photos. The photos travel through the fragment arguments and are restored in onCreateDialog.
 * That method also wires the list and create-button listeners and asks the request scheduler to
 * load the session user's albums. The loaded list arrives through the BaseDialog callback path in
 * onTaskSuccess. It is stored both here and in the adapter, so list positions and the albums list
 * stay aligned for AlbumClickListener.
 */
package com.galmeria.helper.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.galmeria.helper.R;
import com.galmeria.helper.ServiceName;
import com.galmeria.helper.jobs.AlbumListTask;
import com.galmeria.helper.api.response.AlbumResponse;
import com.galmeria.helper.model.Album;
import com.galmeria.helper.model.Photo;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.adapter.AlbumDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumChooserDialog extends BaseDialog {

    /**
     * Created in onCreateDialog, so onTaskSuccess relies on that having run first.
     */
    private AlbumDialogAdapter adapter;
    /**
     * Stays null until the album load succeeds.
     */
    List<Album> albums; // Не private из-за слушателей
    List<Photo> selectedPhotos; // Не private из-за слушателей

    public static DialogFragment newInstance(List<Photo> selectedPhotos) {
        DialogFragment dialog = new AlbumChooserDialog();
        Bundle args = new Bundle();
        // Copied into an ArrayList because Bundle needs a Serializable value. Each Photo must be
        // serializable too.
        args.putSerializable("selected_photos", new ArrayList<>(selectedPhotos));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void onTaskSuccess(ServiceTask task, Object result) {
        // The dialog may see results of other tasks through the shared scheduler, so only
        // album-list results are handled.
        if (task.isOfClass(AlbumListTask.class)) {
            albums = ((AlbumResponse) result).getAlbums();
            adapter.setAlbums(albums);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The unchecked cast matches the ArrayList stored by newInstance.
        selectedPhotos = (ArrayList<Photo>) getArguments().getSerializable("selected_photos");
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_album_choicer);
        dialog.setTitle(R.string.dialog_choice_album);

        View createAlbumButton = dialog.findViewById(R.id.createButton);
        createAlbumButton.setOnClickListener(new CreateAlbumClickListener(this));

        ListView listView = (ListView) dialog.findViewById(R.id.albumsListView);
        adapter = new AlbumDialogAdapter(getActivity().getApplicationContext());

        listView.setOnItemClickListener(new AlbumClickListener(this));
        listView.setAdapter(adapter);

        // Albums are loaded for the logged-in session user. The response is delivered to
        // onTaskSuccess.
        long userId = ServiceName.getSession(getActivity()).getUserId();
        getRequestManager().loadAlbums(userId);
        return dialog;
    }

}
