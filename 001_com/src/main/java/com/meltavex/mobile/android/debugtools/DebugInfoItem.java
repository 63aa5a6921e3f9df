package com.meltavex.mobile.android.debugtools;

import android.os.Bundle;

/**
 * One debug row. It has a label tag, values in extras keyed by KEY.name(), and a type that decides
 * how the values are rendered.
 */
public class DebugInfoItem {
    
    public static enum KEY {
        COMMENT, TALK_HOST, TALK_HTTP_PORT, TALK_SOCKET_PORT
    }
    
    /*
     * The type of current items.
     */
    public static enum TYPE{
        /*
         * Common item is the debug item which only contains some strings,
         * and it will be displayed as a single string.
         */
        COMMON,
        /*
         * Talk item holds a talk host with its http and socket ports.
         */
        TALK;
    }
    
    private String tag;
    private Bundle extras = new Bundle();
    private TYPE type = TYPE.COMMON;

    public Bundle getExtras() {
        return extras;
    }
    
    public String getTag(){
        return tag;
    }

    public String getDisplayText() {
        String contentStr = "";
        switch(this.type){
        case COMMON:
            // A missing COMMENT is concatenated as the text "null".
            contentStr += extras.getString(KEY.COMMENT.name());
            break;
        case TALK:
            String host = extras.getString(KEY.TALK_HOST.name());
            // The stripped host is written back into extras. A saved talk bundle therefore carries
            // the bare host.
            if(host.startsWith("http://")){
                host = host.substring(7);
                extras.putString(KEY.TALK_HOST.name(), host);
            }
            contentStr += host;
            // Missing port keys read as 0. For example, host "h" with ports 80 and 8080 renders as
            // "h:80(http)/8080(socket)".
            contentStr += ":" + extras.getInt(KEY.TALK_HTTP_PORT.name()) + "(http)";
            contentStr += "/" + extras.getInt(KEY.TALK_SOCKET_PORT.name()) + "(socket)";
            break;
        }
        return contentStr;
    }
    
    public void putIntValue(KEY key, int v){
        extras.putInt(key.name(), v);
    }
    
    public void putStringValue(KEY key, String v){
        extras.putString(key.name(), v);
    }
    
    public void setTag(String tag){
        this.tag = tag;
    }
    
    public void setType(TYPE type){
        this.type = type;
    }

}
