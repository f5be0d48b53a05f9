/*
 * Holds a friend row's name and avatar views, found once when the row is inflated; FriendAdapter
 * writes to these public fields directly.
 */
package com.galmeria.helper.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeria.helper.R;

public class FriendViewHolder {

    public final ImageView avatar;
    public final TextView title;

    public FriendViewHolder(View v) {
        title = (TextView) v.findViewById(R.id.nameTextView);
        avatar = (ImageView) v.findViewById(R.id.avatarImageView);
    }
}
