/*
 * Shows a progress dialog in the RenrenConceptDialog style. The constructor inflates its content
 * view from the application context and finds the tip label at once, so the tip text can be set
 * before the dialog is shown. onCreate then attaches that prepared view. All text setters end in
 * the same label.
 */
package com.meltavex.mobile.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.R;
import com.meltavex.mobile.android.base.RenrenApplication;

public class RenrenConceptProgressDialog extends Dialog {
    private View contentView;
    private Context context;
    private TextView tipTextView;

    public RenrenConceptProgressDialog(Context context) {
        super(context, R.style.RenrenConceptDialog);
        this.context = context;
        // 初始化
        LayoutInflater inflater = (LayoutInflater) RenrenApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's own layout params are not applied.
        contentView = inflater.inflate(com.meltavex.mobile.android.R.layout.vc_0_0_1_progress_dialog_layout,
                null);
        tipTextView = (TextView) contentView
                .findViewById(com.meltavex.mobile.android.R.id.progresstip);
    }

    public void setTipTextResId(int id) {
        // Takes a string resource id; the String overloads below all route to setTipText.
        this.tipTextView.setText(id);
    }


    public void setTipText(String text) {
        this.tipTextView.setText(text);
    }

    public void setMessage(String message) {
        setTipText(message);
    }

    public void setLoadingText(String text) {
        setTipText(text);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }
}
