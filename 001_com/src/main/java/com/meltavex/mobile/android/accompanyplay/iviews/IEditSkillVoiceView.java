/*
 * Contract for recording and uploading a skill voice clip: it receives volume, recording and
 * playback timers, the play status image, the audit state, and the record and upload outcomes.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

public interface IEditSkillVoiceView {

    void initData();

    void initView();

    void initPresenter();

    void setVolume(int volume);

    void showToast(String msg);

    void startRecord();

    void isAuditingVoice(int isAudting,String url,int max);

    void recordSuccess();

    void uploadFail(String result);

    void recordToShort();

    void stopRecord();

    void setStartRecordTimeColor(boolean isRed);

    void setStartRecordTime(String time,String maxTime);

    void setPlayVoiceStatusImage(int playVoiceStatus);

    void setPlayVoiceTime(String time,String total,int max,int length);

    void uploadSuccess(String url,int maxTime);

    void initListener();
}
