/*
 * Wraps a Toast whose custom view holds a message and an optional hint icon. create builds it with
 * Toast.LENGTH_LONG. The constructor inflates private_chat_hint_toast, sets the text and hides the
 * icon if asked, and show displays the result.
 */
package com.meltavex.mobile.android.privatechat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;

public class PrivateChatHintToast {

    private Toast toast;

    public static PrivateChatHintToast create(Context context, CharSequence text, int duration, boolean needIcon) {
        return new PrivateChatHintToast(context, text, Toast.LENGTH_LONG, needIcon);
    }

    private PrivateChatHintToast(Context context, CharSequence text, int duration, boolean needIcon) {
        View view = LayoutInflater.from(context).inflate(R.layout.private_chat_hint_toast, null);
        TextView message = view.findViewById(R.id.message);
        message.setText(text);
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        // With needIcon false the icon is GONE rather than invisible, so it takes no space next to
        // the message.
        if (!needIcon) {
            ImageView ivIcon = view.findViewById(R.id.iv_hint);
            ivIcon.setVisibility(View.GONE);
        }
    }

    public final void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
