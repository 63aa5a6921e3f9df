/*
 * Contract for a step that uploads data and a voice clip: it shows loading, receives platform
 * data, and is told when recording starts or completes and when playback ends.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

import com.meltavex.mobile.android.accompanyplay.beans.SkillInfoPlatformBean;

public interface ISecondStepView {

    void initData();

    void initView();

    void initPresenter();

    void upLoading();

    void closeLoading(String errorId, boolean isHighest);

    void uploadDataSuccess();

    void initPlatFormData(SkillInfoPlatformBean bean);

    void initListener();

    void playing(String url);

    void playOut();

    void startRecord(int maxSec);

    void recordingCompleted();

    void uploadVoiceSuccess(String result);

    }
