/*
 * Parses festival activity reminder tips from JSON and picks the one showing now from a shared map
 * of tips to their images. parseTips builds plain tip objects, while the map is assigned from
 * outside this class. getActiveTip and getBitmap lock on the map object, so they coordinate with
 * any writer that takes the same lock.
 */
package com.meltavex.mobile.android.FestivalActivityRemind;

import android.graphics.Bitmap;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FestivalActivityRemindManager {

    
    private static String showTipKeyPrefix = "festival_activity_show_tip_";
    

    /**
     * key->tip bean, value->bitmap of tip image
     */
    public static Map<FestivalActivityRemindTip, Bitmap> tipBitmaps;
    
    /**
     * Returns the first non-null, undismissed tip whose window contains the current time; which
     * tip comes first depends on the map's iteration order.
     */
    public static FestivalActivityRemindTip getActiveTip(){
        if(tipBitmaps != null){
            synchronized(tipBitmaps){
                Iterator<FestivalActivityRemindTip> iterator = tipBitmaps.keySet().iterator();
                while(iterator.hasNext()){
                    FestivalActivityRemindTip tip = iterator.next();
                    if(tip == null || tip.dismissed){
                        continue;
                    }else{
                        boolean active = isActive(tip);
                        if(active){
                            return tip;
                        }
                        
                    }
                }
            }
        }
        return null;
    }
    
    private static boolean isActive(FestivalActivityRemindTip tip){
        long now = System.currentTimeMillis();
        // Start inclusive, end exclusive, in epoch milliseconds: with start 1000 and end 2000, a
        // current time of 2000 is already inactive.
        return tip.startTime <= now && tip.endTime > now;
    }
    
    private static Bitmap getBitmap(FestivalActivityRemindTip tip){
        synchronized(tipBitmaps){
            return tipBitmaps.get(tip);
        }
    }
    
    
    /**
     * A missing activityRemindList yields an empty list; each id is narrowed to int, and dismissed
     * stays false.
     */
    public static List<FestivalActivityRemindTip> parseTips(JsonObject jsonContent){
        List<FestivalActivityRemindTip> tips = new ArrayList<FestivalActivityRemindTip>();
        JsonObject[] tipObjects = JsonParser.getJsonObjectArray(jsonContent, "activityRemindList");
        if(tipObjects != null){
            for(int index = 0; index < tipObjects.length; index++){
                FestivalActivityRemindTip tip = new FestivalActivityRemindTip();
                JsonObject tipObject = tipObjects[index];
                tip.id = (int) tipObject.getNum("id");
                tip.actUrl = tipObject.getString("actUrl");
                tip.picUrl = tipObject.getString("picUrl");
                tip.startTime = tipObject.getNum("startTime");
                tip.endTime = tipObject.getNum("endTime");
                tips.add(tip);
            }
        }
        return tips;
    }
    
}
