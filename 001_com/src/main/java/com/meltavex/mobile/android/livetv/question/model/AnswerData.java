/*
 * Holds an answer to a question: chosen option indexes, or text for subjective questions, plus
 * time and correctness.
 */
package com.meltavex.mobile.android.livetv.question.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AnswerData implements Serializable {
    //回答选项
    public ArrayList<Integer> selectedIndexes = new ArrayList<>();

    public int answerId;

    //主观题的时候
    public String content;

    //回答的时间
    public long timestamp = 0;

    //答案是不是正确
    public boolean correct = false;

}
