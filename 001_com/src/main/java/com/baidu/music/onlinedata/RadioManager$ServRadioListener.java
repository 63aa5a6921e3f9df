// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): RadioManager.ServRadioListener, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

import com.baidu.music.model.ServRadio;

/**
 * 私人电台回调(在主线程): 电台操作结果、私人电台、收藏电台的歌曲, 取不到时为空
 */
public interface RadioManager$ServRadioListener {
    void onRadioAction(ServRadio servRadio);

    void onGetServRadio(ServRadio servRadio);

    void onGetFavorivateRadio(ServRadio servRadio);
}
