/*
 * One ranking row: rank, avatar URL, name and reward text.
 */
package com.meltavex.mobile.android.livetv.ranking;

public class AnswerRankingItem {
    int rank = 0;
    String avatarUrl = "http://images.example/photos/default_avatar.jpg";
    String name = "示例用户";
    String reward = "";
}
