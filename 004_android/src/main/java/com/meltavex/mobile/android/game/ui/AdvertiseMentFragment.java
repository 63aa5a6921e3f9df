/*
 * Shows a single advertisement banner built from a GameNewsDetailsInfo and, on tap, opens the
 * target the info's type points to. launch stores the info in a Bundle and opens this fragment
 * through TerminalIAcitvity. onCreateView binds the image view and its click listener. The info is
 * read from arguments only after the enter animation ends, so a tap before that does nothing
 * because newsInfo is still null.
 */
package com.meltavex.mobile.android.game.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.gamecenter.GameCenterNewsDetailsFragment;
import com.meltavex.mobile.android.game.gamecenter.GameDetailTabFragmentProxy;
import com.meltavex.mobile.android.game.gamecenter.model.GameNewsDetailsInfo;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.webview.GameCenterWebvieFragment;

public class AdvertiseMentFragment extends BaseFragment {
	private View rootView ; 
	private static String infoKey = "info";
	private AutoAttachRecyclingImageView imageView;
	GameNewsDetailsInfo newsInfo;
	/**
	 * The info must be Serializable-compatible, since it travels in the Bundle under infoKey and
	 * is read back from args.
	 */
	public static void launch(GameNewsDetailsInfo info,Context context) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(infoKey, info);
		TerminalIAcitvity.open(context, AdvertiseMentFragment.class, bundle);
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.advertisement_fragment, null);
		bindViews(rootView);
		bindClickListener();
		return rootView;
	}

	private void bindClickListener() {
		imageView.setOnClickListener(new AdvertiseClickListener(AdvertiseMentFragment.this));
		
	}

	/**
	 * Reads the fragment's newsInfo when clicked, so it always acts on the info loaded most
	 * recently.
	 */
	static class AdvertiseClickListener implements View.OnClickListener{
		private AdvertiseMentFragment fragment;
		public AdvertiseClickListener(AdvertiseMentFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if(null != fragment.newsInfo){
				
				// The title bar is hidden before the type is checked, so an unknown type still
				// hides it and opens nothing.
				fragment.getBaseActivity().setTitleBarVisible(false);
				fragment.getBaseActivity().hideTitleBar();
				// Type 1 opens news details by messageId, 2 opens a web page at h5Url, and 3 opens
				// game details for appId; other values do nothing further.
				switch ((int)fragment.newsInfo.type) {
				case 1:
				{
					GameCenterNewsDetailsFragment.launch(fragment.getBaseActivity(),
							fragment.newsInfo.messageId, null);
					break;
				}	
				case 2:
				{
					GameCenterWebvieFragment.startFragment(fragment.getBaseActivity(), null,
							fragment.newsInfo.h5Url, fragment.newsInfo);
					break;
				}
				case 3:
				{	
					GameDetailTabFragmentProxy.openGameDetail(fragment.getBaseActivity(), fragment.newsInfo.appId, 2);
					break;
				}
				default:
					break;
				}
			}
		}
		
	}
	private void bindViews(View rootView) {
		imageView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.advertiseImage);
	}
	/**
	 * Assumes the Bundle holds a non-null info under infoKey whenever args is present; the banner
	 * image and title are both taken from it.
	 */
	private void loadInfoFromArguments() {
		if(null != args){
			newsInfo = (GameNewsDetailsInfo) args.getSerializable(infoKey);
			imageView.loadImage(newsInfo.indexBanner);
			setTitle(newsInfo.title);
		}
	}

	/**
	 * Loading is deferred until the enter animation has finished, so the image load and title
	 * change happen after the transition.
	 */
	@Override
	public final void onEnterAnimationEnd(Animation a) {
		super.onEnterAnimationEnd(a);
		loadInfoFromArguments();
		
	}
    
    
	

}
