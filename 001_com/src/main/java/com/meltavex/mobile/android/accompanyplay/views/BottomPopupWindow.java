/*
 * Bottom popup that lists either platform areas (type 1, several may be checked) or skill levels
 * (type 2, one checked) in a RecyclerView and hands the list back through OnItemClickListener.
 * Callers set the type with setPopupLayoutType, which builds the adapter, and then load data with
 * setPlateAdapterData or setAdapterData. The adapter reads and writes the outer type and list
 * fields directly. Taps flip isCheck on the beans in place and set the tv_cancel label to "确定".
 * Tapping that label passes the current list to the listener and dismisses, and dismissing also
 * undims the host activity's window.
 */
package com.meltavex.mobile.android.accompanyplay.views;

import com.obvadex.renren.android.lib.base.views.BaseBottomPopupWindow;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.activitys.CertificationDetailActivity;
import com.meltavex.mobile.android.accompanyplay.activitys.EditHighestStrengthActivity;
import com.meltavex.mobile.android.accompanyplay.beans.SkillInfoPlatformBean;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;

import java.util.List;

public class BottomPopupWindow extends BaseBottomPopupWindow implements View.OnClickListener {
    private RecyclerView rcvSelectPopItem;
    TextView tvCancel;
    List<SkillInfoPlatformBean.SkillAreaListBean> skillAreaListBeans;
    List<SkillInfoPlatformBean.SkillLevelListBean> skillLeveListBeans;
    private SelectPopItemAdapter selectPopItemAdapter;
    //区分平台弹窗与等级弹窗
    int type;
    private OnItemClickListener onItemClickListener;


    /**
     * Restores window brightness after the base dismissal, whether the popup closed from onClick
     * or from an outside call.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        lighton();
    }

    /**
     * Holds no data of its own: count, binding and clicks all read type and the outer lists, so a
     * change to either needs a notify call or a new adapter.
     */
    class SelectPopItemAdapter extends RecyclerView.Adapter<SelectPopItemAdapter.MyPopItemViewHolder> {

        SelectPopItemAdapter() {
        }

        @Override
        public MyPopItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyPopItemViewHolder holder = new MyPopItemViewHolder(View.inflate(context, 2131427805, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyPopItemViewHolder holder, int position) {
            holder.setPlateFromItemData(position);
        }

        /**
         * Any type other than 1 counts the level list. A null or empty list gives 0, so type 2
         * with no levels loaded shows no rows.
         */
        @Override
        public int getItemCount() {
            List beans;
            if (type == 1) {
                if (ListUtils.isEmpty(skillAreaListBeans)) {
                    return 0;
                }
                beans = skillAreaListBeans;
                return beans.size();
            } else {
                if (ListUtils.isEmpty(skillLeveListBeans)) {
                    return 0;
                }
                beans = skillLeveListBeans;
                return beans.size();
            }

        }

       /**
        * Stores the reference, not a copy, so later taps change isCheck on the caller's own beans.
        */
       public void setData(List<SkillInfoPlatformBean.SkillLevelListBean> skillLeveListBeans) {
            BottomPopupWindow.this.skillLeveListBeans = skillLeveListBeans;
            notifyDataSetChanged();
       }

       public void setPlateData(List<SkillInfoPlatformBean.SkillAreaListBean> skillAreaListBeans) {
            BottomPopupWindow.this.skillAreaListBeans = skillAreaListBeans;
            notifyDataSetChanged();
       }

        class MyPopItemViewHolder extends RecyclerView.ViewHolder {


            private TextView tvPlatformName;
            private ImageView ivPlatformIsCheckd;
            private RelativeLayout rlPlateformLayout;

            public MyPopItemViewHolder(View itemView) {
                super(itemView);
                tvPlatformName = itemView.findViewById(R.id.tv_plateform_name);
                ivPlatformIsCheckd = itemView.findViewById(R.id.iv_plateform_ischeckd);
                rlPlateformLayout = itemView.findViewById(R.id.rl_plateform_layout);
            }

            /**
             * The click listener is set again on every bind and captures the position this holder
             * was bound for.
             */
            void setPlateFromItemData(final int position) {
                rlPlateformLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Platform rows toggle independently, so several can be checked, and only
                        // the tapped row is redrawn.
                        if (type == 1) {
                            if (skillAreaListBeans.get(position).isCheck) {
                                skillAreaListBeans.get(position).isCheck = false;
                            } else {
                                skillAreaListBeans.get(position).isCheck = true;

                            }
                            notifyItemChanged(position);
                        } else if (type == 2) {
                            //用于保证游戏等级只有一个是选中的，故只要设置选中，其他游戏等级均设置为否
                            for (int i = 0; i < skillLeveListBeans.size(); i++) {
                                skillLeveListBeans.get(i).isCheck = false;
                            }
                            // With three levels and a tap on index 1, all three are cleared, index
                            // 1 is set, and the full refresh redraws both the old and the new
                            // checked row.
                            skillLeveListBeans.get(position).isCheck = true;
                            notifyDataSetChanged();
                        }
                        // Every tap sets the label, including one that unchecks the last checked
                        // platform.
                        tvCancel.setText("确定");
                    }
                });

