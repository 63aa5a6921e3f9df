/*
 * Talks to the flow-product service and keeps a cached list of flow records on disk.
 * checkFlowProduct sends the stored phone number, or a generated unique key when none is stored,
 * plus the IMSI when it is available, and returns the FlowProduct that DataAcquirer produces.
 * loadFlowStatus reads a serialized FlowObject from the file "flow" in the configured cache path.
 * saveFlowStatus builds a FlowProduct from the current preference values, merges it into that list
 * by phone number and writes the whole file back.
 */
package com.baidu.music.flow;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.PreferencesHelper;
import com.baidu.music.model.FlowObject;
import com.baidu.music.model.FlowProduct;
import com.baidu.music.player.Configuration;
import com.baidu.music.util.DeviceUtil;
import com.baidu.utils.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UnicomFlowHelper {
    private static final String mFlowName = "flow";

    public UnicomFlowHelper() {
    }

    /**
     * Joins the current time in milliseconds with the device id and returns the upper-case MD5 of
     * the result, so calls at different times give different keys. For example, time 1000 and id
     * "abc" hash the string "1000abc".
     */
    private String getUnikey(Context context) {
        Date date = new Date();
        long nowdate = date.getTime();
        String imei = (new DeviceUtil(context)).getDeviceId();
        StringBuilder keyBuilder = new StringBuilder()
                .append(String.valueOf(nowdate));
        String deviceId = imei;
        return MD5Util.encode(keyBuilder.append(deviceId).toString())
                .toUpperCase();
    }

    /**
     * Returns null both when the file is missing and when reading or casting fails; otherwise it
     * returns the list held by the stored FlowObject. saveFlowStatus treats null and an empty list
     * alike.
     */
    public static List<FlowProduct> loadFlowStatus(Context mContext) {
        List<FlowProduct> list;
        FileInputStream fileinputstream;
        ObjectInputStream objectinputstream;
        list = new ArrayList<FlowProduct>();
        fileinputstream = null;
        objectinputstream = null;
        // 读取保存在本地的联通专享状态
        File file = new File(Configuration.getInstance(mContext).getCachePath() +mFlowName);
        if (!file.exists()) {
            return null;
        }
        try {
            fileinputstream = new FileInputStream(file);
            objectinputstream = new ObjectInputStream(fileinputstream);
            FlowObject flow_object = (FlowObject) objectinputstream
                    .readObject();
            list = flow_object.mList;
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }finally {
            if (fileinputstream != null) {
                try {
                    fileinputstream.close();
                } catch (IOException exceptionIOException) {
                    exceptionIOException.printStackTrace();
                }
            }
            if (objectinputstream != null) {
                try {
                    objectinputstream.close();
                } catch (IOException exceptionIOException) {
                    exceptionIOException.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * With no cached list, a record is written only if a phone number is stored in preferences;
     * otherwise the method returns without touching the file. With a cached list, the new record
     * replaces the entry whose phone number equals the stored one, or is simply added, and either
     * way it ends up last. All exceptions, including I/O ones, are printed and swallowed.
     */
    public static void saveFlowStatus(Context context) {
        PreferencesHelper preferences;
        FileOutputStream outputStream;
        ObjectOutputStream objectOutputStream;
        preferences = PreferencesHelper.getPreferences(context);
        outputStream = null;
        objectOutputStream = null;
        try {
            List<FlowProduct> list = loadFlowStatus(context);
            List<FlowProduct> flowlist;
            if (list == null || list.size() == 0) {
                if (TextUtils.isEmpty(preferences.getFlowPhone())) {
                    return;
                }
                flowlist = new ArrayList<FlowProduct>();
                FlowProduct flow = new FlowProduct();
                flow.mPhoneNo = preferences.getFlowPhone();
                flow.mUserStatus = preferences.getFlowUserStatus();
                flow.mAgentUrl = preferences.getFlowProxyUrl();
                flow.mAgentPort = preferences.getFlowProxyPort();
                flow.mAgentWapUrl = preferences.getFlowProxyWapUrl();
                flow.mAgentWapPort = preferences.getFlowProxyWapPort();
                flow.mImsi = DeviceUtil.getImsi(context);
                flowlist.add(flow);
                list = flowlist;
            } else {
                // flag stays true when no entry's phone number equals the stored one, and then the
                // new record is only appended. For example, [A, B] with B's number stored becomes
                // [A, B'] with B' built from the preferences.
                boolean flag = true;
                int flowIndex = 0;
                for (FlowProduct flow : list) {
                    if (flow.mPhoneNo.equals(preferences.getFlowPhone())) {
                        flowIndex = list.indexOf(flow);
                        flag = false;
                    } 
                }
                FlowProduct flow = new FlowProduct();
                flow.mPhoneNo = preferences.getFlowPhone();
                flow.mUserStatus = preferences.getFlowUserStatus();
                flow.mAgentUrl = preferences.getFlowProxyUrl();
                flow.mAgentPort = preferences.getFlowProxyPort();
                flow.mAgentWapUrl = preferences.getFlowProxyWapUrl();
                flow.mAgentWapPort = preferences.getFlowProxyWapPort();
                flow.mImsi = DeviceUtil.getImsi(context);
                // Removal waits until after the loop so the list is not changed while it is being
                // iterated.
                if (!flag) {
                    list.remove(flowIndex);
                }
                list.add(flow);
            }
            // The whole list is written each time, replacing the earlier contents of the file.
            FlowObject flowobject = new FlowObject(list);
            outputStream = new FileOutputStream((new StringBuilder())
                    .append(Configuration.getInstance(context).getCachePath())
                    .append(mFlowName).toString());
            objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(flowobject);
            objectOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException exceptionIOException1) {
                    exceptionIOException1.printStackTrace();
                }
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException exceptionIOException2) {
                    exceptionIOException2.printStackTrace();
                }
            }
        }
    }

    /**
     * CheckFlowProduct calls this off the main thread. A stored phone number takes precedence, and
     * only without one is a fresh unikey sent; imsi is added only when non-empty. The request URL
     * is built from a fixed endpoint, client version and method name. An empty FlowProduct goes to
     * acquire along with the parameter map, and the result is cast to FlowProduct.
     */
    public FlowProduct checkFlowProduct(Context context) {
        HashMap map = new HashMap();
        String flowPhone = PreferencesHelper.getPreferences(context).getFlowPhone();
        if (!TextUtils.isEmpty(flowPhone)) {
            String phoneNo = flowPhone;
            map.put("phone_no", phoneNo);
        } else {
            String unikey = getUnikey(context);
            map.put("unikey", unikey);
        }
        String imsi = DeviceUtil.getImsi(context);
        if (!TextUtils.isEmpty(imsi)) {
            String imsiValue = imsi;
            map.put("imsi", imsiValue);
        }
        FlowProduct flow = new FlowProduct();
        return (FlowProduct) (new DataAcquirer()).acquire(
                context,
                (new StringBuilder())
                        .append("http://tingapi.ting.baidu.com/v1/restserver/ting?from=android&version=")
                        .append("5.5.2.3")
                        .append("&method=")
                        .append("baidu.ting.flow.checkProduct")
                        .append("&")
                        .toString(), map, flow, 0L);
    }
}
