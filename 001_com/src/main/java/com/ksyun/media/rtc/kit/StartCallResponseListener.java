/*
 * Handles the reply to the domain query that RTCClient.startCall sends. A non-200 reply, a JSON
 * error or a missing or empty domain clears the client's calling flag, posts started-failed with a
 * code and reports the start-call statistics. Otherwise the engine's startCall is queued on the
 * client's executor with the callee address and the returned domain. A negative result fails the
 * same way, and anything else moves the status to calling. The engine's onCallStart callback then
 * reports how the call ended up.
 */
package com.ksyun.media.rtc.kit;

import com.ksyun.media.rtc.stats.StatsReporter;
import com.ksyun.media.streamer.util.https.HttpResponseListener;
import com.ksyun.media.streamer.util.https.KsyHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

class StartCallResponseListener implements HttpResponseListener {
    final RTCClient rtcClient;

    StartCallResponseListener(RTCClient client) {
        rtcClient = client;
    }

    @Override
    public void onHttpResponse(KsyHttpResponse response) {
        if (response.getResponseCode() != RTCClient.RTC_RESPOSE_SUCCESS) {
            // The HTTP code itself becomes the error extra, for example 500.
            new StringBuilder("RTC start call failed:").append(response.getResponseCode());
            rtcClient.calling = false;
            rtcClient.postEvent(RTCClient.RTC_ERROR_STARTED_FAILED, response.getResponseCode());
            StatsReporter.getInstance().reportStartCall(rtcClient.uid, rtcClient.remoteUid,
                    response.getResponseCode());
            return;
        }

        String domain = null;
        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            // A missing "domain" key makes JSONObject.get throw, so it is handled in the catch
            // below.
            domain = (String) (jsonObject.get("domain"));
        } catch (JSONException e) {
            e.printStackTrace();
            rtcClient.calling = false;
            rtcClient.postEvent(RTCClient.RTC_ERROR_STARTED_FAILED,
                    RTCClient.RTC_RESPOSE_ERROR_STARTED_FAILED_PARSE_FAILED);
            StatsReporter.getInstance().reportStartCall(rtcClient.uid, rtcClient.remoteUid,
                    RTCClient.RTC_RESPOSE_ERROR_STARTED_FAILED_PARSE_FAILED);
            return;
        }
        // An empty or null domain is reported as a parse failure.
        if (domain == null || domain.isEmpty()) {
            rtcClient.calling = false;
            rtcClient.postEvent(RTCClient.RTC_ERROR_STARTED_FAILED,
                    RTCClient.RTC_RESPOSE_ERROR_STARTED_FAILED_PARSE_FAILED);
            StatsReporter.getInstance().reportStartCall(rtcClient.uid, rtcClient.remoteUid,
                    RTCClient.RTC_RESPOSE_ERROR_STARTED_FAILED_PARSE_FAILED);
            return;
        }

        final String sipDomain = domain;
        // The outer task only queues the inner one, so the engine call runs after any executor
        // tasks queued between the two.
        rtcClient.executor.submit(new Runnable() {
            @Override
            public void run() {
                rtcClient.executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // The callee address is remoteUid followed by uniqueName, the same text
                        // the domain query used.
                        int nRet = rtcClient.rtcWrapper.startCall(rtcClient.remoteUid +
                                        rtcClient.uniqueName,
                                sipDomain);
                        if (nRet < 0) {
                            rtcClient.calling = false;
                            rtcClient.postEvent(
                                    RTCClient.RTC_ERROR_STARTED_FAILED, nRet);
                            StatsReporter.getInstance().reportStartCall(rtcClient.uid, rtcClient.remoteUid, nRet);
                        } else {
                            // Calling is an intermediate state. onCallStart then moves the status
                            // to in-call or back to registered.
                            rtcClient.callStatus.set(RTCClient.STATE_CALLING);
                        }
                    }
                });
            }
        });
    }
}
