/*
 * Binds watch history sections to grid cells. Header entries show their date label, and item
 * entries show an avatar, a name, a live badge and, in edit mode, a selection control. Selection
 * is kept both in each item's isCheckd flag and in checkedItems, which the activity reads and
 * changes through the getter and helpers. Each toggle reports the whole checked list to the
 * registered listener.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.shortVideo.bean.WatchHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description此类描述的是观看记录适配器
 */
public class WatchHistoryAdapter extends BaseSectionQuickAdapter<ExamCourseSection, BaseViewHolder> {
    private boolean isEditMode = false;//是否是编辑模式
    /**
     * Returned by reference from getCheckedItems, so callers share this list.
     */
    private List<WatchHistoryBean.InfoList> checkedItems = new ArrayList<>();//被选中的项
    private OnItemDelClickLister listener;

    public WatchHistoryAdapter(List<ExamCourseSection> data) {
        super(R.layout.item_watch_history, R.layout.item_watch_history_head, data);
    }

    public void setEditMode(boolean isShow) {
        // Changing the mode redraws every cell so the selection control and the live badge flip.
        this.isEditMode = isShow;
        notifyDataSetChanged();
    }

    public interface OnItemDelClickLister {//选中项变化的回调
        /**
         * Receives the full current checked list after each toggle, not only the item that
         * changed.
         */
        void onItemDelete(List<WatchHistoryBean.InfoList> delItem);
    }

    public void setOnItemDelClickListener(OnItemDelClickLister lister) {
        this.listener = lister;
    }

    public List<WatchHistoryBean.InfoList> getCheckedItems() {
        return checkedItems;
    }

    //添加选中的项
    public void addCheckedItem(WatchHistoryBean.InfoList item) {
        // Adds without a duplicate check, unlike the tap handler below.
        this.checkedItems.add(item);
    }

    //清空被选中的直播间
    public void clearCheckedItems() {
        checkedItems.clear();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExamCourseSection item) {
        // The avatar is center-cropped with corners rounded by 10 pixels, and no load starts when
        // head is null.
        if (null != item.t.head) {//加载头像
            Glide.with(mContext)
                    .load(item.t.head.main_url).apply(new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(10)))
                    .into((ImageView) helper.getView(R.id.iv_live_head));
        }
        if (isEditMode) {//如果是编辑模式
            helper.setGone(R.id.rl_select_del, true);
        } else {
            helper.setGone(R.id.rl_select_del, false);
        }
        // The live badge shows only outside edit mode, where the selection control takes its
        // place.
        if (item.t.living == 1 && !isEditMode) {//如果是直播中的显示直播标识
            helper.setGone(R.id.rl_is_live_broadcast, true);
        } else {
            helper.setGone(R.id.rl_is_live_broadcast, false);
        }

        if (item.t.isCheckd) {//如果选中
            helper.getView(R.id.iv_select_del).setSelected(true);
        } else {//如果未选中
            helper.getView(R.id.iv_select_del).setSelected(false);
        }
        // A tap updates the flag, the list and the check mark together, and the contains check
        // keeps an item from being added twice.
        helper.setOnClickListener(R.id.rl_select_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.t.isCheckd) {
                    checkedItems.remove((item.t));
                    item.t.isCheckd = false;
                    helper.getView(R.id.iv_select_del).setSelected(false);
                } else {
                    if (!checkedItems.contains((item.t))) {
                        checkedItems.add(item.t);
                    }
                    item.t.isCheckd = true;
                    helper.getView(R.id.iv_select_del).setSelected(true);
                }
                if (listener != null) {
                    listener.onItemDelete(checkedItems);
                }
            }
        });
        helper.setText(R.id.tv_live_name, item.t.name);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ExamCourseSection item) {
        // Header entries carry their date label in header.
        helper.setText(R.id.tv_title, item.header);
    }
}
