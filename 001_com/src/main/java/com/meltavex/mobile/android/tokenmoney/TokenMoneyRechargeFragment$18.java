/*
 * Parses the product list response into TokensMoney beans. The single-token product becomes the
 * fragment's customProduct, every other product is appended to mItems, and then a UI-thread
 * runnable lays them out. Activity fields of the response drive the help text. On failure, only
 * the loading state is cleared.
 */
package com.meltavex.mobile.android.tokenmoney;

import com.meltavex.mobile.android.tokenmoney.beans.TokensMoney;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class TokenMoneyRechargeFragment$18 extends INetResponseWrapper {
    final TokenMoneyRechargeFragment fragment;

    TokenMoneyRechargeFragment$18(TokenMoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(INetRequest request, JsonValue value, Throwable error) {
        super.onFailed(request, value, error);
        this.fragment.hideLoadingState();
    }

    @Override
    public void onSuccess(INetRequest request, JsonObject result) {
        this.fragment.hideLoadingState();
        result.getNum("total");
        // The layout runnable reads these two fields to show or hide the help text.
        this.fragment.orderCheckPending = result.getBool("hasActivity");
        this.fragment.lastOrderNo = result.getString("activityTitle");
        JsonArray products = result.getJsonArray("tokensProductInfoList");
        if(products != null) {
            // A missing or empty list adds nothing, but the layout runnable still runs and builds
            // rows from whatever mItems holds.
            if(products.size() > 0) {
                int count = products.size();
                int index;
                for(index = 0; true; ++index) {
                    if(index >= count) {
                        break;
                    }

                    TokensMoney product = new TokensMoney();
                    JsonObject item = ((JsonObject)products.get(index));
                    product.id = ((int)item.getNum("id"));
                    product.isDiscount = item.getBool("isDiscount");
                    product.productName = item.getString("productName");
                    // unitPrice arrives as a string; Double.parseDouble throws
                    // NumberFormatException if it is not numeric, and the exception leaves
                    // onSuccess before the rest of the list is read.
                    product.unitPrice = Double.parseDouble(item.getString("unitPrice"));
                    // commonActivityType defaults to 0 when absent, which selects the hasActivity
                    // branch below.
                    product.activityType = ((int)item.getNum("commonActivityType", 0L));
                    if(product.isDiscount) {
                        double discountRate = Double.parseDouble(item.getString("discount"));
                        product.discount = discountRate;
                        // For a discounted item, unitPrice is replaced by mul(unitPrice, discount),
                        // while discount keeps the raw rate.
                        product.unitPrice = TokenMoneyRechargeFragment.mul(product.unitPrice, discountRate);
                    }

                    item.getString("productDescription");
                    product.tokensCount = ((int)item.getNum("tokensCount"));
                    product.hasActivity = item.getBool("hasActivity");
                    // A nonzero commonActivityType takes precedence: its info and icon are used,
                    // and activityInfo and activityAmount are not read even if hasActivity is
                    // true.
                    if(product.activityType != 0) {
                        product.activityInfo = item.getString("commonActivityInfo");
                        product.activityIcon = item.getString("commonActivityIcon");
                    }
                    else if(product.hasActivity) {
                        product.activityInfo = item.getString("activityInfo");
                        product.activityAmount = item.getString("activityAmount");
                    }

                    // The product priced per single token backs the custom amount input
                    if(product.tokensCount == 1) {
                        this.fragment.customProduct = product;
                    }
                    else {
                        // mItems keeps response order, and that order gives the index passed to
                        // bindProductView.
                        this.fragment.mItems.add(product);
                    }
                }
            }
        }

        this.fragment.runOnUiThread(new TokenMoneyRechargeFragment$18$1(this));
    }
}
