// Stand-in for a missing part of the Baidu music SDK's audio core (com.baidu.util.advertisement),
// whose player the app holds: a song with groups of advertisements, one group per anchor, and its noise
// stretches.
package com.baidu.util.advertisement;

import java.util.List;

public class AdvertiseMentMultiListInfo {
    public String mediaUrl;
    public int mediaDuration;
    public List<AdvertiseMentMulti> adListAdvertiseMentMulti;
    public List<Noise> adListNoise;
}
