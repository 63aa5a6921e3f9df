/*
 * Shows skill tags in a RecyclerView and lets the user toggle them, with a cap enforced through
 * canCheck. setData marks tags whose id appears in the partner skill's tag list, stores the list
 * and reports it to the listener with fixUI false. Each row click flips that bean's isCheck,
 * redraws every row and reports the list with fixUI true. Selection state lives only in the
 * isCheck flags of the bean list, which the adapter changes in place. The listener must be set
 * before setData if it is to see the initial report.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.beans.AllSkillTagBean;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SkillTagListAdapter extends RecyclerView.Adapter<SkillTagListAdapter.MyHolder> {

    /**
     * Optional; every notification site checks it for null first.
     */
    OnItemClickListener onItemClickListener;
    private LayoutInflater mInflater;
    Context context;

    /**
     * Holds the caller's own list reference: setData stores it and clicks change its beans'
     * isCheck directly, so the caller's list reflects every toggle. It is null until setData runs.
     */
    List<AllSkillTagBean.TagListBean> allTagList;


    public SkillTagListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Counts the checked beans and returns false only when exactly three are checked, which blocks
     * a further check. With two checked it returns true and a click checks a third; with three
     * checked the next click on an unchecked tag is refused. A null or empty list, or none
     * checked, returns true.
     */
    final boolean canCheck() {
        if (!ListUtils.isEmpty(allTagList)) {
            List<AllSkillTagBean.TagListBean> listCheck = new ArrayList<>();
            for (AllSkillTagBean.TagListBean tagListBean : allTagList) {
                if (tagListBean.isCheck)
                    listCheck.add(tagListBean);
            }
            return ListUtils.isEmpty(listCheck) ? true : listCheck.size() != 3;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // A null list before setData yields zero rows, so onBindViewHolder is never reached with a
        // null list.
        return ListUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.initData2View(allTagList.get(position));
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the row
        // still gets layout params from parent.
        View view = mInflater.inflate(R.layout.item_check_skill_tag, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout clItemCheckSkillTag;   //整个item布局
        private TextView tvItemCheckSkillTagName;   //标签名
        private ImageView ivItemCheckSkillTagRightArrow;    //右侧箭头

        public MyHolder(View view) {
            super(view);
            clItemCheckSkillTag = (ConstraintLayout) view.findViewById(R.id.cl_item_check_skill_tag);
            tvItemCheckSkillTagName = (TextView) view.findViewById(R.id.tv_item_check_skill_tag_name);
            ivItemCheckSkillTagRightArrow = (ImageView) view.findViewById(R.id.iv_item_check_skill_tag_right_arrow);
        }

        public void initData2View(AllSkillTagBean.TagListBean bean) {
            // Resets the arrow, colour and weight to the unchecked look first. Holders are
            // recycled, so a row last bound to a checked tag would otherwise keep its bold text
            // and arrow.
            ivItemCheckSkillTagRightArrow.setVisibility(View.GONE);
            tvItemCheckSkillTagName.setTextColor(context.getResources().getColor(R.color.color_13));
            tvItemCheckSkillTagName.setText(StringUtils.getInstance().formatEmptyText(bean.tagName));
            tvItemCheckSkillTagName.getPaint().setFakeBoldText(false);  //取消加粗
            if (bean.isCheck) {
                tvItemCheckSkillTagName.getPaint().setFakeBoldText(true);   //加粗
                tvItemCheckSkillTagName.setTextColor(context.getResources().getColor(R.color.color_1));
                ivItemCheckSkillTagRightArrow.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind and captures this bean, so a click always
            // toggles the tag the row currently shows.
            clItemCheckSkillTag.setOnClickListener(new View.OnClickListener() {//item
                @Override
                public void onClick(View v) {
                    //① 从已选中-->未选中 ② 从未选中-->已选中
                    if (bean.isCheck) {//①
                        bean.isCheck = false;
                    } else {//②
                        // Only the unchecked-to-checked path is capped; unchecking is always
                        // allowed.
                        if (!canCheck()) {
                            Toast.makeText(context, "最多可选择三个标签", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        bean.isCheck = true;
                    }
                    // Rebinds all rows so the styling in initData2View follows the new flag, then
                    // reports to the listener with fixUI true.
                    notifyDataSetChanged();
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(allTagList, true);
                }
            });
        }
    }

    public void setData(List<AllSkillTagBean.TagListBean> allTagList, AllPartnerSkillBean.SkillListBean skillInfoBean) {
        // Matching is by id and only ever sets flags, so a tag already checked in allTagList stays
        // checked even if skillInfoBean.tagList lacks it. Every pair is compared, so the cost
        // grows with the product of both list sizes.
        if (null != skillInfoBean && !ListUtils.isEmpty(skillInfoBean.tagList) && !ListUtils.isEmpty(allTagList)) {
            for (AllSkillTagBean.TagListBean allTag : allTagList) {//所有标签列表
                for (AllPartnerSkillBean.SkillListBean.TagListBean checkSkillTagListBean : skillInfoBean.tagList) {//选中的标签
                    if (allTag.id == checkSkillTagListBean.id) {
                        allTag.isCheck = true;
                    }
                }
            }
        }
        // Stored even when null, in which case getItemCount reports zero rows.
        this.allTagList = allTagList;
        // The listener fires before notifyDataSetChanged, with fixUI false so it can tell this
        // call apart from a click.
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(allTagList, false);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param fixUI false 由 setData 触发，true 由点击标签触发
         **/
        void onItemClick(List<AllSkillTagBean.TagListBean> allTagList, boolean fixUI);
    }
}
