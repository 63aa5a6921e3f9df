/*
 * Inflates the publish screen layout and looks up its subviews once, exposing them as public
 * fields for the caller to configure. All lookups run against rootView in the constructor. Each
 * cast requires the layout to use that exact view type at that id, or construction fails with a
 * ClassCastException, and an id absent from the layout leaves its field null. The root is inflated
 * without being attached, so the caller must add rootView to a parent itself.
 */
package com.meltavex.mobile.android.video.publish;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.comment.Danmu.NoTouchScrollView;
import com.meltavex.mobile.android.video.editvideoplayer.GPUImageView;

public class VideoInputPublisherNewViews {
    public ImageView closeIcon;

    public FrameLayout rootView;
    public ImageView coverIcon;
    public LinearLayout coverContainer;
    public TextView titleText;
    public LinearLayout tagContainer;
    public ViewPager mViewPager;
    public LinearLayout pagerContainer;
    public EditText inputEdit;
    public LinearLayout inputContainer;
    public TextView hintText;
    public Button submitButton;
    public GPUImageView gpuImageView;
    public NoTouchScrollView scrollView;
    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;

    private LinearLayout contentContainer;

    /**
     * Passes a null parent, so the root's XML layout params are not applied by any container.
     */
    private VideoInputPublisherNewViews(LayoutInflater inflater) {
        this(inflater, null);
    }

    /**
     * Because attachToRoot is false, parent only supplies layout params for the root and is not
     * modified; it may be null.
     */
    public VideoInputPublisherNewViews(LayoutInflater inflater, ViewGroup parent) {
        this.rootView = (FrameLayout) inflater.inflate(
                2131428480, parent,
                false);
        this.closeIcon = (ImageView) rootView.findViewById(R.id.video_submit_fragment_close_icon);
        this.coverIcon = (ImageView)rootView.findViewById(R.id.video_submit_fragment_cover);
        this.coverContainer = (LinearLayout)rootView.findViewById(R.id.view_list_video_select_image_tab_linear);
        this.titleText = (TextView)rootView.findViewById(R.id.video_submit_fragment_title_text);
        this.tagContainer = (LinearLayout) rootView.findViewById(R.id.video_submit_fragment_tag_container);

        rootView.findViewById(2131296687);
        this.mViewPager = (ViewPager)rootView.findViewById(R.id.s2_shoot_video_review_pager);
        this.pagerContainer = (LinearLayout)rootView.findViewById(R.id.pager_container);
        this.inputEdit = (EditText)rootView.findViewById(R.id.video_submit_fragment_input);
        this.inputContainer = (LinearLayout)rootView.findViewById(R.id.video_submit_fragment_input_container);
        this.hintText = (TextView)rootView.findViewById(R.id.video_submit_fragment_hint_text);
        this.submitButton = (Button)rootView.findViewById(R.id.s2_footer_btn_common_bottom_1);
        this.gpuImageView = (GPUImageView)rootView.findViewById(R.id.video_player_effectImageView);
        this.scrollView = (NoTouchScrollView)rootView.findViewById(R.id.scrollview);
        this.firstIcon = (ImageView)rootView.findViewById(R.id.video_submit_fragment_first_icon);
        this.secondIcon = (ImageView) rootView.findViewById(R.id.video_submit_fragment_second_icon);
        this.thirdIcon = (ImageView)rootView.findViewById(R.id.video_submit_fragment_third_icon);
    }
}
