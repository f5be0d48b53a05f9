/*
 * Shows photo thumbnails, each with a checkbox for multi-selection. getView inflates item_photo
 * only when no recycled view is offered and rebinds the row on every call. CheckableAdapter tracks
 * the ticked positions, and getCheckedPhotos maps them back to Photo objects.
 */
package com.galmeria.helper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.api.client.util.Lists;
import com.galmeria.helper.R;
import com.galmeria.helper.model.Photo;
import com.galmeria.helper.util.ImageLoaderHelper;

import java.util.List;

public class PhotoAdapter extends CheckableAdapter {

    private Context context;
    private List<Photo> photos;

    public PhotoAdapter(Context context, List<Photo> photos) {
        this.photos = photos;
        this.context = context;
    }


    private void bindView(View v, int i) {
        Photo photo = photos.get(i);
        ImageView photoImageView = (ImageView) v.findViewById(R.id.imageView);
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        // Restores the tick from the stored positions before the image loads, so a recycled cell
        // shows the right state at once.
        bindCheckBox(checkBox, i);

        ImageLoaderHelper.display(photo.getPhoto130(), photoImageView);
    }

    protected View inflateLayout(int id) {
        return LayoutInflater.from(context).inflate(id, null);
    }

    /**
     * The positions index the current list in set iteration order, so the list must not shrink
     * between ticking and reading.
     */
    public List<Photo> getCheckedPhotos() {
        List<Photo> checkedPhotos = Lists.newArrayList();
        for (int i  : getSelectedPositions()) {
            checkedPhotos.add(photos.get(i));
        }
        return checkedPhotos;
    }


    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the Photo.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        if (v == null) {
            v = inflateLayout(R.layout.item_photo);
        }
        bindView(v, i);
        return v;
    }
}
