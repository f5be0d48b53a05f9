/*
 * Handles the answer to AudioCacheFragment's question about downloading track names and records
 * the choice in downloadPending for later refills.
 */
package com.galmeria.helper.ui.browse;

import android.content.DialogInterface;

import com.galmeria.helper.R;
import com.galmeria.helper.ui.util.DialogUtils;
import com.galmeria.helper.util.AudioCacheReader;

final class CacheLoadDialogListener implements DialogInterface.OnClickListener {
    final AudioCacheFragment fragment;

    CacheLoadDialogListener(final AudioCacheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, final int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The names come back through the fragment's AudioListTask branch, which dismisses
                // this progress dialog and handles an empty result.
                fragment.getApi().loadCachedAudios();
                DialogUtils.showProgressDialog(fragment);
                fragment.downloadPending = true;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Declining reads the cache directly, with no request and no progress dialog; any
                // other button does nothing.
                AudioCacheReader cacheReader = new AudioCacheReader();
                fragment.audios.addAll(cacheReader.getAudios());
                fragment.adapter.notifyDataSetChanged();
                fragment.downloadPending = false;

                if (fragment.audios.isEmpty()) {
                    fragment.showError(R.string.media_error_empty_cache);
                }
                break;
        }
    }
}
