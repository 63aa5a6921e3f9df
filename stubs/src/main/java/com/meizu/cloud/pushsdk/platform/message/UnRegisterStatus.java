// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.platform.message): the answer to an
// unregistration.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {
    public UnRegisterStatus(String code, String message) {
        super(code, message);
    }

    public boolean isUnRegisterSuccess() { return SUCCESS_CODE.equals(getCode()); }
}
