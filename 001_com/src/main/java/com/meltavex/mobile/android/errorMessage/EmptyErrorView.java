/*
 * Builds one placeholder panel for empty or error states, inflated hidden from profile_list_empty,
 * and exposes its icon and tip views. Each constructor inflates it first. Then, depending on its
 * arguments, it hands the panel to a list type that manages its own empty view, adds it to the
 * given parent, or leaves the caller to place it through rootView. The show methods make the panel
 * visible, fill the icon and tip, and request a layout; hideEmptyView hides it and tells the
 * owning list to re-lay out. showEmpty draws on a stored default icon and text that the set
 * methods change, and many public methods are aliases of these paths.
 */
package com.meltavex.mobile.android.errorMessage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.profile.ProfileListView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverExpandableListView;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;

/**
 * 根据需求选择使用合适的构造函数
 */
public class EmptyErrorView {

    /**
     * Used for resource lookups and for inflating added buttons; initViews inflates the panel
     * through the application context instead.
     */
    protected Context context;

    // 1. 如果要添加EmptyErrorView，listView的父布局
    protected ViewGroup parentView;

    // 2.如果要添加EmptyErrorView，listView
    protected ListView listView;

    /**
     * Set only by the multi-column constructor; when it is non-null, hideEmptyView re-lays out
     * this list rather than the plain listView.
     */
    protected MultiColumnListView multiColumnListView;

    /**
     * Inflated once in initViews and hidden until a show method runs; rootView points to the same
     * object.
     */
    public RelativeLayout emptyView;
    public AutoAttachRecyclingImageView iconView;
    public TextView tipView;
    /** 同 emptyView: 调用方把它加进自己的布局 */
    public RelativeLayout rootView;

    /**
     * Attaches nothing: the caller must add rootView (or emptyView) to a layout before anything
     * can show.
     */
    public EmptyErrorView(Context context) {
        super();
        this.context = context;
        initViews(context);
    }

    /**
     * Inflates first, since attachToListView needs emptyView to be non-null before it hands it
     * over.
     */
    public EmptyErrorView(Context context, ViewGroup parentView, ListView listVew) {
        this.context = context;
        this.parentView = parentView;
        this.listView = listVew;
        initViews(context);
        attachToListView(this.listView);
    }


    /**
     * The multi-column list must be non-null, as attachToMultiColumnList calls it without a check.
     */
    public EmptyErrorView(Context context, ViewGroup parentView, MultiColumnListView multiColumnListVew) {
        this.context = context;
        this.parentView = parentView;
        this.multiColumnListView = multiColumnListVew;
        initViews(context);
        attachToMultiColumnList(this.multiColumnListView);
    }

    /**
     * listView is still null here, so attachToListView falls through to its last branch, adding
     * the panel to parentView without linking any list.
     */
    public EmptyErrorView(Context context, ViewGroup parentView) {
        this.context = context;
        this.parentView = parentView;
        initViews(context);
        attachToListView(this.listView);
    }

    /**
     * With isCenter true the panel takes the parent's width and height through addToParentLayout;
     * otherwise it behaves like the two-argument constructor.
     */
    public EmptyErrorView(Context context, ViewGroup parentView, boolean isCenter) {
        this.context = context;
        this.parentView = parentView;
        initViews(context);
        if (isCenter) {
            addToParentLayout();
        } else {
            attachToListView(this.listView);
        }
    }

    /**
     * The custom list types take the panel through their own methods and are not given parentView;
     * any other ListView, or null, gets the panel added to parentView.
     */
    private void attachToListView(ListView listView) {
        if (listView instanceof ScrollOverListView) {
            ((ScrollOverListView) listView).addEmptyView(emptyView);
        } else if (listView instanceof ScrollOverExpandableListView) {
            ((ScrollOverExpandableListView) listView).addEmptyView(emptyView);
        } else if (listView instanceof ProfileListView) {
            ((ProfileListView)listView).attachEmptyView(emptyView);
        } else {
            parentView.addView(emptyView);
            if (listView != null) {
                // setEmptyView lets the AdapterView itself switch between the list and the panel
                // according to whether its adapter is empty.
                listView.setEmptyView(emptyView);
            }
        }
    }

    private void attachToMultiColumnList(MultiColumnListView multiColumnListView) {
        multiColumnListView.addEmptyView(emptyView);
    }

