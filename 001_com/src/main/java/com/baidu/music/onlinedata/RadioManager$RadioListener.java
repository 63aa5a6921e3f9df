// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): RadioManager.RadioListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

import com.baidu.music.model.Channel;
import com.baidu.music.model.RadioList;

/**
 * 电台回调(在主线程): 电台列表、公共频道、歌手频道, 取不到时为空
 */
public interface RadioManager$RadioListener {
    void onGetRadioList(RadioList radioList);

    void onGetPublicChannel(Channel channel);

    void onGetArtistChannel(Channel channel);
}
