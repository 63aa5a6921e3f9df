// Stand-in for a missing part of the Baidu music SDK's audio core (com.baidu.util.advertisement),
// whose player the app holds: a song with its advertisements, anchors and noise stretches.
package com.baidu.util.advertisement;

import java.util.List;

public class AdvertiseMentListInfo {
    public String mediaUrl;
    public int mediaDuration;
    public List<AdvertiseMent> adListAdvertiseMent;
    public List<Anchor> adListAnchor;
    public List<Noise> adListNoise;
}
