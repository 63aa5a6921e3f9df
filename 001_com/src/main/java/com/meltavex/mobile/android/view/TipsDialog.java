/*
 * Keeps one shared instance that shows at most one untitled tips dialog at a time. show dismisses
 * any dialog that is showing before it creates a new one for the given activity, and dismiss
 * closes the dialog and drops the reference.
 */
package com.meltavex.mobile.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

/**
 * 显示一种Tips Dialog
 *
 */
public class TipsDialog {

    private static final String TAG = "TipsDialog";

    private CustomDialog dialog;
    private static TipsDialog instance = new TipsDialog();

    public static TipsDialog getInstance() {
        if (instance == null) {
            instance = new TipsDialog();
        }
        return instance;
    }

    private TipsDialog() {

    }

    public void dismiss() {
        // The reference is cleared only if the dialog was showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void show(Activity context, String tips) {
        dismiss();
        dialog = new CustomDialog(context);
        dialog.setTips(tips);
        // Tapping outside does not close the tips dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 自定义的Dialog
     *
     */
    class CustomDialog extends Dialog implements View.OnClickListener {
        ImageView icon;

        /**
         * 初始化CustomDialog构造器
         *
         * @param context 上下文
         */
        CustomDialog(Context context) {
            // Uses the tips_dialog style. The no-title request comes before setContentView because
            // window features must be requested before content is added.
            super(context, R.style.tips_dialog);
            // 去掉window的title
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the layout's own drawing visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // 绑定布局
            setContentView(R.layout.tips_dialog_layout);
            icon = (ImageView) findViewById(R.id.tips_icon);
        }

        void setTips(String tips) {
            TextView tipsTxt = (TextView) findViewById(R.id.tips);
            // Null or empty tips hide the text view instead of showing it blank.
            if (!TextUtils.isEmpty(tips)) {
                tipsTxt.setText(tips);
            } else {
                tipsTxt.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
        }
    }

}
