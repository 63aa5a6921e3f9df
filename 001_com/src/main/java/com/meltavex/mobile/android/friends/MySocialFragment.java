/*
 * Fragment whose my_social layout has one clickable row. Tapping the row submits an OpLog event
 * and opens PageContentFragment through TerminalIAcitvity, with a bundle holding from 3 and userId
 * taken from Variables.user_id.
 */
package com.meltavex.mobile.android.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

public class MySocialFragment extends BaseFragment implements View.OnClickListener{

	private LinearLayout myPublicPage;
	private LinearLayout contentLayout;
	
	private void bindViews(View v) {
		myPublicPage = (LinearLayout) v.findViewById(R.id.my_public_page);
		myPublicPage.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_public_page:
			OpLog.create("Hh").setAction("Ac").submit();
			Bundle b = new Bundle();
			b.putInt("from", 3);
			b.putLong("userId", Variables.user_id);
			TerminalIAcitvity.show(getActivity(),
					PageContentFragment.class, b, null);
			break;

		default:
			break;
		}
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a non-null container, this two-argument inflate attaches the layout to the
		// container and returns the container rather than the inflated view, so bindViews searches
		// from the container.
		View v = inflater.inflate(R.layout.my_social, container);
		bindViews(v);
		return v;
	}
	
	@Override
	public String onSetTitleString() {
		return "我的社交圈";
	}
}
