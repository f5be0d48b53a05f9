/*
 * Shows the wall cleanup confirmation on click and carries this button's post filter into the
 * dialog's listener.
 */
package com.galmeria.helper.ui.browse;

import android.view.View;

import com.galmeria.helper.R;
import com.galmeria.helper.model.PostFilter;
import com.galmeria.helper.ui.util.DialogUtils;

final class WallClearListener implements View.OnClickListener {

    final WallFragment wallFragment;
    /**
     * Set per button by WallFragment to ALL, OWNER or OTHERS.
     */
    private final PostFilter filter;

    public WallClearListener(WallFragment wallFragment, final PostFilter filter) {
        this.wallFragment = wallFragment;
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(wallFragment.getActivity(), new WallClearConfirmListener(wallFragment, filter), R.string.wall_sure);
    }
}
