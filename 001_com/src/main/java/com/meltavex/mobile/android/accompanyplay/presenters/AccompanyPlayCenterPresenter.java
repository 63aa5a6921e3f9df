/*
 * Loads the data for the partner center screen and changes order status, passing each result to
 * the bound view. Every request goes through AccompanyPlayNetUtils with a callback that first
 * checks Methods.noError, then reads the response, and calls the view only while it is still
 * bound; unBind clears it. The skill list and the user info are converted by turning the
 * JsonObject back into a string and parsing that with Gson.
 */
package com.meltavex.mobile.android.accompanyplay.presenters;

import com.google.gson.Gson;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.beans.UserInfoBean;
import com.meltavex.mobile.android.accompanyplay.iviews.IAccompanyPlayCenterView;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class AccompanyPlayCenterPresenter {
    /**
     * Null after unBind; every callback checks it before use.
     */
    IAccompanyPlayCenterView iAccompanyPlayCenterView;

    public AccompanyPlayCenterPresenter(IAccompanyPlayCenterView iAccompanyPlayCenterView) {
        this.iAccompanyPlayCenterView = iAccompanyPlayCenterView;
    }

    public void unBind(){
        iAccompanyPlayCenterView = null;
    }
    public void getAllPartnerSkill(long userId) {
        AccompanyPlayNetUtils.getAllPartnerSkill(false, String.valueOf(userId), new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                // A response that fails the error check is dropped without notifying the view.
                if (Methods.noError(iNetRequest, jsonObject)) {
                    AllPartnerSkillBean allPartnerSkillBean = null;
                    // A parse failure only prints the stack trace; the bean stays null, so the
                    // view is not updated.
                    try {
                        Gson gson = new Gson();
                        allPartnerSkillBean = gson.fromJson(jsonObject.toJsonString(), AllPartnerSkillBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (allPartnerSkillBean != null && iAccompanyPlayCenterView != null) {
                        iAccompanyPlayCenterView.initAccompanyList(allPartnerSkillBean.skillList);
                    }
                }
            }
        });
    }

    /**
     * operate and position are final so the callback can use them; position is handed back only
     * through editFail.
     */
    public void setOrderStatus(final int operate, String orderId, final int position) {
        AccompanyPlayNetUtils.setOrderStatus(false, orderId, operate, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                final JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    int result = jsonObject.getInt("result");
                    if (iAccompanyPlayCenterView != null) {
                        // Result 0 means success; any other value, e.g. 2, goes to editFail(2,
                        // operate, position).
                        if (result == 0) {
                            iAccompanyPlayCenterView.editSuccess(operate);
                        } else {
                            iAccompanyPlayCenterView.editFail(result, operate, position);
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike the other loaders, this takes the user id as a String and passes it on unchanged.
     */
    public void getInfo(String userId) {
        AccompanyPlayNetUtils.getInfo(false, userId, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    UserInfoBean userInfoBean = null;
                    try {
                        Gson gson = new Gson();
                        userInfoBean = gson.fromJson(jsonObject.toJsonString(), UserInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (userInfoBean != null && iAccompanyPlayCenterView != null) {
                        iAccompanyPlayCenterView.initUserInfoData2View(userInfoBean);
                    }
                }
            }
        });
    }

    public void getPartnerCover(long userId) {
        AccompanyPlayNetUtils.getPartnerCover(false, String.valueOf(userId), new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject object = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, object)) {
                    // The coverUrl field goes to the view as is, with no null or empty check.
                    String coverUrl = object.getString("coverUrl");
                    if (iAccompanyPlayCenterView != null) {
                        iAccompanyPlayCenterView.setCoverUrl(coverUrl);
                    }
                }
            }
        });
    }

    /**
     * Takes no user id: an empty string goes as the first argument, and false as the last.
     */
    public void isPartner() {
        AccompanyPlayNetUtils.isPartner("", new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                // Uses the three-argument noError with false, unlike the other requests.
                if (!Methods.noError(iNetRequest, jsonObject, false)) {
                    return;
                }
                // The value from getNum is narrowed to int with a cast before it reaches the view.
                int isPartner = (int) jsonObject.getNum("isPartner");
                if (iAccompanyPlayCenterView != null) {
                    iAccompanyPlayCenterView.isPartner(isPartner);
                }
            }
        }, false);
    }
}
