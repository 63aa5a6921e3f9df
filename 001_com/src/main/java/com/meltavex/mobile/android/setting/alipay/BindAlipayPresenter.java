/*
 * Binds an Alipay account in two network steps. requestSign sets busy and asks the model for a
 * sign string. Its $1 callback feeds that string into processAuthResult, which runs an AuthTask on
 * it and parses the returned AuthResult. When the status is "9000" and the code is "200", it asks
 * the model to check the bind state, and the $2 callback reports the Boolean outcome. Other
 * failures go through showError. The view and activity are held weakly, and every view callback is
 * posted to the application handler instead of being called directly.
 */
package com.meltavex.mobile.android.setting.alipay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class BindAlipayPresenter {
    private String TAG;
    /**
     * Weak, so a pending request does not keep a finished view alive; each use checks get() for
     * null.
     */
    final WeakReference<IBindAlipayView> viewRef;
    BindAlipayModel model;
    Handler handler;
    /**
     * True from requestSign until a result or an error is posted back.
     */
    AtomicBoolean busy = new AtomicBoolean(false);
    WeakReference<Activity> activityRef;


    BindAlipayPresenter(IBindAlipayView view, Activity activity) {
        this.viewRef = new WeakReference<>(view);
        model = new BindAlipayModel();
        this.handler = RenrenApplication.getApplicationHandler();
        this.activityRef = new WeakReference<>(activity);

    }


    private void setBusy(AtomicBoolean busy) {
        this.busy = busy;
    }

    private AtomicBoolean getBusy() {
        return busy;
    }


    /**
     * Returns null and sends nothing when the view is already gone. Otherwise it returns the
     * model's request handle, and isGet passes through unchanged.
     */
    INetRequest requestSign(boolean isGet) {
        final IBindAlipayView view = viewRef.get();
        if(view == null) {
            return null;
        }
        busy.set(true);
        BindAlipayModel model = this.model;
        BindAlipayPresenter$1 callback = new BindAlipayPresenter$1(this);
        return model.requestSign(isGet, callback);
    }

    void processAuthResult(String result) {
        // The activity comes from a weak reference, so it is null once collected.
        AuthTask authTask = new AuthTask(activityRef.get());
        // bU takes the sign string from the server, and its return string is parsed by AuthResult.
        String sign = authTask.bU(result);
        AuthResult authResult = new AuthResult(sign, true);
        String resultStatus = authResult.getResultStatus();

        // Both values must match. For example, status "9000" with code "200" goes on to the bind
        // check, while status "9000" with any other code ends in showError with the memo.
        // TextUtils.equals treats null as unequal to these strings.
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
            BindAlipayModel model = this.model;
            String alipayUid = authResult.getAlipayUid();
            String authCode = authResult.getAuthCode();
            // Long.parseLong throws NumberFormatException for a null or non-numeric user id, and
            // nothing here catches it.
            long renrenUid = Long.parseLong(authResult.getUserId());
            BindAlipayPresenter$2 callback = new BindAlipayPresenter$2(this);
            model.checkBindState(alipayUid, authCode, renrenUid, false, callback);
        } else {
            showError(authResult.getMemo());
        }

    }

    /**
     * Busy is cleared before the post, so the flag is already false when the view receives the
     * error.
     */
    final void showError(String errorMessage) {
        this.busy.set(false);
        this.handler.post(new BindAlipayPresenter$3(this, errorMessage));
    }
}
