/*
 * Contract for a skill editing screen: setup hooks, pickers for date, time and game platform, a
 * price dialog, and success or failure callbacks for edits keyed by operation.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

import com.meltavex.mobile.android.accompanyplay.beans.SkillInfoPlatformBean;

public interface IEditSkillView {

    void initData();

    void initView();

    void initPresenter();

    void initData2View();

    void initListener();

    void showCheckDatePopu();

    void showCheckTimePopu();

    void showCheckGamePlatformPopu();

    void showEditPriceDialog();

    void initGamePlatForm();

    void initPlatformData2View(SkillInfoPlatformBean platFormBean);

    void editSuccess(String tag,int operate);

    void editFail(int operate,int errorCode);

    void initTagData2View();
}
