/*
 * Asks for confirmation on click and hands the answer to a CommunityTypeDialogListener built with
 * this listener's fragment and type.
 */
package com.galmeria.helper.ui.browse;

import android.view.View;

import com.galmeria.helper.R;
import com.galmeria.helper.model.CommunityType;
import com.galmeria.helper.ui.util.DialogUtils;

final class CommunityTypeClickListener implements View.OnClickListener {

	final CommunitiesStatisticFragment fragment;
	private CommunityType type;

	CommunityTypeClickListener(final CommunitiesStatisticFragment fragment) {

		this.fragment = fragment;
		// This constructor leaves the type null, and the null is passed to the dialog listener
		// unchanged.
		this.type = null;
	}

	CommunityTypeClickListener(final CommunitiesStatisticFragment fragment, final CommunityType type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onClick(final View view) {

		DialogUtils.showConfirmDialog(fragment.getActivity(), new CommunityTypeDialogListener(fragment, type), R.string.community_are_you_sure);
	}
}
