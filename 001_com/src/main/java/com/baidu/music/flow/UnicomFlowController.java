/*
 * Holds the context that the flow-product check runs against and writes the outcome into
 * PreferencesHelper. startCheckFlowProduct starts a CheckFlowProduct task only when NetworkUtil
 * reports the matching SIM and a mobile connection, and that task calls saveFlowProduct or
 * resetFlowProduct when it finishes. Both writers set the same twelve preference fields, so a
 * reset undoes every field a save sets.
 */
package com.baidu.music.flow;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.music.helper.PreferencesHelper;
import com.baidu.music.model.FlowProduct;
import com.baidu.music.util.NetworkUtil;

/**
 * 联通移动网络统一处理，相关在此处理
 */
public class UnicomFlowController {
    public static final String TAG = "UnicomFlowController";
    /**
     * Package-visible so that CheckFlowProduct can hand it to the helper.
     */
    Context mContext;

    public UnicomFlowController(Context context) {
        super();
        mContext = context;
    }

    /**
     * Empty strings, -1 for user status and membership, and false flags mark that no product is
     * held.
     */
    public void resetFlowProduct() {
        PreferencesHelper prefs = PreferencesHelper.getPreferences(mContext);
        prefs.setFlowPhone("");
        prefs.setFlowStartTime("");
        prefs.setFlowServiceTime("");
        prefs.setFlowPhoneSign("");
        prefs.setFlowUserStatus(-1);
        prefs.setFlowMemberShip(-1);
        prefs.setFlowCheckPhone(false);
        prefs.setFlowService(false);
        prefs.setFlowProxyUrl("");
        prefs.setFlowProxyPort("");
        prefs.setFlowProxyWapUrl("");
        prefs.setFlowProxyWapPort("");
    }

    /**
     * Empty text fields are stored as "" rather than null. The four proxy fields are stored as
     * they come, and both flags are set to true. A null product changes nothing.
     */
    public void saveFlowProduct(FlowProduct product) {
        if(product!=null){
            PreferencesHelper prefs = PreferencesHelper
                    .getPreferences(mContext);
            prefs.setFlowPhone(TextUtils.isEmpty(product.mPhoneNo) ? ""
                    : product.mPhoneNo);
            prefs.setFlowStartTime(TextUtils.isEmpty(product.mStartTime) ? ""
                    : product.mStartTime);
            prefs.setFlowServiceTime(TextUtils.isEmpty(product.mServiceTime) ? ""
                    : product.mServiceTime);
            prefs.setFlowPhoneSign(TextUtils.isEmpty(product.mPhoneSign) ? ""
                    : product.mPhoneSign);
            prefs.setFlowUserStatus(product.mUserStatus);
            prefs.setFlowMemberShip(product.mMemberShip);
            prefs.setFlowCheckPhone(true);
            prefs.setFlowService(true);
            prefs.setFlowProxyUrl(product.mAgentUrl);
            prefs.setFlowProxyPort(product.mAgentPort);
            prefs.setFlowProxyWapUrl(product.mAgentWapUrl);
            prefs.setFlowProxyWapPort(product.mAgentWapPort);
        }
    }

    /**
     * Returns at once: the check runs asynchronously, so the preferences change later on the main
     * thread. Without the matching SIM or a mobile network nothing is started.
     */
    public void startCheckFlowProduct(boolean startPlay) {
        if (NetworkUtil.isUniomSim(mContext)) {
            if (NetworkUtil.isUsingMobileNetwork(mContext)) {
                new CheckFlowProduct(UnicomFlowController.this).execute(new Boolean[0]);
            }
            else
                return;
        }
    }
}
