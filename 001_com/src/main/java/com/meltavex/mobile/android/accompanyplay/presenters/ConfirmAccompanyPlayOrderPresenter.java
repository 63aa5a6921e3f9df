/*
 * Validates order input from an IConfirmAccompanyPlayOrderView, creates and pays for a partner
 * order, and loads a game's partner skills. createPartnerOrderAndPay reads the count, start time
 * and note from the view. It returns early with dimisDialog when the count or start time is
 * missing; otherwise it passes them to AccompanyPlayNetUtils and sends the response fields to
 * onCreateOrderResponse. getAllPartnerSkill parses its response with Gson and hands skillList to
 * initGameService. unBind clears the view.
 */
package com.meltavex.mobile.android.accompanyplay.presenters;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.iviews.IConfirmAccompanyPlayOrderView;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ConfirmAccompanyPlayOrderPresenter {
    IConfirmAccompanyPlayOrderView iConfirmAccompanyPlayOrderView;

    public ConfirmAccompanyPlayOrderPresenter(IConfirmAccompanyPlayOrderView iConfirmAccompanyPlayOrderView) {
        this.iConfirmAccompanyPlayOrderView = iConfirmAccompanyPlayOrderView;
    }

    /**
     * Precondition: the view must be bound, because getCount is read before any null check. Each
     * early return dismisses the dialog, so the view is never left waiting on a request that was
     * not sent.
     */
    public void createPartnerOrderAndPay(String partnerId, String serviceid, String gameId,
            String skillLevel) {
        // An empty count string stops here. A non-empty one is parsed, and a count of 0 also
        // stops, so "0" dismisses the dialog while "3" goes on to the start-time check.
        if(TextUtils.isEmpty(iConfirmAccompanyPlayOrderView.getCount())){
            if (iConfirmAccompanyPlayOrderView != null) {
                iConfirmAccompanyPlayOrderView.dimisDialog();
            }
            return;
        }else{
            if(Integer.parseInt(iConfirmAccompanyPlayOrderView.getCount()) ==0){
                if (iConfirmAccompanyPlayOrderView != null) {
                    iConfirmAccompanyPlayOrderView.dimisDialog();
                }
                return;
            }
        }
        // A start time of 0 also dismisses the dialog without sending anything.
        if(iConfirmAccompanyPlayOrderView.getStartServiceTime()==0){
            if (iConfirmAccompanyPlayOrderView != null) {
                iConfirmAccompanyPlayOrderView.dimisDialog();
            }
            return;
        }
        // The count is parsed from the view again here. The start time is sent divided by 1000
        // with integer division, so 90500 becomes 90.
        AccompanyPlayNetUtils.createPartnerOrderAndPay(
                false,
                partnerId,
                serviceid,
                gameId,
                skillLevel,
                Integer.parseInt(iConfirmAccompanyPlayOrderView.getCount()),
                iConfirmAccompanyPlayOrderView.getStartServiceTime()/1000,
                iConfirmAccompanyPlayOrderView.getNote(), new INetResponse() {
                    @Override
                    public void response(INetRequest iNetRequest, JsonValue jsonValue,
                            Throwable error) {
                        JsonObject json = (JsonObject) jsonValue;
                        if (Methods.noError(iNetRequest, json)) {
                            // All four fields go to the view unchanged, with result left as an int
                            // for the view to interpret. Only an error response dismisses the
                            // dialog from this callback.
                            int result = json.getInt("result");
                            String orderId = json.getString("orderId");
                            long orderCreateTime = json
                                    .getNum("orderCreateTime");
                            long currentTime = json.getNum("currentTime");
                            if (iConfirmAccompanyPlayOrderView != null) {
                                iConfirmAccompanyPlayOrderView.onCreateOrderResponse(result,orderId,orderCreateTime,currentTime);
                            }
                        } else {
                            if (iConfirmAccompanyPlayOrderView != null) {
                                iConfirmAccompanyPlayOrderView.dimisDialog();
                            }
                        }
                    }
                });
    }

    /**
     * An error response or a parse failure leaves the view uncalled; only a parsed bean reaches
     * initGameService.
     */
    public void getAllPartnerSkill(String gameId) {
        AccompanyPlayNetUtils.getAllPartnerSkill(false,
                gameId, new INetResponse() {
                    @Override
                    public void response(INetRequest iNetRequest, JsonValue jsonValue,
                            Throwable error) {
                        JsonObject json = (JsonObject) jsonValue;
                        if (Methods.noError(iNetRequest, json)) {
                            AllPartnerSkillBean bean = null;
                            try {
                                bean = new Gson().fromJson(json.toJsonString(),
                                        AllPartnerSkillBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bean != null
                                    && iConfirmAccompanyPlayOrderView != null) {
                                iConfirmAccompanyPlayOrderView.initGameService(bean.skillList);
                            }
                        }
                    }
                });
    }

    public void unBind() {
        iConfirmAccompanyPlayOrderView = null;
    }

}
