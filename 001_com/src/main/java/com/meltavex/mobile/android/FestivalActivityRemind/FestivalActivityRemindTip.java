/*
 * Plain reminder record; getActiveTip skips a tip when it is dismissed or outside its startTime to
 * endTime window.
 */
package com.meltavex.mobile.android.FestivalActivityRemind;

public class FestivalActivityRemindTip {
    
    public int id;
    
    public String picUrl;
    
    public String actUrl;

    public long startTime;
    
    public long endTime;
    
    public boolean dismissed;
    
}
