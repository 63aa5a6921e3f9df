/*
 * Positions and fills PK overlays on a live room's main view: a strip of contributor avatar heads
 * on each side and, for a player, the animated PK start banner with its background. The
 * constructor places all of these once, from the portrait content height. showContributors and
 * clearContributors then fill and empty the strips, reusing head views by index. startPkAnim reads
 * both sides' names and avatar URLs from the start message, orders them by the local user id, and
 * passes them to the banner.
 */
package com.meltavex.mobile.android.live.pkgame;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class LiveStarPk {

	private Activity activity;
	private View mainView ;
	private LiveStartPkAnimLayout pkStartAnimLayout;
	private View pkStartBgView;
	/**
	 * Portrait screen height minus the status bar; the strips and the banner are positioned from
	 * fractions of it.
	 */
	private final int contentHeight = Variables.screenHeightForPortrait- Variables.statusBarHeight;
	//贡献榜（左侧）
	private FrameLayout leftContributeLayout;
	//贡献榜（右侧）
	private FrameLayout rightContributeLayout;
	
	/**
	 * The banner and its background are looked up only when this is true, so startPkAnim does
	 * nothing for a non-player.
	 */
	private boolean isPlayer;
	
	public LiveStarPk(Activity activity, View mainView,boolean isPlayer) {
		this.activity = activity;
		this.mainView = mainView;
		this.isPlayer = isPlayer;
		initLayouts();
	}

	/**
	 * Reuses the child at index when one exists, otherwise inflates a 20 dp head. Heads step 17 dp
	 * apart from a 6 dp edge margin, so neighbours overlap by 3 dp; index 2 sits 40 dp in from its
	 * side.
	 */
	private void addContributeHead(ViewGroup layout,String headUrl,int index,boolean isLeft){
		if(layout.getChildCount()>index){
			View v = layout.getChildAt(index);
			loadHead(v,headUrl,index);
		}else{
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.pk_contribute_head, null);
			loadHead(v,headUrl,index);
			LayoutParams lp = new LayoutParams(DisplayUtil.dpToPx(20), DisplayUtil.dpToPx(20));
			if(isLeft){
				lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				lp.leftMargin = DisplayUtil.dpToPx(6)+DisplayUtil.dpToPx(17)*index;
			}else{
				lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				lp.rightMargin = DisplayUtil.dpToPx(6)+DisplayUtil.dpToPx(17)*index;
			}
			layout.addView(v, lp);
		}
	}
	
	private void initLayouts() {
		// contribute layout
		leftContributeLayout = (FrameLayout)mainView.findViewById(R.id.contribute_left);
		LayoutParams lpContribute = (LayoutParams) leftContributeLayout.getLayoutParams();
		// The strip top is 65% of the content height less 98 dp: with 2000 px of content at 3 px
		// per dp, 1300 − 180 − 114 = 1006 px.
		lpContribute.topMargin = (int) (contentHeight*0.6500000059604645 - DisplayUtil.dpToPx(60))-DisplayUtil.dpToPx(38);
		lpContribute.width=LayoutParams.WRAP_CONTENT;
		lpContribute.height=DisplayUtil.dpToPx(30);
		lpContribute.gravity=Gravity.LEFT;
		lpContribute.leftMargin=DisplayUtil.dpToPx(15);
		leftContributeLayout.setLayoutParams(lpContribute);
		
		rightContributeLayout = (FrameLayout)mainView.findViewById(R.id.contribute_right);
		lpContribute = (LayoutParams) rightContributeLayout.getLayoutParams();
		lpContribute.topMargin = (int) (contentHeight*0.6500000059604645 - DisplayUtil.dpToPx(60))-DisplayUtil.dpToPx(38);
		lpContribute.width=LayoutParams.WRAP_CONTENT;
		lpContribute.height=DisplayUtil.dpToPx(30);
		lpContribute.gravity=Gravity.RIGHT;
		lpContribute.rightMargin=DisplayUtil.dpToPx(15);
		rightContributeLayout.setLayoutParams(lpContribute);
		
		if(isPlayer){
			// pk start animation
			pkStartAnimLayout = (LiveStartPkAnimLayout) mainView.findViewById(R.id.pk_start_anim);
			pkStartBgView = mainView.findViewById(R.id.pk_start_anim_bg);
			pkStartAnimLayout.setBgView(pkStartBgView);
			LayoutParams lp = new LayoutParams(DisplayUtil.dpToPx(253),DisplayUtil.dpToPx(125));
			// The banner is 253 × 125 dp, centred horizontally 72 dp below 15% of the content
			// height, and starts hidden together with its full-screen background.
			lp.topMargin = (int) (contentHeight*0.15f+DisplayUtil.dpToPx(72));
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			if(pkStartAnimLayout!=null){
				pkStartAnimLayout.setLayoutParams(lp);
				pkStartAnimLayout.setVisibility(View.GONE);
			}
			LayoutParams lp_bg = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			if(pkStartBgView!=null){
				pkStartBgView.setLayoutParams(lp_bg);
				pkStartBgView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Index 0 gets the leading-place frame; every other index gets the normal frame.
	 */
	private void loadHead(View v,String headUrl,int index){
		RoundedImageView view = (RoundedImageView) v.findViewById(R.id.head_img);
		view.loadImage(headUrl);
		View crownFrame = v.findViewById(R.id.crown_frame);
		if(index == 0){
			crownFrame.setBackgroundResource(R.drawable.first_star_pk_frame);
		}else{
			crownFrame.setBackgroundResource(R.drawable.star_pk_frame);
		}
	}
	
	public void clearContributors(){
		// Does nothing unless both strips were found; otherwise both lose their heads and their
		// background.
		if(leftContributeLayout!=null&&rightContributeLayout!=null){
			leftContributeLayout.removeAllViews();
			leftContributeLayout.setBackgroundResource(0);
			rightContributeLayout.removeAllViews();
			rightContributeLayout.setBackgroundResource(0);
		}
	}
	
	public void showContributors(JsonArray contributorLeft,JsonArray contributorRight){
		// left contributors
		if(contributorLeft!=null && contributorLeft.size()>=leftContributeLayout.getChildCount()){

			// A side is refilled only when its list is non-null and at least as long as the heads
			// already shown, because heads are reused by index and never removed here. A shorter
			// list leaves that side unchanged.
			leftContributeLayout.setBackgroundResource(R.drawable.contribute_list_bg);
			// The strip is 15 dp wide plus 17 dp per head: three heads give 66 dp, which covers
			// the last head ending at 6 + 34 + 20 = 60 dp.
			int layoutWidth = DisplayUtil.dpToPx(15)+contributorLeft.size()*DisplayUtil.dpToPx(17);
			LayoutParams lpContribute = (LayoutParams) leftContributeLayout.getLayoutParams();
			lpContribute.width=layoutWidth;
			lpContribute.height=DisplayUtil.dpToPx(30);
			leftContributeLayout.setLayoutParams(lpContribute);
			for(int i=0;i<contributorLeft.size();i++){
				String headUrl = contributorLeft.get(i).toString();
				Log.debug("zhangsan", "left url = "+headUrl);
				addContributeHead(leftContributeLayout,headUrl,i,true);
			}
		}

		// right contributors
		if(contributorRight!=null && contributorRight.size()>=rightContributeLayout.getChildCount()){

			rightContributeLayout.setBackgroundResource(R.drawable.contribute_list_bg);
			int layoutWidth = DisplayUtil.dpToPx(15)+contributorRight.size()*DisplayUtil.dpToPx(17);
			LayoutParams lpContribute = (LayoutParams) rightContributeLayout.getLayoutParams();
			lpContribute.width=layoutWidth;
			lpContribute.height=DisplayUtil.dpToPx(30);
			rightContributeLayout.setLayoutParams(lpContribute);
			for(int i=0;i<contributorRight.size();i++){
				String headUrl = contributorRight.get(i).toString();
				Log.debug("zhangsan", "right url = "+headUrl);
				addContributeHead(rightContributeLayout,headUrl,i,false);
			}
		}

	}
	
	public void startPkAnim(JsonObject data,LiveStartPkAnimLayout.AnimEndListenerI animEndListener){
		// uidOne is cast to int before it is compared with the current user id. On a match, side
		// one's name and avatar go left and side two's go right; otherwise the order is reversed.
		final int uidOne = (int) data.getNum("uidOne");
		String leftName,leftHead,rightName,rightHead;
		if(uidOne==Variables.user_id){
			leftName = data.getString("NameOne");
			leftHead = data.getJsonObject("userUrlOne").getString("main_url");
			rightName = data.getString("NameTwo");
			rightHead = data.getJsonObject("userUrlTwo").getString("main_url");
		}else{
			leftName = data.getString("NameTwo");
			leftHead = data.getJsonObject("userUrlTwo").getString("main_url");
			rightName = data.getString("NameOne");
			rightHead = data.getJsonObject("userUrlOne").getString("main_url");
		}
		if(pkStartAnimLayout!=null){
			pkStartAnimLayout.start(leftName, leftHead, rightName, rightHead, animEndListener);
		}
	}
	
}
