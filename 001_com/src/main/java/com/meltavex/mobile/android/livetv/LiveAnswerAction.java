/*
 * Turns talk messages that carry a pkinfo node into answer-game broadcasts. onRecvNode handles the
 * question, answer and game_result child nodes in that order; each is parsed from JSON and sent to
 * TVLiveActivity's receivers. The static helpers draw the share and reward images, parse questions
 * and post flow reports to the winbonus endpoint. fetchInviteCode fills Variables.inviteCode,
 * which both image builders read, so it must have succeeded before they run, or they draw whatever
 * value the field held.
 */
package com.meltavex.mobile.android.livetv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.livetv.question.dataManager.QuestionDataManager;
import com.meltavex.mobile.android.livetv.question.model.AnswerData;
import com.meltavex.mobile.android.livetv.question.model.AnswerModel;
import com.meltavex.mobile.android.livetv.question.model.QuestionModel;
import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpRequestWrapper;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers for the answer game: share and reward images, question parsing and flow reports.
 * Several of them read the shared state in Variables.
 * As a talk action it takes the messages that carry a pkinfo node and hands each question to the
 * live screen.
 */
public class LiveAnswerAction extends Action<Message> {

    private static final String TAG = "LiveAnswerAction";

    public LiveAnswerAction() {
        super(Message.class);
    }

    @Override
    public boolean checkActionType(Message message) {
        // Only messages with a pkinfo node reach onRecvNode, so the pkinfo dereferences there
        // cannot hit null.
        return message.pkinfo != null;
    }

    @Override
    public void onRecvNode(Message message) {
        // The three sends are independent: a missing node, or a node with no text, skips only its
        // own step.
        sendQuestion(message.pkinfo.question);
        sendAnswer(message.pkinfo.answer);
        sendGameResult(message.pkinfo.game_result);
    }

