package com.meltavex.mobile.android.live.bean;

import androidx.annotation.Keep;

/**
 * 主播间 PK 的 IM 自定义消息(Gson 序列化后用 C2C 消息发送)。
 * formId 发送方, toid 接收方, type 消息类型, schemaType 固定为 "live_PK"。
 */
@Keep
public class PKMsg {

    private String type;
    private String headUrl;
    private long roomId;
    private long toid;
    private long formId;
    private String name;
    private String seasonPkType;
    private String schemaType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getToid() {
        return toid;
    }

    public void setToid(long toid) {
        this.toid = toid;
    }

    public long getFormId() {
        return formId;
    }

    public void setFormId(long formId) {
        this.formId = formId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeasonPkType() {
        return seasonPkType;
    }

    public void setSeasonPkType(String seasonPkType) {
        this.seasonPkType = seasonPkType;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public void setSchemaType(String schemaType) {
        this.schemaType = schemaType;
    }
}
