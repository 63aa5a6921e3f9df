/*
 * Dialog for the first two task steps, built with a fixed theme resource. The constructor builds
 * its content at once: type 0 inflates the level-one layout and type 1 the level-two one. Each
 * sets the given drawable on that layout's image and the given listener on its button. onCreate
 * then installs the view, so any other type leaves contentView null when it runs.
 */
package com.meltavex.mobile.android.loginB;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

	public  class NewTaskUtils$NewTaskDialog extends Dialog {
	    private Activity mActivity;
	    private int resId;
	    private View.OnClickListener clickListener;
	    private LayoutInflater inflater;
	    private View contentView;
	    public NewTaskUtils$NewTaskDialog(int type, Activity activity, int drawableId,
					View.OnClickListener listener) {
	        super(activity,2131296345);
	        mActivity = activity;
	        resId = drawableId;
	        clickListener = listener ;
	        // NewTaskUtils passes type 0 for its stage-0 dialog and type 1 for its stage-1 dialog.
	        switch (type){
	            case 0:
	                inflateLevelOne();
	                break;
	            case 1:
	                inflateLevelTwo();
	                break;
	         default:
	             break;
	        }
	    }
	    private void inflateLevelOne() {
	        inflater = mActivity.getLayoutInflater();
	        contentView = inflater.inflate(2130968968, null);

			AutoAttachRecyclingImageView levelImage = (AutoAttachRecyclingImageView) contentView
					.findViewById(R.id.newusertask_level1_bg);
			levelImage.setImageResource(resId);
			contentView.findViewById(R.id.newusertask_level1_button)
					.setOnClickListener(clickListener);
	    }
	    private void inflateLevelTwo() {
	        inflater = mActivity.getLayoutInflater();
	        contentView = inflater.inflate(2130968970, null);
	        AutoAttachRecyclingImageView levelImage = (AutoAttachRecyclingImageView) contentView
					.findViewById(R.id.newusertask_level2_bg);

			levelImage.setImageResource(resId);
			contentView.findViewById(R.id.newusertask_level2_button)
					.setOnClickListener(clickListener);

	    	
	    }
	
	    /**
	     * The content is already built in the constructor, so it exists by the time the first show
	     * calls onCreate.
	     */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(contentView);
	    }

}
