/*
 * On click, shows a confirm dialog. Audio is cleared only later, by ClearAudioDialogListener, once
 * the positive button is pressed.
 */
package com.galmeria.helper.ui.browse;

import android.view.View;

import com.galmeria.helper.R;
import com.galmeria.helper.ui.util.DialogUtils;

final class DeleteAudioClickListener implements View.OnClickListener {
    final MediaFragment fragment;

    DeleteAudioClickListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(fragment.getActivity(), new ClearAudioDialogListener(fragment), R.string.media_audio_sure);
    }
}
