/*
 * Holds one fan group mission parsed from JSON: parseFromJson copies the id, score, status,
 * message and type, casting each numeric value to int. It has no behaviour beyond that copy.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.utils.json.JsonObject;

public class FansGroupManager$FansMission {
    public int missionId;
    public int score;
    public int status;
    public String message;
    public int type;
    private static int STATUS_UNFINISHED = 1;
    private static int STATUS_FINISHED = 2;
    private FansGroupManager manager;

    public FansGroupManager$FansMission(FansGroupManager manager) {

    }

    /**
     * 设置任务标识，任务点数，任务状态
     */
    public final void parseFromJson(JsonObject jsonObject) {
        this.missionId = (int) jsonObject.getNum("missionId");
        this.score = (int) jsonObject.getNum("score");
        this.status = (int) jsonObject.getNum("status");
        this.message = jsonObject.getString("message");
        this.type = (int) jsonObject.getNum("type");
    }
}
