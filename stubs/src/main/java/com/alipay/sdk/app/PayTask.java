// Stand-in for the Alipay payment SDK (com.alipay.sdk.app; payment must not run here): payV2
// answers unpaid (resultStatus "6001", the user left the payment) for every order. Only a test may
// set another answer, with setTestAnswer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_UNPAID = "6001";
    private static String testStatus;
    private static String testResult;
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the status and result the following payments answer; null status resets. */
    public static synchronized void setTestAnswer(String resultStatus, String result) {
        testStatus = resultStatus;
        testResult = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<String, String>();
        if (orderInfo == null || orderInfo.length() == 0) {
            answer.put("resultStatus", "4001");
            answer.put("memo", "order info is empty");
            answer.put("result", "");
            return answer;
        }
        synchronized (PayTask.class) {
            if (testStatus != null) {
                answer.put("resultStatus", testStatus);
                answer.put("memo", "");
                answer.put("result", testResult == null ? "" : testResult);
                return answer;
            }
        }
        answer.put("resultStatus", STATUS_UNPAID);
        answer.put("memo", "not paid");
        answer.put("result", "");
        return answer;
    }
}
