/*
 * Fetches accompany-play listings and skill categories through AccompanyPlayNetUtils and hands the
 * parsed results to a bound IAccompanyPlayListView. Each request method passes an anonymous
 * callback that checks the response with Methods.noError, parses the whole JSON body with Gson
 * into a bean, and forwards one list field of that bean to the view. The view reference is the
 * only shared state. unBind clears it, and each callback checks it for null before use, so a
 * response that arrives after unBind is dropped.
 */
package com.meltavex.mobile.android.accompanyplay.presenters;

import com.google.gson.Gson;
import com.meltavex.mobile.android.accompanyplay.beans.AccompanyPlayListBeans;
import com.meltavex.mobile.android.accompanyplay.beans.SkillClassificationBean;
import com.meltavex.mobile.android.accompanyplay.iviews.IAccompanyPlayListView;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class AccompanyPlayListPresenter {

    /**
     * Set in the constructor and cleared by unBind. Callbacks read it when the response arrives,
     * not when the request is made, so a late response after unBind reaches no view.
     */
    IAccompanyPlayListView iAccompanyPlayListView;

    public AccompanyPlayListPresenter(IAccompanyPlayListView iAccompanyPlayListView) {
        this.iAccompanyPlayListView = iAccompanyPlayListView;
    }

    /**
     * Requests one page of the hot list. On success the view receives bean.skillList, and on an
     * error response it receives null, so it can end its loading state either way.
     */
    public void getHotList(final int pageIndex, final boolean isFirst) {
        AccompanyPlayNetUtils.getHotList(false, pageIndex, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject json = (JsonObject) jsonValue;
                json.toJsonString();
                if (Methods.noError(iNetRequest, json)) {
                    AccompanyPlayListBeans bean = null;
                    try {
                        // A parse failure is only printed. bean stays null and the view is then
                        // not called at all, unlike the error branch below, which sends null.
                        bean = new Gson().fromJson(json.toJsonString(),
                                AccompanyPlayListBeans.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The tracking event fires for every page after the first, and for page 0 only
                    // when isFirst is true. For example, pageIndex 0 with isFirst false sends
                    // nothing, while pageIndex 2 sends it whatever isFirst is. It runs before the
                    // bean check, so a failed parse still counts.
                    if (pageIndex > 0 || isFirst) {
                        ObvaDexBiUtils.getInstance();
                        ObvaDexBiUtils.trackEvent("zb_app_playindex");
                    }
                    if (bean != null && iAccompanyPlayListView != null) {
                        iAccompanyPlayListView.initAccompanyListData2View(bean.skillList);
                    }
                } else {
                    if (iAccompanyPlayListView != null) {
                        iAccompanyPlayListView.initAccompanyListData2View(null);
                    }
                }
            }
        });
    }

    /**
     * Same flow as getHotList, filtered by skillId, but the view gets bean.userSkillList rather
     * than skillList. No tracking event is sent, and an error response leaves the view uncalled.
     */
    public void getHotListBySkillId(int skillId, int pageIndex) {
        AccompanyPlayNetUtils.getHotListBySkillId(false, skillId, pageIndex, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject json = (JsonObject) jsonValue;
                json.toJsonString();
                if (Methods.noError(iNetRequest, json)) {
                    AccompanyPlayListBeans bean = null;
                    try {
                        bean = new Gson().fromJson(json.toJsonString(),
                                AccompanyPlayListBeans.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null && iAccompanyPlayListView != null) {
                        iAccompanyPlayListView.initAccompanyListData2View(bean.userSkillList);
                    }
                }
            }
        });
    }

    /**
     * Loads the top skill categories with a fixed position argument of 0 and passes
     * SkillClassificationBean.skillList to initTopAccompanyDta.
     */
    public void getSkillListByTypePostion() {
        AccompanyPlayNetUtils.getSkillListByTypePosition(false, 0, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject json = (JsonObject) jsonValue;
                json.toJsonString();
                if (Methods.noError(iNetRequest, json)) {
                    SkillClassificationBean bean = null;
                    try {
                        bean = new Gson().fromJson(json.toJsonString(),
                                SkillClassificationBean.class);
                        // This sits inside the try, so if Gson returns null the exception raised
                        // here is caught, bean stays null and the view call is skipped.
                        bean.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null && iAccompanyPlayListView != null) {
                        iAccompanyPlayListView.initTopAccompanyDta(bean.skillList);
                    }
                }
            }
        });
    }

    /**
     * Call this when the view goes away. The shown code does not cancel pending requests; their
     * callbacks simply find no view.
     */
    public void unBind() {
        iAccompanyPlayListView = null;
    }
}
