// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.platform.message): the answer to a tag
// subscription.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasicPushStatus {
    public SubTagsStatus(String code, String message) {
        super(code, message);
    }
}
