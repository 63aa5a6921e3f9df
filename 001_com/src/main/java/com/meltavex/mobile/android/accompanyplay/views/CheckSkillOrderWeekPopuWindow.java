/*
 * Bottom popup with seven toggleable day buttons and a submit button. isCheck holds one flag per
 * button, from index 0 for the first button through 6 for the seventh. Each click flips a flag and
 * initStatus restyles that button. The constructor and setDefaultData adopt a caller's array and
 * restyle all seven buttons. Submit passes the array to the listener and dismisses, with no
 * minimum selection.
 */
package com.meltavex.mobile.android.accompanyplay.views;

import com.obvadex.renren.android.lib.base.views.BaseBottomPopupWindow;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

/**
 * 选择接单日期PopuWindow
 */

public class CheckSkillOrderWeekPopuWindow extends BaseBottomPopupWindow {
    private TextView tvPopuBaseTitle, tvPopuBaseTitleSubmitl, tvPopuCheckSkillOrderWeek1, tvPopuCheckSkillOrderWeek2, tvPopuCheckSkillOrderWeek3, tvPopuCheckSkillOrderWeek4, tvPopuCheckSkillOrderWeek5, tvPopuCheckSkillOrderWeek6, tvPopuCheckSkillOrderWeek7;
    private CheckSkillOrderWeekPopuWindow$OnItemClickListener onItemClickListener;
    /**
     * The all-true default is overwritten by the constructor's argument. The array is the caller's
     * own, not a copy, so toggles show through it. It needs at least seven non-null elements,
     * since indexing past its end or unboxing a null element throws.
     */
    public Boolean[] isCheck = new Boolean[]{true, true, true, true, true, true, true};

    /**
     * Restyles all seven buttons from weekly right after super. This only affects views already
     * found; initStatus skips missing ones.
     */
    public CheckSkillOrderWeekPopuWindow(Context context, Boolean[] weekly) {
        super(context);
        isCheck = weekly;
        initStatus(0);
        initStatus(1);
        initStatus(2);
        initStatus(3);
        initStatus(4);
        initStatus(5);
        initStatus(6);
    }

    @Override
    protected int getContentViews() {
        return 2131428227;
    }

    @Override
    protected void initData() {
        tvPopuBaseTitle.setText("选择接单日期");
    }

    @Override
    protected void initListener() {
        tvPopuCheckSkillOrderWeek1.setOnClickListener(this);
        tvPopuCheckSkillOrderWeek2.setOnClickListener(this);
        tvPopuCheckSkillOrderWeek3.setOnClickListener(this);
        tvPopuCheckSkillOrderWeek4.setOnClickListener(this);
        tvPopuCheckSkillOrderWeek5.setOnClickListener(this);
        tvPopuCheckSkillOrderWeek6.setOnClickListener(this);
        tvPopuCheckSkillOrderWeek7.setOnClickListener(this);
        tvPopuBaseTitleSubmitl.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        tvPopuBaseTitle = view.findViewById(R.id.tv_popu_base_title);
        tvPopuBaseTitleSubmitl = view.findViewById(R.id.tv_popu_base_title_submit);
        tvPopuCheckSkillOrderWeek1 = view.findViewById(R.id.tv_popu_check_skill_order_week_1);
        tvPopuCheckSkillOrderWeek2 = view.findViewById(R.id.tv_popu_check_skill_order_week_2);
        tvPopuCheckSkillOrderWeek3 = view.findViewById(R.id.tv_popu_check_skill_order_week_3);
        tvPopuCheckSkillOrderWeek4 = view.findViewById(R.id.tv_popu_check_skill_order_week_4);
        tvPopuCheckSkillOrderWeek5 = view.findViewById(R.id.tv_popu_check_skill_order_week_5);
        tvPopuCheckSkillOrderWeek6 = view.findViewById(R.id.tv_popu_check_skill_order_week_6);
        tvPopuCheckSkillOrderWeek7 = view.findViewById(R.id.tv_popu_check_skill_order_week_7);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_popu_base_title_submit:
                if (onItemClickListener != null) {
                    // The listener receives the same array object this popup keeps toggling, not a
                    // snapshot.
                    onItemClickListener.onItemClick(isCheck);
                }
                dismiss();
                break;
            case R.id.tv_popu_check_skill_order_week_1:
                // Example: if isCheck[0] is true, a tap on the first day sets it to false, and
                // initStatus(0) switches that button to the unchecked styling.
                isCheck[0] = !isCheck[0];
                initStatus(0);
                break;
            case R.id.tv_popu_check_skill_order_week_2:
                isCheck[1] = !isCheck[1];
                initStatus(1);
                break;
            case R.id.tv_popu_check_skill_order_week_3:
                isCheck[2] = !isCheck[2];
                initStatus(2);
                break;
            case R.id.tv_popu_check_skill_order_week_4:
                isCheck[3] = !isCheck[3];
                initStatus(3);
                break;
            case R.id.tv_popu_check_skill_order_week_5:
                isCheck[4] = !isCheck[4];
                initStatus(4);
                break;
            case R.id.tv_popu_check_skill_order_week_6:
                isCheck[5] = !isCheck[5];
                initStatus(5);
                break;
            case R.id.tv_popu_check_skill_order_week_7:
                isCheck[6] = !isCheck[6];
                initStatus(6);
                break;
        }
    }

    /**
     * Maps indexes 0 to 6 onto the seven buttons. Any other index leaves textView null, and
     * initTextViewStatus then does nothing.
     */
    private void initStatus(int type) {
        TextView textView = null;
        switch (type) {
            case 0:
                textView = tvPopuCheckSkillOrderWeek1;
                break;
            case 1:
                textView = tvPopuCheckSkillOrderWeek2;
                break;
            case 2:
                textView = tvPopuCheckSkillOrderWeek3;
                break;
            case 3:
                textView = tvPopuCheckSkillOrderWeek4;
                break;
            case 4:
                textView = tvPopuCheckSkillOrderWeek5;
                break;
            case 5:
                textView = tvPopuCheckSkillOrderWeek6;
                break;
            case 6:
                textView = tvPopuCheckSkillOrderWeek7;
                break;
        }
        initTextViewStatus(textView, type);
    }

    /**
     * Picks one background and text color pair for a set flag and another pair for a cleared flag.
     * Returns early on a null view.
     */
    private void initTextViewStatus(TextView textView, int type) {
        if (null == textView) {
            return;
        }
        if (isCheck[type]) {
            textView.setBackgroundResource(2131230902);
            textView.setTextColor(context.getResources().getColor(2131099744));
        } else {
            textView.setBackgroundResource(2131230901);
            textView.setTextColor(context.getResources().getColor(2131099718));
        }
    }

    public void setOnItemClickListener(CheckSkillOrderWeekPopuWindow$OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the array reference and restyles every button, so later taps mutate the new array.
     */
    public void setDefaultData(Boolean[] weekly) {
        isCheck = weekly;
        initStatus(0);
        initStatus(1);
        initStatus(2);
        initStatus(3);
        initStatus(4);
        initStatus(5);
        initStatus(6);
    }
}