    /**
     * Copies the parent's own layout width and height (pixel sizes, MATCH_PARENT or WRAP_CONTENT)
     * into params of the parent's type, so parentView must already carry layout params.
     */
    private void addToParentLayout() {
        int widht = parentView.getLayoutParams().width;
        int height = parentView.getLayoutParams().height;
        if (parentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(widht, height);
            parentView.addView(emptyView, lp);
        } else if (parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widht, height);
            parentView.addView(emptyView, lp);
        } else {//只能这样了 如果画板是不确定父布局类型的话
            // Without typed params, addView falls back to the parent's default layout params.
            parentView.addView(emptyView);
        }
    }

    /**
     * 相当于由xml inflate
     */
    private void initViews(Context context) {
        LayoutInflater li = LayoutInflater.from(context.getApplicationContext());
        // With a null root, the layout params declared on the XML root are not applied; the
        // attaching code supplies them.
        emptyView = (RelativeLayout) li.inflate(R.layout.profile_list_empty, null);
        rootView = emptyView;
        // Starts hidden, so isShowing is false until a show method runs.
        emptyView.setVisibility(View.GONE);
        iconView = (AutoAttachRecyclingImageView) emptyView.findViewById(R.id.icon);
        tipView = (TextView) emptyView.findViewById(R.id.tip);

    }

    public Button addButton(int textResId, View.OnClickListener listener) {
        String text = getString(textResId);
        return addButtonWithText(text, listener);
    }

    public Button addButtonWithText(String text, View.OnClickListener listener) {
        // Inflated with the stored context, not the application context used for the panel.
        Button solo_button = (Button) LayoutInflater.from(context).inflate(R.layout.newsfeed_solo_button, null);

        // The button is 272 x 40 dp, converted to pixels by Methods.dpToPx; the top margin below
        // is 45 raw pixels, not dp.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Methods.dpToPx(272), Methods.dpToPx(40));
        lp.setMargins(0, 45, 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Needs a child with id empty_image_layout inside the panel to place the button under it.
        lp.addRule(RelativeLayout.BELOW, R.id.empty_image_layout);
        solo_button.setLayoutParams(lp);
        solo_button.setText(text);
        solo_button.setOnClickListener(listener);
        // Every call adds another button; earlier ones stay.
        emptyView.addView(solo_button);
        return solo_button;
    }

    public void setBottomButtonText(String text){
        // findViewById returns null when the inflated layout has no view with this id, and then
        // nothing changes.
        Button bottomButton = (Button) emptyView.findViewById(R.id.empty_bottom_btn);
        if (bottomButton!=null){
            bottomButton.setText(text);
        }
    }

    protected String getString(int id) {
        return context.getResources().getString(id);
    }

    public RelativeLayout getEmptyView() {
        return emptyView;
    }

    public void hideEmptyView() {
        // Returns early when the panel is not VISIBLE, so the list is not re-laid out for a panel
        // that is already GONE or INVISIBLE.
        if (!isShowing()) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        // Only the list types with their own empty-view handling are told about the change; a
        // ScrollOverExpandableListView or a plain ListView gets no call here.
        if (this.multiColumnListView != null) {
            multiColumnListView.layoutEmptyView();
        } else {
            if (listView instanceof ScrollOverListView) {
                ((ScrollOverListView) listView).resetEmptyView();
            }
            if (listView instanceof ProfileListView) {
                ((ProfileListView) listView).updateEmptyViewHeight();
            }
        }
    }
    public void hideBottomButton(){
        Button bottomButton = (Button) emptyView.findViewById(R.id.empty_bottom_btn);
        if (bottomButton!=null){
            bottomButton.setVisibility(View.GONE);
        }
    }
    public boolean isVisible() {
        return isShowing();
    }

    /**
     * INVISIBLE and GONE both count as not showing.
     */
    public boolean isShowing() {
        return emptyView.getVisibility() == View.VISIBLE;
    }

    public void showEmptyView(int drawableResId, int textResId) {
        String text = getString(textResId);
        showIconAndTip(drawableResId, text);
    }

    public void showEmptyView(int drawableResId, String text) {
        showIconAndTip(drawableResId, text);
    }

    /** Shows an error: the icon and the text, the text in textColor. */
    public void setErrorState(int drawableResId, int textResId, int textColor) {
        showEmptyView(drawableResId, textResId);
        // Set after the show, and no show method resets it, so the colour stays for later texts.
        tipView.setTextColor(textColor);
    }

    /** Icon and text shown by showEmpty(); setNetworkErrorMode sets the no-network pair. */
    private int emptyIconRes = R.drawable.common_ic_wuwangluo;
    private int emptyTextRes = R.string.common_no_network;

    /** 非空时 showEmpty() 显示这段文字，而不是 emptyTextRes */
    private String emptyText;

    public void setEmptyContent(int drawableResId, int textResId) {
        emptyIconRes = drawableResId;
        emptyTextRes = textResId;
        // Clearing emptyText lets the resource text take effect in showEmpty.
        emptyText = null;
    }

    /** 设置 showEmpty() 的图标和文字 */
    public void setEmptyImageAndText(int drawableResId, String text) {
        // emptyTextRes is kept; passing null as the text makes showEmpty fall back to it.
        emptyIconRes = drawableResId;
        emptyText = text;
    }

    public void setNetworkErrorMode() {
        setEmptyContent(R.drawable.common_ic_wuwangluo, R.string.common_no_network);
    }

    /** setNetworkErrorMode under the name the feed's error path calls. */
    public void setNetworkError() {
        setNetworkErrorMode();
    }

    public void showEmpty() {
        // Example: after setEmptyImageAndText(icon, "none") this branch shows icon with "none";
        // after setEmptyContent(icon, res), emptyText is null and res is resolved instead.
        if (emptyText != null) {
            showIconAndTip(emptyIconRes, emptyText);
            return;
        }
        showEmptyView(emptyIconRes, emptyTextRes);
    }

    /** 默认的空状态, 同 showEmpty() */
    public void showDefault() {
        showEmpty();
    }

    /** showEmpty() 的图标，配上给定的文字 */
    public void showEmpty(String text) {
        showIconAndTip(emptyIconRes, text);
    }

    /** 加载中: 只显示提示文字 */
    public void showProgress() {
        emptyView.setVisibility(View.VISIBLE);
        // Clears the icon but leaves its visibility as it is, so the icon stays hidden if
        // showTipOnly ran before.
        iconView.setImageDrawable(null);
        tipView.setText("正在加载…");
        iconView.setOnClickListener(null);
        emptyView.requestLayout();
    }

    /** 显示内容: 收起空/错误视图 */
    public void showContent() {
        hideEmptyView();
    }

    /** 收起网络错误视图 */
    public void hideFailNetErrorView() {
        hideEmptyView();
    }

    public void showError(int drawableResId, int textResId) {
        showEmptyView(drawableResId, textResId);
    }

    public void showEmptyText(int drawableResId, String text) {
        showIconAndTip(drawableResId, text);
    }

    public RelativeLayout getErrorView() {
        return getEmptyView();
    }

    public void showNetErrorView() {
        showError();
    }

    public void showEmpty(android.graphics.drawable.Drawable drawable, String text) {
        showEmptyView(drawable, text);
    }

    /** 只设好空状态的图标和文字, 不改变显示与否 */
    public void setEmptyView(android.graphics.drawable.Drawable drawable, String text) {
        // Does not touch the visibility or the click listener, unlike the show methods.
        iconView.setImageDrawable(drawable);
        tipView.setText(text);
    }

    public void showErrorText(int drawableResId, String text) {
        showIconAndTip(drawableResId, text);
    }

    /**
     * The no-network error.
     */
    public void showError() {
        showEmptyView(R.drawable.common_ic_wuwangluo, R.string.common_no_network);
    }

    public void showEmptyViewWithColor(int drawableResId, int textResId, int backgroundColor) {
        String text = getString(textResId);
        showIconTipWithColor(drawableResId, text, backgroundColor);
    }

    public void showEmptyViewWithSize(int drawableResId, int textResId, int drawarea_width, int drawarea_height) {
        String text = getString(textResId);
        showIconTipWithSize(drawableResId, text, drawarea_width, drawarea_height);
    }

    public void showIconAndTip(int drawableResId, String text) {
        emptyView.setVisibility(View.VISIBLE);
        iconView.setImageResource(drawableResId);
        tipView.setText(text);
        iconView.setOnClickListener(null);
        emptyView.requestLayout();
    }

    public void showEmptyView(android.graphics.drawable.Drawable drawable, String text) {
        emptyView.setVisibility(View.VISIBLE);
        iconView.setImageDrawable(drawable);
        tipView.setText(text);
        iconView.setOnClickListener(null);
        emptyView.requestLayout();
    }

    public void showIconTipWithColor(int drawableResId, String text, int backgroundColor) {
        emptyView.setVisibility(View.VISIBLE);
        iconView.setImageResource(drawableResId);
        tipView.setText(text);
        iconView.setOnClickListener(null);
        // No other method resets the background colour, so it carries over to later shows.
        emptyView.setBackgroundColor(backgroundColor);
        emptyView.requestLayout();

    }

    public void showEmptyViewNoClick(int icon_id, int tip_id, int backgroundColor) {
        showEmptyViewWithColor(icon_id, tip_id, backgroundColor);
        iconView.setOnClickListener(null);
    }

    public void showIconTipWithSize(int drawableResId, String text, int drawarea_width, int drawarea_height) {
        emptyView.setVisibility(View.VISIBLE);

        // Casts to LinearLayout params, so the icon's parent in profile_list_empty must be a
        // LinearLayout; the sizes are pixels and stay set for later shows.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        params.height = drawarea_height;
        params.width = drawarea_width;
        iconView.setLayoutParams(params);

        iconView.setImageResource(drawableResId);

        tipView.setText(text);
        iconView.setOnClickListener(null);
        emptyView.requestLayout();

    }

    public void showDrawableAndTip(Drawable drawable, String text) {
        emptyView.requestLayout();
        emptyView.setVisibility(View.VISIBLE);
        iconView.setImageDrawable(drawable);
        tipView.setText(text);
        iconView.setOnClickListener(null);
        // Auto recycle is switched off here, and nothing in this class switches it back on.
        iconView.setIsOpenAutoRecycle(false);
    }

    public void showTipOnly(String text) {
        emptyView.setVisibility(View.VISIBLE);
        // No other method here sets the icon visible again, so later shows keep it hidden.
        iconView.setVisibility(View.GONE);
        tipView.setText(text);
        iconView.setOnClickListener(null);
        emptyView.requestLayout();
    }

    /** 底部按钮的文字与点击 */
    public void setButton(int textResId, View.OnClickListener listener) {
        Button bottomButton = (Button) emptyView.findViewById(R.id.empty_bottom_btn);
        if (bottomButton != null) {
            bottomButton.setText(getString(textResId));
            bottomButton.setOnClickListener(listener);
        }
    }

    public void showButton() {
        showBottomButton();
    }

    /** 同 hideBottomButton */
    public void hideButton() {
        hideBottomButton();
    }

    public void showBottomButton(){
        Button bottomButton = (Button) emptyView.findViewById(R.id.empty_bottom_btn);
        if (bottomButton!=null){
            bottomButton.setVisibility(View.VISIBLE);
        }
    }

    public void showNoNetwork() {
        int icon_id = R.drawable.common_ic_wuwangluo;
        // Resolves the no-network text through the application context's resources.
        String tip_id = context.getApplicationContext().getResources().getString(R.string.common_no_network);
        showIconAndTip(icon_id, tip_id);
        iconView.setOnClickListener(null);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        final Handler handler = new Handler();
        // After 3000 ms it only logs the panel's measured width and height; it changes no state.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("EmptyErrorView", "mEmptyView.width = "+emptyView.getWidth()+"  mEmptyView.Height = "+emptyView.getHeight());
            }
        },3000);
    }

    public void hide() {
        hideEmptyView();
    }

    /** 图标 + 文字资源 */
    public void show(int drawableResId, int textResId) {
        showEmptyView(drawableResId, textResId);
    }

    /** Same as showEmptyViewWithSize. */
    public void show(int drawableResId, int textResId, int drawarea_width, int drawarea_height) {
        showEmptyViewWithSize(drawableResId, textResId, drawarea_width, drawarea_height);
    }

    public void show(int drawableResId, String text) {
        showIconAndTip(drawableResId, text);
    }

    /** Same as showDrawableAndTip. */
    public void show(Drawable drawable, String text) {
        showDrawableAndTip(drawable, text);
    }

    public void showEmpty(int drawableResId, int textResId) {
        showEmptyView(drawableResId, textResId);
    }

    public void showEmpty(int drawableResId, String text) {
        showIconAndTip(drawableResId, text);
    }

    public void showNetError() {
        showNoNetwork();
    }

    public void showNetworkError() {
        showNoNetwork();
    }

    /** The no-network view with the given icon, text and background colour. */
    public void showNetworkError(int drawableResId, int textResId, int backgroundColor) {
        // Unlike the no-argument showNetworkError, this shows the given resources on a background
        // colour and posts no delayed log.
        showEmptyViewWithColor(drawableResId, textResId, backgroundColor);
    }

}
