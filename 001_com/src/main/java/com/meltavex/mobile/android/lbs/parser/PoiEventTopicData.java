/*
 * Parses an event topic near a place: its name, distance, poiMark, activityType and a nested
 * eventData object through EventData. parse then replaces detail with one built by
 * PoiEventTopicData$Detail.fromEvent from that event, while parsePoiEventTopic alone keeps the
 * initializer's detail.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

public class PoiEventTopicData
{
    
    public String poiName;
    public double distance;
    public int poiMark;
    private int activityType;
    public EventData eventData;
    public PoiEventTopicData$Detail detail = new PoiEventTopicData$Detail();

    /** parsePoiEventTopic, with detail taken from the event. */
    public static PoiEventTopicData parse(JsonObject data){
        PoiEventTopicData dataModel = parsePoiEventTopic(data);
        // fromEvent receives null when the eventData key is absent, and its result replaces the
        // initial detail in every case.
        dataModel.detail = PoiEventTopicData$Detail.fromEvent(dataModel.eventData);
        return dataModel;
    }

    public static PoiEventTopicData parsePoiEventTopic(JsonObject data){
        PoiEventTopicData dataModel = new PoiEventTopicData();
        if(data.containsKey("poiName")){
            dataModel.poiName = data.getString("poiName");
        }
        if(data.containsKey("distance")){
            dataModel.distance =  data.getDouble("distance");
        }
        if(data.containsKey("poiMark")){
            dataModel.poiMark =  (int) data.getNum("poiMark");
        }
        if(data.containsKey("activityType")){
            dataModel.activityType =  (int) data.getNum("activityType");
        }
        if(data.containsKey("eventData")){
            dataModel.eventData =  EventData.parseEvent(data.getJsonObject("eventData"));
        }
        
        return dataModel;
    }
}
