package com.meltavex.mobile.android.livetv.question.dataManager;

import com.meltavex.mobile.android.livetv.question.model.QuestionModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpRequestWrapper;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 答题直播的当前题目和本人选的答案。题目由 LiveAnswerAction 收到时存入, 直播页重建时从这里恢复;
 * 选的答案提交给答题服务器。
 */
public class QuestionDataManager {

    private static final String TAG = "QuestionDataManager";

    private static QuestionDataManager instance;

    private QuestionModel questionModel;
    /** 当前题目选中的选项下标, 没选时为 -1 */
    private long selectedAnswer = -1;

    private QuestionDataManager() {
    }

    public static synchronized QuestionDataManager getInstance() {
        if (instance == null) {
            instance = new QuestionDataManager();
        }
        return instance;
    }

    /** 新题目到来: 换掉旧题, 已选答案清空 */
    public synchronized void setQuestionModel(QuestionModel model) {
        questionModel = model;
        selectedAnswer = -1;
    }

    public synchronized QuestionModel getQuestionModel() {
        return questionModel;
    }

    public synchronized long getSelectedAnswer() {
        return selectedAnswer;
    }

    /**
     * 答案内容里的选项字母(A/B/C, 可带前缀如 "optionB")对应的下标 0/1/2; 也接受数字下标。
     * 认不出时返回 -1。
     */
    public static int getAnswerIndex(String content) {
        if (content == null) {
            return -1;
        }
        String s = content.trim();
        if (s.length() == 0) {
            return -1;
        }
        char c = Character.toUpperCase(s.charAt(s.length() - 1));
        if (c >= 'A' && c <= 'C') {
            return c - 'A';
        }
        try {
            int index = Integer.parseInt(s);
            return index >= 0 ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 记下本题选的答案, 并提交给答题服务器; questionId 是题目的 seq。
     */
    public void submitAnswer(long roomId, int index, int questionId) {
        synchronized (this) {
            selectedAnswer = index;
            if (questionModel != null && questionModel.id == questionId
                    && index >= 0 && index < questionModel.answers.size()) {
                questionModel.answers.get(index).selected = true;
            }
        }
        JsonObject params = ServiceProvider.getBaseRequestParams(false);
        params.put("userId", Variables.user_id);
        params.put("roomId", roomId);
        params.put("seq", questionId);
        params.put("answer", index);
        params.put("gz", "compression");
        INetRequest req = new HttpRequestWrapper();
        req.setData(params);
        req.setUrl(ConstantUrls.liveAnswerBaseUrl + "/answer");
        req.setResponse(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                if (value instanceof JsonObject && !Methods.noError(request, (JsonObject) value, false)) {
                    Methods.logInfo(TAG, "submitAnswer failed: " + value.toJsonString());
                }
            }
        });
        ServiceProvider.sendRequest(req);
    }
}
