/*
 * Lists the answer states a question button can show, each with toast text, a left icon drawable
 * and a button background. ANSWERING passes 0 for both resources.
 */
package com.meltavex.mobile.android.livetv.question;

import com.meltavex.mobile.android.R;

public enum QuestionButtonType {

    /**
     * ALIVE, ANSWER_RIGHT and ANSWER_TIME use the green background, TIMEOUT and ANSWER_WRONG the
     * red one, and ANSWER_VIEWER the gray one.
     */
    ALIVE("已复活!", R.drawable.question_alive,
            R.drawable.common_btn_green_corners),
    TIMEOUT("时间到!", R.drawable.question_time_out,
            R.drawable.common_btn_red_corners),
    ANSWER_RIGHT("答对啦!", R.drawable.question_answe_right,
            R.drawable.common_btn_green_corners),
    ANSWER_WRONG("答错啦!", R.drawable.question_anwser_wrong,
            R.drawable.common_btn_red_corners),
    ANSWER_TIME("公布答案!", R.drawable.question_answer_time,
            R.drawable.common_btn_green_corners),
    ANSWER_VIEWER("只能观看哦", R.drawable.question_viewer,
            R.drawable.common_btn_gray_corners),
    ANSWERING("答题过程", 0,
            0);

    private String toastText;
    private int leftDrawableSrcId;
    private int backgroundSrcId;

    QuestionButtonType(String toastText, int leftDrawableSrcId, int backgroundSrcId) {
        this.toastText = toastText;
        this.leftDrawableSrcId = leftDrawableSrcId;
        this.backgroundSrcId = backgroundSrcId;
    }

    public int getBgSrcId() {
        return backgroundSrcId;
    }

    public int getSrcID() {
        return leftDrawableSrcId;
    }

    public String getToastText() {
        return toastText;
    }
}
