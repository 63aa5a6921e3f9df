/*
 * Shows a task-complete notice made of a remote logo image and an HTML-formatted message, which
 * either of two views can close. setMsg and setLogoUrl only store values that onCreate reads once,
 * so both must be called before the first show.
 */
package com.meltavex.mobile.android.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class ProfileTaskFinishedDialog extends Dialog implements View.OnClickListener{
   private String msg;
   private String logoUrl;

   private TextView msgView;

    public ProfileTaskFinishedDialog(Context context) {
        super(context,R.style.dialog_remove_black_bg);
    }

    public ProfileTaskFinishedDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public ProfileTaskFinishedDialog setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The two close ids fall through to the same dismiss, so either view closes the dialog.
        switch (v.getId()) {
            case R.id.profile_task_finished_dialog_close:
            case R.id.profile_task_finished_dialog_close_tv:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_task_finished_dialog);
        AutoAttachRecyclingImageView logoView = findViewById(R.id.profile_task_finished_dialog_content_gift_logo);
        logoView.loadImage(this.logoUrl);
        msgView = findViewById(R.id.profile_task_finished_dialog_msg);
        // msg is parsed as HTML, so tags such as font colours in it are rendered rather than shown
        // as text.
        msgView.setText(Html.fromHtml(msg));

        findViewById(R.id.profile_task_finished_dialog_close).setOnClickListener(this);
        findViewById(R.id.profile_task_finished_dialog_close_tv).setOnClickListener(this);
    }
}
