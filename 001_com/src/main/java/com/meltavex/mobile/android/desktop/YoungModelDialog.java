package com.meltavex.mobile.android.desktop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.videolive.fragments.LiveMainFragment;

/**
 * 青少年模式弹窗。SharedPrefHelper 里的 young_model_dialog_type 定内容：
 * 0 为提示(可开启青少年模式)，1 为退出青少年模式的确认。
 * 开关记在 young_model_state(1 为开)，弹窗处理的结果记在 young_model_dialog_state。
 */
public class YoungModelDialog extends Dialog {

    public static final int TYPE_PROMPT = 0;
    public static final int TYPE_EXIT = 1;

    private final int type;

    public YoungModelDialog(Context context) {
        super(context);
        this.type = SharedPrefHelper.getInt("young_model_dialog_type", TYPE_PROMPT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Methods.dpToPx(20);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView message = new TextView(context);
        message.setTextSize(14);
        message.setPadding(0, Methods.dpToPx(12), 0, Methods.dpToPx(16));
        root.addView(message);

        TextView positive = new TextView(context);
        positive.setTextSize(16);
        positive.setGravity(Gravity.CENTER);
        positive.setPadding(0, Methods.dpToPx(10), 0, Methods.dpToPx(10));
        root.addView(positive);

        TextView negative = new TextView(context);
        negative.setTextSize(14);
        negative.setGravity(Gravity.CENTER);
        negative.setPadding(0, Methods.dpToPx(8), 0, 0);
        root.addView(negative);

        if (type == TYPE_EXIT) {
            title.setText("退出青少年模式");
            message.setText("退出后将恢复全部功能，确定退出青少年模式吗？");
            positive.setText("确定退出");
            negative.setText("取消");
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setYoungModel(false);
                }
            });
        } else {
            title.setText("青少年模式");
            message.setText("为呵护未成年人健康成长，青少年模式下部分功能不可使用。");
            positive.setText("开启青少年模式");
            negative.setText("我知道了");
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setYoungModel(true);
                }
            });
        }
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
    }

    /** 打开或关闭青少年模式，记下弹窗结果后关闭弹窗 */
    private void setYoungModel(boolean open) {
        SharedPrefHelper.putInt("young_model_state", open ? 1 : 0);
        SharedPrefHelper.setYoungModelDialogState(open ? 1 : 0);
        getContext().sendBroadcast(new Intent(LiveMainFragment.YOUNG_MODEL_CHANGE_ACTION));
        // 之后再弹出的默认是提示
        SharedPrefHelper.setYoungModelDialogType(TYPE_PROMPT);
        dismiss();
    }
}
