/*
 * Loads a platform's skill data for the edit screen and submits the edited skill, reporting
 * outcomes to an IEditSkillView. getPlatformListData parses the asynchronous skill-info response
 * into a SkillInfoPlatformBean and hands it to the view. saveSkillContext flattens a SkillListBean
 * into strings, joining area and tag ids with commas, and posts them. It routes result 1 to
 * editSuccess and any other result to editFail. Both callbacks read the shared view field, which
 * unbind clears, so responses that arrive after the screen goes away are dropped.
 */
package com.meltavex.mobile.android.accompanyplay.presenters;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.beans.SkillInfoPlatformBean;
import com.meltavex.mobile.android.accompanyplay.iviews.IEditSkillView;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class EditSkillPresenter {

    /**
     * The view that receives results. unbind sets it to null, so every callback checks it before
     * use.
     */
    IEditSkillView iEditSkillView;

    public EditSkillPresenter(IEditSkillView iEditSkillView) {
        this.iEditSkillView = iEditSkillView;
    }

    /**
     * 直接获取当前平台的所有技能列表数据并初始化
     */
    public void getPlatformListData(String platform) {


        // The response arrives asynchronously. When Methods.noError reports a failure, nothing
        // reaches the view.
        AccompanyPlayNetUtils.getSkillInfo(false, platform, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    SkillInfoPlatformBean skillInfoPlatformBean = null;
                    //解析数据
                    try {
                        // The JsonObject is serialized back to text and parsed by Gson. A parse
                        // exception is printed and leaves the bean null, so the view is not
                        // initialized.
                        skillInfoPlatformBean = new Gson().fromJson(jsonObject.toJsonString(), SkillInfoPlatformBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (skillInfoPlatformBean != null) {
                        //初始化页面
                        if (iEditSkillView != null)
                            iEditSkillView.initPlatformData2View(skillInfoPlatformBean);
                    }
                }
            }
        });

    }

    /**
     * 保存当前页面上的数据
     *
     * @param skillListBean
     * @param isReview 是否需要重新审核 true-重新审核 false-不需要重新审核
     */
    public void saveSkillContext(AllPartnerSkillBean.SkillListBean skillListBean, String tip, boolean isReview, int editType) {
        // A null bean means no request is sent and no view callback ever fires.
        if (skillListBean == null) return;
        String partnerSkillId = "";
        String scheduleWeek = "";
        String scheduleTime = "";
        String price = "";
        String areaString = "";
        String voiceUrl = "";
        String description = "";
        String tagString = "";
        int voiceLength = 0;
        //组装数据 便于提交接口
        partnerSkillId = skillListBean.partnerSkillId + "";
        scheduleWeek = skillListBean.scheduleWeek;
        scheduleTime = skillListBean.scheduleTime;
        price = skillListBean.price + "";
        voiceUrl = skillListBean.voiceUrl;
        voiceLength = skillListBean.voiceLength;
        description = skillListBean.description;
        // 拼凑选择的区域字符串
        if (!ListUtils.isEmpty(skillListBean.areaList)) {
            for (AllPartnerSkillBean.SkillListBean.AreaListBean areaListBean : skillListBean.areaList) {
                // The first id is detected by the string still being empty, so no leading comma
                // appears.
                if (TextUtils.isEmpty(areaString)) {
                    areaString = areaListBean.areaId + "";
                } else {
                    areaString = areaString + "," + areaListBean.areaId;
                }
            }
        }
        // 拼凑选择的标签字符串
        if (!ListUtils.isEmpty(skillListBean.tagList)) {
            for (AllPartnerSkillBean.SkillListBean.TagListBean tagListBean : skillListBean.tagList) {
                if (TextUtils.isEmpty(tagString)) {
                    tagString = tagListBean.id + "";
                } else {
                    tagString = tagString + "," + tagListBean.id;
                }
            }
        }


        // isReview tells the server whether the edit needs a fresh review. priceType is taken from
        // the bean unchanged.
        AccompanyPlayNetUtils.setPartnerSkillInfo(false, isReview,partnerSkillId, scheduleWeek, scheduleTime
                , price, areaString, voiceUrl, voiceLength, description, tagString, skillListBean.priceType, new INetResponse() {
                    @Override
                    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        if (Methods.noError(iNetRequest, jsonObject)) {
                            int result = jsonObject.getInt("result");
                            // The result is read before the view check, but once the presenter is
                            // unbound the outcome is discarded.
                            if (iEditSkillView == null) {
                                return;
                            }
                            // Only result 1 counts as success. Any other code is passed to
                            // editFail with editType so the view can tell failures apart.
                            if (result == 1) {
                                //修改成功
                                iEditSkillView.editSuccess(tip, editType);
                            } else {
                                //修改失败
                                iEditSkillView.editFail(result, editType);
                            }
                        }
                    }
                });

    }


    /**
     * Call this when the view is destroyed. In-flight requests still complete, but their callbacks
     * then do nothing visible.
     */
    public void unbind() {
        iEditSkillView = null;
    }
}
