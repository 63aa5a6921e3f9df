// Stand-in for the Huawei push agent SDK (com.huawei.android.pushagent.api): the event receiver the
// app extends; all dispatching is in PushReceiver.
package com.huawei.android.pushagent.api;

import com.huawei.android.pushagent.PushReceiver;

public class PushEventReceiver extends PushReceiver {
}
