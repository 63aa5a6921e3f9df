// Stand-in for Tencent IM SDK (com.tencent.imsdk.common): its engine is native code that does not load under Robolectric.
// Tells which phone maker's push service the device has, by its manufacturer: 2000 Xiaomi, 2001
// Huawei, 2003 Meizu, 2004 Oppo, 2005 Vivo, 2002 any other.
package com.tencent.imsdk.common;

import android.os.Build;

public class SystemUtil {
    public static final int INSTANCE_XIAOMI = 2000;
    public static final int INSTANCE_HUAWEI = 2001;
    public static final int INSTANCE_OTHER = 2002;
    public static final int INSTANCE_MEIZU = 2003;
    public static final int INSTANCE_OPPO = 2004;
    public static final int INSTANCE_VIVO = 2005;

    public static int getInstanceType() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi"))
            return INSTANCE_XIAOMI;
        if (maker.contains("huawei") || maker.contains("honor"))
            return INSTANCE_HUAWEI;
        if (maker.contains("meizu"))
            return INSTANCE_MEIZU;
        if (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus"))
            return INSTANCE_OPPO;
        if (maker.contains("vivo"))
            return INSTANCE_VIVO;
        return INSTANCE_OTHER;
    }
}
