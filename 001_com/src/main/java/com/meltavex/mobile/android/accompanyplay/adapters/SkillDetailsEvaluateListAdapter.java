/*
 * Shows up to three skill comments in a RecyclerView. Each row has an avatar, user name, star
 * score, date and text. `setData` stores the list and redraws every row. `getItemCount` limits how
 * many rows exist. The inner `MyHolder` reads the outer adapter's list and context to fill each
 * row. The row in the last shown position gets the full divider and the other rows get the short
 * divider.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.beans.TagAndCommitListBean;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayDateUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.obvadex.renren.android.lib.base.views.CircleImageView;
import com.meltavex.mobile.android.accompanyplay.views.StarView;

import java.util.List;

public class SkillDetailsEvaluateListAdapter extends RecyclerView.Adapter<SkillDetailsEvaluateListAdapter.MyHolder> {

    private android.view.LayoutInflater mInflater;
    Context context;

    /**
     * Comment list shared with `MyHolder`, which reads it directly by position; it stays null
     * until `setData` is called.
     */
    List<TagAndCommitListBean.PartnerSkillCommentListBean> partnerSkillCommentList;

    /**
     * The inflater is built once here for `onCreateViewHolder`, and the context is kept for the
     * Glide calls in `MyHolder`.
     */
    public SkillDetailsEvaluateListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so `onBindViewHolder` is never called against a
        // missing list.
        if (ListUtils.isEmpty(partnerSkillCommentList))
            return 0;
        else {
            // Caps the rows at three: a list of 5 comments shows rows 0 to 2, and a list of 2
            // shows both.
            if(partnerSkillCommentList.size()>3){
                return 3;
            }
            return partnerSkillCommentList.size();
        }
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int i) {
        // Only the position is passed; `initData2View` fetches the bean itself from the adapter's
        // list.
        holder.initData2View(i);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent so the item root's layout attributes become real layout
        // params, but not attached, because RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.item_dialog_skill_details_evaluate_list, viewGroup, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    /**
     * Keeps the caller's list object rather than a copy, and redraws all rows, since no finer
     * change is reported.
     */
    public void setData(List<TagAndCommitListBean.PartnerSkillCommentListBean> partnerSkillCommentList){
        this.partnerSkillCommentList = partnerSkillCommentList;
        notifyDataSetChanged();
    }


    /**
     * Non-static inner class so it can reach the adapter's `context` and comment list without
     * holding its own copies.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivItemDialogSkillDetailsEvaluateListAvatar;
        private TextView tvItemDialogSkillDetailsEvaluateListName;
        private StarView svItemDialogSkillDetailsEvaluateListEvaluate;
        private TextView tvItemDialogSkillDetailsEvaluateListDate;
        private TextView tvItemDialogSkillDetailsEvaluateListContent;
        private View vItemDialogSkillDetailsEvaluateListLine;
        private View vItemDialogSkillDetailsEvaluateListShortLine;

        /**
         * Looks up every child view once per holder, so rebinding a recycled row does no further
         * `findViewById` work.
         */
        MyHolder(View convertView) {
            super(convertView);
            ivItemDialogSkillDetailsEvaluateListAvatar = (CircleImageView) convertView.findViewById(R.id.iv_item_dialog_skill_details_evaluate_list_avatar);
            tvItemDialogSkillDetailsEvaluateListName = (TextView) convertView.findViewById(R.id.tv_item_dialog_skill_details_evaluate_list_name);
            svItemDialogSkillDetailsEvaluateListEvaluate = (StarView) convertView.findViewById(R.id.sv_item_dialog_skill_details_evaluate_list_evaluate);
            tvItemDialogSkillDetailsEvaluateListDate = (TextView) convertView.findViewById(R.id.tv_item_dialog_skill_details_evaluate_list_date);
            tvItemDialogSkillDetailsEvaluateListContent = (TextView) convertView.findViewById(R.id.tv_item_dialog_skill_details_evaluate_list_content);
            vItemDialogSkillDetailsEvaluateListLine = convertView.findViewById(R.id.v_item_dialog_skill_details_evaluate_list_line);
            vItemDialogSkillDetailsEvaluateListShortLine = convertView.findViewById(R.id.v_item_dialog_skill_details_evaluate_list_short_line);
        }

        public void initData2View(int position) {
            TagAndCommitListBean.PartnerSkillCommentListBean bean = partnerSkillCommentList.get(position);
            /**
             * 显示头像
             */
            Glide.with(context)
                    .load("")
                    .apply(new RequestOptions().placeholder(R.drawable.default_head_icon_man)
                            .error(R.drawable.default_head_icon_man)
                            .circleCrop())
                    .into(ivItemDialogSkillDetailsEvaluateListAvatar);
            // The first request above runs for every row, so a recycled view never keeps the
            // previous user's avatar; when `user_urls` exists, this second request to the same
            // view supersedes it.
            if (bean.user_urls != null) {
                Glide.with(context)
                        .load(bean.user_urls.tiny_url)
                        .apply(new RequestOptions().placeholder(R.drawable.default_head_icon_man)
                                .error(R.drawable.default_head_icon_man)
                                .circleCrop())
                        .into(ivItemDialogSkillDetailsEvaluateListAvatar);
            }
            /**
             * 显示用户名
             */
            tvItemDialogSkillDetailsEvaluateListName.setText(StringUtils.getInstance().formatEmptyText(bean.user_name));
            /**
             * 显示评级
             */
            svItemDialogSkillDetailsEvaluateListEvaluate.setStarScore(bean.score);
            /**
             * 显示时间
             */
            tvItemDialogSkillDetailsEvaluateListDate.setText(AccompanyPlayDateUtils.getInstance().getStringDate(bean.time,"MM-dd HH:mm"));
            /**
             * 显示内容
             */
            tvItemDialogSkillDetailsEvaluateListContent.setText(StringUtils.getInstance().formatEmptyText(bean.content));
            /**
             * 最后一个item隐藏分割线，显示分割线
             */
            vItemDialogSkillDetailsEvaluateListLine.setVisibility(View.GONE);
            // Both dividers are reset on every bind because holders are recycled, and a view last
            // used for the final row would otherwise keep the full line.
            vItemDialogSkillDetailsEvaluateListShortLine.setVisibility(View.VISIBLE);
            // The last row is judged against the capped count: with 5 comments `getItemCount` is
            // 3, so position 2 shows the full line and hides the short one.
            if (getItemCount() == (position + 1)){
                vItemDialogSkillDetailsEvaluateListLine.setVisibility(View.VISIBLE);
                vItemDialogSkillDetailsEvaluateListShortLine.setVisibility(View.GONE);
            }
        }
    }


}
