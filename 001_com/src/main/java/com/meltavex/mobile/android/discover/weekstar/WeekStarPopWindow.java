/*
 * Shows a user's gift ranking in a full-width pop-up, first as a loading spinner and then as a
 * list once data arrives. The constructor inflates the layout, sets the title from the given
 * nickname and keeps the content hidden. setRankData later swaps the spinner for the content,
 * sizes the list to at most six rows and attaches a WeekStarGiftRankAdapter. Null or empty data
 * shows a short message and dismisses the window instead. showAtBottom places the window along the
 * bottom edge of the anchor's window.
 */
package com.meltavex.mobile.android.discover.weekstar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.weekstar.adapter.WeekStarGiftRankAdapter;
import com.meltavex.mobile.android.gsonbean.GiftWeekStarRankDetailListBean;
import com.meltavex.mobile.android.utils.DisplayUtil;

import java.util.List;

/**
 * 礼物弹窗
 */

public class WeekStarPopWindow extends PopupWindow {

    /**
     * Row height in pixels, computed once when the class loads; the list height is set as a
     * multiple of it.
     */
    private static final int ITEM_HEIGHT = DisplayUtil.dpToPx(50.0F);

    private View contentView;

    /**
     * loading progress bar
     */
    private ProgressBar loadingBar;

    /**
     * contents of the window
     */
    private ViewGroup contentLayout;

    /**
     * show the gift name
     */
    private TextView giftText;

    /**
     * show the current rank of the gift
     */
    private TextView currentRankText;

    /**
     * show the current week star progress of the gift
     */
    private TextView currentProgressText;

    /**
     * show the distance from last gift
     */
    private TextView distanceLastText;

    /**
     * the gift rank list
     */
    private RecyclerView rankList;

    private Context context;

    public WeekStarPopWindow(Activity context, String nikename) {
        super(context);
        this.context = context;
        // Inflated without a parent, so the width and height set on the window below decide its
        // size.
        contentView = LayoutInflater.from(context).inflate(R.layout.popwin_week_star_list, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set along with outside touch and focus so that taps outside the
        // window or the back key can close it.
        setBackgroundDrawable(new BitmapDrawable());

        // init view
        loadingBar = (ProgressBar) contentView.findViewById(R.id.popwin_load_progressbar);
        contentLayout = (ViewGroup) contentView.findViewById(R.id.popwin_content_layout);
        // Starts in the loading state; only setRankData reveals the content.
        loadingBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
        // init title show
        TextView titleView = (TextView) contentView.findViewById(R.id.popwin_title);
        titleView.setText(nikename + " 周星礼物排名");
    }


    /**
     * adjust the display list height, showing at most six rows
     */
    private void adjustListHeight(int rankSize) {
        // Returns early for calls made before setRankData has looked up the list view.
        if (rankList == null) return;
        // Caps the height at six rows; for example, 8 entries give 6 × 50dp and 3 entries give 3 ×
        // 50dp.
        if (rankSize >= 6) {
            rankSize = 6;
        }
        // The cast requires the list's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rankList.getLayoutParams();
        layoutParams.height = rankSize * ITEM_HEIGHT;
        rankList.setLayoutParams(layoutParams);
    }

    public void setRankData(List<GiftWeekStarRankDetailListBean> rankList) {
        // In this method, rankList is the data parameter and this.rankList is the RecyclerView
        // field. Null or empty data closes the window after a toast instead of leaving the spinner
        // showing.
        if (rankList == null || rankList.size() < 1) {
            T.show("暂无榜单数据");
            dismiss();
            return;
        }
        // update the show
        loadingBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        giftText = (TextView) contentView.findViewById(R.id.popwin_tv_gift);
        currentRankText = (TextView) contentView.findViewById(R.id.popwin_tv_current_rank);
        currentProgressText = (TextView) contentView.findViewById(R.id.popwin_tv_current_progress);
        distanceLastText = (TextView) contentView.findViewById(R.id.popwin_tv_distance_last);
        // The field must be set before adjustListHeight runs, because that method returns early
        // while the field is null.
        this.rankList = (RecyclerView) contentView.findViewById(R.id.popwin_rv_list);

        adjustListHeight(rankList.size());

        this.rankList.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        this.rankList.setHasFixedSize(true);
        this.rankList.setAdapter(new WeekStarGiftRankAdapter(rankList, context));


    }

    public void showAtBottom(@NonNull View anchor) {
        // A null anchor is ignored, and the window is not shown.
        if (anchor == null) return;
        // Gravity.BOTTOM with zero offsets places the window flush with the bottom of the anchor's
        // window; the anchor only supplies that window.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
