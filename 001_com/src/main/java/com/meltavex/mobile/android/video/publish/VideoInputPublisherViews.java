/*
 * Inflates the video publish layout and caches its subviews in fields for the caller, including a
 * tips panel with an icon, a gif view, title texts, a close icon and a button row. The tips views
 * are looked up inside tipLayout, so their ids only need to resolve within that subtree, while the
 * other views are looked up from rootView. The root is inflated without being attached, so the
 * caller adds rootView to its parent.
 */
package com.meltavex.mobile.android.video.publish;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.comment.Danmu.NoTouchScrollView;
import com.meltavex.mobile.android.ui.GifView;

public class VideoInputPublisherViews {
    public NoTouchScrollView scrollView;
    public ViewGroup tipLayout;
    public TextView titleText;
    public FrameLayout rootView;

    public TextView tipTitleText;
    public TextView tipSubText;
    public ImageView tipIcon;
    public ImageView tipCloseIcon;

    public View dividerView;

    public LinearLayout tipButtonContainer;

    public Button submitButton;
    private View tipContainerView;
    private ViewGroup tipParentGroup;
    protected GifView tipGifView;
    public ViewPager mViewPager;
    public LinearLayout pagerContainer;
    private ViewGroup contentGroup;
    public EditText inputEdit;
    public TextView hintText;
    private TextView mTipView;

    /**
     * Delegates with a null parent, so no container's layout params apply to the root.
     */
    private VideoInputPublisherViews(LayoutInflater inflater) {
        this(inflater, null);
    }

    public VideoInputPublisherViews(LayoutInflater inflater, ViewGroup parent) {
        this.rootView = (FrameLayout) inflater.inflate(
                2131428786, parent, false);

        this.scrollView = (NoTouchScrollView)rootView.findViewById(R.id.scrollview);
        // tipLayout is typed ViewGroup but cast to LinearLayout, so the layout must use a
        // LinearLayout at that id.
        this.tipLayout = (LinearLayout) rootView.findViewById(R.id.video_publiser_tips_layout);
        tipLayout.findViewById(R.id.video_publiser_tips_content);
        this.tipIcon = (ImageView) tipLayout.findViewById(R.id.video_publiser_tips_icon);
        this.tipGifView = (GifView)tipLayout.findViewById(R.id.video_publiser_tips_gif_icon);
        this.tipTitleText = (TextView) tipLayout.findViewById(R.id.video_publiser_tips_title);
        this.tipSubText = (TextView) tipLayout.findViewById(R.id.video_publiser_tips_sub_title);

        rootView.findViewById(R.id.view_video_publisher_header);
        this.hintText = (TextView) rootView.findViewById(R.id.video_submit_fragment_hint_text);
        this.dividerView = rootView.findViewById(R.id.video_submit_fragment_divider);
        this.inputEdit = (EditText)rootView.findViewById(R.id.video_submit_fragment_input);
        this.submitButton = (Button)rootView.findViewById(R.id.s2_footer_btn_common_bottom_1);
        this.mViewPager = (ViewPager)rootView.findViewById(R.id.s2_shoot_video_review_pager);
        this.pagerContainer = (LinearLayout)rootView.findViewById(R.id.pager_container);
        rootView.findViewById(2131301417);
        this.titleText = (TextView)rootView.findViewById(R.id.video_submit_fragment_title_text);

        // Like the earlier tip lookups, these search inside tipLayout; if that id is missing, the
        // constructor stops with a NullPointerException at the first tip lookup.
        this.tipCloseIcon = (ImageView)tipLayout.findViewById(R.id.video_publiser_tips_close_icon);
        this.tipButtonContainer = (LinearLayout)tipLayout.findViewById(R.id.video_publiser_tips_button_container);
    }
}
