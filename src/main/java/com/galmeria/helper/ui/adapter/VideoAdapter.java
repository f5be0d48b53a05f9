/*
 * Lists videos with a thumbnail, title and checkbox for multi-selection. Rows come from
 * item_video, inflated only when no recycled view is offered, and are rebound on every getView
 * call. CheckableAdapter holds the checked positions, and getCheckedVideos converts them back into
 * Video objects.
 */
package com.galmeria.helper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.api.client.util.Lists;
import com.galmeria.helper.R;
import com.galmeria.helper.model.Video;
import com.galmeria.helper.util.ImageLoaderHelper;

import java.util.List;

public class VideoAdapter extends CheckableAdapter {

    private Context context;
    private List<Video> videos;

    public VideoAdapter(Context context, List<Video> videos) {
        this.videos = videos;
        this.context = context;
    }


    private void bindView(View v, int i) {
        Video video = videos.get(i);
        ImageView avatarImageView = (ImageView) v.findViewById(R.id.avatarImageView);
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        // Restores the tick from the stored positions, so a reused row reflects this video's
        // selection rather than the last one's.
        bindCheckBox(checkBox, i);
        TextView nameTextView = (TextView) v.findViewById(R.id.nameTextView);
        nameTextView.setText(video.getTitle());
        // Loads the thumbnail from getPhoto130 into the row's avatar image view.
        ImageLoaderHelper.display(video.getPhoto130(), avatarImageView);
    }

    protected View inflateLayout(int id) {
        return LayoutInflater.from(context).inflate(id, null);
    }

    /**
     * Returns the videos in set iteration order, not in ticking order; the positions must still
     * index the current list.
     */
    public List<Video> getCheckedVideos() {
        List<Video> checkedVideos = Lists.newArrayList();
        for (int i  : getSelectedPositions()) {
            checkedVideos.add(videos.get(i));
        }
        return checkedVideos;
    }


    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the Video.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        if (v == null) {
            v = inflateLayout(R.layout.item_video);
        }
        bindView(v, i);
        return v;
    }


}
