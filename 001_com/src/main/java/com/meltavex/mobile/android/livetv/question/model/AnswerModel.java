/*
 * Describes one answer option of a question: text, order, id, vote and selection counts, whether
 * selected, and correctness.
 */
package com.meltavex.mobile.android.livetv.question.model;

import java.io.Serializable;

public class AnswerModel implements Serializable {
    public int votes;

    //回答人数
    public int selectedCount = 0;

    //回答选项是否选中
    public boolean selected = false;

    public int order;

    public long answerId;

    public String content;

    public boolean correct = false;

}
