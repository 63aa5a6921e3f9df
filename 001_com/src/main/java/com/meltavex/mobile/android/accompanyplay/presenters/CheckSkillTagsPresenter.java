/*
 * Loads the skill tags for one skill and style and passes them to an ICheckSkillTagsView.
 * getPartnerSkillTagList requests the tags through AccompanyPlayNetUtils.getTagList, parses the
 * whole JSON body into AllSkillTagBean with Gson and forwards tagList to the view. unBind clears
 * the view so that a late response is dropped.
 */
package com.meltavex.mobile.android.accompanyplay.presenters;

import com.google.gson.Gson;
import com.meltavex.mobile.android.accompanyplay.beans.AllSkillTagBean;
import com.meltavex.mobile.android.accompanyplay.iviews.ICheckSkillTagsView;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class CheckSkillTagsPresenter {
    ICheckSkillTagsView iCheckSkillTagsView;

    public CheckSkillTagsPresenter(ICheckSkillTagsView iCheckSkillTagsView) {
        this.iCheckSkillTagsView = iCheckSkillTagsView;
    }

    public void getPartnerSkillTagList(int skillId, int style) {
        // The third argument is a fixed 1 on every call. An error response or a parse failure
        // leaves the view uncalled, so the view gets no signal on failure.
        AccompanyPlayNetUtils.getTagList(false, skillId, 1, style, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject json = (JsonObject) jsonValue;
                json.toJsonString();
                if (Methods.noError(iNetRequest, json)) {
                    AllSkillTagBean bean = null;
                    try {
                        bean = new Gson().fromJson(json.toJsonString(),
                                AllSkillTagBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both checks are needed: bean is null after a parse exception, and the view
                    // is null after unBind.
                    if (bean != null && iCheckSkillTagsView != null) {
                        iCheckSkillTagsView.initTagList(bean.tagList);
                    }
                }
            }
        });
    }

    public void unBind(){
        iCheckSkillTagsView = null;
    }

}
