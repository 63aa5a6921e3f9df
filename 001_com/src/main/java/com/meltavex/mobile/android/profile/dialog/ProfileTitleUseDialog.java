/*
 * A small dialog for one title: it shows the logo, name and expiry date, plus a button labelled
 * "remove" when the title is in use and "use" otherwise. Pressing the button closes the dialog and
 * calls ServiceProvider.updateProfileTitleState with the bean's current state and id. When the
 * response passes Methods.noError, the callback flips the state captured at bind time and hands it
 * to the registered listener. initData makes the dialog cancelable by back or outside touch and
 * sizes its window to 60% of the screen width.
 */
package com.meltavex.mobile.android.profile.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.utils.GlideUtils;
import com.obvadex.renren.android.lib.base.utils.L;
import com.meltavex.mobile.android.accompanyplay.views.BaseDialog;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.model.ProfileTitleListBean.ProfileTitleBean;
import com.meltavex.mobile.android.publisher.send.ScreenUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.TimeUtils;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ProfileTitleUseDialog extends BaseDialog {

    private Activity activity;
    /**
     * Copied from the bean in bindTitle; the success callback reports the opposite of this value.
     */
    private int currentUseState;
    private ProfileTitleStateChangeListener stateChangeListener;

    public interface ProfileTitleStateChangeListener {
        void onStateChanged(int newState);
    }

    /**
     * Logs every response. The listener is told only when the response has no error and a listener
     * is set, so a failed request leaves the caller's data unchanged.
     */
    private INetResponse netResponseCallback = new INetResponse() {

        @Override
        public void response(INetRequest req, JsonValue obj, Throwable error) {
            L.e(obj.toJsonString());
            if (Methods.noError(req, (JsonObject) obj)) {
                if(stateChangeListener != null) {
                    // 0--未使用，1--使用中
                    int newState = currentUseState == 0 ? 1 : 0;
                    stateChangeListener.onStateChanged(newState);
                }
            }
        }

    };

    public ProfileTitleUseDialog(@NonNull Activity context, ProfileTitleBean bean) {
        super(context);
        this.activity = context;
        bindTitle(bean);
    }

    /**
     * The listener is read only when the network response arrives, so setting it after show()
     * still works as long as it comes before the response.
     */
    public void setStateChangeListener(ProfileTitleStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    private void bindTitle(ProfileTitleBean bean) {
        // With a null bean the views stay empty and the button gets no click listener, so it does
        // nothing.
        if(bean == null) {
            return;
        }
        ImageView logo = findViewById(R.id.iv_profiletitle_logo);
        GlideUtils.getInstance().loadGildeGif(activity, bean.androidGif, logo);
        TextView tv_title_name = findViewById(R.id.tv_profiletitle_name);
        tv_title_name.setText(bean.name);
        TextView tv_title_endtime = findViewById(R.id.tv_profiletitle_endtime);
        tv_title_endtime.setText(TimeUtils.formatExpireTime(bean.endTime) + " 到期");

        TextView tv_use = findViewById(R.id.tv_profiletitle_use);
        currentUseState = bean.currentUse;
        // State 1 means the title is in use, so the button offers to take it off; any other value
        // offers to use it.
        if(currentUseState == 1) {
            tv_use.setText("卸下");
        } else {
            tv_use.setText("使用");
        }
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, and the result is still delivered
                // through netResponseCallback after dismissal.
                cancel();
                // Sends the state from before the toggle together with the title id; the flipped
                // value is worked out only in the callback.
                ServiceProvider.updateProfileTitleState(bean.currentUse, bean.id, netResponseCallback, false);
            }
        });
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getContentLayout() {
        return R.layout.dlg_profiletitle_use;
    }

    @Override
    protected void initData() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width is 60% of the screen, truncated to int. For example, a 1080-pixel-wide
            // screen gives 648, while the height wraps the content.
            lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.6);
            dialogWindow.setAttributes(lp);
        }
    }
}
