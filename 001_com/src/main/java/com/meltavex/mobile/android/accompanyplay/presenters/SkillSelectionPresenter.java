/*
 * Loads the skills a partner can apply for and hands them to
 * ISkillSelectionView.initSkillSelectionList. The response is mapped with Gson; a parse failure or
 * an empty applySkillInfoList shows a failure toast instead, and an error response does nothing.
 */
package com.meltavex.mobile.android.accompanyplay.presenters;

import com.google.gson.Gson;
import com.meltavex.mobile.android.accompanyplay.beans.SkillSelectionBean;
import com.meltavex.mobile.android.accompanyplay.iviews.ISkillSelectionView;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class SkillSelectionPresenter {
    /**
     * Set by the constructor; it may be null by the time the response arrives.
     */
    ISkillSelectionView iSkillSelectionView;

    public SkillSelectionPresenter(ISkillSelectionView iSkillSelectionView) {
        this.iSkillSelectionView = iSkillSelectionView;
    }

    /**
     * Each call sends a fresh request, and each response is handled on its own.
     */
    public void getOpenPartnerSkillList() {
        AccompanyPlayNetUtils.getOpenPartnerSkillList(false, new INetResponse() {

            @Override // com.meltavex.mobile.net.INetResponse
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                jsonObject.toJsonString();
                if (Methods.noError(iNetRequest, jsonObject)) {
                    SkillSelectionBean skillSelectionBean = null;
                    try {
                        // A Gson failure is caught and leaves the bean null, which leads to the
                        // toast below.
                        skillSelectionBean = new Gson().fromJson(jsonObject.toJsonString(), SkillSelectionBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The toast appears even when the view is already unbound, because this check
                    // runs before the null test of the view.
                    if (skillSelectionBean == null || ListUtils.isEmpty(skillSelectionBean.applySkillInfoList)) {
                        Methods.showToast("请求失败", true);
                    } else if (SkillSelectionPresenter.this.iSkillSelectionView != null) {
                        SkillSelectionPresenter.this.iSkillSelectionView.initSkillSelectionList(skillSelectionBean.applySkillInfoList);
                    }
                }
            }
        });
    }

    /**
     * Drops the view reference. The callback above skips the view update once it is null.
     */
    public void unBind() {
        this.iSkillSelectionView = null;
    }
}
