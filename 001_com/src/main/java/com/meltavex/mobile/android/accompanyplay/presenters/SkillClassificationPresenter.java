/*
 * Fetches the skill classification list for type position 0 and passes its skillList to an
 * ISkillClassificationView. The response JSON is parsed with Gson into SkillClassificationBean.
 * Parsing failures leave the view untouched, and unBind clears the view so later responses are
 * dropped.
 */
package com.meltavex.mobile.android.accompanyplay.presenters;

import com.google.gson.Gson;
import com.meltavex.mobile.android.accompanyplay.beans.SkillClassificationBean;
import com.meltavex.mobile.android.accompanyplay.iviews.ISkillClassificationView;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class SkillClassificationPresenter {
    ISkillClassificationView iSkillClassificationView;

    public SkillClassificationPresenter(ISkillClassificationView iSkillClassificationView) {
        this.iSkillClassificationView = iSkillClassificationView;
    }


    //获取技能分类列表
    public void getSkillListByTypePostion() {

        AccompanyPlayNetUtils.getSkillListByTypePosition(false, 0, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable exception) {
                JsonObject jsonObject = (JsonObject) response;
                String str = jsonObject.toJsonString();
                // Methods.noError gates parsing; if Gson throws, bean stays null and nothing is
                // passed on.
                if (Methods.noError(request, jsonObject)) {
                    SkillClassificationBean bean = null;
                    try {
                        bean = new Gson().fromJson(jsonObject.toJsonString(), SkillClassificationBean.class);
                        bean.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The view is checked because unBind may have run before the response arrived.
                    if (bean != null && iSkillClassificationView != null) {
                        iSkillClassificationView.initSkillClassificationListData2View(bean.skillList);
                    }
                }
            }
        });
    }

    /**
     * Later responses find the view null and skip updating it.
     */
    public void unBind(){
        iSkillClassificationView = null;
    }
}