    /**
     * A question node's text is the question JSON; it is kept in QuestionDataManager and goes to
     * TVLiveActivity's question receiver.
     */
    private void sendQuestion(XMPPNode question) {
        if (question == null || question.getValue() == null) {
            return;
        }
        QuestionModel model = parseQuestion(question.getValue());
        if (model == null) {
            return;
        }
        // The model is stored before the broadcast, so a receiver can read it from
        // QuestionDataManager as soon as the intent arrives.
        QuestionDataManager.getInstance().setQuestionModel(model);
        Intent intent = new Intent(TVLiveActivity.QUESTION_RECEIVER_ACTION);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(RenrenApplication.getContext().getPackageName());
        intent.putExtra(TVLiveActivity.QUESTION_DATA_KEY, model);
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /**
     * An answer node's JSON carries AnswerData's fields (selectedIndexes: the count of each
     * option) and isRevive; it goes to the answer receiver as a type 1 result.
     */
    private void sendAnswer(XMPPNode answer) {
        if (answer == null || answer.getValue() == null) {
            return;
        }
        JsonObject json = (JsonObject) JsonParser.parse(answer.getValue());
        if (json == null) {
            return;
        }
        AnswerData data = new AnswerData();
        data.answerId = (int) json.getNum("answerId");
        data.content = json.getString("content");
        data.timestamp = json.getNum("timestamp");
        data.correct = json.getBool("correct");
        JsonArray counts = json.getJsonArray("selectedIndexes");
        // The null check is part of the loop condition, so a missing array leaves selectedIndexes
        // empty. For example, [3, 5, 2] adds 3, 5 and 2, one count per option in order.
        for (int i = 0; counts != null && i < counts.size(); i++) {
            data.selectedIndexes.add((int) ((JsonNum) counts.get(i)).longValue());
        }
        Intent intent = new Intent(TVLiveActivity.ANSWER_RECEIVER_ACTION);
        intent.setPackage(RenrenApplication.getContext().getPackageName());
        intent.putExtra(TVLiveActivity.RESULT_TYPE_KEY, TVLiveActivity.RESULT_TYPE_ANSWER);
        intent.putExtra(TVLiveActivity.ANSWER_DATA_KEY, data);
        // isRevive is sent as its own extra, outside AnswerData, next to the type 1 result.
        intent.putExtra("isRevive", json.getBool("isRevive"));
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /**
     * A game_result node's JSON names the reward and whether the player won; it goes to the answer
     * receiver as a type 2 result.
     */
    private void sendGameResult(XMPPNode gameResult) {
        if (gameResult == null || gameResult.getValue() == null) {
            return;
        }
        JsonObject json = (JsonObject) JsonParser.parse(gameResult.getValue());
        if (json == null) {
            return;
        }
        Intent intent = new Intent(TVLiveActivity.ANSWER_RECEIVER_ACTION);
        intent.setPackage(RenrenApplication.getContext().getPackageName());
        intent.putExtra(TVLiveActivity.RESULT_TYPE_KEY, TVLiveActivity.RESULT_TYPE_REWARD);
        intent.putExtra("reward", json.getString("reward"));
        intent.putExtra("result", json.getBool("result"));
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /**
     * 直播答题相关的日志(也收 talk 层的日志)
     */
    public static void log(String tag, String info) {
        Methods.logInfo(tag == null ? TAG : tag, info);
    }



    public static String formatTime(long time) {
        Date date = new Date(time);
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. hh is
        // the 12-hour clock, with the AM/PM marker at the end, in the default time zone and
        // locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 hh:mm:ss SSS a");
        return formatter.format(date);
    }

    private static void drawCenteredText(String s, int y, Paint paint, Canvas canvas) {
        // Centres the text on the portrait screen width, not on the canvas. For example, width
        // 1080 and a 300 px text give x = 540 - 150 = 390. y is the baseline.
        float x = Variables.screenWidthForPortrait / 2 - paint.measureText(s) / 2;
        canvas.drawText(s, x, y, paint);
    }

    public static void fetchInviteCode() {
        ServiceProvider.getInviteCode(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject, false)) {
                    // The code is stored only when Methods.noError accepts the response; on
                    // failure the previous inviteCode is kept.
                    Variables.inviteCode = jsonObject.getNum("id");
                }

            }
        }, false);
    }

    public static Bitmap createShareBitmap() {
        Paint paint = new android.graphics.Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(DisplayUtil.dpToPx(15));
        Bitmap baseBitmap = BitmapFactory.decodeResource(RenrenApplication.getContext().getResources(), R.drawable.answer_share_bg);
        Bitmap qrBitmap = BitmapFactory.decodeResource(RenrenApplication.getContext().getResources(), R.drawable.down_renren_app);
        // The QR image is scaled to a third of the screen width. Placed at x = width / 3, it spans
        // the middle third.
        Bitmap scaledQrbitmap = ImageUtil.scaleBitmap(qrBitmap, Variables.screenWidthForPortrait / 3, Variables.screenWidthForPortrait / 3);
        Bitmap resultBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(baseBitmap, 0, 0, paint);
        // Positions come from the portrait screen size rather than the background bitmap's size.
        // For a 1080x1920 screen the QR sits at (360, 1280) with size 360, and descY is 1280 + 360
        // + 50dp.
        canvas.drawBitmap(scaledQrbitmap, Variables.screenWidthForPortrait / 3, Variables.screenHeightForPortrait * 2 / 3, paint);
        int descY = Variables.screenHeightForPortrait * 2 / 3 + Variables.screenWidthForPortrait / 3 + DisplayUtil.dpToPx(50);
        String text = "答题拿超级大礼！使用";
        paint.setTextSize(DisplayUtil.dpToPx(15));
        String text2 = Variables.user_name;
        text = text + text2;
        // The prefix and the user name are measured together to centre the whole line. The prefix
        // is then drawn white, and the name yellow just after the prefix's width.
        float startX = Variables.screenWidthForPortrait / 2 - paint.measureText(text) / 2;

        canvas.drawText("答题拿超级大礼！使用", startX, Variables.screenHeightForPortrait * 2 / 3 - DisplayUtil.dpToPx(130), paint);
        paint.setColor(Color.parseColor("#ffe400"));
        canvas.drawText(text2, startX + paint.measureText("答题拿超级大礼！使用"), Variables.screenHeightForPortrait * 2 / 3 - DisplayUtil.dpToPx(130), paint);
        paint.setColor(Color.WHITE);
        drawCenteredText("的邀请码获得复活机会", Variables.screenHeightForPortrait * 2 / 3 - DisplayUtil.dpToPx(105), paint, canvas);
        drawCenteredText("长按识别二维码，立即下载APP或在应用商", descY, paint, canvas);
        drawCenteredText("店搜索“示例应用”下载", descY + DisplayUtil.dpToPx(25), paint, canvas);
        // Bold and 30dp are set last, so only the invite code uses them; all lines above are drawn
        // at 15dp regular.
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(DisplayUtil.dpToPx(30));
        drawCenteredText("" + Variables.inviteCode, Variables.screenHeightForPortrait * 2 / 3 - DisplayUtil.dpToPx(50), paint, canvas);
        canvas.save();
        canvas.restore();
        return resultBitmap;
    }

    private static Bitmap getViewDrawingCache(View view) {
        Bitmap dialogBitmap = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmapCache = view.getDrawingCache();
        if (bitmapCache != null) {
            // The cache is copied before caching is turned off, because disabling it frees the
            // cache bitmap. If no cache could be built, null is returned.
            dialogBitmap = Bitmap.createBitmap(bitmapCache);
            view.setDrawingCacheEnabled(false);
        }
        return dialogBitmap;
    }

    public static Bitmap createRewardImage(String rewardString) {

        LayoutInflater inflater = (LayoutInflater) RenrenApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent and never attached to a window, so it has no size
        // until layoutView measures and lays it out at the portrait screen size.
        View alertView = inflater.inflate(R.layout.answer_share_reward_img, null);
        TextView title = (TextView) alertView.findViewById(R.id.title);
        SpannableString title_span = new SpannableString("机智如我，通过所有答题!");
        title_span.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, title_span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        title.setText(title_span);
        TextView gift = (TextView) alertView.findViewById(R.id.reward_num);
        gift.setText(buildRewardText(rewardString));
        TextView revive = (TextView) alertView.findViewById(R.id.revive);
        revive.setText(buildReviveText());

        layoutView(alertView, Variables.screenWidthForPortrait, Variables.screenHeightForPortrait);
        Bitmap dialogBitmap = getViewDrawingCache(alertView);
        return dialogBitmap;
    }

    private static void layoutView(View v, int DISPLAY_WIDTH, int DISPLAY_HEIGHT) {
        //Pre-measure the view so that height and width don't be zero.
        v.measure(View.MeasureSpec.makeMeasureSpec(DISPLAY_WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DISPLAY_HEIGHT, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(),
                v.getMeasuredHeight());

    }

    public static void reportFlow(final String flowType, final String finalJsonData) {
        // The three fields are filled inside the callback, so they land after the base params and
        // userId and before gz.
        postBonusRequest(new JasonObjectArgs() {
            @Override
            public void fill(JsonObject args) {
                args.put("flowType", flowType);
                args.put("commitTime", formatTime(System.currentTimeMillis()));
                args.put("finalJsonData", finalJsonData);
            }
        });
    }

    public static QuestionModel parseQuestion(String data) {
        QuestionModel model = new QuestionModel();
        //解析result
        JsonObject jsonQuestion = (JsonObject) JsonParser.parse(data);
        // Only a null parse result returns null; missing fields fall back to the JsonObject
        // getters' defaults.
        if (jsonQuestion == null)
            return null;

        model.id = (int) jsonQuestion.getNum("seq");
        model.answered = jsonQuestion.getNum("status") == 1;//是否已经回答
        model.title = jsonQuestion.getString("title");
        model.timestamp = jsonQuestion.getNum("roomId");
        //是否是复活题, 1为复活题,由Revive判断,0为正常题目
        if ((int) jsonQuestion.getNum("revive") == 0) {
            model.finished = false;
        } else {
            model.finished = true;
        }
        String title_a = jsonQuestion.getString("optionA");
        String title_b = jsonQuestion.getString("optionB");
        String title_c = jsonQuestion.getString("optionC");
        // The list is cleared first, so the model always holds exactly three answers, A, B and C
        // in that order.
        model.answers.clear();
        AnswerModel ansModel = new AnswerModel();
        ansModel.content = title_a;
        model.answers.add(ansModel);

        ansModel = new AnswerModel();
        ansModel.content = title_b;
        model.answers.add(ansModel);

        ansModel = new AnswerModel();
        ansModel.content = title_c;
        model.answers.add(ansModel);
        return model;
    }


    private static void postBonusRequest(final JasonObjectArgs args) {
        try {
            JsonObject params = ServiceProvider.getBaseRequestParams(false);
            params.put("userId", Variables.user_id);
            // The caller's fields are added after the base params and userId, so a key of the same
            // name replaces them. gz is added last.
            args.fill(params);
            params.put("gz", "compression");
            INetRequest req = new HttpRequestWrapper();
            req.setData(params);
            req.setUrl(ConstantUrls.liveAnswerBaseUrl + "/winbonus");
            // With a null response the request is fire-and-forget. Any exception while building or
            // sending is printed and swallowed, so reportFlow never throws to its caller.
            req.setResponse(null);
            ServiceProvider.sendRequest(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback that adds request-specific fields to the params built in postBonusRequest.
     */
    public interface JasonObjectArgs {
        void fill(JsonObject args);
    }

    private static SpannableStringBuilder buildReviveText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text1 = "使用我的邀请码";
        SpannableString text1Span = new SpannableString(text1);
        builder.append(text1Span);
        // The code is padded with a space on each side, and the yellow span covers the padding
        // too. For example, 12345 becomes " 12345 " and is styled over 0 to 7.
        String inviteCode = " " + Variables.inviteCode + " ";
        SpannableString spSpan = new SpannableString(inviteCode);
        spSpan.setSpan(new TextAppearanceSpan(RenrenApplication.getContext(), R.style.answer_yellow_style), 0, inviteCode.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.append(spSpan);
        String text2 = "获得复活卡";
        builder.append(text2);
        return builder;
    }

    private static SpannableStringBuilder buildRewardText(String rewardString) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString rewardSpan = new SpannableString(rewardString);
        // The bold and answer_win_share spans cover the whole reward string. The one-character
        // suffix after it gets its own normal style over 0 to 1.
        rewardSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, rewardString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        rewardSpan.setSpan(new TextAppearanceSpan(RenrenApplication.getContext(), R.style.answer_win_share), 0, rewardString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(rewardSpan);
        String yuan = "果";
        SpannableString yuanSpan = new SpannableString(yuan);
        yuanSpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        yuanSpan.setSpan(new TextAppearanceSpan(RenrenApplication.getContext(), R.style.answer_win_share_yuan), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(yuanSpan);
        return builder;
    }


}