                // Both states set the icon visibility and the typeface, because RecyclerView
                // reuses holders and a row could otherwise keep a previous row's look.
                if (type == 1) {
                    tvPlatformName.setText(StringUtils.getInstance().formatEmptyText(skillAreaListBeans.get(position).areaName));
                    if(!skillAreaListBeans.get(position).isCheck){
                        ivPlatformIsCheckd.setVisibility(View.GONE);
                        tvPlatformName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }else{
                        ivPlatformIsCheckd.setVisibility(View.VISIBLE);
                        tvPlatformName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                } else {
                    tvPlatformName.setText(StringUtils.getInstance().formatEmptyText(skillLeveListBeans.get(position).levelName));
                    if(!skillLeveListBeans.get(position).isCheck){
                        ivPlatformIsCheckd.setVisibility(View.GONE);
                        tvPlatformName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }else{
                        ivPlatformIsCheckd.setVisibility(View.VISIBLE);
                        tvPlatformName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }
            }
        }
    }

    public BottomPopupWindow(Context context) {
        super(context);

    }

    /**
     * Undoes dimming only when the host is one of the two listed activities: it clears
     * FLAG_DIM_BEHIND and sets the window alpha back to 1. Other hosts are left unchanged. The
     * context is cast to Activity first, so it must be one.
     */
    public void lighton() {
        Activity activity = (Activity) context;
        if (activity instanceof CertificationDetailActivity) {
            WindowManager.LayoutParams lp = ((CertificationDetailActivity) context).getWindow().getAttributes();
            ((CertificationDetailActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.alpha = 1f;
            ((CertificationDetailActivity) context).getWindow().setAttributes(lp);
        } else if (activity instanceof EditHighestStrengthActivity) {
            WindowManager.LayoutParams lp = ((EditHighestStrengthActivity) context).getWindow().getAttributes();
            ((EditHighestStrengthActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.alpha = 1f;
            ((EditHighestStrengthActivity) context).getWindow().setAttributes(lp);
        }
    }

    @Override
    protected int getContentViews() {
        return 2131428224;
    }


    @Override
    protected void initView(View contentView) {
        // rcvSelectPopItem is assigned here and setPopupLayoutType needs it before it can attach
        // the adapter.
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        rcvSelectPopItem = contentView.findViewById(R.id.rcv_select_pop_item);
        rcvSelectPopItem.setLayoutManager(new LinearLayoutManager(context));

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    /**
     * Whatever the label reads, tapping tv_cancel gives the listener the current list for type 1
     * or 2 and then dismisses. With no listener set, it only dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131303098:
                dismiss();
                break;
            case R.id.tv_cancel:
                if (type == 1) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getPlatForm(skillAreaListBeans);
                    }
                } else if (type == 2) {
                    if (onItemClickListener != null) {
                        onItemClickListener.getStrongestStrength(skillLeveListBeans);
                    }
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before either data setter, because those call methods on the adapter created
     * here. Calling it again replaces the adapter.
     */
    public void setPopupLayoutType(int type) {
        this.type = type;
        selectPopItemAdapter = new SelectPopItemAdapter();
        rcvSelectPopItem.setAdapter(selectPopItemAdapter);
    }

    /**
     * A null or empty list returns early and leaves the earlier data and label in place. Otherwise
     * the label starts as "取消" and becomes "确定" if any area is already checked. For example,
     * [unchecked, checked] ends as "确定".
     */
    public void setPlateAdapterData(List<SkillInfoPlatformBean.SkillAreaListBean> skillAreaListBeans) {
        if (ListUtils.isEmpty(skillAreaListBeans)) {
            return;
        }
        tvCancel.setText("取消");
        selectPopItemAdapter.setPlateData(skillAreaListBeans);

        for (int i = 0; i < skillAreaListBeans.size(); i++) {
            if (skillAreaListBeans.get(i).isCheck) {
                tvCancel.setText("确定");
                break;
            }
        }
    }

    /**
     * Same steps as the platform setter, applied to levels. Returning on the first checked level
     * ends the scan just as break does there.
     */
    public void setAdapterData(List<SkillInfoPlatformBean.SkillLevelListBean> skillLeveListBeans) {
        if (ListUtils.isEmpty(skillLeveListBeans)) {
            return;
        }
        tvCancel.setText("取消");
        selectPopItemAdapter.setData(skillLeveListBeans);

        for (int i = 0; i < skillLeveListBeans.size(); i++) {
            if (skillLeveListBeans.get(i).isCheck) {
                tvCancel.setText("确定");
                return;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * getPlatForm receives the area list and getStrongestStrength the level list, each with the
     * isCheck flags as the user left them.
     */
    public interface OnItemClickListener {
        void getStrongestStrength(List<SkillInfoPlatformBean.SkillLevelListBean> strengthBeans);

        void getPlatForm(List<SkillInfoPlatformBean.SkillAreaListBean> skillAreaListBeans);

        void cancel();
    }
}
