// Stand-in for the Baidu location SDK (com.baidu.location): gets the located position and the
// nearby places' answer.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
