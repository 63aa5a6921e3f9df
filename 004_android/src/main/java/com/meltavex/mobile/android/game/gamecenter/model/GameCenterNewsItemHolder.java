/*
 * Caches the child views of one news row, stored as the row's tag, so GameCenterNewsAdapter can
 * rebind a recycled row without repeating findViewById.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class GameCenterNewsItemHolder {
	public LinearLayout itemView;
	public AutoAttachRecyclingImageView iconImage;
	public TextView titleText;
	public TextView dateText;
	public View divider;
	public View topDivider, bottomDivider;
	public RelativeLayout contentLayout;
}
