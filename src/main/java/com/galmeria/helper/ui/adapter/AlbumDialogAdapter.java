/*
 * Lists albums for a dialog, showing each one's name and a thumbnail loaded by URL. The list
 * starts empty, so getCount returns zero until setAlbums supplies data. Each getView reuses any
 * recycled row and rebinds it by looking up its views by id, without a holder.
 */
package com.galmeria.helper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.galmeria.helper.R;
import com.galmeria.helper.model.Album;
import com.galmeria.helper.util.ImageLoaderHelper;

import java.util.List;

public class AlbumDialogAdapter extends BaseAdapter {

    private Context context;
    private List<Album> albums;

    public AlbumDialogAdapter(Context context) {

        this.context = context;
        this.albums = Lists.newArrayList();
    }


    /**
     * Every bind repeats the findViewById lookups, because these rows carry no holder tag.
     */
    private void bindView(View v, int i) {
        Album album = albums.get(i);
        TextView nameTextView = (TextView) v.findViewById(R.id.nameTextView);
        nameTextView.setText(album.getName());
        ImageView avatarImageView = (ImageView) v.findViewById(R.id.avatarImageView);
        // Takes the third entry of the album's sizes list, so every album needs at least three
        // sizes or get throws.
        String url = album.getAlbumSizes().get(2).getSourceLink();
        ImageLoaderHelper.display(url, avatarImageView);
    }

    protected View inflateLayout(int id) {
        return LayoutInflater.from(context).inflate(id, null);
    }

    /**
     * Replaces the backing list reference wholesale, then notifies the list so it requeries
     * getCount and redraws the rows.
     */
    public void setAlbums(List<Album> albums) {
        this.albums = albums;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int i) {
        return albums.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        if (v == null) {
            v = inflateLayout(R.layout.item_album_dialog);
        }
        bindView(v, i);
        return v;
    }
}
