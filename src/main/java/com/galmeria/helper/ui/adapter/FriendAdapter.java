/*
 * Lists users as friends, each row showing a full name and an avatar. A row is inflated from
 * item_friend once, with a FriendViewHolder stored in its tag, and is rebound on every getView.
 * Unlike the checkable adapters, this one has no selection, and its item ids come from the users
 * themselves.
 */
package com.galmeria.helper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galmeria.helper.R;
import com.galmeria.helper.model.User;
import com.galmeria.helper.util.ImageLoaderHelper;

import java.util.List;

public class FriendAdapter extends BaseAdapter {

    private Context context;
    private List<User> users;

    public FriendAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    private View createItemView() {
        View v = inflateLayout(R.layout.item_friend);
        FriendViewHolder holder = new FriendViewHolder(v);
        v.setTag(holder);
        return v;
    }

    private void bindView(View view, int i) {
        // Goes through getItem, which returns the User at that position, so the cast holds.
        User user = (User) getItem(i);
        FriendViewHolder holder = (FriendViewHolder) view.getTag();
        holder.title.setText(user.getFullName());
        ImageLoaderHelper.display(user.getPhoto100(), holder.avatar);
    }

    protected View inflateLayout(int id) {
        return LayoutInflater.from(context).inflate(id, null);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the user id as the item id, so a row keeps its id when the list is reordered.
        return users.get(i).getUserId();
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
