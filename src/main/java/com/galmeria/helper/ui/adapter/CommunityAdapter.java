/*
 * Lists communities with an avatar, name, type label and a checkbox for multi-selection. getView
 * inflates item_community only when no recycled row is given and rebinds the row on every call.
 * Checkbox state comes from CheckableAdapter's position set, and getCheckedCommunities maps those
 * positions back to Community objects.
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
import com.galmeria.helper.model.Community;
import com.galmeria.helper.util.CommunityLookup;
import com.galmeria.helper.util.ImageLoaderHelper;

import java.util.List;

public class CommunityAdapter extends CheckableAdapter {

    private Context context;
    private List<Community> communities;

    public CommunityAdapter(Context context, List<Community> communities) {
        this.communities = communities;
        this.context = context;
    }


    private void bindView(View v, int i) {
        Community community = communities.get(i);
        ImageView avatarImageView = (ImageView) v.findViewById(R.id.avatarImageView);
        TextView nameTextView = (TextView) v.findViewById(R.id.nameTextView);
        nameTextView.setText(community.getName());
        TextView typeTextView = (TextView) v.findViewById(R.id.typeTextView);
        // CommunityLookup turns the community's type into a string resource id, and setText
        // resolves that id to text.
        typeTextView.setText(CommunityLookup.getTitleResId(community.getType()));
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        // Restores the tick from the stored positions, so a reused row never shows the previous
        // community's state.
        bindCheckBox(checkBox, i);
        ImageLoaderHelper.display(community.getPhoto100(), avatarImageView);
    }

    protected View inflateLayout(int id) {
        return LayoutInflater.from(context).inflate(id, null);
    }

    /**
     * Follows the set's iteration order; for example, ticking positions 0 and 4 yields those two
     * communities. The positions index the current list.
     */
    public List<Community> getCheckedCommunities() {
        List<Community> checkedCommunities = Lists.newArrayList();
        for (int i  : getSelectedPositions()) {
            checkedCommunities.add(communities.get(i));
        }
        return checkedCommunities;
    }

    @Override
    public int getCount() {
        return communities.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the Community.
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
