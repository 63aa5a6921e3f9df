/*
 * Drives one live quiz question card: it binds views inside a supplied root view, shows a question
 * with three answers, and runs a 10-second countdown on a RoundProgressBar. The TimeHandler
 * carries two messages: what 1 calls tick every 20 ms until the time reaches zero, and what 2
 * calls dismiss. showQuestion resets the shared state, then refreshWindow picks between a running
 * countdown and a fixed status badge, then bindAnswers fills the answer rows. A tap goes through
 * onClick to selectAnswer, which reports the index through OnAnswerSelectedCallBack. dismiss stops
 * both messages, notifies OnDismissCallBack and hides the card.
 */
package com.meltavex.mobile.android.livetv.question;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.livetv.question.model.AnswerModel;
import com.meltavex.mobile.android.livetv.question.model.QuestionModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.RoundProgressBar;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class QuestionUtils implements View.OnClickListener {
    private Activity activity;
    private QuestionModel question;
    //答题结束关闭回调接口
    private OnDismissCallBack dismissCallBack;
    private View rootView;
    private TextView titleView;
    private RoundProgressBar timeProgressBar;
    private TextView timeOutText;
    /**
     * Countdown length in milliseconds. tick only reaches its timeout case if this is an exact
     * multiple of tickInterval, since that case matches remainingTime == 0 exactly.
     */
    private int maxTime = 10000;
    private int remainingTime = maxTime;
    //倒计时 间隔时间
    private int tickInterval = 20;
    /**
     * Computed once from the starting maxTime: 360 / 10000 = 0.036 degrees per millisecond.
     */
    private float degreesPerMs = 360f / ((float) maxTime);
    /**
     * Set the first time the warning threshold is crossed, so the red colours and pulses start
     * once per countdown. Only dismiss clears it, not resetState.
     */
    private boolean warned = false;
    /**
     * At 3000 ms left, the progress ring turns red and the pulse sequence starts.
     */
    private int warnThreshold = 3000;

    private QuestionSeekBarWithText answerOneView;
    private QuestionSeekBarWithText answerTwoView;
    private QuestionSeekBarWithText answerThreeView;

    private TextView questionCountText;

    /**
     * Holds this object through a WeakReference, so pending delayed messages do not keep it
     * reachable. The no-argument Handler runs on the looper of the thread that builds this object.
     */
    private TimeHandler timeHandler = new TimeHandler(new WeakReference<QuestionUtils>(this));

    //是否可点击
    private boolean canClick = false;
    //已选中的选项
    private int selectedIndex = -1;

    /**
     * Replaced by the constructor argument and again by each showQuestion call; used as the
     * denominator in the counter text.
     */
    private int questionCount = 12;
    private MediaPlayer mediaPlayer;
    /**
     * Folder inside the app's assets that playSound prefixes to each file name.
     */
    private final static String soundPathPrefix = "answer_live_sounds" + "/";

    private Animation scaleAnim;
    private Animation scaleInAnim;
    private Animation shakeAnim;
    private Animation enterAnim;

    private Animation outAnim;
    //弹框按钮状态
    private QuestionButtonType buttonType;
    //比较常用的三个边距值
    private int paddingLarge = Methods.dpToPx(10);
    private int paddingSmall = Methods.dpToPx(4);
    private int drawablePadding = Methods.dpToPx(2);

    private LayoutInflater inflater;

    private OnAnswerSelectedCallBack answerSelectedCallBack;

    /**
     * Guards startPulses so one warning phase starts only one pulse sequence. onClick and the
     * timeout case clear it.
     */
    private boolean shaking = false;

    /**
     * questionView must contain every view id read in bindViews. setAnswerSelectedCallBack has to
     * be called before the user can pick an answer, because selectAnswer calls that callback
     * without a null check.
     */
    public QuestionUtils(Activity activity, OnDismissCallBack dismissCallBack, int questionCount, View questionView) {
        this.activity = activity;
        this.dismissCallBack = dismissCallBack;
        this.questionCount = questionCount;
        rootView = questionView;
        bindViews();
    }

    /**
     * One-second grow-and-shrink of the timer ring on both axes, from 0.9 to 1.1 and back to 0.9.
     */
    private void pulseProgress() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(timeProgressBar, "scaleX", 0.9f, 1.1f, 0.9f),
                ObjectAnimator.ofFloat(timeProgressBar, "scaleY", 0.9f, 1.1f, 0.9f));
        animatorSet.setDuration(1000).start();
    }

    /**
     * Posts through the progress bar's own queue, so the delay counts from this call.
     */
    private void pulseDelayed(int delayed) {
        timeProgressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulseProgress();
            }
        }, delayed);
    }

    /**
     * Sends what 2, which the TimeHandler turns into dismiss() after the given number of
     * milliseconds.
     */
    private void scheduleDismiss(int disMissTime) {
        timeHandler.sendEmptyMessageDelayed(2, disMissTime);
    }


    public interface OnDismissCallBack {
        //小窗口消失事件
        void onDismiss(QuestionButtonType static_param_type);
    }

    public interface OnAnswerSelectedCallBack {
        void onAnswerSelected(int answerIndex);
    }

    /**
     * Called once by refreshWindow and then again through what 1 every tickInterval ms. Each call
     * takes 20 ms off, updates the ring, and schedules the next call while time remains.
     */
    private void tick() {
        remainingTime -= tickInterval;
        // With 20 ms steps from 10000, this first holds at exactly 3000 ms.
        if (remainingTime <= warnThreshold && !warned) {
            //警报
            warned = true;
            timeProgressBar.setTextColor(activity.getResources().getColor(R.color.red));
            timeProgressBar.setProgressColor(activity.getResources().getColor(R.color.red));
            if (!shaking) {
                shaking = true;
                startPulses();
            }
        }
        // These exact values are reached because every step is 20 ms. At 3000, 2000 and 1000 ms a
        // countdown sound plays; at 0 the timeout badge replaces the ring.
        switch (remainingTime) {
            case 0:
                //超时
                timeProgressBar.clearAnimation();
                shaking = false;
                timeProgressBar.clearAnimation();
                showStatus(QuestionButtonType.TIMEOUT, scaleInAnim);
                break;
            case 1000:
            case 2000:
            case 3000:
                playSound(QuestionButtonType.ANSWERING);
                break;
            default:
                break;
        }
        // The label rounds up: 2500 ms gives 2.5, shown as "3"; 20 ms still shows "1"; 0 shows
        // "0".
        float second = remainingTime / 1000f;
        timeProgressBar.setDrawText(String.valueOf((int) Math.ceil(second)));
        // The sweep grows as time runs out: at 2500 ms left, 360 - 2500 * 0.036 = 270 degrees.
        float angle = 360f - (remainingTime * degreesPerMs);
        timeProgressBar.setProgress(angle);
        // Stops rescheduling at zero. showStatus also removes any pending what 1, so a status
        // badge ends the countdown early.
        if (remainingTime > 0) {
            timeHandler.sendEmptyMessageDelayed(1, tickInterval);
        }
    }

    /**
     * Dispatches by msg.what: 1 calls tick and 2 calls dismiss. Other values are ignored, and if
     * the QuestionUtils has been collected, messages do nothing.
     */
    private static class TimeHandler extends Handler {
        private Reference<QuestionUtils> utilsRef;

        public TimeHandler(Reference<QuestionUtils> utilsRef) {
            this.utilsRef = utilsRef;
        }

        @Override
        public void handleMessage(Message msg) {
            QuestionUtils utils = utilsRef.get();
            switch (msg.what) {
                case 1: {
                    if (utils != null) {
                        utils.tick();
                    }
                    break;
                }
                case 2: {
                    if (utils != null) {
                        //DISMISS
                        Methods.logDebug("隐藏题目弹框==");
                        utils.dismiss();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Builds text such as question id 3 of 12 → "03/12", with the colour span running from index 2
     * ("/12") to the end. Values under 10 get a leading zero.
     */
    private SpannableString buildCountSpan() {
        String questionCountStr;
        if (question.id < 10) {
            questionCountStr = "0" + question.id;
        } else {
            questionCountStr = String.valueOf(question.id);
        }
        String allCountStr;
        if (questionCount < 10) {
            allCountStr = "0" + questionCount;
        } else {
            allCountStr = "" + questionCount;
        }
        String text = questionCountStr + "/" + allCountStr;
        SpannableString ss = new SpannableString(text);
        int endIndex = ss.length();
        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.newsfeed_text_content_color));
        ss.setSpan(span, 2, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Looks up every child view by id and loads the animations once, so later calls can reuse the
     * same Animation objects.
     */
    private void bindViews() {
        titleView = (TextView) rootView.findViewById(R.id.question_title);
        timeProgressBar = (RoundProgressBar) rootView.findViewById(R.id.time_down);
        timeOutText = (TextView) rootView.findViewById(R.id.time_out_text);
        answerOneView = (QuestionSeekBarWithText) rootView.findViewById(R.id.question_answer_one);
        answerTwoView = (QuestionSeekBarWithText) rootView.findViewById(R.id.question_answer_two);
        answerThreeView = (QuestionSeekBarWithText) rootView.findViewById(R.id.question_answer_three);
        questionCountText = (TextView) rootView.findViewById(R.id.question_num_count);

        loadAnimations();
    }

    private void loadAnimations() {
        scaleAnim = AnimationUtils.loadAnimation(activity, R.anim.question_button_scale);
        scaleInAnim = AnimationUtils.loadAnimation(activity, R.anim.question_button_scale_in);
        shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.app_shakes);
        enterAnim = AnimationUtils.loadAnimation(activity, R.anim.live_question_window_enter);
        outAnim = AnimationUtils.loadAnimation(activity, R.anim.live_question_window_out);
    }

    /**
     * Records the index (0 to 2), reports it to the listener, fills the chosen row to 100 and
     * plays the scale animation. Because selectedIndex is now not -1, onClick ignores later taps.
     */
    private void selectAnswer(QuestionSeekBarWithText view, int answerIndex) {
        selectedIndex = answerIndex;
        answerSelectedCallBack.onAnswerSelected(answerIndex);
        view.setProgress(100);
        view.setTextStyle(activity.getResources().getColor(R.color.white), 1);
        view.invalidate();
        scaleAnim.cancel();
        view.startAnimation(scaleAnim);
    }

    /**
     * Maps each status to an asset file. ANSWER_VIEWER and any unlisted type return without sound.
     * Any failure to open or play is caught and printed.
     */
    private void playSound(@NonNull QuestionButtonType buttonType) {
        String soundFileName = "";
        switch (buttonType) {
            case ALIVE:
                soundFileName = "resurgenced.mp3";
                break;
            case TIMEOUT:
                soundFileName = "count_down_end.mp3";
                break;
            case ANSWER_RIGHT:
                soundFileName = "answer_right.mp3";
                break;
            case ANSWER_WRONG:
                soundFileName = "answer_false.mp3";
                break;
            case ANSWER_TIME:
                soundFileName = "publish_answer.mp3";
                break;
            case ANSWERING:
                soundFileName = "count_down_normal.mp3";
                break;
            case ANSWER_VIEWER:
            default:
                return;
        }
        if (!TextUtils.isEmpty(soundFileName)) {
            try {
                // Only one player is kept; starting a new sound releases the previous one, so it
                // can cut off a clip still playing.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // Reads from the assets folder through a file descriptor with an offset and
                // length. prepare() runs synchronously before start().
                AssetFileDescriptor assetFileDescriptor = activity.getAssets().openFd(soundPathPrefix + soundFileName);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
                mediaPlayer.setLooping(false);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * First pulse of startPulses, posted with no delay. It starts at scale 1.0, not 0.9 like the
     * later pulses.
     */
    private void playPulseAnimation() {
        timeProgressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(timeProgressBar, "scaleX", 1.0f, 1.1f, 0.9f),
                        ObjectAnimator.ofFloat(timeProgressBar, "scaleY", 1.0f, 1.1f, 0.9f));
                animatorSet.setDuration(1000).start();
            }
        }, 0);
    }

    /**
     * Returns a row to the blue drawable with progress 0 of 100 and the grey text style used while
     * a question is open.
     */
    private void resetAnswerView(QuestionSeekBarWithText view) {
        view.resetProgress();
        view.setProgressDrawable(activity.getResources().getDrawable(R.drawable.question_answer_bg_blue));
        view.setProgress(0);
        view.setMax(100);
        view.setTextStyle(activity.getResources().getColor(R.color.font_black_30), 2);
        view.invalidate();
    }

    /**
     * Restores the full time, clears the selection and returns the ring to black text and a blue
     * ring. It does not touch warned, shaking or the status badge.
     */
    private void resetState() {
        resetAnswerView(answerOneView);
        resetAnswerView(answerTwoView);
        resetAnswerView(answerThreeView);
        remainingTime = maxTime;
        selectedIndex = -1;
        timeProgressBar.setTextColor(activity.getResources().getColor(R.color.black));
        timeProgressBar.setProgressColor(activity.getResources().getColor(R.color.question_progress_blue));
        timeProgressBar.invalidate();
    }

    /**
     * The exit animation is started and the view is hidden right away. The question reference is
     * cleared, so bindAnswers must not run again before the next showQuestion.
     */
    private void hideWindow() {
        rootView.clearAnimation();
        rootView.startAnimation(outAnim);
        rootView.setVisibility(View.GONE);
        resetState();
        question = null;
    }

    /**
     * A selected answer shows green; an unselected correct answer shows pink; every other answer
     * shows grey.
     */
    private void applyAnswerBackground(QuestionSeekBarWithText view, AnswerModel model) {
        if (model.selected) {
            view.setProgressDrawable(activity.getResources().getDrawable(R.drawable.question_answer_bg_green));
        } else {
            if (model.correct && !model.selected) {
                view.setProgressDrawable(activity.getResources().getDrawable(R.drawable.question_answer_bg_pink));
            } else {
                view.setProgressDrawable(activity.getResources().getDrawable(R.drawable.question_answer_bg_gray));
            }
        }
    }

    /**
     * Replaces the timer with a status badge built from the button type's text, background and
     * left icon. Only the tick messages are removed, so a scheduled dismiss still fires.
     */
    private void showStatus(QuestionButtonType buttonType, Animation animation) {
        timeProgressBar.setVisibility(View.INVISIBLE);
        timeProgressBar.invalidate();
        if (timeHandler != null) {
            timeHandler.removeMessages(1);
        }
        timeOutText.setText(buttonType.getToastText());
        timeOutText.setBackgroundResource(buttonType.getBgSrcId());
        timeOutText.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(buttonType.getSrcID()), null, null, null);
        timeOutText.setVisibility(View.VISIBLE);
        animation.cancel();
        timeOutText.startAnimation(animation);
        // Default padding: right side only, with the small drawable gap. The ALIVE case below
        // overrides both.
        timeOutText.setPadding(0, 0, paddingLarge, 0);
        timeOutText.setCompoundDrawablePadding(drawablePadding);
        switch (buttonType) {
            case ALIVE:
                timeOutText.setPadding(paddingLarge, 0, paddingLarge, 0);
                timeOutText.setCompoundDrawablePadding(paddingSmall);
                playSound(buttonType);
                break;
            case TIMEOUT:
                playSound(buttonType);
                break;
            case ANSWER_RIGHT:
                playSound(buttonType);
                break;
            case ANSWER_WRONG:
                playSound(buttonType);
                break;
            case ANSWER_TIME:
                playSound(buttonType);
                break;
            default:
                break;
        }
    }

    /**
     * The ANSWERING and ANSWER_VIEWER states run the countdown and close the card after 12 s.
     * Every other state hides the ring, shows its badge at once, and closes after 8 s. Click
     * listeners are attached only when canClick is true.
     */
    private void refreshWindow() {
        timeProgressBar.setVisibility(View.VISIBLE);
        timeOutText.setVisibility(View.GONE);
        if (buttonType != QuestionButtonType.ANSWERING && buttonType != QuestionButtonType.ANSWER_VIEWER) {
            timeProgressBar.setVisibility(View.GONE);
            // A wrong answer on a finished question swaps in the ALIVE badge 2 s later, on the
            // application handler, along with a toast about a revival card.
            if (buttonType == QuestionButtonType.ANSWER_WRONG && question.finished) {
                RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showStatus(QuestionButtonType.ALIVE, scaleInAnim);
                        Methods.showToast("您使用掉了一张复活卡，可以继续答题啦", true);
                    }
                }, 2000);
            }
            showStatus(buttonType, scaleInAnim);
            Methods.logDebug("隐藏题目弹框==22222222");
            scheduleDismiss(8000);
            Log.debug("QuestionUtils", "=====dimiss question window  in 8 秒");
        } else {
            // Sets the full ring and "10" first. The tick call right after it already takes off
            // the first 20 ms.
            timeProgressBar.setDrawText("10");
            timeProgressBar.setProgress(360f);
            tick();
            Log.debug("QuestionUtils", "=====dimiss question window");
            Methods.logDebug("隐藏题目弹框==1111111111");
            // This is 2 s after the 10 s countdown ends, so the timeout badge stays visible for
            // about that long.
            scheduleDismiss(12000);
        }
        answerOneView.setOnClickListener(canClick ? this : null);
        answerTwoView.setOnClickListener(canClick ? this : null);
        answerThreeView.setOnClickListener(canClick ? this : null);
    }

    /**
     * Four pulses, at about 0, 1, 2 and 3 s after the warning. Starting at 3000 ms left, the last
     * one starts about when the timer reaches zero.
     */
    public void startPulses() {
        playPulseAnimation();
        pulseDelayed(1000);
        pulseDelayed(2000);
        pulseDelayed(3000);
    }

    public void dismiss() {
        if (timeHandler != null) {
            timeHandler.removeMessages(1);
            timeHandler.removeMessages(2);
        }
        warned = false;
        if (dismissCallBack != null) {
            // The callback runs before hideWindow, so it still sees the current buttonType and
            // question.
            dismissCallBack.onDismiss(buttonType);
        }
        hideWindow();
    }

    /**
     * selectedIndex works as a state here: -1 means nothing chosen, 0 to 2 means a chosen answer,
     * and -2 means a viewer has already tapped once.
     */
    @Override
    public void onClick(View v) {
        // Later taps by a viewer only shake the badge already shown.
        if (buttonType == QuestionButtonType.ANSWER_VIEWER && selectedIndex == -2) {
            timeOutText.clearAnimation();
            timeOutText.startAnimation(shakeAnim);
            if (shaking) {
                timeProgressBar.clearAnimation();
                shaking = false;
            }
            return;
        }
        // Ignores taps after an answer is chosen or once the time has run out.
        if (selectedIndex != -1 || remainingTime == 0) {
            return;
        }
        //观众不可答题 未选择 并且剩余时间不为0的情况
        if (buttonType == QuestionButtonType.ANSWER_VIEWER && selectedIndex != -2) {
            // A viewer's first tap shows the viewer badge (which also stops the countdown) and
            // stops the pulsing.
            selectedIndex = -2;
            showStatus(buttonType, scaleInAnim);
            if (shaking) {
                timeProgressBar.clearAnimation();
                shaking = false;
            }
            return;
        }
        // Only ANSWERING accepts an answer; the row is chosen by the id of the clicked view.
        if (buttonType != QuestionButtonType.ANSWERING) {
            return;
        }
        switch (v.getId()) {
            case R.id.question_answer_one: {
                selectAnswer(answerOneView, 0);
                break;
            }
            case R.id.question_answer_two: {
                selectAnswer(answerTwoView, 1);
                break;
            }
            case R.id.question_answer_three: {
                selectAnswer(answerThreeView, 2);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Releases the current player, if any.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * question must already be set and hold at least three answers, because indexes 0 to 2 are
     * read directly. Result colours are drawn only when clicking is off.
     */
    public void bindAnswers(int padding) {
        //未在答题中或观众
        if (!canClick) {
            applyAnswerBackground(answerOneView, question.answers.get(0));
            applyAnswerBackground(answerTwoView, question.answers.get(1));
            applyAnswerBackground(answerThreeView, question.answers.get(2));
        }
        //正在答题时或观众
        if (buttonType == QuestionButtonType.ANSWERING || buttonType == QuestionButtonType.ANSWER_VIEWER) {
        } else {
            // In result states the row maximum becomes question.timestamp, cut to int. The rows
            // then show their value against that maximum instead of against 100.
            answerOneView.setMax((int) question.timestamp);
            answerTwoView.setMax((int) question.timestamp);
            answerThreeView.setMax((int) question.timestamp);
        }
        // The last argument is true when the card is not clickable.
        answerOneView.setContent(question.answers.get(0), padding, !canClick);
        answerTwoView.setContent(question.answers.get(1), padding, !canClick);
        answerThreeView.setContent(question.answers.get(2), padding, !canClick);
        questionCountText.setText(buildCountSpan());
    }

    /**
     * The order matters here: question and buttonType must be set before refreshWindow and
     * bindAnswers read them. Old messages are removed first, so a previous countdown or dismiss
     * cannot act on the new question.
     */
    public void showQuestion(QuestionModel questionModel, int count, boolean canClick, QuestionButtonType buttonType) {
        question = null;
        questionCount = count;
        titleView.setText(questionModel.title);
        question = questionModel;
        this.canClick = canClick;
        this.buttonType = buttonType;
        if (timeHandler != null) {
            timeHandler.removeMessages(1);
            timeHandler.removeMessages(2);
        }
        resetState();
        refreshWindow();
        // Non-clickable cards pass 40 dp of padding to each row; clickable ones pass 0.
        bindAnswers(canClick ? 0 : Methods.dpToPx(40));
    }

    public void setAnswerSelectedCallBack(OnAnswerSelectedCallBack answerSelectedCallBack) {
        this.answerSelectedCallBack = answerSelectedCallBack;
    }

    /**
     * Plays the enter animation. Showing content is separate: showQuestion fills the card, and
     * this only makes it visible.
     */
    public void showWindow() {
        Log.debug("QuestionUtils", "==showQuestionWindow   show question");
        rootView.clearAnimation();
        rootView.startAnimation(enterAnim);
        rootView.setVisibility(View.VISIBLE);
    }
}
