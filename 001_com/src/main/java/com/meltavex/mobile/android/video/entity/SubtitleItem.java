/*
 * Holds a subtitle track: id, URL, description and a queue of lines, plus a snapshot queue,
 * originalLines, that reset restores from. fromJson builds a track without lines, and copy clones
 * each line.
 */
package com.meltavex.mobile.android.video.entity;

import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayDeque;
import java.util.Queue;

public class SubtitleItem {

    public int id = 0;
    public String playUrl = "";
    public String description = "";
    private String label;
    public Queue<SubtitleLine> lines = new ArrayDeque<SubtitleLine>();
    public Queue<SubtitleLine> originalLines = new ArrayDeque<SubtitleLine>();


    public static SubtitleItem fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        } else {
                final SubtitleItem item = new SubtitleItem();
                item.id = (int) jsonObject.getNum("id");
                item.playUrl = jsonObject.getString("url");
                item.description = jsonObject.getString("description");

                return item;
        }
    }
    /**
     * The copy's originalLines is filled from its newly cloned lines, not from this.originalLines,
     * so both of its queues share the same cloned line objects.
     */
    public final SubtitleItem copy() {
        SubtitleItem item = new SubtitleItem();
        item.id = this.id;
        item.playUrl = this.playUrl;
        item.description = this.description;
        item.lines.clear();
        item.originalLines.clear();
        try {
            for (SubtitleLine line : this.lines) {
                item.lines.add(line.copy());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        item.originalLines.addAll(item.lines);
        return item;
    }
    /**
     * Refills lines with the same objects held in originalLines, without cloning them, so in-place
     * edits to a line's fields survive a reset.
     */
    public final void reset(){
        this.lines.clear();

        this.lines.addAll(this.originalLines);
    }
}
