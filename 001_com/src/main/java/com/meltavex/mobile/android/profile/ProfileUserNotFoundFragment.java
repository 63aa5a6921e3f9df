/*
 * Shows a full-page notice that the requested user does not exist. show opens this fragment only
 * when it gets a DesktopActivity or a TerminalIAcitvity, and does nothing for any other
 * BaseActivity. onCreateView inflates a FrameLayout container and empties it. It then inflates the
 * no-profile layout into it, makes that layout's no_data panel visible with the no-such-user text,
 * and sets the flipper head mode with type 1.
 */
package com.meltavex.mobile.android.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

/**
 * 不存在此用户的页面
 */

public class ProfileUserNotFoundFragment extends BaseSecondFragment {
	private FrameLayout rootView;
	private LayoutInflater layoutInflater;
	private LinearLayout contentLayout;
	private String userId;
	
	public static void show(BaseActivity ba) {
	    if (ba instanceof DesktopActivity) {
	      ((DesktopActivity) ba).openFragment(ProfileUserNotFoundFragment.class, null, null);
	    } else if (ba instanceof TerminalIAcitvity) {
	      ((TerminalIAcitvity) ba).openFragment(
	    		  ProfileUserNotFoundFragment.class, null, null);
	    }
	  }
	
	@Override
	public final void onStop() {
	}
	
	@Override
	    public final void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	
	    }
	
	    @Override
	    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        layoutInflater = inflater;
	        // Inflated with attachToRoot false so the returned view is attached by the fragment
	        // machinery; removeAllViews then strips the loading layout's own children before the
	        // notice is added.
	        rootView = (FrameLayout) inflater.inflate(R.layout.loading_animation_view, container, false);
	        rootView.removeAllViews();
	        // With a null parent the layout's root params are not applied, so addView gives it
	        // FrameLayout's default match-parent params.
	        contentLayout = (LinearLayout) layoutInflater.inflate(
	        		R.layout.v5_0_1_no_profile_info, null);
	        contentLayout.setBackgroundColor(getResources().getColor(R.color.gray_ed));
	        LinearLayout noDataLayout = (LinearLayout) contentLayout.
	        		findViewById(R.id.no_data);
	        noDataLayout.setVisibility(View.VISIBLE);
	        // The text view is looked up inside the no_data panel, not the whole content layout.
	        TextView noData = (TextView)noDataLayout.findViewById(R.id.no_data_tv);
	        noData.setText(R.string.blog_comment_no_user);
	        rootView.addView(contentLayout);
	        setFlipperHeadMode(new BaseFlipperHead$ModeBuilder().setType(1).build());
	        return rootView;
	    }
	    
	    @Override
	    public final void onDestroy() {
	        super.onDestroy();
	       }
         
}
