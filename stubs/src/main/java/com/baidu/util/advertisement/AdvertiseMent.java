// Stand-in for a missing part of the Baidu music SDK's audio core (com.baidu.util.advertisement),
// whose player the app holds: one audio advertisement - its id, URL and duration.
package com.baidu.util.advertisement;

public class AdvertiseMent {
    public int adId;
    public String adUrl;
    public int adDuration;
}
