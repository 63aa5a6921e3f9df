/*
 * Shows a popup with five share buttons for a short-video tag and passes the chosen share to
 * WXEntryActivity. The constructor inflates the layout, builds the share URL from the current
 * Variables.user_id and the tag id, looks up the five button layouts and registers this object as
 * their click listener. A click in onClick closes the popup, logs the choice through OpLog, packs
 * title, owner id, image, URL and target into a Bundle, and starts the share. The URL is built
 * once at construction time.
 */
package com.meltavex.mobile.android.video.tag;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.ProfileHeader.BasePopupWindow;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;

public class ShortVideoTagThirdSharePW extends BasePopupWindow implements View.OnClickListener {
    private Activity mContext;
    private View rootView;
    private LinearLayout shareWxLayout;
    private LinearLayout sharePyqLayout;
    private LinearLayout shareQzLayout;
    private LinearLayout shareQqLayout;
    private LinearLayout shareWbLayout;

    /**
     * Set by the constructor and by buildShareUrl, then read in onClick as the bundle's
     * "share_url".
     */
    private String shareUrl = null;
    private int tagId;
    /**
     * Placed between two '#' marks at the start of the share title.
     */
    private String topicName;

    /**
     * The caller chooses the window width, but the height always wraps its content and the height
     * argument is not read.
     */
    public ShortVideoTagThirdSharePW(Activity mContext, int tagId, String topicName, int width, int height) {
        super(mContext, width, WindowManager.LayoutParams.WRAP_CONTENT);
        this.mContext = mContext;
        this.tagId = tagId;
        this.topicName = topicName;

        rootView = LayoutInflater.from(mContext).inflate(R.layout.timeline_share_list_grid_item, null);
        setContentView(rootView);
        // For example, user id 5 and tag 42 give the query "userId=5&offset=0&limit=20&tagId=42",
        // which asks for offset 0 with a limit of 20.
        String shareId = "userId=" + Variables.user_id;
        String tagIdStr = "tagId=" + this.tagId;
        shareUrl = "http://activity.example/outshare/shortvideoh5/getTagHotVideoList?" + shareId + "&offset=0&limit=20&" + tagIdStr;

        // Each cast assumes the id names a LinearLayout in the inflated layout. If an id is
        // missing, findViewById returns null and the listener calls below throw a
        // NullPointerException.
        shareWxLayout = (LinearLayout) rootView.findViewById(R.id.timeline_share_list_share_wx_btn);
        sharePyqLayout = (LinearLayout) rootView.findViewById(R.id.timeline_share_list_share_pyq_btn);
        shareWbLayout = (LinearLayout) rootView.findViewById(R.id.timeline_share_list_share_wb_btn);
        shareQqLayout = (LinearLayout) rootView.findViewById(R.id.timeline_share_list_share_qq_btn);
        shareQzLayout = (LinearLayout) rootView.findViewById(R.id.timeline_share_list_share_qz_btn);

        shareWxLayout.setOnClickListener(this);
        sharePyqLayout.setOnClickListener(this);
        shareWbLayout.setOnClickListener(this);
        shareQqLayout.setOnClickListener(this);
        shareQzLayout.setOnClickListener(this);
    }

    /**
     * Registers the same five buttons, with the same listener, as the constructor does.
     */
    private void bindClickListeners() {
        shareWxLayout.setOnClickListener(this);
        sharePyqLayout.setOnClickListener(this);
        shareWbLayout.setOnClickListener(this);
        shareQqLayout.setOnClickListener(this);
        shareQzLayout.setOnClickListener(this);
    }

    /**
     * Uses the same format as the constructor, but reads Variables.user_id at the moment it is
     * called.
     */
    private void buildShareUrl() {
        String shareId = "userId=" + Variables.user_id;
        String tagIdStr = "tagId=" + this.tagId;
        shareUrl = "http://activity.example/outshare/shortvideoh5/getTagHotVideoList?" + shareId + "&offset=0&limit=20&" + tagIdStr;
    }

    /**
     * Looks up the five buttons again in rootView by the constructor's ids. Run this before
     * bindClickListeners if rootView changes.
     */
    private void initViews() {
        shareWxLayout = (LinearLayout) rootView.findViewById(R.id.timeline_share_list_share_wx_btn);
        sharePyqLayout = (LinearLayout) rootView.findViewById(R.id.timeline_share_list_share_pyq_btn);
        shareWbLayout = (LinearLayout) rootView.findViewById(R.id.timeline_share_list_share_wb_btn);
        shareQqLayout = (LinearLayout) rootView.findViewById(R.id.timeline_share_list_share_qq_btn);
        shareQzLayout = (LinearLayout) rootView.findViewById(R.id.timeline_share_list_share_qz_btn);

    }

    @Override
    public void onClick(View v) {
        // The popup closes first, whichever view was clicked.
        dismiss();
        // A null topicName yields the literal "#null#" in the title.
        String title = "#" + topicName + "#" + "快来参加示例短视频的活动吧";
        // stays null when the clicked view is not one of the share buttons
        String shareTo = null;
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putLong("onwerid", Variables.user_id);
        bundle.putString("type", "short_video_tag");
        bundle.putString("img_url", "http://media.example/fmn059/attachment/20151125/1020/a_OTCu_697c0000e8b67a01.png");
        bundle.putInt("share_type", 8);
        bundle.putString("share_url", shareUrl);
        bundle.putString("description", " ");

        // Each button logs an OpLog event and picks the share_to value. Two of them differ: the wb
        // button logs "wb" but sends "wb_web", and the qz button logs "qk" but sends "qz".
        switch (v.getId()) {
            case R.id.timeline_share_list_share_wx_btn:
                OpLog.start("Aw").withSection("Bb").withAction("Aa").withTarget("wx").submit();
                shareTo = "wx";
                break;
            case R.id.timeline_share_list_share_pyq_btn:
                OpLog.start("Aw").withSection("Bb").withAction("Aa").withTarget("pyq").submit();
                shareTo = "pyq";
                break;
            case R.id.timeline_share_list_share_wb_btn:
                OpLog.start("Aw").withSection("Bb").withAction("Aa").withTarget("wb").submit();
                shareTo = "wb_web";
                break;
            case R.id.timeline_share_list_share_qq_btn:
                OpLog.start("Aw").withSection("Bb").withAction("Aa").withTarget("qq").submit();
                shareTo = "qq";
                break;
            case R.id.timeline_share_list_share_qz_btn:
                OpLog.start("Aw").withSection("Bb").withAction("Aa").withTarget("qk").submit();
                shareTo = "qz";
                break;
            default:
                break;
        }
        // For a view outside the five cases, share_to is null and the share still starts.
        bundle.putString("share_to", shareTo);
        WXEntryActivity.show(mContext, bundle);

    }
}
