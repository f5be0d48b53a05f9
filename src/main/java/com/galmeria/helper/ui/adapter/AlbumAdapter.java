/*
 * Shows a list of albums in an adapter view, building each row from the item_album layout. getView
 * inflates a row only when the list offers no recycled view, and it stores an AlbumViewHolder in
 * that row's tag. It then rebinds through the holder on every call, so a reused row always shows
 * the album at its new position.
 */
package com.galmeria.helper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galmeria.helper.R;
import com.galmeria.helper.model.Album;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    private Context context;
    private List<Album> albums;

    public AlbumAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    /**
     * Inflates a fresh row and attaches its holder as the tag; bindView depends on that tag being
     * an AlbumViewHolder.
     */
    private View createItemView() {
        View v = inflateLayout(R.layout.item_album);
        AlbumViewHolder holder = new AlbumViewHolder(v);
        v.setTag(holder);
        return v;
    }

    private void bindView(View view, int i) {
        Album album = albums.get(i);
        AlbumViewHolder holder = (AlbumViewHolder) view.getTag();
        holder.bind(album);
    }

    protected View inflateLayout(int id) {
        return LayoutInflater.from(context).inflate(id, null);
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
        // Item ids are plain positions, so an album's id changes whenever the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = createItemView();
        }
        bindView(view, i);
        return view;
    }
}
