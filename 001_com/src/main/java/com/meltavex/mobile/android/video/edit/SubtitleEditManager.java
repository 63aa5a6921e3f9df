/*
 * Builds and drives a paged subtitle picker inside a given root view. The constructor wires the
 * header, and init() starts a one-time network fetch. Its callback fills subtitleItems and calls
 * loadData, which lays the items out two per ViewPager page with one indicator dot per page. Each
 * cell's click handler records the single selected cell in selectedView and reports choices to the
 * selection listener. The close and confirm buttons report to the title listener. Package-private
 * fields are shared with the callback, cell-click and page-change helper classes.
 */
package com.meltavex.mobile.android.video.edit;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.video.entity.SubtitleItem;

import java.util.ArrayList;
import java.util.List;

public class SubtitleEditManager implements View.OnClickListener {
    private static String TAG;
    private View rootView;
    private String unusedTitle;
    private String unusedHint;

    private IEditTitleOnClick editTitleListener;

    ISubtitleSelectedOnClick subtitleSelectedListener;

    LayoutInflater inflater;
    Activity mActivity;
    ViewPager mPager;
    LinearLayout pageIndicator;
    List<View> pageViews;
    List<SubtitleItem> subtitleItems = new ArrayList<>();

    /**
     * Index of the page whose indicator dot is highlighted; the page-change listener reads it to
     * un-highlight the old dot.
     */
    int curIndex = 0;
    int pageCount;
    /**
     * Set as soon as the request is sent, so further init() calls are ignored even while the
     * response is pending.
     */
    private boolean initialized = false;
    /**
     * The cell currently shown as selected, or null before the first selection.
     */
    TextView selectedView;

    public SubtitleEditManager(View rootView, Activity activity,
                               IEditTitleOnClick listener, ISubtitleSelectedOnClick listener1) {
        this.mActivity = activity;
        this.rootView = rootView;
        this.editTitleListener = listener;
        this.subtitleSelectedListener = listener1;

        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(mActivity);

        mPager = (ViewPager) rootView.findViewById(R.id.content_pager);
        pageIndicator = (LinearLayout) rootView.findViewById(R.id.index_container);
        ImageView closeBtn = (ImageView) rootView.findViewById(R.id.close_btn);
        TextView title = (TextView) rootView.findViewById(R.id.edit_title);
        TextView confirmBtn = (TextView) rootView.findViewById(R.id.confirm_btn);

        // The close button is hidden but still gets a listener, so it works if it is made visible.
        closeBtn.setVisibility(View.GONE);
        title.setText("添加字幕");
        confirmBtn.setText("确定");
        closeBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    /**
     * Only clears the highlight; selectedView keeps its reference, so the next selection resets
     * the same cell again without harm.
     */
    public final void resetSelection() {
        if (selectedView != null) {
            selectedView.setTextColor(Color.parseColor("#ffffff"));
            selectedView.setTag("0");
        }
    }

    public final void init() {
        if (initialized) {
            return;
        }
        ServiceProvider.getShortVideoSubTitleList(0, 100, false, new SubtitleEditManager$1(this));
        initialized = true;
    }

    void loadData() {
        int dataCount = subtitleItems.size();
        // One page per pair of items, rounded up: 5 items give 2 full pages plus 1 half page, 3 in
        // all.
        pageCount = dataCount % 2 == 1 ? dataCount / 2 + 1 : dataCount / 2;
        pageViews = new ArrayList<>();

        for (int i = 0, count = dataCount / 2; i < count; i++) {
            View content = inflater.inflate(R.layout.subtitle_content, mPager, false);
            SubtitleEditManager$ViewHolder holder = new SubtitleEditManager$ViewHolder();
            holder.leftText = (TextView) content.findViewById(R.id.left_text);
            holder.rightText = (TextView) content.findViewById(R.id.right_text);

            bindSubtitle(holder.leftText, i * 2);
            bindSubtitle(holder.rightText, i * 2 + 1);

            pageViews.add(content);
        }

        // An odd last item gets a page of its own, with the right cell invisible so it keeps its
        // space.
        if (dataCount % 2 == 1) {
            View content = inflater.inflate(R.layout.subtitle_content, mPager, false);
            SubtitleEditManager$ViewHolder holder = new SubtitleEditManager$ViewHolder();
            holder.leftText = (TextView) content.findViewById(R.id.left_text);
            holder.rightText = (TextView) content.findViewById(R.id.right_text);
            holder.rightText.setVisibility(View.INVISIBLE);

            bindSubtitle(holder.leftText, dataCount - 1);

            pageViews.add(content);
        }

        mPager.setAdapter(new ViewPagerAdapter(pageViews));
        initIndicators();
    }

    final void initIndicators() {
        for (int i = 0; i < pageCount; i++) {
            pageIndicator.addView(inflater.inflate(R.layout.indicator, null));
        }

        // With no pages, no dot is highlighted and no page listener is set.
        if (pageCount <= 0) return;

        pageIndicator.getChildAt(0).findViewById(R.id.v_selected_indicator_pre).setBackgroundResource(R.drawable.indicators_selected_style);
        mPager.setOnPageChangeListener(new SubtitleEditManager$3(this));
    }

    /**
     * Each cell starts as unselected: tag "0" and white text.
     */
    final void bindSubtitle(TextView textView, int index) {
        SubtitleItem item = subtitleItems.get(index);
        textView.setTag("0");
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setText(item.description);
        bindClickListener(textView, index);
    }

    private void bindClickListener(final TextView textView, final int index) {
        textView.setOnClickListener(new SubtitleEditManager$2(this, index, textView));
    }

    @Override
    public void onClick(View v) {
        // The close and confirm buttons are both routed here by id; other views are ignored.
        switch (v.getId()) {
            case R.id.close_btn:
                if (editTitleListener != null) {
                    editTitleListener.onCloseClicked();
                }
                break;

            case R.id.confirm_btn:
                if (editTitleListener != null) {
                    editTitleListener.onConfirmClicked();
                }
                break;

            default:
                break;
        }
    }
}
