package com.meltavex.mobile.android.video.edit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 视频合成、发布时的等待框：一行提示文字和进度（0-100）
 */
public class MergeVideoWaitDialog extends Dialog {

    private final TextView tipText;
    private final ProgressBar progressBar;
    private String tip = "";

    public MergeVideoWaitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        layout.addView(tipText);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    public static MergeVideoWaitDialog create(Context context) {
        return new MergeVideoWaitDialog(context);
    }

    public static MergeVideoWaitDialog newInstance(Context context) {
        return create(context);
    }

    public static MergeVideoWaitDialog create(Context context, int tipRes, DialogInterface.OnCancelListener cancelListener,
            boolean cancelable) {
        MergeVideoWaitDialog dialog = new MergeVideoWaitDialog(context);
        dialog.setTipText(context.getString(tipRes));
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    public void setTipText(String text) {
        tip = text == null ? "" : text;
        tipText.setText(tip);
    }

    public void setMessage(String text) {
        setTipText(text);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        tipText.setText(tip + " " + progress + "%");
    }
}
