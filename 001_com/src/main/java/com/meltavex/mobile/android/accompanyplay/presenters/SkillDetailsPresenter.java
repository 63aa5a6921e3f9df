/*
 * Drives a skill details screen: each public method sends one network request and, when the
 * response passes Methods.noError or reaches the wrapper's onSuccess, parses it by hand or with
 * Gson and pushes the result into the ISkillDetailsView. Recharging runs as a chain: rechargeMoney
 * creates an order and hands it to PayService. On a successful payment it posts makePayCheck to
 * the UI thread, which queries the order and reports the filled TokenMoneyRechargeData through
 * paymentCompleted. sendPlay separately loads the purchasable token products for the same view.
 * Each callback that touches the view first checks the view field for null, so after unBind late
 * responses update nothing on screen.
 */
package com.meltavex.mobile.android.accompanyplay.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.accompanyplay.beans.OnlineStatusBean;
import com.meltavex.mobile.android.accompanyplay.beans.SkillDetailsBean;
import com.meltavex.mobile.android.accompanyplay.beans.TagAndCommitListBean;
import com.meltavex.mobile.android.accompanyplay.beans.UserInfoBean;
import com.meltavex.mobile.android.accompanyplay.iviews.ISkillDetailsView;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.pay.PayService;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyRechargeData;
import com.meltavex.mobile.android.tokenmoney.beans.TokensMoney;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SkillDetailsPresenter {
    /**
     * Receives every result; set by the constructor and cleared by unBind, so it may be null
     * whenever a response arrives.
     */
    ISkillDetailsView iSkillDetailsView;
    /**
     * Holds the order being checked. makePayCheck replaces it with a fresh object before each
     * request, and its callback reads this field rather than a local copy, so it fills whichever
     * object the latest call created.
     */
    TokenMoneyRechargeData tokenMoneyRechargeData;

    public SkillDetailsPresenter(ISkillDetailsView iSkillDetailsView) {
        this.iSkillDetailsView = iSkillDetailsView;
    }

    /**
     * Queries the recharge order identified by rechargeOrderId and ticket once payment has
     * succeeded; rechargeMoney reaches it on the activity's UI thread.
     */
    final void makePayCheck(long rechargeOrderId, String ticket) {
        this.tokenMoneyRechargeData = new TokenMoneyRechargeData();
        ServiceProvider.rechargeOrderCheck(false, new INetResponseWrapper() {

            @Override // com.meltavex.mobile.net.INetResponseWrapper
            public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                super.onFailed(iNetRequest, jsonValue, error);
            }

            @Override // com.meltavex.mobile.net.INetResponseWrapper
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                JsonObject orderInfo = jsonObject.getJsonObject("rechargeOrderInfo");
                // Without rechargeOrderInfo the view still gets paymentCompleted, but with the
                // freshly created, unfilled data object.
                if (orderInfo != null) {
                    TokenMoneyRechargeData currentData = SkillDetailsPresenter.this.tokenMoneyRechargeData;
                    long checkedOrderId = orderInfo.getNum("rechargeOrderId");
                    TokenMoneyRechargeData rechargeData = SkillDetailsPresenter.this.tokenMoneyRechargeData;
                    rechargeData.clientShowOrder = orderInfo.getString("clientShowOrder");
                    SkillDetailsPresenter.this.tokenMoneyRechargeData.createTime = orderInfo.getNum("createTime");
                    SkillDetailsPresenter.this.tokenMoneyRechargeData.remark = orderInfo.getString("remark");
                    TokenMoneyRechargeData tokensData = SkillDetailsPresenter.this.tokenMoneyRechargeData;
                    String totalTokensCount = orderInfo.getString("totalTokensCount");
                    SkillDetailsPresenter.this.tokenMoneyRechargeData.totalPrice = orderInfo.getString("totalPrice");
                    // payType arrives as a number and is narrowed to int.
                    SkillDetailsPresenter.this.tokenMoneyRechargeData.payType = (int) orderInfo.getNum("payType");
                }
                if (SkillDetailsPresenter.this.iSkillDetailsView != null) {
                    SkillDetailsPresenter.this.iSkillDetailsView.paymentCompleted(SkillDetailsPresenter.this.tokenMoneyRechargeData);
                }
            }
        }, rechargeOrderId, ticket);
    }

    /**
     * Logs a payment result code from PayService. Codes 1001 and 1002 log action Ea, codes 1005 to
     * 1007 log action Ec with targets 3 to 5, and any other code logs nothing.
     */
    final void payServerOplog(int i) {
        switch (i) {
            case 1001:
                OpLog.of("Hm").action("Ea").target("zfb").commit();
                return;
            case 1002:
                OpLog.of("Hm").action("Ea").target("wx").commit();
                return;
            case 1005:
                OpLog.of("Hm").action("Ec").target("3").commit();
                return;
            case 1006:
                OpLog.of("Hm").action("Ec").target("4").commit();
                return;
            case 1007:
                OpLog.of("Hm").action("Ec").target("5").commit();
                return;
            default:
                return;
        }
    }

    /**
     * Requests the token products, passing the fixed 1 straight through; the answer lands in
     * tokensProductResponse.
     */
    public void sendPlay() {
        ServiceProvider.getTokensProduct(false, this.tokensProductResponse, 1);
    }

    /**
     * Builds one TokensMoney per entry of tokensProductInfoList and hands the list to
     * initRechargeInformation. A missing or empty array yields an empty list, which is still
     * delivered to a bound view.
     */
    private INetResponseWrapper tokensProductResponse = new INetResponseWrapper() {

        @Override // com.meltavex.mobile.net.INetResponseWrapper
        public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
            super.onFailed(iNetRequest, jsonValue, error);
        }

        @Override // com.meltavex.mobile.net.INetResponseWrapper
        public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
            long total = jsonObject.getNum("total");
            JsonArray jsonArray = jsonObject.getJsonArray("tokensProductInfoList");
            List<TokensMoney> arrayList = new ArrayList<>();
            if (jsonArray != null && jsonArray.size() > 0) {
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    TokensMoney tokensMoney = new TokensMoney();
                    JsonObject productInfo = (JsonObject) jsonArray.get(i);
                    long id = productInfo.getNum("id");
                    tokensMoney.id = (int) id;
                    boolean isDiscount = productInfo.getBool("isDiscount");
                    tokensMoney.isDiscount = isDiscount;
                    String productName = productInfo.getString("productName");
                    // unitPrice and discount arrive as strings; parseDouble throws on a missing or
                    // non-numeric value, which ends the callback before the list is delivered.
                    tokensMoney.unitPrice = Double.parseDouble(productInfo.getString("unitPrice"));
                    // commonActivityType defaults to 0 when absent, which sends the product to the
                    // hasActivity branch further down.
                    long commonActivityType = productInfo.getNum("commonActivityType", 0);
                    tokensMoney.commonActivityType = (int) commonActivityType;
                    boolean discounted = tokensMoney.isDiscount;
                    // The discount multiplies the unit price, so unitPrice "10" with discount
                    // "0.8" leaves unitPrice at 8.0.
                    if (discounted) {
                        tokensMoney.discount = Double.parseDouble(productInfo.getString("discount"));
                        tokensMoney.unitPrice = SkillDetailsPresenter.mul(tokensMoney.unitPrice, tokensMoney.discount);
                    }
                    String productDescription = productInfo.getString("productDescription");
                    long tokensCount = productInfo.getNum("tokensCount");
                    tokensMoney.tokensCount = (int) tokensCount;
                    boolean hasActivity = productInfo.getBool("hasActivity");
                    tokensMoney.hasActivity = hasActivity;
                    // A non-zero common activity type takes priority: its info fills activityInfo, and the
                    // ordinary activity info and amount are then not read even when hasActivity is
                    // true.
                    if (tokensMoney.commonActivityType != 0) {
                        tokensMoney.activityInfo = productInfo.getString("commonActivityInfo");
                        tokensMoney.commonActivityIcon = productInfo.getString("commonActivityIcon");
                    } else if (tokensMoney.hasActivity) {
                        tokensMoney.activityInfo = productInfo.getString("activityInfo");
                        tokensMoney.activityAmount = productInfo.getString("activityAmount");
                    }
                    // products worth a single token are not offered here
                    if (tokensMoney.tokensCount != 1) {
                        arrayList.add(tokensMoney);
                    }
                }
            }
            if (SkillDetailsPresenter.this.iSkillDetailsView != null) {
                SkillDetailsPresenter.this.iSkillDetailsView.initRechargeInformation(arrayList);
            }
        }
    };

    /**
     * Multiplies through BigDecimal values built from each double's shortest decimal string, so
     * binary rounding in the factors does not leak into the product. For example, mul(0.1, 3)
     * gives 0.3, where 0.1 * 3 gives 0.30000000000000004. The exact product is converted back to
     * double.
     */
    public static double mul(double multiplicand, double multiplier) {
        return new BigDecimal(Double.toString(multiplicand)).multiply(new BigDecimal(Double.toString(multiplier))).doubleValue();
    }

    /**
     * Fetches the partner's online status and shows only the first entry of onlineStatusList. An
     * error response, a Gson failure or an empty list leaves the view unchanged.
     */
    public void getPartnerOnlineStatus(String partnerId) {
        AccompanyPlayNetUtils.getPartnerOnlineStatus(false, partnerId, new INetResponse() {

            @Override // com.meltavex.mobile.net.INetResponse
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    OnlineStatusBean onlineStatusBean = null;
                    try {
                        // Gson maps the whole response object; a parse failure is caught and
                        // leaves the bean null, so the view is not called.
                        onlineStatusBean = new Gson().fromJson(jsonObject.toJsonString(), OnlineStatusBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (SkillDetailsPresenter.this.iSkillDetailsView != null && onlineStatusBean != null && !ListUtils.isEmpty(onlineStatusBean.onlineStatusList)) {
                        SkillDetailsPresenter.this.iSkillDetailsView.setOnlineStatus(onlineStatusBean.onlineStatusList.get(0).onlineStatus, onlineStatusBean.onlineStatusList.get(0).iconStatus);
                    }
                }
            }
        });
    }

    /**
     * Loads the skill details and cover for partnerId and skillId into initData2View, parsed with
     * Gson in the same way as the online status.
     */
    public void getPartnerSkillAndCover(String partnerId, String skillId) {
        AccompanyPlayNetUtils.getPartnerSkillAndCover(false, partnerId, skillId, new INetResponse() {

            @Override // com.meltavex.mobile.net.INetResponse
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    SkillDetailsBean skillDetailsBean = null;
                    try {
                        skillDetailsBean = new Gson().fromJson(jsonObject.toJsonString(), SkillDetailsBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (skillDetailsBean != null && SkillDetailsPresenter.this.iSkillDetailsView != null) {
                        SkillDetailsPresenter.this.iSkillDetailsView.initData2View(skillDetailsBean);
                    }
                }
            }
        });
    }

    /**
     * Reads the token balance and passes it to getMoney as an int.
     */
    public void getTokensAccount() {
        ServiceProvider.getTokensAccount(false, new INetResponse() {

            @Override // com.meltavex.mobile.net.INetResponse
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    JsonObject accountResponse = jsonObject.getJsonObject("TokensAccountResponse");
                    // Default used when TokensAccountResponse is missing; it parses to 0 below.
                    String amount = "0.00";
                    if (accountResponse != null) {
                        amount = accountResponse.getString("tokensAmount");
                    }
                    if (amount != null && SkillDetailsPresenter.this.iSkillDetailsView != null) {
                        // Drops the last character, then a trailing ".0": "12.00" becomes "12.0"
                        // and then "12", giving 12, and the default "0.00" gives 0. A value with
                        // another fractional digit, such as "12.50", keeps ".5", and
                        // Integer.parseInt throws.
                        String substring = amount.substring(0, amount.length() - 1);
                        if (substring.endsWith(".0")) {
                            substring = substring.substring(0, substring.length() - 2);
                        }
                        SkillDetailsPresenter.this.iSkillDetailsView.getMoney(Integer.parseInt(substring));
                    }
                }
            }
        });
    }

    /**
     * Loads the partner's user info into initUserInfoData2View, parsed with Gson like the calls
     * above.
     */
    public void getInfo(String partnerId) {
        AccompanyPlayNetUtils.getInfo(false, partnerId, new INetResponse() {

            @Override // com.meltavex.mobile.net.INetResponse
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    UserInfoBean userInfoBean = null;
                    try {
                        userInfoBean = new Gson().fromJson(jsonObject.toJsonString(), UserInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (userInfoBean != null && SkillDetailsPresenter.this.iSkillDetailsView != null) {
                        SkillDetailsPresenter.this.iSkillDetailsView.initUserInfoData2View(userInfoBean);
                    }
                }
            }
        });
    }

    /**
     * Loads the comment score and tag list for the skill into initTagAndCommitListData2View; the
     * fixed 1 is passed through unchanged.
     */
    public void getSkillCommentScoreAndTagList(String partnerId, String skillId) {
        AccompanyPlayNetUtils.getSkillCommentScoreAndTagList(false, partnerId, skillId, 1, new INetResponse() {

            @Override // com.meltavex.mobile.net.INetResponse
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    TagAndCommitListBean tagAndCommitListBean = null;
                    try {
                        tagAndCommitListBean = new Gson().fromJson(jsonObject.toJsonString(), TagAndCommitListBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (tagAndCommitListBean != null && SkillDetailsPresenter.this.iSkillDetailsView != null) {
                        SkillDetailsPresenter.this.iSkillDetailsView.initTagAndCommitListData2View(tagAndCommitListBean);
                    }
                }
            }
        });
    }

    /**
     * Toggles the follow relation with partnerId, and fromTop picks the top-bar event names. The
     * BI event is tracked before the request is sent, so it is logged even when the request fails.
     */
    public void isFollow(int relation, int otherRelation, String partnerId, boolean fromTop) {
        String eventName;
        // 1 requests a follow, 0 an unfollow
        int flag;
        // It follows only when neither value is 1. For example, relation 0 and otherRelation 0
        // give flag 1, while relation 1 or otherRelation 1 gives flag 0.
        if (otherRelation != 1 && relation != 1) {
            flag = 1;
        } else {
            flag = 0;
        }
        if (fromTop) {
            if (flag == 1) {
                ObvaDexBiUtils.getInstance();
                eventName = "zb_app_skilldetail_topfollow";
            } else {
                ObvaDexBiUtils.getInstance();
                eventName = "zb_app_skilldetail_topunfollow";
            }
        } else if (flag == 1) {
            ObvaDexBiUtils.getInstance();
            eventName = "zb_app_skilldetail_follow";
        } else {
            ObvaDexBiUtils.getInstance();
            eventName = "zb_app_skilldetail_unfollow";
        }
        ObvaDexBiUtils.trackEvent(eventName);
        AccompanyPlayNetUtils.partnerModifyRelation(false, partnerId, flag, new INetResponse() {

            @Override // com.meltavex.mobile.net.INetResponse
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                // The view is told the new flag only when the server answers result 1; any other
                // answer keeps the old state on screen.
                if (Methods.noError(iNetRequest, jsonObject) && jsonObject.getInt("result") == 1 && SkillDetailsPresenter.this.iSkillDetailsView != null) {
                    SkillDetailsPresenter.this.iSkillDetailsView.initIsFollow(flag);
                }
            }
        });
    }

    /**
     * Creates a recharge order for productId and productCount, then pays it through PayService.
     * paymentMethod 2 uses the second pay descriptor and any other value uses the first. The empty
     * last argument is passed through to createRechargeOrder unchanged.
     */
    public void rechargeMoney(final Activity activity, int productId, int productCount, final int paymentMethod) {
        ServiceProvider.createRechargeOrder(false, new INetResponse() {

            @Override // com.meltavex.mobile.net.INetResponse
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    JsonObject orderInfo = jsonObject.getJsonObject("rechargeOrderInfo");
                    // PayService receives rrPayProductId from the created order as a string, not
                    // the requested productId.
                    final long payProductId = orderInfo.getNum("rrPayProductId");
                    final long rechargeOrderId = orderInfo.getNum("rechargeOrderId");
                    int count = (int) orderInfo.getNum("productCount");
                    String extra = orderInfo.getString("extra");
                    // ticket goes to PayService and, after a successful payment, to makePayCheck.
                    final String ticket = orderInfo.getString("ticket");
                    if (paymentMethod == 2) {
                        PayService.pay(activity, String.valueOf(payProductId), count, extra, new IPayListener() {

                            @Override // com.meltavex.android.common.pay.IPayListener
                            public void onPayResult(boolean success, String message, int code) {
                                // Every result code is logged first, whether or not the payment
                                // succeeded.
                                SkillDetailsPresenter.this.payServerOplog(code);
                                if (success) {
                                    // makePayCheck runs on the activity's UI thread rather than on
                                    // the thread that delivers the pay result.
                                    activity.runOnUiThread(new Runnable() {

                                        public void run() {
                                            SkillDetailsPresenter.this.makePayCheck(rechargeOrderId, ticket);
                                        }
                                    });
                                }
                            }
                        }, PayService.getPayDescriptors().get(1), ticket, 1);
                        // Returning here keeps the default payment path below from also running;
                        // failures on this path show no toast.
                        return;
                    }
                    PayService.pay(activity, String.valueOf(payProductId), count, extra, new IPayListener() {

                        @Override // com.meltavex.android.common.pay.IPayListener
                        public void onPayResult(boolean success, String message, int code) {
                            SkillDetailsPresenter.this.payServerOplog(code);
                            if (success) {
                                activity.runOnUiThread(new Runnable() {

                                    public void run() {
                                        SkillDetailsPresenter.this.makePayCheck(rechargeOrderId, ticket);
                                    }
                                });
                            } else if (message != null && !message.contains("resultStatus={6001}")) {
                                // Failure messages are shown unless they contain
                                // resultStatus={6001}, which are dropped silently; a null message
                                // shows nothing.
                                Methods.showToast(message, false);
                            }
                        }
                    }, PayService.getPayDescriptors().get(0), ticket, 1);
                } else if (Methods.isNetworkError(jsonObject)) {
                    Methods.showToastByNetworkError();
                    OpLog.of("Hm").action("Ec").target("1").commit();
                } else {
                    OpLog.of("Hm").action("Ec").target("2").commit();
                }
            }
        }, productId, productCount, paymentMethod, "");
    }

    /**
     * Call when the view goes away; pending requests still finish, but their view updates are
     * skipped.
     */
    public void unBind() {
        this.iSkillDetailsView = null;
    }
}
