/*
 * Bottom popup offering one cover-edit action and a cancel button. Tapping the action reports type
 * 1 to the listener, if one is set, and dismisses. Cancel dismisses without any callback.
 */
package com.meltavex.mobile.android.accompanyplay.views;

import com.obvadex.renren.android.lib.base.views.BaseBottomPopupWindow;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

/**
 * 编辑封面的底部PopuWindow
 */

public class EditPlayConverBottomPopuWindow extends BaseBottomPopupWindow {
    private TextView tvPopuEditPlayConver, tvPopuEditPlayConverCancel;
    private EditPlayConverBottomPopuWindow$OnItemClickListener onItemClickListener;

    public EditPlayConverBottomPopuWindow(Context context) {
        super(context);
    }

    @Override
    protected int getContentViews() {
        return 2131428228;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        tvPopuEditPlayConver.setOnClickListener(this);
        tvPopuEditPlayConverCancel.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        tvPopuEditPlayConver = view.findViewById(R.id.tv_popu_edit_play_conver);
        tvPopuEditPlayConverCancel = view.findViewById(R.id.tv_popu_edit_play_conver_cancel);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_popu_edit_play_conver:
                if (onItemClickListener != null) {
                    // 1 is the only type this popup ever reports.
                    onItemClickListener.onItemClick(1);
                }
                dismiss();
                break;
            case R.id.tv_popu_edit_play_conver_cancel:
                dismiss();
                break;
        }
    }

    /**
     * The listener is optional; without it, the action tap just closes the popup.
     */
    public void setOnItemClickListener(EditPlayConverBottomPopuWindow$OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
