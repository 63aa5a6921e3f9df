/*
 * Forwards both show-link callbacks from the underlying player, unchanged, to the client listener
 * set through setOnShowLinkListener, and drops them while that field is null.
 */
package com.baidu.music.player;

class MediaShowLinkListener implements StreamPlayer.OnShowLinkListener {

    final StreamPlayer streamPlayer;

    MediaShowLinkListener(StreamPlayer stream) {
        super();
        streamPlayer = stream;
    }

    @Override
    public void onGetShowLink(String link, String imageUrl) {
        if (streamPlayer.mShowLinkListener != null) {
            streamPlayer.mShowLinkListener.onGetShowLink(link, imageUrl);
        }

    }

    @Override
    public void onIsShowLink(boolean isShowLink, String introUrl) {
        if (streamPlayer.mShowLinkListener != null) {
            streamPlayer.mShowLinkListener.onIsShowLink(isShowLink, introUrl);
        }
    }

}
