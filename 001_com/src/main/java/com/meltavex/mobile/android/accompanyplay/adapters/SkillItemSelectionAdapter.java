/*
 * Shows a list of skills a user can pick from, each with an icon, a name and an optional badge.
 * `setData` supplies the list. On each bind the holder loads the icon, chooses the badge from the
 * `label` value and installs a click handler. The handler reports the bean and its position to the
 * listener registered through `setSelectionItemClickLister`.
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
import com.meltavex.mobile.android.accompanyplay.beans.SkillSelectionBean;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;

import java.util.List;

public class SkillItemSelectionAdapter extends RecyclerView.Adapter<SkillItemSelectionAdapter.MyItemSkillSelectionHolder> {

    Context mContext;
    /**
     * Null until `setData`; `getItemCount` treats null or empty as zero rows.
     */
    private List<SkillSelectionBean.ApplySkillInfoListBean> applySkillInfoListBeanList;

    public SkillItemSelectionAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getItemCount() {
        if (ListUtils.isEmpty(applySkillInfoListBeanList))
            return 0;
        else
            return applySkillInfoListBeanList.size();
    }

    @Override
    public void onBindViewHolder(MyItemSkillSelectionHolder holder, int i) {
        // Passes the bean together with its position, since both are handed to the click listener.
        holder.initItemData(applySkillInfoListBeanList.get(i),i);
    }

    @Override
    public MyItemSkillSelectionHolder onCreateViewHolder(ViewGroup viewGroup, int viewHolder) {
        // Inflated with no parent, so `layout_*` attributes on the item's root are not turned into
        // layout params at this step.
        return new MyItemSkillSelectionHolder(View.inflate(mContext,R.layout.item_adapter_skill_selection,null));
    }

    /**
     * Stores the caller's list as is and redraws every row.
     */
    public void setData(List<SkillSelectionBean.ApplySkillInfoListBean> applySkillInfoListBeanList){
        this.applySkillInfoListBeanList = applySkillInfoListBeanList;
        notifyDataSetChanged();
    }


    public class MyItemSkillSelectionHolder extends RecyclerView.ViewHolder {
        private ImageView ivSkillIcon;
        private ImageView ivIsReview;
        private TextView tvSkillName;
        private RelativeLayout rlSelectionItemLayout;

        /**
         * Child views are found once per holder and reused across binds.
         */
        public MyItemSkillSelectionHolder(View view) {
            super(view);
            ivSkillIcon = view.findViewById(R.id.iv_skill_item_icon);
            ivIsReview = view.findViewById(R.id.iv_skill_item_is_review);
            tvSkillName = view.findViewById(R.id.tv_skill_item_skill_name);
            rlSelectionItemLayout = view.findViewById(R.id.rl_item_skill_selection_layout);
        }

        public void initItemData(SkillSelectionBean.ApplySkillInfoListBean applySkillInfoListBean,int position) {

            // The same drawable serves as placeholder and error image, so a missing or failed URL
            // still shows an icon.
            Glide.with(mContext)
                    .load(applySkillInfoListBean.bigPictureUrl)
                    .apply(new RequestOptions()
                            .error(R.drawable.icon_mrckn)
                            .circleCrop()
                            .placeholder(R.drawable.icon_mrckn))
                    .into(ivSkillIcon);

            tvSkillName.setText(StringUtils.getInstance().formatEmptyText(applySkillInfoListBean.skillName));
            // Only `label` 2 and 3 show a badge, each with its own drawable; any other value hides
            // it, which also clears a badge left by a recycled row.
            if (applySkillInfoListBean.label==2){
                ivIsReview.setImageResource(R.drawable.icon_is_skill_review);
                ivIsReview.setVisibility(View.VISIBLE);
            }else if (applySkillInfoListBean.label==3){
                ivIsReview.setImageResource(R.drawable.user_level);
                ivIsReview.setVisibility(View.VISIBLE);
            }else{
                ivIsReview.setVisibility(View.GONE);
            }
            // A new listener replaces the old one on every bind, so the captured bean and position
            // always match the current row.
            rlSelectionItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, not at bind time, so one set after
                    // binding still receives clicks.
                    selectionItemClickLister.onItemClick(applySkillInfoListBean,position);
                }
            });
        }
    }
    /**
     * Single receiver for item clicks, shared by all rows.
     */
    SelectionItemClickLister selectionItemClickLister;
    public void setSelectionItemClickLister(SelectionItemClickLister selectionItemClickLister){
        this.selectionItemClickLister = selectionItemClickLister;
    }

    /**
     * Callback receiving the clicked skill bean and the adapter position it was bound at.
     */
    public interface SelectionItemClickLister{
        void onItemClick(SkillSelectionBean.ApplySkillInfoListBean applySkillInfoListBean,int position);
    }

}
