/*
 * Queues voice-comment uploads by starting SoundBindService with an Intent whose action selects
 * the request type. The Intent carries the recording data, the endpoint URL, the app and session
 * credentials from ServiceProvider, and the request's own fields. The two methods differ only in
 * action, path and per-request extras. The service reads the extras by the exact key strings set
 * here, so a key must change on both sides together. A true result means only that the service
 * start was accepted, not that the upload went through.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.utils.ConstantUrls;

public class UploadSoundDataTools {
    private String TAG;

    public UploadSoundDataTools() {

    }

    /**
     * 状态语音的语音评论: 交给 SoundBindService 签名, 带上录音文件发送.
     * 没有录音文件或没有登录会话时不发送, 返回 false.
     */
    public static boolean uploadVoiceComment(Context context, Sound_Pic_Data soundData, long ownerId, String content,
            long voiceId, long replyId, boolean isSourceSound) {
        // The input is checked before anything is read from ServiceProvider.
        if (context == null || soundData == null || TextUtils.isEmpty(soundData.getVoicePath())) {
            return false;
        }
        String sessionKey = ServiceProvider.getSessionKey();
        if (TextUtils.isEmpty(sessionKey)) {
            return false;
        }
        Intent intent = new Intent(context, SoundBindService.class);
        intent.setAction(SoundBindService.actionUploadStatusCreateVoiceComment);
        // Sound_Pic_Data goes in as an extra, so it is Parcelable or Serializable.
        intent.putExtra("Sound_Pic_Data", soundData);
        intent.putExtra("url", ConstantUrls.apiUrl + "/status/createVoiceComment");
        intent.putExtra("api_key", ServiceProvider.getApiKey());
        intent.putExtra("session_secrct_key", ServiceProvider.getSecretKey());
        intent.putExtra("sessionkey", sessionKey);
        intent.putExtra("clientinfo", ServiceProvider.getClientInfo());
        // The ids are long extras, so the service must read them with getLongExtra.
        intent.putExtra("owner_id", ownerId);
        // 表单把 null 写成空串, 签名也要用空串
        intent.putExtra("content", content == null ? "" : content);
        intent.putExtra("voice_id", voiceId);
        intent.putExtra("rid", replyId);
        intent.putExtra("isSourceSound", isSourceSound);
        // startService returns the started component, or null when no such service can be found,
        // and null becomes false.
        return context.startService(intent) != null;
    }

    /**
     * 照片的语音评论: 交给 SoundBindService 签名, 带上录音文件发送 (whisper 为悄悄话).
     * 没有录音文件或没有登录会话时不发送, 返回 false.
     */
    public static boolean upload(Context context, Sound_Pic_Data soundData, long uid, long aid, long pid,
            String content, long replyId, boolean whisper, boolean isSourceSound) {
        if (context == null || soundData == null || TextUtils.isEmpty(soundData.getVoicePath())) {
            return false;
        }
        String sessionKey = ServiceProvider.getSessionKey();
        if (TextUtils.isEmpty(sessionKey)) {
            return false;
        }
        Intent intent = new Intent(context, SoundBindService.class);
        intent.setAction(SoundBindService.actionUploadPhotosAddComment);
        intent.putExtra("Sound_Pic_Data", soundData);
        intent.putExtra("url", ConstantUrls.apiUrl + "/photos/addComment");
        intent.putExtra("api_key", ServiceProvider.getApiKey());
        intent.putExtra("session_secrct_key", ServiceProvider.getSecretKey());
        intent.putExtra("sessionkey", sessionKey);
        intent.putExtra("clientinfo", ServiceProvider.getClientInfo());
        // uid, aid, pid and rid are long extras, read by these same keys in the service.
        intent.putExtra("uid", uid);
        intent.putExtra("aid", aid);
        intent.putExtra("pid", pid);
        // 表单把 null 写成空串, 签名也要用空串
        intent.putExtra("content", content == null ? "" : content);
        intent.putExtra("rid", replyId);
        intent.putExtra("whisper", whisper);
        intent.putExtra("isSourceSound", isSourceSound);
        return context.startService(intent) != null;
    }

}
