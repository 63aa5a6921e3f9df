package com.meltavex.mobile.android.service;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 一次可取消的调用：应答经由它交给调用者的 INetResponse，cancel 之后的应答被丢弃。
 */
public class ServiceProvider$CommunicationProgress implements INetResponse {

    public INetRequest request;
    private final INetResponse target;
    private volatile boolean canceled;
    private volatile boolean answered;

    public ServiceProvider$CommunicationProgress(INetResponse target) {
        this.target = target;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** 请求已发出，还没有回应也没有取消 */
    public boolean isRunning() {
        return request != null && !canceled && !answered;
    }

    @Override
    public void response(INetRequest req, JsonValue value, Throwable error) {
        answered = true;
        if (!canceled && target != null) {
            target.response(req, value, error);
        }
    }
}
