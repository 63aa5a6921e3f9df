/*
 * Shows a list of tags as pages of flowing text views inside a view pager. The pager starts with
 * one page, and instantiateItem fills each page from a start index in tagIndexMap. After a page
 * lays out, its TagPagerAdapter$1 listener finds the first tag that page did not show and
 * registers the next page in pageViews and tagIndexMap. getCount then grows and the pager builds
 * that page. Clicks go to one of two listeners, chosen by whether the tag is the add-tag button.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.publisher.photo.flowlayout.FlowLayout;
import com.meltavex.mobile.android.publisher.photo.flowlayout.FlowLayout$LayoutParams;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TagPagerAdapter extends PagerAdapter {

    /**
     * 最大标签页数为 5 页
     */
    private static int maxPageCount = 5;

    private static int pageStep = 1;

    private int lastPosition;

    private Activity mActivity;

    /**
     * 标签列表
     */
    ArrayList<UploadPhotoTagItem> hotTags = new ArrayList<>();

    /**
     * 不同页对应的标签布局
     */
    Map<Integer, FlowLayout> pageViews = new HashMap<>();

    /**
     * 页与对应的标签位置
     */
    Map<Integer, Integer> tagIndexMap = new HashMap<>();

    /**
     * 标签来源, 为 1 时首个标签显示为添加标签按钮
     */
    private int from = 0;

    /**
     * 构造时传入的普通标签点击监听
     */
    TagPagerAdapter$AddTagListener initialListener;
    /**
     * 添加标签按钮的点击监听
     */
    TagPagerAdapter$AddTagListener addTagListener;

    /**
     * Sets from to 1, so the tag at index 0 of the list is drawn as the add-tag button instead of
     * its own name.
     */
    public TagPagerAdapter(Activity activity, ArrayList<UploadPhotoTagItem> hotTags, int length, TagPagerAdapter$AddTagListener listener) {
        this.mActivity = activity;
        this.hotTags.clear();
        this.hotTags.addAll(hotTags);
        this.from = 1;
        this.initialListener = listener;
        Methods.log("mHotTags.size () = " + this.hotTags.size());
    }

    /**
     * Leaves from at 0, so every tag, including the first, is shown by name.
     */
    private TagPagerAdapter(Activity activity, ArrayList<UploadPhotoTagItem> hotTags, TagPagerAdapter$AddTagListener listener) {
        this.mActivity = activity;
        this.hotTags.clear();
        this.hotTags.addAll(hotTags);
        this.initialListener = listener;
        Methods.log("mHotTags.size () = " + this.hotTags.size());
    }

    /**
     * 往指定标签页中添加标签
     *
     * @param viewId 标签页布局
     */
    private void addTagViews(FlowLayout viewId, int position) {
        if (hotTags == null || hotTags.size() == 0) {
            return;
        }
        int index = 0;
        if (tagIndexMap.containsKey(position)) {
            index = tagIndexMap.get(position);
        }
        Methods.log(" viewId = " + pageViews.get(position));
        if (index >= 0 && index < hotTags.size()) {
            // Adds at most 20 views per page: with 25 tags and a start of 13 it adds indices 13 to
            // 24, and the layout decides how many of them show.
            for (int i = 0; index < hotTags.size() && i < 20; i++, index++) {
                String tagName = hotTags.get(index).name;
                boolean showArrow = hotTags.get(index).showArrow;
                Methods.log("tagView str = " + tagName);
                TextView tagView = new TextView(mActivity);

                FlowLayout$LayoutParams params = new FlowLayout$LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 8, 8, 8);
                params.gravity = Gravity.CENTER;
                tagView.setLayoutParams(params);
                tagView.setTextColor(mActivity.getResources().getColor(R.color.tag_text_color));
                tagView.setTextSize(12);
                tagView.setGravity(Gravity.CENTER);
                tagView.setIncludeFontPadding(false);
                if (showArrow) {
                    Drawable drawable = RenrenApplication.getContext().getResources().getDrawable(R.drawable.publisher_tag_list_arrow);
                    // setCompoundDrawables draws only within bounds already set, so the bounds are
                    // set first from the drawable's minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tagView.setCompoundDrawables(null, null, drawable, null);
                    tagView.setCompoundDrawablePadding(Methods.dpToPx(4));
                }
                // Because index is absolute into hotTags, only the first tag on page 0 can become
                // the add-tag button; it shows a fixed label instead of its name.
                if (from == 1 && index == 0) {
                    //首个标签显示为添加标签按钮
                    tagView.setText("\u6DFB\u52A0\u6807\u7B7E");
                    tagView.setTextColor(mActivity.getResources().getColor(R.color.tag_add_text_color));
                    tagView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.publisher_dialog_default_tag_bg));
                    Drawable drawable = RenrenApplication.getContext().getResources().getDrawable(R.drawable.publisher_tag_packup_layout_arrow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // This replaces any right-side arrow set above, so the button only ever
                    // carries the left drawable.
                    tagView.setCompoundDrawables(drawable, null, null, null);
                    tagView.setCompoundDrawablePadding(Methods.dpToPx(4));
                    tagView.setOnClickListener(new TagPagerAdapter$2(this, tagName, showArrow));
                } else {
                    tagView.setText(tagName);
                    tagView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.publisher_dialog_tag_bg));
                    tagView.setOnClickListener(new TagPagerAdapter$3(this, tagName, showArrow));
                }
                viewId.addView(tagView);
            }
            final FlowLayout view = viewId;
            // The listener needs the page's position to look up its start index and to register
            // the page after it.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new TagPagerAdapter$1(this, view, position));
        }
    }

    /**
     * 创建页面布局
     */
    final FlowLayout inflatePageLayout() {
        return (FlowLayout) View.inflate(mActivity, R.layout.ver_photo_flow_layout, null);
    }

    /**
     * 标签生成器
     *
     * @param tagName   标签名
     * @param order     标签顺序, 0 用来识别是否标签列表首个图标
     * @param showArrow 是否在右侧显示图标
     */
    private TextView createTagView(String tagName, int order, boolean showArrow) {
        Methods.log("tagView str = " + tagName);
        TextView tagView = new TextView(mActivity);

        FlowLayout$LayoutParams params = new FlowLayout$LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 8, 8, 8);
        params.gravity = Gravity.CENTER;
        tagView.setLayoutParams(params);
        tagView.setTextColor(mActivity.getResources().getColor(R.color.tag_text_color));
        tagView.setTextSize(12);
        tagView.setGravity(Gravity.CENTER);
        tagView.setIncludeFontPadding(false);
        if (showArrow) {
            Drawable drawable = RenrenApplication.getContext().getResources().getDrawable(R.drawable.publisher_tag_list_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tagView.setCompoundDrawables(null, null, drawable, null);
            tagView.setCompoundDrawablePadding(Methods.dpToPx(4));
        }
        if (from == 1 && order == 0) {
            //首个标签显示为添加标签按钮
            tagView.setText("\u6DFB\u52A0\u6807\u7B7E");
            tagView.setTextColor(mActivity.getResources().getColor(R.color.tag_add_text_color));
            tagView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.publisher_dialog_default_tag_bg));
            Drawable drawable = RenrenApplication.getContext().getResources().getDrawable(R.drawable.publisher_tag_packup_layout_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tagView.setCompoundDrawables(drawable, null, null, null);
            tagView.setCompoundDrawablePadding(Methods.dpToPx(4));
            tagView.setOnClickListener(new TagPagerAdapter$2(this, tagName, showArrow));
        } else {
            tagView.setText(tagName);
            tagView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.publisher_dialog_tag_bg));
            tagView.setOnClickListener(new TagPagerAdapter$3(this, tagName, showArrow));
        }
        return tagView;
    }

    public final void setAddTagListener(TagPagerAdapter$AddTagListener listener) {
        this.addTagListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the page's tags are cleared; its start index is kept so it can be rebuilt. The view
        // stays in pageViews, so getCount does not shrink.
        container.removeView((View) object);
        ((ViewGroup) object).removeAllViews();
    }

    @Override
    public int getCount() {
        // Reports 1 before any page is registered so the pager can ask for page 0; after that it
        // counts registered pages, e.g. 2 once page 1 is added.
        return pageViews == null || pageViews.size() == 0 ? 1 : pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Methods.log("instantiateItem position = " + position);
        // Page 0 gets a fresh layout and a start of 0 each time it is instantiated. Other pages
        // reuse the layout registered for them, which destroyItem emptied, and are refilled from
        // their stored start.
        if (position == 0) {
            pageViews.put(position, inflatePageLayout());
            tagIndexMap.put(position, 0);
        }
        container.addView(pageViews.get(position));
        addTagViews(pageViews.get(position), position);
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key object is the FlowLayout itself, so identity comparison is enough.
        return view == object;
    }

}
