/*
 * Caches one album row's title, photo-count and cover views so AlbumAdapter looks them up once per
 * inflated row. bind then fills them from an Album, loading the cover from the source link of the
 * third size entry.
 */
package com.galmeria.helper.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeria.helper.R;
import com.galmeria.helper.model.Album;
import com.galmeria.helper.util.ImageLoaderHelper;

public class AlbumViewHolder {

    private final ImageView coverView;
    private final TextView titleView;
    private final TextView photosView;

    public AlbumViewHolder(View v) {
        titleView = (TextView) v.findViewById(R.id.titleTextView);
        photosView = (TextView) v.findViewById(R.id.photosTextView);
        coverView = (ImageView) v.findViewById(R.id.coverImageView);
    }

    public void bind(Album album) {
        titleView.setText(album.getName());
        // Shows a fixed label followed by the album size; for example, a size of 12 appends " 12".
        photosView.setText("Фотографии " + album.getSize());
        // get(2) requires the album to have at least three sizes.
        String url = album.getAlbumSizes().get(2).getSourceLink();
        ImageLoaderHelper.display(url, coverView);
    }
}
