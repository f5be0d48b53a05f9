/*
 * On click, shows a confirm dialog. Videos are cleared only later, by ClearVideoDialogListener,
 * once the positive button is pressed.
 */
package com.galmeria.helper.ui.browse;

import android.view.View;

import com.galmeria.helper.R;
import com.galmeria.helper.ui.util.DialogUtils;

final class DeleteVideoClickListener implements View.OnClickListener {
    final MediaFragment fragment;

    DeleteVideoClickListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(fragment.getActivity(),new ClearVideoDialogListener(fragment), R.string.media_video_sure);
    }
}
