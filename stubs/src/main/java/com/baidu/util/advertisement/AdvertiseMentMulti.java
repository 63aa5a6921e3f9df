// Stand-in for a missing part of the Baidu music SDK's audio core (com.baidu.util.advertisement),
// whose player the app holds: the advertisements that go in at one anchor.
package com.baidu.util.advertisement;

import java.util.List;

public class AdvertiseMentMulti {
    public Anchor adAnchor;
    public List<AdvertiseMent> adListAdvertiseMent;
}
