/*
 * Reacts to the send progress of one chat message that shares a feed item. Each callback asks the
 * message to redraw with a fixed code: 8 on start, 7 on success, 6 on error. Success also shows a
 * short custom toast in the center of the screen. Error shows one of two toasts, chosen by
 * hasNetwork.
 */
package com.meltavex.mobile.android.chat.utils.feed2talk;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.utils.MessageSendCallBack;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

public class Feed2TalkSendCallBack implements MessageSendCallBack {

    /**
     * Set once by the constructor; every callback dereferences it.
     */
    private ChatMessageModel message = null;
    
    public Feed2TalkSendCallBack(ChatMessageModel message) {
        this.message = message;
    }
    
    /**
     * <p>显示分享成功的自定义 toast</p>
     */
    private static void showSendToast() {

        BaseActivity a = VarComponent.getCurrentActivity();
        LayoutInflater mInflater = LayoutInflater.from(a
                .getApplicationContext());
        View viewToast = mInflater
                .inflate(
                        R.layout.share_feed_to_talk_success,
                        (ViewGroup) a
                                .findViewById(R.id.customContainerLayout));
        Toast toast = new Toast(a);
        toast.setView(viewToast);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
 
    @Override
    public void onSendError(boolean hasNetwork) {
        message.notifyRedraw(6,0);
        // With a network the generic network-error toast is shown; without one, the check-network
        // string is shown as a toast.
        if (hasNetwork) {
            Methods.showToastByNetworkError();
        } else {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.common_please_check_network), false);
        }
    }
 
    @Override
    public void onSendStart() {
        message.notifyRedraw(8,0);
    }
 
    @Override
    public void onSendSuccess() {
        message.notifyRedraw(7,0);
        
        // Repeats the inflation in showSendToast inline; it needs a current activity, since a is
        // dereferenced right away.
        BaseActivity a = VarComponent.getCurrentActivity();
        LayoutInflater mInflater = LayoutInflater.from(a
                .getApplicationContext());
        View viewToast = mInflater
                .inflate(
                        R.layout.share_feed_to_talk_success,
                        (ViewGroup) a
                                .findViewById(R.id.customContainerLayout));
        Toast toast = new Toast(a);
        toast.setView(viewToast);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
