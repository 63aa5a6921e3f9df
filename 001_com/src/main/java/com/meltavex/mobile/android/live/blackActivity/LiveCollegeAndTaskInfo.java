/*
 * Holds the college and task data from the college-activity info response, parsed from its
 * liveCollegeInfo and collegeTaskInfo objects into public fields that callers read directly.
 * Parsing overwrites fields in place and turns null strings into empty strings. A missing section
 * leaves the previous values of its fields unchanged.
 */
package com.meltavex.mobile.android.live.blackActivity;

import com.meltavex.mobile.utils.json.JsonObject;

public class LiveCollegeAndTaskInfo {
    // 大学信息
    public int collegeId = 0;
    public String collegeName = "";
    public String collegeDescription = "";
    public String collegeLogo = "";
    public int totalScore = 0;

    // 任务信息
    public int taskId = 0;
    /**
     * Not set by parse; it defaults to 0 and is written by CollegeActivityHelper after a skill has
     * been opened.
     */
    public int skillRecordId = 0;
    public int taskCollegeId = 0;
    public String taskName = "";
    public String taskDescription = "";
    // 任务持续的时间，单位分钟
    public int taskDuration = 0;


    private String orEmpty(String raw) {
        return raw != null ? raw : "";
    }

    private void parseTaskInfo(JsonObject object) {
        if (object != null) {
            // Numeric values are truncated to int.
            taskId = (int) object.getNum("id");
            taskCollegeId = (int) object.getNum("collegeId");
            taskName = orEmpty(object.getString("name"));
            taskDescription = orEmpty(object.getString("description"));
            taskDuration = (int) object.getNum("duration");
        }
    }

    private void parseCollegeInfo(JsonObject object) {
        if (object != null) {
            collegeId = (int) object.getNum("id");
            collegeName = orEmpty(object.getString("name"));
            collegeDescription = orEmpty(object.getString("description"));
            collegeLogo = orEmpty(object.getString("logo"));
            totalScore = (int) object.getNum("totalScore");
        }
    }

    public void parse(JsonObject jsonObject) {
        if (jsonObject != null) {
            JsonObject collegeInfo = jsonObject.getJsonObject("liveCollegeInfo");
            JsonObject taskInfo = jsonObject.getJsonObject("collegeTaskInfo");
            parseTaskInfo(taskInfo);
            parseCollegeInfo(collegeInfo);
        }
    }
}
