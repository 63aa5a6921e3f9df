/*
 * Shows a dialog that times one request through ServiceProvider.getLinePkSeasonInfo and shows how
 * long it took and whether it succeeded. The request starts while the views are being built, and
 * its callback posts the result to the hosting activity's UI thread. Tapping the check button
 * reports an app_network_detection event through ObvaDexBiUtils and closes the dialog.
 */
package com.meltavex.mobile.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class NetwokDetectionDialog extends Dialog implements View.OnClickListener {

    private TextView resultView;
    private TextView interfaceNameView;
    private TextView requestTimeView;
    private TextView checkButton;
    /**
     * Must be an Activity, because the response callback casts it to one to reach the UI thread.
     */
    private Context context;

    public NetwokDetectionDialog(@NonNull Context context) {
        super(context, R.style.NobackDialog);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_network_delection, null);
        interfaceNameView = view.findViewById(R.id.tv_interface_name);
        requestTimeView = view.findViewById(R.id.tv_request_timer);
        resultView = view.findViewById(R.id.tv_result_msg);
        checkButton = view.findViewById(R.id.tv_check_network);
        // The label names the endpoint that requestDetection calls.
        interfaceNameView.setText("接口名称：/livevideoext/getLinePkSeasonInfo");
        checkButton.setOnClickListener(this);
        // Starts before setContentView; the callback uses only the views already found above.
        requestDetection();
        setContentView(view);
    }

    private void requestDetection() {
        final long startTime = System.currentTimeMillis();
        ServiceProvider.getLinePkSeasonInfo(false, new INetResponse() {
            @Override
            public void response(final INetRequest req, JsonValue obj, Throwable error) {
                JsonObject jsonObj = (JsonObject) obj;
                // A missing or non-object response gives -1, which is shown as a failure.
                final int result = jsonObj != null ? jsonObj.getInt("result") : -1;
                // Wall time from just before the call until the response arrived.
                final long elapse = System.currentTimeMillis() - startTime;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The button turns white whatever the result.
                        checkButton.setTextColor(context.getResources().getColor(R.color.white));
                        // A result of 1 counts as success: the time is shown in seconds, so 1530
                        // ms shows as 1.53, and the button is selected and relabelled.
                        if (result == 1) {
                            requestTimeView.setText("请求时长：" + elapse*1.0f/1000 + "秒");
                            resultView.setText("检测结果：code:"+result+" massage:success");
                            checkButton.setSelected(true);
                            checkButton.setText("确认上报");
                        } else {
                            resultView.setText("检测结果：code:"+result+" massage:fail");
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The button reports and dismisses on any tap, even before a result arrives.
        if (v.getId() == R.id.tv_check_network) {
            ObvaDexBiUtils.getInstance().reportEvent(context,"app_network_detection","");
            dismiss();
        }
    }
}
