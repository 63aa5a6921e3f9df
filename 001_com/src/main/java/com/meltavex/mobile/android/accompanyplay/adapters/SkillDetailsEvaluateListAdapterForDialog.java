/*
 * Lists skill comments in a `ListView` inside a dialog, using the same row layout and the same
 * binding as the RecyclerView variant. Rows are not capped. Data arrives either from `setData`,
 * which replaces the list, or from `addData`, which appends to it. Each call to `getView` reuses a
 * row view and its `MyHolder`, stored in the view's tag, then fills the avatar, name, score, date
 * and text. It also picks the divider style.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.beans.TagAndCommitListBean;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayDateUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.accompanyplay.views.StarView;

import java.util.ArrayList;
import java.util.List;

public class SkillDetailsEvaluateListAdapterForDialog extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Null until `setData` or `addData` supplies data; `getCount` treats null as empty.
     */
    private List<TagAndCommitListBean.PartnerSkillCommentListBean> partnerSkillCommentList;

    public SkillDetailsEvaluateListAdapterForDialog(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);
    }

    /**
     * Appends a page of comments: null or empty input returns without redrawing, and the list is
     * created on first use.
     */
    public void addData(List<TagAndCommitListBean.PartnerSkillCommentListBean> datas) {
        if (datas == null) datas = new ArrayList<>();
        if (ListUtils.isEmpty(datas)){
            return;
        }
        if (partnerSkillCommentList == null) partnerSkillCommentList = new ArrayList<>();
        // Appends into whatever list is held; after `setData` that is the very list object the
        // caller passed in.
        partnerSkillCommentList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Unlike the RecyclerView adapter, there is no limit, so every stored comment becomes a
        // row.
        return ListUtils.isEmpty(partnerSkillCommentList) ? 0 : partnerSkillCommentList.size();
    }

    @Override
    public Object getItem(int position) {
        return partnerSkillCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are added ahead or the list
        // is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder myHolder = null;
        View view = null;
        // No view to recycle: inflate the row, look up its children once and store them in the
        // view's tag for later reuse.
        if (convertView == null) {
            myHolder = new MyHolder();
            view = mInflater.inflate(R.layout.item_dialog_skill_details_evaluate_list, parent, false);
            myHolder.ivItemDialogSkillDetailsEvaluateListAvatar = (ImageView) view.findViewById(R.id.iv_item_dialog_skill_details_evaluate_list_avatar);
            myHolder.tvItemDialogSkillDetailsEvaluateListName = (TextView) view.findViewById(R.id.tv_item_dialog_skill_details_evaluate_list_name);
            myHolder.svItemDialogSkillDetailsEvaluateListEvaluate = (StarView) view.findViewById(R.id.sv_item_dialog_skill_details_evaluate_list_evaluate);
            myHolder.tvItemDialogSkillDetailsEvaluateListDate = (TextView) view.findViewById(R.id.tv_item_dialog_skill_details_evaluate_list_date);
            myHolder.tvItemDialogSkillDetailsEvaluateListContent = (TextView) view.findViewById(R.id.tv_item_dialog_skill_details_evaluate_list_content);
            myHolder.vItemDialogSkillDetailsEvaluateListLine = view.findViewById(R.id.v_item_dialog_skill_details_evaluate_list_line);
            myHolder.vItemDialogSkillDetailsEvaluateListShortLine = view.findViewById(R.id.v_item_dialog_skill_details_evaluate_list_short_line);
            view.setTag(myHolder);
        } else {
            // A recycled row already carries its holder in the tag, so no lookups are repeated.
            myHolder = (MyHolder) convertView.getTag();
            view = convertView;
        }
        // Both fresh and recycled rows are bound from here on, so every field below must be set
        // for every row.
        TagAndCommitListBean.PartnerSkillCommentListBean bean = partnerSkillCommentList.get(position);
        /**
         * 显示头像
         */
        Glide.with(context)
                .load("")
                .apply(new RequestOptions().placeholder(R.drawable.default_head_icon_man)
                        .error(R.drawable.default_head_icon_man)
                        .circleCrop())
                .into(myHolder.ivItemDialogSkillDetailsEvaluateListAvatar);
        // The earlier request always resets the avatar for this recycled view; when `user_urls`
        // exists this request to the same view takes over from it.
        if (bean.user_urls != null) {
            Glide.with(context)
                    .load(bean.user_urls.tiny_url)
                    .apply(new RequestOptions().placeholder(R.drawable.default_head_icon_man)
                            .error(R.drawable.default_head_icon_man)
                            .circleCrop())
                    .into(myHolder.ivItemDialogSkillDetailsEvaluateListAvatar);
        }
        /**
         * 显示用户名
         */
        myHolder.tvItemDialogSkillDetailsEvaluateListName.setText(StringUtils.getInstance().formatEmptyText(bean.user_name));
        /**
         * 显示评级
         */
        myHolder.svItemDialogSkillDetailsEvaluateListEvaluate.setStarScore(bean.score);
        /**
         * 显示时间
         */
        myHolder.tvItemDialogSkillDetailsEvaluateListDate.setText(AccompanyPlayDateUtils.getInstance().getStringDate(bean.time,"MM-dd HH:mm"));
        /**
         * 显示内容
         */
        myHolder.tvItemDialogSkillDetailsEvaluateListContent.setText(StringUtils.getInstance().formatEmptyText(bean.content));
        /**
         * 最后一个item隐藏分割线，显示分割线
         */
        myHolder.vItemDialogSkillDetailsEvaluateListLine.setVisibility(View.GONE);
        // Reset both dividers first, since a recycled view may come from the former last row.
        myHolder.vItemDialogSkillDetailsEvaluateListShortLine.setVisibility(View.VISIBLE);
        // With 7 comments, `getCount` is 7, so only position 6 shows the full line and hides the
        // short one.
        if (getCount() == (position + 1)){
            myHolder.vItemDialogSkillDetailsEvaluateListLine.setVisibility(View.VISIBLE);
            myHolder.vItemDialogSkillDetailsEvaluateListShortLine.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Replaces the held list with the caller's object, and later `addData` calls append to that
     * object.
     */
    public void setData(List<TagAndCommitListBean.PartnerSkillCommentListBean> partnerSkillCommentList){
        this.partnerSkillCommentList = partnerSkillCommentList;
        notifyDataSetChanged();
    }


    /**
     * Plain holder of looked-up child views, kept in each row's tag by `getView`.
     */
    public class MyHolder{
        ImageView ivItemDialogSkillDetailsEvaluateListAvatar;
        TextView tvItemDialogSkillDetailsEvaluateListName;
        StarView svItemDialogSkillDetailsEvaluateListEvaluate;
        TextView tvItemDialogSkillDetailsEvaluateListDate;
        TextView tvItemDialogSkillDetailsEvaluateListContent;
        View vItemDialogSkillDetailsEvaluateListLine;
        View vItemDialogSkillDetailsEvaluateListShortLine;
    }
}
