// Stand-in for the missing part of the Baidu map SDK (com.baidu.mapapi), whose BMapManager the app
// holds: the answers about the network and the key's permission (0 when granted).
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
