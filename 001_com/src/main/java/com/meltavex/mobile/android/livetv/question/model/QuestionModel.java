/*
 * Serializable question state: id, type, title, start time, its answer options, and flags for
 * answered and finished.
 */
package com.meltavex.mobile.android.livetv.question.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionModel implements Serializable {
    //问题id
    public int id;

    //问题类型
    public int type;

    public String title;

    //发起的时间
    public long timestamp;

    public ArrayList<AnswerModel> answers = new ArrayList<>();

    //回答情况
    public boolean answered = false;

    //标志是不是结束了
    public boolean finished = false;

}
