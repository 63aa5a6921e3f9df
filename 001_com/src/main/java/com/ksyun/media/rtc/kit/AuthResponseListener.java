/*
 * Handles the reply to the auth request that RTCClient.registerRTC sends. On HTTP 200 it reads the
 * token, SIP uid, domain and TURN credentials from the JSON body. It then queues work on the
 * client's executor that initializes the engine globals, initializes the engine with the client's
 * video and audio settings, and registers with the SIP uid, domain and token. Any failed engine
 * step goes through handleInitFailure. Success moves the status to initialized, and the engine's
 * later onRegister callback decides between registered and failed. A non-200 reply posts an
 * auth-failed error and reports the registration statistics with the auth-failed code.
 */
package com.ksyun.media.rtc.kit;

import android.os.Build;
import android.text.TextUtils;

import com.ksyun.media.rtc.stats.StatsReporter;
import com.ksyun.media.streamer.util.https.HttpResponseListener;
import com.ksyun.media.streamer.util.https.KsyHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

class AuthResponseListener implements HttpResponseListener {
    final RTCClient rtcClient;

    AuthResponseListener(RTCClient client) {
        rtcClient = client;
    }

    @Override
    public void onHttpResponse(KsyHttpResponse response) {
        if (response.getResponseCode() == RTCClient.RTC_RESPOSE_SUCCESS) {
            try {
                JSONObject jsonObject = new JSONObject(response.getData());
                // JSONObject.get throws JSONException for a missing key. Any absent field
                // therefore lands in the catch below and is reported as a parse failure.
                final String token = (String) (jsonObject.get("token"));
                final String sipUid = (String) (jsonObject.get("sip_uid"));
                final String domain = (String) (jsonObject.get("domain"));
                String turnServer = (String) (jsonObject.get("turn_server"));
                String turnPort = (String) (jsonObject.get("turn_port"));
                final String turnUser = (String) (jsonObject.get("turn_user"));
                final String turnPwd = (String) (jsonObject.get("turn_password"));
                final String turn = "turn:" + turnServer + ":" + turnPort;
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(sipUid)
                        || TextUtils.isEmpty(domain)) {
                    rtcClient.reportParseFailed();
                    return;
                }

                // The engine calls run on the client's single-thread executor. This keeps them in
                // order with other queued engine work such as unregister, stopCall and release.
                rtcClient.executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        int nRet = rtcClient.rtcWrapper
                                .initializeAndroidGlobals(rtcClient.context, true, true, false);
                        if (nRet < 0) {
                            // false because the engine's init has not run yet at this point, so
                            // there is nothing to uninit.
                            rtcClient.handleInitFailure(nRet, false);
                            return;
                        }
                        String sdomain = "sip:" + domain;
                        // Hardware encoding is chosen when the device manufacturer string contains
                        // one specific vendor name, or when rtcMode is 1, which is the client's
                        // default.
                        boolean HWEncode =
                                Build.MANUFACTURER.contains("Xiaomi") ||
                                        rtcClient.rtcMode == 1;
                        nRet = rtcClient.rtcWrapper
                                .init(sdomain, true, HWEncode, rtcClient.targetWidth, rtcClient.targetHeight, rtcClient.fps,
                                        rtcClient.videoBitrate, rtcClient.audioOutSampleRate, turn, turnUser, turnPwd, rtcClient.encodeMode);

                        if (nRet < 0) {
                            rtcClient.handleInitFailure(nRet, true);
                            return;
                        }

                        // Registration uses the bare domain, while init above received it prefixed
                        // with "sip:".
                        nRet = rtcClient.rtcWrapper.register(sipUid, domain, token);
                        if (nRet < 0) {
                            rtcClient.handleInitFailure(nRet, true);
                            return;
                        }
                        // The status stays at initialized until the engine's onRegister callback
                        // moves it to registered or back to idle.
                        rtcClient.callStatus.set(RTCClient.STATE_INITIALIZED);
                    }
                });
            } catch (JSONException e) {
                rtcClient.reportParseFailed();
            }
        } else {
            //认证失败
            if (rtcClient.startCallOnRegister) {
                // The flag is set by RTCClient.reregister. registerRTC returns early when the
                // status is already initialized or registered, and throws if the status is any
                // other non-idle value.
                rtcClient.registerRTC();
            }
            rtcClient.postEvent(RTCClient.RTC_ERROR_AUTH_FAILED, response.getResponseCode());
            // The bitrate is passed in both of the two bitrate positions.
            StatsReporter.getInstance().reportRegister(rtcClient.uid, rtcClient.authString, rtcClient.rtcMode,
                    rtcClient.audioSampleRate, rtcClient.fps
                    , rtcClient.targetWidth, rtcClient.targetHeight, rtcClient.videoBitrate,
                    rtcClient.videoBitrate, RTCClient.sdkVersion, RTCClient.RTC_RESPOSE_ERROR_REGISTER_AUTH_FAILED);
        }
    }
}
