/*
 * Turns a batch of log items into one dot-joined string, signs it with the MD5 of the data
 * followed by Variables.secretKey, and passes both to ServiceProvider.sendOpLog.
 */
package com.meltavex.mobile.android.statisticsLog;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.Md5;

import java.util.Collection;

/**
 * 操作日志发送
 *
 */
public class OpLogSender {
	/**
	 * Upper bound on rows per send; OpLogQueue takes a batch of exactly this size as a sign that
	 * more rows wait.
	 */
	static final int MAX_BATCH_SIZE = 100;

    OpLogSender() {
    }

    private String sign(String data) {
        return Md5.toMD5(data + Variables.secretKey);
    }

    private String serialize(Collection<OpLogItem> items) {
        StringBuilder data = new StringBuilder(items.size() * 25);
        for (OpLogItem item : items) {
            if (data.length() > 0) {
                // toLogString escapes dots inside fields, so the dot only ever separates entries.
                data.append(OpLogItem.DOT_CHAR);
            }
            data.append(item.toLogString());
        }
        return data.toString();
    }


    void send(Collection<OpLogItem> items) {
        String data = serialize(items);
        String signature = sign(data);
        ServiceProvider.sendOpLog(data, signature);
    }

}
