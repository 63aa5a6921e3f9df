/*
 * Binds a list of skill categories to a RecyclerView, one tile per entry showing the category name
 * and a picture loaded with Glide. setData swaps in the list and refreshes. Each bind has the
 * holder fill its views and attach a click handler that passes the entry and its position to the
 * listener registered through setAllSkillClassificationClick.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.beans.SkillClassificationBean;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;

import java.util.List;

/**
 * @Descrip 技能分类adapter
 */
public class AllSkillClassificationAdapter extends RecyclerView.Adapter<AllSkillClassificationAdapter.MyAllSkillClassificationHolder> {
    /**
     * 上下文
     */
    Context mContext;
    /**
     * 数据
     */
    private List<SkillClassificationBean.SkillListBean> skillListBeans;

    public AllSkillClassificationAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyAllSkillClassificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.all_home_tip_yy_skill_classification_item, null);
        return new MyAllSkillClassificationHolder(view);
    }

    /**
     * Delegates all binding to the holder, which reattaches its click handler each time so a
     * recycled holder reports its current entry and position.
     */
    @Override
    public void onBindViewHolder(MyAllSkillClassificationHolder holder, int position) {
        // 初始化item
        holder.initItemData(skillListBeans.get(position), position);

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items, so no binding is attempted before setData has
        // supplied entries.
        return ListUtils.isEmpty(skillListBeans) ? 0 : skillListBeans.size();
    }

    public class MyAllSkillClassificationHolder extends RecyclerView.ViewHolder {

        /**
         * 整个最外层的布局
         */
        private RelativeLayout rlItemRankingLayout;
        /**
         * 图片
         */
        private ImageView ivItemRanking;
        /**
         * 文本
         */
        private TextView tvItemRanking;


        public MyAllSkillClassificationHolder(View itemView) {
            super(itemView);
            tvItemRanking = itemView.findViewById(R.id.tv_item_ranking);
            ivItemRanking = itemView.findViewById(R.id.iv_item_ranking);
            rlItemRankingLayout = itemView.findViewById(R.id.rl_item_ranking_layout);
        }

        /**
         * 初始化item 数据
         *
         * @param skillListBean 数据实体类
         * @param position      当前item position
         */
        final void initItemData(final SkillClassificationBean.SkillListBean skillListBean, final int position) {
            // 设置文本
            tvItemRanking.setText(skillListBean.skillName);



            // The same default drawable is shown while the picture loads and if loading fails.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.icon_low_resolution_big_def)
                    .placeholder(R.drawable.icon_low_resolution_big_def);
            Glide.with(mContext).load(skillListBean.smallPictureUrl)
                    .apply(options)
                    .into(ivItemRanking);

            // 设置点击事件
            rlItemRankingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so
                    // setAllSkillClassificationClick must be called before any tile can be
                    // clicked; the position passed is the one captured at bind time.
                    allSkillClassificationItemClickLister.onItemClick(skillListBean, position);
                }
            });
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<SkillClassificationBean.SkillListBean> skillListBeans) {
        // The caller's list object is kept as is, so changes made to it later only show after
        // another setData or notify call.
        this.skillListBeans = skillListBeans;
        //通知数据发生了改变
        notifyDataSetChanged();
    }

    /**
     * item 点击监听
     */
    AllSkillClassificationItemClickLister allSkillClassificationItemClickLister;

    /**
     * 设置点击监听
     */
    public void setAllSkillClassificationClick(AllSkillClassificationItemClickLister allSkillClassificationItemClickLister) {
        // Replaces any earlier listener; only one is held.
        this.allSkillClassificationItemClickLister = allSkillClassificationItemClickLister;
    }

    /**
     * item 点击监听
     */
    public interface AllSkillClassificationItemClickLister {
        /**
         * item 点击事件
         *
         * @param skillListBean 数据实体类
         * @param position      当前item position
         */
        void onItemClick(SkillClassificationBean.SkillListBean skillListBean, int position);
    }
}
