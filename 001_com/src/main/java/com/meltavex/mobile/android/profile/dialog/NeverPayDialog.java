/*
 * Shows a fixed reward message with the user's avatar and name, and runs an action supplied by the
 * caller when the button is tapped. The three setters only store fields, and onCreate reads them
 * once, so they must be called before the dialog is first shown; later calls leave the views
 * unchanged. The button runs the listener and then dismisses, while the close view only dismisses.
 */
package com.meltavex.mobile.android.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class NeverPayDialog extends Dialog {
    private String avatarUrl;
    private String userName;
    private View.OnClickListener confirmListener;

    public NeverPayDialog(Context context) {
        super(context,R.style.dialog_remove_black_bg);
    }

    public NeverPayDialog setAvatarUrl(String url) {
        avatarUrl = url;
        return this;
    }

    public NeverPayDialog setUserName (String name) {
        userName = name;
        return this;
    }

    public NeverPayDialog setConfirmListener (View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.never_pay_dialog);
        TextView msgView = findViewById(R.id.never_pay_dialog_msg);
        msgView.setText(Html.fromHtml("感谢你送的礼物\n送你一个<font color='#ffa500'>30果红包</font>，么么哒～"));
        RoundedImageView avatar = findViewById(R.id.never_pay_dialog_user_avatar);
        LoadOptions options = new LoadOptions();
        // The default head image shows while the avatar loads and again if loading fails.
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        avatar.loadImage(avatarUrl,options,null);
        TextView nameView = findViewById(R.id.never_pay_dialog_user_name);
        // An empty or null name keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(userName)) {
            nameView.setText(userName);
        }
        findViewById(R.id.never_pay_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing while it runs.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });

        findViewById(R.id.never_pay_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
