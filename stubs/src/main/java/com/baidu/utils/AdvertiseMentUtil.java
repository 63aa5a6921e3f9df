// Stand-in for a missing part of the Baidu music SDK (com.baidu.utils): whether the advertisement
// service is used in its sandbox, by the system setting "baidu.music.ad.sandbox" (off unless
// "true").
package com.baidu.utils;

public class AdvertiseMentUtil {
    private AdvertiseMentUtil() {
    }

    public static boolean isSandBoxMode() {
        return Boolean.parseBoolean(System.getProperty("baidu.music.ad.sandbox", "false"));
    }
}
