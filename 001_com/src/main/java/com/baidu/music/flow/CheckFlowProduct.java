/*
 * Runs the flow-product check off the main thread and applies the result on the main thread.
 * doInBackground asks a new UnicomFlowHelper for the product using the controller's context, and
 * onPostExecute saves it through the controller only when it is non-null, available and has user
 * status 1, 2 or 3; in every other case it clears the stored product.
 */
package com.baidu.music.flow;

import android.os.AsyncTask;

import com.baidu.music.model.FlowProduct;
import com.baidu.music.util.LogUtil;

class CheckFlowProduct extends AsyncTask<Boolean, Boolean, FlowProduct> {
    final UnicomFlowController controller;

    CheckFlowProduct(UnicomFlowController flowcontroller) {
        super();
        controller = flowcontroller;
    }

    protected FlowProduct doInBackground(Boolean params[]) {
        return (new UnicomFlowHelper()).checkFlowProduct(controller.mContext);
    }

    protected void onPostExecute(FlowProduct product) {
        super.onPostExecute(product);
        if (product != null && product.isAvailable()) {
            LogUtil.d(UnicomFlowController.TAG,
                    (new StringBuilder()).append("check Flow Product!")
                            .append(product).toString());
            if (product.mUserStatus == 1 || product.mUserStatus == 3
                    || product.mUserStatus == 2) {
                controller.saveFlowProduct(product);
                return;
            } else {
                controller.resetFlowProduct();
                return;
            }
        } else {
            controller.resetFlowProduct();
            return;
        }
    }
}
