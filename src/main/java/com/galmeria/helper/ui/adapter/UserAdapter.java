/*
 * Lists users with an avatar, full name and a checkbox for multi-selection. Rows reuse the
 * item_community layout, so that layout must contain the avatar, name and checkbox ids bound here;
 * its type view keeps whatever the layout inflates with. Checked positions live in
 * CheckableAdapter, and getCheckedUsers maps them back to User objects.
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
import com.galmeria.helper.model.User;
import com.galmeria.helper.util.ImageLoaderHelper;

import java.util.List;

public class UserAdapter extends CheckableAdapter {

    private Context context;
    private List<User> users;

    public UserAdapter(Context context, List<User> users) {
        this.users = users;
        this.context = context;
    }


    private void bindView(View v, int i) {
        User user = users.get(i);
        ImageView avatarImageView = (ImageView) v.findViewById(R.id.avatarImageView);
        TextView nameTextView = (TextView) v.findViewById(R.id.nameTextView);
        nameTextView.setText(user.getFullName());
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        // Restores the tick from the stored positions, so a recycled row does not carry over
        // another user's state.
        bindCheckBox(checkBox, i);
        ImageLoaderHelper.display(user.getPhoto100(), avatarImageView);
    }

    protected View inflateLayout(int id) {
        return LayoutInflater.from(context).inflate(id, null);
    }

    /**
     * Builds the result in set iteration order; the positions must still be valid indexes into the
     * current list.
     */
    public List<User> getCheckedUsers() {
        List<User> checkedUsers = Lists.newArrayList();
        for (int i  : getSelectedPositions()) {
            checkedUsers.add(users.get(i));
        }
        return checkedUsers;
    }


    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the User.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        if (v == null) {
            v = inflateLayout(R.layout.item_community);
        }
        bindView(v, i);
        return v;
    }
}
