/*
 * Forwards orientation changes to the head, content and foot parts, in that order, and skips any
 * part that is null. Its setters only store flags. The notice flag reaches HeadUI only in
 * showLandscape, while the game-joiner flag goes to FootUI on every switch. A change takes effect
 * at the next switch.
 */
package com.meltavex.mobile.android.live.landscape;

public class LiveVideoUIManager {

    private HeadUI headUI;
    private ContentUI contentUI;
    private FootUI footUI;

    //是否为游戏参与者，会传给footUI
    public boolean isGameJoiner = false;
    public boolean isNoticeViewShowing = false;

    /**
     * Private, so instances come only from the three-part constructor.
     */
    private LiveVideoUIManager(){

    }

    public FootUI getFootUI() {
        return footUI;
    }

    public void setGameJoiner(boolean gameJoiner) {
        isGameJoiner = gameJoiner;
    }
    public void setNoticeViewShowing(boolean noticeViewShowing) {
        isNoticeViewShowing = noticeViewShowing;
    }

    /**
     * If there is no foot part, the listener is dropped and not kept.
     */
    public void setFootClickListener(FootUI.ILandscapeFootOnClick clickListener){
        if (footUI != null){
            footUI.setClickListener(clickListener);
        }
    }

    public void showLandscape(){
        if (headUI != null){
            // showPortrait does not push this flag, so the portrait refresh uses the value pushed
            // at the last showLandscape.
            headUI.setNoticeViewShowing(isNoticeViewShowing);
            headUI.switchToLandscape();
        }
        if (contentUI != null){
            contentUI.switchToLandscape();
        }
        if (footUI != null){
            footUI.setGameJoiner(isGameJoiner);
            footUI.switchToLandscape();
        }
    }

    public void showPortrait(){
        if (headUI != null){
            headUI.switchToPortrait();
        }
        if(contentUI != null){
            contentUI.switchToPortrait();
        }
        if (footUI != null){
            footUI.setGameJoiner(isGameJoiner);
            footUI.switchToPortrait();
        }
    }

    public LiveVideoUIManager(HeadUI headUI, ContentUI contentUI, FootUI footUI) {
        this.headUI = headUI;
        this.contentUI = contentUI;
        this.footUI = footUI;
    }
}
