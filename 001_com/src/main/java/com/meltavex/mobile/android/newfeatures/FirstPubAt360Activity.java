/*
 * Shows a promotional screen with a share button and a skip button. Sharing shows a non-cancelable
 * progress dialog and posts a link feed through ServiceProvider.shareLink; OnShareResponse then
 * dismisses the dialog and reports the outcome with a toast. Skipping opens DesktopActivity and
 * closes this screen. The progressDialog field is shared by the click handler that shows it and
 * the response handler that dismisses it.
 */
package com.meltavex.mobile.android.newfeatures;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 360 首发活动页面：两个按键可以分享信息，或者跳过进入 Desktop
 */
public class FirstPubAt360Activity extends Activity {

    /**
     * Created in onCreate before any listener is attached, so both the share click and its
     * response can rely on it.
     */
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        // Together with the next line this blocks back-press and outside-touch dismissal, so the
        // dialog stays up until the share response closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.first_pub_at_360);

        View shareBtn = findViewById(R.id.share_btn);
        View skipBtn = findViewById(R.id.skip_btn);
        shareBtn.setOnClickListener(new OnShareBtnClick());
        skipBtn.setOnClickListener(new OnSkipBtnClick());

    }

    /**
     * Finishing after starting the desktop keeps this screen off the back stack, so back from the
     * desktop does not return here.
     */
    private void gotoDesktop() {
        Intent intent = new Intent(this, DesktopActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 某个时间范围内，返回true
     *
     * @return true 某个时间范围内，返回true
     */
    private static boolean isInShowPeriod() {
        Calendar begin = new GregorianCalendar(2013, 3, 1, 0, 0);
        Calendar end = new GregorianCalendar(2013, 3, 4, 23, 60);
        Calendar now = new GregorianCalendar();
        // Both comparisons are strict, so a current time exactly equal to either bound yields
        // false.
        boolean canShow = begin.before(now) && end.after(now);
        String.format("%s, begin=%tF, end=%tF, now=%tF, canShow=%B",
                FirstPubAt360Activity.class.toString(), begin, end, now, canShow);

        return canShow;
    }

    private class OnShareBtnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String feedTitle = getString(R.string.first_pub_at_360_feed_title);
            String feedDescription = getString(R.string.first_pub_at_360_feed_description);
            String feedUrl = "http://zhushou.360.cn/detail/index/soft_id/8110?recrefer=SE_D_%E4%BA%BA%E4%BA%BA";
            String feedImageUrl = "http://img.example/wap/activity/android_360_2013Q1.jpg";

            // Shown before the request starts, so the dialog covers the whole network round trip.
            progressDialog.show();
            ServiceProvider.shareLink(feedTitle, feedDescription, feedUrl, 0, feedImageUrl, null,
                    new OnShareResponse());
        }
    }

    private class OnShareResponse implements INetResponse {
        @Override
        public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
            // Only the dismissal is posted to the UI thread; the checks and toasts below run on
            // whichever thread delivers the response.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });

            // A null or non-object reply is only logged, with no toast.
            if (!(jsonValue instanceof JsonObject)) {
                Methods.log(OnShareResponse.this, "OnShareResponse.response",
                        "failed share 360 first publish feed");
            } else {
                JsonObject jsonObject = (JsonObject) jsonValue;
                // An ok reply shows the success toast, an error reply shows the generic error
                // toast, and any other reply shows nothing.
                if (Methods.isResponseOk(iNetRequest, jsonObject)) {
                    Methods.showToast(R.string.first_pub_at_360_share_success_toast);
                } else if (Methods.isErrorResponse(jsonObject)) {
                    Methods.showErrorToast();
                }
            }
        }

    }

    private class OnSkipBtnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(FirstPubAt360Activity.this, DesktopActivity.class);
            startActivity(intent);
            // Closing this activity means back from the desktop skips this screen, the same as in
            // gotoDesktop.
            finish();
        }
    }
}
