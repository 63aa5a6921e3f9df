/*
 * Shows a themed progress dialog whose content view is inflated once in the constructor and only
 * attached in onCreate. The message text and background color setters work on views that already
 * exist from construction, so they may be called before the dialog is shown.
 */
package com.meltavex.mobile.android.live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

public class LiveVideoProgressDialog extends Dialog {
    private Context mContext;
    private View mCustomView;
    private TextView mTipView;
    private LinearLayout mRenrenProgressDg;

    public LiveVideoProgressDialog(Context context) {
        super(context, R.style.dialogTheme);
        mContext = context;
        // The inflater comes from the application context, not the context passed in, so the
        // layout's attributes resolve against the application rather than this dialog's theme.
        LayoutInflater inflater = (LayoutInflater) RenrenApplication
                .getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        mCustomView = inflater.inflate(R.layout.renren_progressdialog, null);
        mTipView = (TextView) mCustomView.findViewById(R.id.progress_text);
        mRenrenProgressDg = (LinearLayout) mCustomView.findViewById(R.id.renren_progress_background);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the view built in the constructor; inflating with a null parent means no parent
        // layout params were applied to it.
        setContentView(mCustomView);
    }

    public void setMessage(int strId) {
        mTipView.setText(strId);
    }

    public void setMessage(String message) {
        mTipView.setText(message);
    }


    public void setRenrenProgressBackground(int color) {
        mRenrenProgressDg.setBackgroundColor(color);
    }
}
