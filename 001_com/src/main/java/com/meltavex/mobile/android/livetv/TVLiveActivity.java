/*
 * Hosts a live quiz video room: it reads the room, user, cover and question-count extras, joins
 * the viewer to the room, and plays the stream through a player whose URL comes from a room-info
 * request, with comments and a question window laid over it. Two broadcast receivers registered in
 * onStart drive the quiz: a question broadcast stores the current QuestionModel and opens the
 * window, and an answer broadcast fills in vote counts and the correct option, then shows the
 * right, wrong or timeout state. A heartbeat posts room state to a handler that holds the activity
 * weakly, which updates the audience count, stops comment refresh, ends the room or retries
 * playback. Keyboard and slide gestures flip shared flags (softInputShown, panelVisible) that
 * decide which of the comment bar, buttons and question window are shown.
 */
package com.meltavex.mobile.android.livetv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.AnimationUtil;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.bean.LiveRoomDeleterUserBean;
import com.meltavex.mobile.android.live.bean.LiveRoomInfoBean;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.service.DataService;
import com.meltavex.mobile.android.live.service.RoomUserService;
import com.meltavex.mobile.android.live.switchOrientation.OnInputLayoutChangeListener;
import com.meltavex.mobile.android.live.switchOrientation.OnSoftInputWithDifferListener;
import com.meltavex.mobile.android.live.trailer.utils.KSYTrailerTVPlayer;
import com.meltavex.mobile.android.live.trailer.utils.OnTrailerTVPlayerCallback;
import com.meltavex.mobile.android.live.trailer.utils.TrailerTVPlayer;
import com.meltavex.mobile.android.live.util.BlurUtil;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.util.LiveNetUtils;
import com.meltavex.mobile.android.live.view.TouchEventHandleFrameLayout;
import com.meltavex.mobile.android.live.visitor.LiveVisitorManager;
import com.meltavex.mobile.android.livetv.DialogManager.TVDialogHelper;
import com.meltavex.mobile.android.livetv.DialogManager.TVLiveOverDialog;
import com.meltavex.mobile.android.livetv.comment.QuestionLiveRoomLiveHeart;
import com.meltavex.mobile.android.livetv.comment.QuestionLiveRoomState;
import com.meltavex.mobile.android.livetv.question.AnswerAnim;
import com.meltavex.mobile.android.livetv.question.AnswerShareDialog;
import com.meltavex.mobile.android.livetv.question.LiveAnswerResultLayout;
import com.meltavex.mobile.android.livetv.question.QuestionButtonType;
import com.meltavex.mobile.android.livetv.question.QuestionUtils;
import com.meltavex.mobile.android.livetv.question.QuestionWinnerPopupWindow;
import com.meltavex.mobile.android.livetv.question.dataManager.QuestionDataManager;
import com.meltavex.mobile.android.livetv.question.model.AnswerData;
import com.meltavex.mobile.android.livetv.question.model.QuestionDiePopUpWindow;
import com.meltavex.mobile.android.livetv.question.model.QuestionModel;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.publisher.PublisherEditText;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.android.view.SelectorTextView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the question window's dismiss and answer-selected callback, handles every bound control
 * in one onClick switch, and watches its root layout's size to detect the keyboard opening or
 * closing.
 */
public class TVLiveActivity extends BaseActivity implements QuestionUtils.OnDismissCallBack, QuestionUtils.OnAnswerSelectedCallBack, View.OnClickListener, View
        .OnLayoutChangeListener {

    public static final String TAG = "TVLiveActivity";
    /**
     * Extra keys written by launch and read back by readIntentExtras; both sides must use the same
     * keys.
     */
    public static final String EXTRA_ROOM_ID = "value_room_id";
    public static final String EXTRA_USER_ID = "value_user_id";
    public static final String EXTRA_COVER_IMAGE = "value_cover_image";
    public static final String EXTRA_QUESTION_COUNT = "value_question_count";
    /**
     * Broadcast actions the two receivers listen for; on API 33 and up they are registered as not
     * exported, so broadcasts from other apps are not delivered to them.
     */
    public static final String QUESTION_RECEIVER_ACTION = "com.meltavex.android.mobile.question_receiver";
    public static final String ANSWER_RECEIVER_ACTION = "com.meltavex.android.mobile.answer_receiver";
    public static final String QUESTION_DATA_KEY = "com.meltavex.android.mobile.question_get_data_string";
    public static final String ANSWER_DATA_KEY = "com.meltavex.android.mobile.answer_get_data_string";
    /**
     * Bundle key telling the answer receiver which payload it carries: RESULT_TYPE_ANSWER for a
     * per-question result, RESULT_TYPE_REWARD for the reward; any other value is ignored.
     */
    public static final String RESULT_TYPE_KEY = "com.meltavex.android.mobile.result_type";
    public static final int RESULT_TYPE_ANSWER = 1;
    public static final int RESULT_TYPE_REWARD = 2;
    public static boolean sShowSoftFlag = false;
    public EditText commentEditText;
    public QuestionLiveRoomLiveHeart heartbeat;
    /**
     * Views hidden while the keyboard is up; setViewsVisible walks this list, and initViews puts
     * only the operation layout in it.
     */
    public List<View> hideOnSoftInput = new ArrayList<>();
    /**
     * normalViews holds the comment display, share and close buttons; initViews copies it into
     * slideViews, which is the list the slide animations move.
     */
    public List<View> normalViews = new ArrayList<>();
    public List<View> slideViews = new ArrayList<>();
    /**
     * True while the side controls are on screen; handleSlide flips it, and setCommentMargins and
     * resetInputState reshow views only while it is true.
     */
    public boolean panelVisible = true;
    public LiveRoomAudienceModel audienceModel = new LiveRoomAudienceModel();
    /**
     * Four-thread pool; stopExecutor shuts it down with shutdownNow from onDestroy.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(4);
    public boolean softInputShown = false;
    /**
     * Set by showLiveOver; LiveHandler checks it so repeated end states from the heartbeat open
     * the live-over dialog only once.
     */
    public boolean roomOver = false;
    public LinearLayout commentLayout;
    public LinearLayout commentDisplayLayout;
    public LiveVisitorManager visitorManager;
    public String playUrl;
    public LiveAnswerResultLayout answerResultLayout;
    /**
     * Set by player event 4 and cleared by event 0; resumePlayback reloads playUrl only while it
     * is true.
     */
    public boolean playError = false;
    OnInputLayoutChangeListener inputLayoutListener;
    private int userId;
    private long roomId;
    private String coverImageUrl;
    /**
     * Limit the text watcher enforces while typing; sendCommentText checks a literal 140
     * separately using PublisherEditText.countCharacters.
     */
    private int maxCommentLength = 140;
    private SurfaceView surfaceView;
    private TrailerTVPlayer player;
    private TouchEventHandleFrameLayout touchLayout;
    private TextView audienceCountView;
    private SelectorImageView closeButton;
    private SelectorImageView shareButton;
    private SelectorTextView showSoftButton;
    private ImageView sendButton;
    private FrameLayout shareDialogLayout;
    private RelativeLayout operationLayout;
    private TVDialogHelper dialogHelper;
    private boolean heartbeatStarted = false;
    private boolean receiversRegistered = false;
    private QuestionDiePopUpWindow diePopup;
    private LiveCommentManager commentManager;
    private FrameLayout.LayoutParams questionLayoutParams;
    private ImageView hideQuestionButton;
    /**
     * Index of the option this viewer chose for the current question, -1 when none; the receivers
     * and onAnswerSelected mirror each change into SettingManager.
     */
    private long selectedAnswer = -1;
    private long lastRewardId = -1;
    private QuestionUtils questionUtils;
    private int questionCount;
    private QuestionModel questionModel;
    private View questionWindowLayout;
    private QuestionWinnerPopupWindow winnerPopup;
    /**
     * Copied from the question's answered flag; when true, handleExit asks for confirmation before
     * leaving.
     */
    private boolean isAnswering = false;
    private Context context;
    private ListView commentListView;
    private AnswerAnim answerAnim;
    private ImageView floatImage;
    /**
     * A third of the screen height in pixels; onLayoutChange treats a bottom-edge jump larger than
     * this as the keyboard opening or closing. On a 1920-pixel-high screen it is 640.
     */
    private int layoutThreshold = Variables.screenHeight / 3;
    /**
     * Receives a new question: it closes the keyboard, resets the finished flag and the selected
     * answer, and opens the window in ANSWERING mode when the model is marked answered, otherwise
     * in ANSWER_VIEWER mode.
     */
    private BroadcastReceiver questionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // Cleared first; if the bundle carries no question the model stays null and the answer
            // receiver drops every result until the next question arrives.
            questionModel = null;
            questionModel = (QuestionModel) bundle.getSerializable(QUESTION_DATA_KEY);
            if (questionModel == null) {
                return;
            }
            hideSoftInput();
            questionModel.finished = false;
            selectedAnswer = -1;
            // Each new question starts with no choice, and the copy kept in SettingManager is
            // reset to match.
            SettingManager.getInstance().setSelectedAnswer(selectedAnswer);
            isAnswering = questionModel.answered;
            if (isAnswering) {
                showQuestionWindow(QuestionButtonType.ANSWERING, true);
                Log.i("wxn", "===show window 1111");
            } else {
                showQuestionWindow(QuestionButtonType.ANSWER_VIEWER, true);
                Log.i("wxn", "===show window 2222");
            }
        }
    };
    /**
     * Handles results: a reward broadcast may show the winner popup and loads the winner list into
     * the result layout; an answer broadcast is applied only when it matches the current
     * question's id and timestamp, then decides between right, wrong and too late.
     */
    private BroadcastReceiver answerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            hideSoftInput();
            int type = bundle.getInt(RESULT_TYPE_KEY);
            if (type == RESULT_TYPE_REWARD) {
                String rewardName = bundle.getString("reward");
                boolean isFavoure = bundle.getBoolean("result");
                // pendingReward is set only by a correct answer to the last question, so only
                // those viewers see the winner popup, while every viewer gets the winner list
                // below.
                if (pendingReward) {
                    showWinnerPopup(rewardName);
                }
                // Created on the first reward broadcast and reused for later ones.
                if (answerAnim == null) {
                    answerAnim = new AnswerAnim(roomId, answerResultLayout);
                }
                answerAnim.loadWinners();
            } else if (type == RESULT_TYPE_ANSWER) {
                AnswerData data = (AnswerData) bundle.getSerializable(ANSWER_DATA_KEY);
                if (data == null) {
                    return;
                }
                if (questionModel == null) {
                    return;
                }
                // Both id and timestamp must match, so a late result for an earlier question, or
                // one with the same id but another timestamp, never touches the question now
                // shown.
                if (questionModel.id != data.answerId) {
                    return;
                }
                if (questionModel.timestamp != data.timestamp) {
                    return;
                }
                applyAnswerResult(data);
                // finished takes the isRevive flag from the bundle; the local copy read next
                // decides whether the die popup is scheduled.
                questionModel.finished = bundle.getBoolean("isRevive");
                boolean isRevive = bundle.getBoolean("isRevive");
                // Cleared on every answer result and set again only by a correct answer to the
                // last question, so an earlier reward state never carries over.
                pendingReward = false;
                // The model's answered flag chooses between judging this viewer's choice and only
                // showing the answer in ANSWER_TIME mode.
                if (questionModel.answered) {

                    // Marks the right option again, independently of applyAnswerResult; the index
                    // is used only when it lies inside the answer list.
                    int rightAnswerIndex = QuestionDataManager.getAnswerIndex(data.content);
                    if (rightAnswerIndex != -1 && rightAnswerIndex < questionModel.answers.size()) {
                        questionModel.answers.get(rightAnswerIndex).correct = true;
                    }
                    // A match needs a real selection: with selectedAnswer -1 and getAnswerIndex
                    // also returning -1 the first test would pass, so the second check turns that
                    // case into a wrong answer.
                    if ((rightAnswerIndex == selectedAnswer) && selectedAnswer != -1) {
                        showQuestionWindow(QuestionButtonType.ANSWER_RIGHT, false);
                        Log.i("wxn", "===show window 3333");
                        // Example: with questionCount 12, only a correct answer to question id 12
                        // arms pendingReward.
                        if (questionModel.id == questionCount) {
                            pendingReward = true;
                        }
                    } else {
                        showQuestionWindow(QuestionButtonType.ANSWER_WRONG, false);
                        Log.i("wxn", "===show window 4444");
                        // Without a revive, the die popup is posted 3000 ms later so it appears
                        // after the wrong-answer window rather than together with it.
                        if (!isRevive) {
                            // Posted on the activity handler, so removeCallbacksAndMessages in
                            // onDestroy cancels it if the room closes first.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDiePopup();
                                }
                            }, 3000);
                        }
                    }
                    // Cleared after judging, so another result broadcast for the same question
                    // finds no selection and is judged wrong instead of right a second time.
                    selectedAnswer = -1;
                    SettingManager.getInstance().setSelectedAnswer(selectedAnswer);
                } else {
                    Log.i("wxn", "===show window 5555");
                    showQuestionWindow(QuestionButtonType.ANSWER_TIME, false);
                }
            }
        }
    };
    /**
     * Set by a correct answer to the final question and read by the next reward broadcast.
     */
    private boolean pendingReward = false;
    private int bottomMargin = 0;
    /**
     * The handler holds the activity through a WeakReference, so messages queued by the heartbeat
     * do not keep a finished activity reachable.
     */
    private Handler handler = new LiveHandler(new WeakReference<TVLiveActivity>(this));
    /**
     * Runs on every edit: text made only of spaces, carriage returns and newlines is left alone;
     * text longer than maxCommentLength is replaced by itself with those characters removed, cut
     * to the limit, cursor at the end. Example: 150 characters including 10 spaces become 140
     * characters with no spaces.
     */
    private TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
            String tmp = String.valueOf(s).replace(" ", "").replace("\r", "").replace("\n", "");
            if (TextUtils.isEmpty(tmp)) {
                return;
            }
            if (s.length() > maxCommentLength) {
                Methods.showToast(getResources().getString(R.string.mini_publisher_words_exceded), false);
                // the stripped text may be shorter than the limit
                int length = Math.min(tmp.length(), maxCommentLength);
                // Setting the text runs the watcher again, but the new text is at most
                // maxCommentLength long, so the second pass changes nothing.
                commentEditText.setText(tmp.subSequence(0, length));
                commentEditText.setSelection(length);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Turns heartbeat messages, each carrying a QuestionLiveRoomState in obj, into UI changes on
     * the activity while the activity is still reachable.
     */
    private static class LiveHandler extends Handler {
        private Reference<TVLiveActivity> roomRef;

        public LiveHandler(Reference<TVLiveActivity> weakReference) {
            this.roomRef = weakReference;
        }

        /**
         * Opens the live-over flow only if the room has not ended yet and reports whether it did;
         * it reads the activity without a null check, so handleMessage calls it only after
         * confirming the activity is present.
         */
        private boolean endRoomIfActive() {
            boolean updated = false;
            TVLiveActivity ref = roomRef.get();
            if (!ref.roomOver) {
                ref.showLiveOver();
                updated = true;
            }
            return updated;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuestionLiveRoomState state = (QuestionLiveRoomState) msg.obj;
            TVLiveActivity q = roomRef.get();
            if (q != null) {
                if (state.messageType == QuestionLiveRoomState.TYPE_ROOM_INFO) {
                    // Nonzero counts are formatted by DataService.formatCountK; zero is written as
                    // "0" directly.
                    if (state.userCount != 0) {
                        q.audienceCountView.setText(DataService.formatCountK(state.userCount));
                    }
                    else {
                        q.audienceCountView.setText("0");
                    }
                }
                // commentState 1 stops the comment refresh.
                if (state.commentState == 1 && q.commentManager != null) {
                    q.commentManager.stopRefresh();
                }
                // roomState 1 and 3 end the room, 0 retries the stream if it had failed, and other
                // values change nothing.
                switch (state.roomState) {
                    case 1:
                    case 3:
                        endRoomIfActive();
                        break;
                    case 0:
                        roomRef.get().resumePlayback();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Payload attached to every comment sent by sendCommentToServer, tagging its source.
     */
    private JsonObject buildCommentExtras() {
        JsonObject extras = new JsonObject();
        extras.put("source", "comment-live");
        return extras;
    }

    /**
     * Fetches room info and hands its play URL to the player; an error response, missing data or
     * an empty URL leaves the player as it was, and failures are ignored. playUrl is stored even
     * when empty and is what resumePlayback reloads.
     */
    private void requestRoomInfo() {
        LiveNetUtils.INSTANCE.getLiveRoomInfo(roomId, true, true, new CommonResponseListener<LiveRoomInfoBean>() {
            @Override
            public void onSuccess(LiveRoomInfoBean liveRoomInfoBean, String s) {
                if (ResponseUtils.getInstance().isNoError(liveRoomInfoBean)) {
                    if (liveRoomInfoBean.getData() == null) {
                        return;
                    }
                    playUrl = liveRoomInfoBean.getData().getPlay_url();
                    if (!TextUtils.isEmpty(playUrl)) {
                        player.updatePlayUrl(playUrl);
                    }
                }
            }

            @Override
            public void onFailure(Object o) {

            }
        });
    }

    /**
     * Reads the extras written by launch; a missing intent or bundle leaves roomId and userId at
     * 0. The room join request is sent from here, before the layout is set.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                roomId = bundle.getLong(EXTRA_ROOM_ID);
                userId = bundle.getInt(EXTRA_USER_ID);
                coverImageUrl = bundle.getString(EXTRA_COVER_IMAGE);
                questionCount = bundle.getInt(EXTRA_QUESTION_COUNT);
                addRoomUser(Variables.user_id, roomId);
            }
        }
    }

    /**
     * Called from onLayoutChange when the keyboard opens or closes, and does nothing while the
     * question window is GONE. Opening gives the window the negative top margin softInputMargin,
     * moving it up, and shows the hide button; closing restores a zero margin and hides the
     * button.
     */
    private void updateSoftInputMargin(boolean show) {
        if (questionWindowLayout.getVisibility() == View.GONE) {
            return;
        }
        if (show) {
            hideQuestionButton.setVisibility(View.VISIBLE);
            int height = softInputMargin;
            questionLayoutParams.setMargins(0, height, 0, 0);
        } else {
            questionLayoutParams.setMargins(0, 0, 0, 0);
            hideQuestionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the comment manager over the comment display layout, loads its welcome message,
     * starts its helper for this room and user, and shares audienceModel, the same object
     * loadAudienceInfo fills in from the network.
     */
    private void initCommentManager() {
        commentManager = new LiveCommentManager(commentDisplayLayout, this, 1);
        commentManager.loadWelcomeMessage();
        commentManager.initHelper(false, roomId, userId);
        commentManager.onDestroyView();
        commentManager.beginHelper();
        commentManager.setAudienceModel(audienceModel);
    }

    /**
     * The editor action listener returns true for every action, so the keyboard's own handling is
     * always consumed; only IME_ACTION_SEND sends the comment.
     */
    private void bindClickListeners() {
        sendButton.setOnClickListener(this);
        showSoftButton.setOnClickListener(this);
        commentEditText.setOnClickListener(this);
        commentEditText.addTextChangedListener(commentWatcher);
        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendCommentFromInput();
                }
                return true;
            }
        });
    }

    /**
     * Player events: 0 hides the blurred cover and clears the error flag, 4 sets the error flag
     * that resumePlayback checks, and the rest are only logged.
     */
    private void setupPlayerAndListeners() {
        player.setCallback(new OnTrailerTVPlayerCallback() {
            @Override
            public void onEvent(int event, Object... values) {
                switch (event) {
                    case 0:
                        hideCoverImage();
                        playError = false;
                        Log.d("Vincent", "code on play start");
                        break;
                    case 1:
                        Log.d("Vincent", "code on play end");
                        break;
                    case 4:
                        Log.d("Vincent", "code on play error");
                        playError = true;
                        break;
                    case 2:
                        Log.d("Vincent", "code on buffer start");
                        break;
                    case 3:
                        Log.d("Vincent", "code on buffer end");
                        break;
                    default:
                        break;
                }
            }
        });

        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        audienceCountView.setOnClickListener(this);

        // Tapping a comment closes the keyboard when it is open.
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (softInputShown) {
                    hideSoftInput();
                }
            }
        });

        // When the keyboard height changes, the input bar is shown and focused, the comment list
        // is placed above it, the operation layout is hidden, and the close and show-keyboard
        // buttons are removed; isClosed undoes this through resetInputState.
        inputLayoutListener.setOnSoftInputWithDifferListener(new OnSoftInputWithDifferListener() {
            @Override
            public void onSoftInputHeightChanged(int heightOfDiffer) {
                setInputButtonsVisible(true);
                softInputShown = true;
                commentLayout.setVisibility(View.VISIBLE);
                commentEditText.setFocusable(true);
                commentEditText.setFocusableInTouchMode(true);
                commentEditText.requestFocus();
                commentDisplayLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentDisplayLayout.getLayoutParams();
                params.addRule(RelativeLayout.ABOVE, R.id.answer_question_live_room_comment_layout);
                commentDisplayLayout.setLayoutParams(params);
                setViewsVisible(softInputShown);
                closeButton.setVisibility(View.GONE);
                showSoftButton.setVisibility(View.GONE);
            }

            @Override
            public void onSoftInputShown() {

            }

            @Override
            public void onSoftInputHidden() {

            }

            @Override
            public void isClosed() {
                resetInputState();
            }

            @Override
            public void onOrientationChanged() {

            }

            @Override
            public void onLayoutChanged() {

            }
        });
    }

    /**
     * Takes whatever question and selection QuestionDataManager holds, so an answer broadcast
     * arriving next can be matched even without a new question broadcast in this activity.
     */
    private void restoreQuestionData() {
        questionModel = QuestionDataManager.getInstance().getQuestionModel();
        selectedAnswer = QuestionDataManager.getInstance().getSelectedAnswer();
    }

    /**
     * Must run after setContentView; it also starts the heartbeat and creates the question helper,
     * so roomId and questionCount from readIntentExtras must already be set.
     */
    private void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.video_play_view);
        player = new KSYTrailerTVPlayer(this, surfaceView);
        touchLayout = (TouchEventHandleFrameLayout) findViewById(R.id.main_layout);
        touchLayout.addOnLayoutChangeListener(this);
        audienceCountView = (TextView) findViewById(R.id.video_audience_count);
        commentDisplayLayout = (LinearLayout) findViewById(R.id.live_video_comment_display_layout);
        commentListView = (ListView) findViewById(R.id.audience_comment_list_view);
        answerResultLayout = (LiveAnswerResultLayout) findViewById(R.id.answer_result_layout);
        answerResultLayout.setVisibility(View.GONE);
        shareDialogLayout = (FrameLayout) findViewById(R.id.live_share_share_dialog);
        shareDialogLayout.setVisibility(View.GONE);
        operationLayout = (RelativeLayout) findViewById(R.id.answer_question_live_room_operation);
        showSoftButton = (SelectorTextView) findViewById(R.id.video_live_showSoft_btn);
        if (SettingManager.getInstance().needBindPhone()) {
            BindPhoneUtils.updateBindEnabled(showSoftButton);
        }
        sendButton = (ImageView) findViewById(R.id.sendBtn);
        closeButton = (SelectorImageView) findViewById(R.id.iv_live_close);
        shareButton = (SelectorImageView) findViewById(R.id.iv_live_share);
        commentEditText = (EditText) findViewById(R.id.commentText);
        commentLayout = (LinearLayout) findViewById(R.id.answer_question_live_room_comment_layout);
        // The comment display starts anchored to the bottom with a 55 dp gap; resetInputState
        // returns it to the same margin.
        setCommentMargins(0, 0, 0, Methods.dipToPixels(55));
        hideOnSoftInput.add(operationLayout);
        normalViews.add(commentDisplayLayout);
        normalViews.add(shareButton);
        normalViews.add(closeButton);
        // slideViews is a copy, so later changes to normalViews do not reach the slide animations.
        slideViews = new ArrayList<>(normalViews);
        startHeartbeat();
        setupTouchListener();
        hideQuestionButton = (ImageView) findViewById(R.id.hide_question_view);
        hideQuestionButton.setOnClickListener(this);
        questionWindowLayout = findViewById(R.id.question_window_layout);
        // QuestionUtils gets this activity both as its context and as the dismiss callback.
        questionUtils = new QuestionUtils(this, this, questionCount, questionWindowLayout);
        questionLayoutParams = (FrameLayout.LayoutParams) questionWindowLayout.getLayoutParams();
        floatImage = (ImageView) findViewById(R.id.float_img);
        loadBlurCover(coverImageUrl);
    }

    /**
     * Leaving while a question is being answered first shows a leave dialog: its first button only
     * closes the dialog, the second closes the keyboard and leaves. Leaving calls
     * visitorManager.openDesktop, removes this user from the room and finishes.
     */
    private void handleExit() {
        if (isAnswering) {
            dialogHelper.showLeaveDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHelper.dismissLeaveDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftInput();
                    visitorManager.openDesktop();
                    removeRoomUser();
                    finish();
                    dialogHelper.dismissLeaveDialog();
                }
            }, true);
        } else {
            visitorManager.openDesktop();
            removeRoomUser();
            finish();
        }
    }

    private void onSendClicked() {
        sendCommentFromInput();
    }

    private void onShowSoftInputClicked() {
        showSoftInput();
    }

    /**
     * The field is cleared before validation, so an empty comment leaves it empty; an overlong
     * comment is put back by sendCommentText.
     */
    private void sendCommentFromInput() {
        String content = commentEditText.getText().toString();
        commentEditText.setText("");
        sendCommentText(content);
    }

    /**
     * Rejects empty or blank text with a toast, rejects more than 140 counted characters and
     * restores the text, and otherwise shows the comment locally through the manager before
     * posting it. Without a comment manager nothing is sent.
     */
    private void sendCommentText(String text) {
        if (TextUtils.isEmpty(text) || Methods.isBlankText(text)) {
            Toast.makeText(this, getResources().getString(R.string.live_publisher_empty_comment), Toast.LENGTH_SHORT).show();
            return;
        }
        if (commentManager != null) {
            if (text != null && PublisherEditText.countCharacters(text) > 140) {
                Methods.showToast(getResources().getString(R.string.mini_publisher_words_exceded), false);
                commentEditText.setText(text);
                return;
            }
            commentManager.sendComment(text);
            sendCommentToServer(text);
        }
    }

    /**
     * Top margin for the question window while the keyboard is up; negative, so the window moves
     * up.
     */
    private int softInputMargin = Methods.toPixels(-215);

    /**
     * A tap closes an open keyboard and takes focus away from the field; a right slip is passed to
     * handleRightSlip with its direction.
     */
    private void setupTouchListener() {
        touchLayout.setTouchEventHandleListener(new TouchEventHandleFrameLayout.TouchEventHandleListener() {

            @Override
            public void likeClickLogic(MotionEvent Event) {
                if (softInputShown) {
                    hideSoftInput();
                    commentEditText.setFocusableInTouchMode(false);
                    commentEditText.setFocusable(false);
                    commentEditText.clearFocus();
                }
            }

            @Override
            public void likeRequiredInActionDown() {
            }

            @Override
            public void rightSlipLogic(boolean up) {
                handleRightSlip(up);
            }
        });

    }

    /**
     * Send and share swap places: typing mode shows send and hides share, normal mode the reverse.
     */
    private void setInputButtonsVisible(boolean show) {
        sendButton.setVisibility(show ? View.VISIBLE : View.GONE);
        shareButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Entry point for other screens; the extras must match what readIntentExtras reads, including
     * questionCount, which identifies the last question.
     */
    public static void launch(Context context, long roomId, int userId, String coverImageUrl, int questionCount) {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_ROOM_ID, roomId);
        bundle.putInt(EXTRA_USER_ID, userId);
        bundle.putString(EXTRA_COVER_IMAGE, coverImageUrl);
        bundle.putInt(EXTRA_QUESTION_COUNT, questionCount);
        Intent intent = new Intent(context, TVLiveActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Replaces any popup already on screen, shows a new one at the top of the root layout, and
     * dismisses it after 5000 ms through the application handler unless onDie has already cleared
     * the field. The delayed dismiss reads the field when it runs, so it closes whichever popup is
     * current then.
     */
    private void showDiePopup() {
        if (diePopup != null && diePopup.isShowing()) {
            diePopup.dismiss();
        }
        diePopup = null;
        diePopup = new QuestionDiePopUpWindow(this, new QuestionDiePopUpWindow.EventCallBack() {
            @Override
            public void onDie() {
                diePopup = null;
            }
        });
        diePopup.setRoomId(roomId);
        diePopup.showAtLocation(touchLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (diePopup != null) {
                    diePopup.dismiss();
                }
            }
        }, 5000);
    }

    /**
     * toggleSoftInput is called only when the flag says hidden, since a second toggle would close
     * the keyboard again.
     */
    private void showSoftInput() {
        if (!softInputShown) {
            Methods.toggleSoftInput();
        }
        softInputShown = true;
        setViewsVisible(softInputShown);
    }

    /**
     * One winner popup at a time: the previous one is dismissed, the new one gets the reward name
     * and room id, and it is dismissed after 5000 ms unless onDismissed has already cleared the
     * field.
     */
    private void showWinnerPopup(String rewardName) {
        if (winnerPopup != null && winnerPopup.isShowing()) {
            winnerPopup.dismiss();
        }
        winnerPopup = null;
        winnerPopup = new QuestionWinnerPopupWindow(this, new QuestionWinnerPopupWindow.EventCallBack() {
            @Override
            public void onDismissed() {
                winnerPopup = null;
            }
        });
        winnerPopup.setRewardInfo(rewardName, roomId);
        winnerPopup.showAtLocation(touchLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (winnerPopup != null) {
                    winnerPopup.dismiss();
                }
            }
        }, 5000);
    }

    /**
     * show is true for a fresh question and false for result states; the answer callback is set
     * again each time before the window is shown.
     */
    private void showQuestionWindow(QuestionButtonType type, boolean show) {
        questionUtils.showQuestion(questionModel, questionCount, show, type);
        questionUtils.setAnswerSelectedCallBack(this);
        questionUtils.showWindow();

    }

    /**
     * Acts only on a real change: entering with controls visible slides them out, leaving with
     * them hidden slides them in, and repeated gestures in one direction do nothing.
     */
    private void handleSlide(boolean enter) {
        if (enter && panelVisible) {
            AnimationUtil.slideOutViews(slideViews);
            panelVisible = false;
            setControlsVisible(false);
        } else if (!enter && !panelVisible) {
            AnimationUtil.slideInViews(slideViews);
            panelVisible = true;
            setControlsVisible(true);
        }
    }

    /**
     * Expects at least three answers and three counts. Raw counts become votes; when all three are
     * under 100 they are multiplied by 100 for selectedCount, otherwise copied, and the
     * selectedCount total goes into questionModel.type. Example: 3, 5, 2 give 300, 500, 200 and
     * type 1000; 120, 40, 40 stay as they are and type is 200.
     */
    private void applyAnswerResult(AnswerData data) {

        questionModel.answers.get(0).votes = data.selectedIndexes.get(0);
        questionModel.answers.get(1).votes = data.selectedIndexes.get(1);
        questionModel.answers.get(2).votes = data.selectedIndexes.get(2);
        int sum = data.selectedIndexes.get(0) + data.selectedIndexes.get(1) + data
                .selectedIndexes.get(2);
        if (data.selectedIndexes.get(0) < 100 && data.selectedIndexes.get(1) < 100 && data.selectedIndexes.get(2) < 100) {
            questionModel.answers.get(0).selectedCount = data.selectedIndexes.get(0) * 100;
            questionModel.answers.get(1).selectedCount = data.selectedIndexes.get(1) * 100;
            questionModel.answers.get(2).selectedCount = data.selectedIndexes.get(2) * 100;
            sum = questionModel.answers.get(0).selectedCount + questionModel.answers.get(1).selectedCount + questionModel.answers.get(2).selectedCount;
        } else {
            questionModel.answers.get(0).selectedCount = data.selectedIndexes.get(0);
            questionModel.answers.get(1).selectedCount = data.selectedIndexes.get(1);
            questionModel.answers.get(2).selectedCount = data.selectedIndexes.get(2);
        }
        questionModel.type = sum;
        // The correct option index taken from content is marked only when it lies inside the
        // answer list.
        int answerIndex = QuestionDataManager.getAnswerIndex(data.content);
        if (answerIndex >= 0 && answerIndex < questionModel.answers.size()) {
            questionModel.answers.get(answerIndex).correct = true;
        }
    }

    /**
     * Hides the comment display, anchors it to the parent bottom with the given margins, then
     * reshows it 300 ms later only if the controls are still visible, so a slide-out in between
     * keeps it hidden.
     */
    private void setCommentMargins(int left, int top, int right, int bottom) {
        commentDisplayLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentDisplayLayout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(left, top, right, bottom);
        bottomMargin = bottom;
        commentDisplayLayout.setLayoutParams(params);
        commentDisplayLayout.requestLayout();
        commentDisplayLayout.invalidate();
        commentDisplayLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (panelVisible) {
                    commentDisplayLayout.setVisibility(View.VISIBLE);
                }
            }
        }, 300);
    }

    /**
     * Returns the screen to normal after the keyboard closes: flag off, share back, input bar
     * invisible but still laid out, field unfocused, comment display back at the bottom, close
     * shown, and the show-keyboard button only while the controls are visible.
     */
    public void resetInputState() {
        softInputShown = false;
        setInputButtonsVisible(false);
        commentLayout.setVisibility(View.INVISIBLE);
        commentEditText.setFocusableInTouchMode(false);
        commentEditText.setFocusable(false);
        commentEditText.clearFocus();
        commentDisplayLayout.setVisibility(View.VISIBLE);
        setCommentMargins(0, 0, 0, Methods.dipToPixels(55));
        closeButton.setVisibility(View.VISIBLE);
        if (panelVisible) {
            showSoftButton.setVisibility(View.VISIBLE);
        }
        setViewsVisible(softInputShown);
    }

    /**
     * Tells the server this user left the room; the response is checked with ResponseUtils but
     * nothing acts on the outcome, and failures are ignored.
     */
    public void removeRoomUser() {
        LiveNetUtils.INSTANCE.deleteRoomUser(roomId, new CommonResponseListener<LiveRoomDeleterUserBean>() {
            @Override
            public void onSuccess(LiveRoomDeleterUserBean liveRoomDeleterUserBean, String s) {
                ResponseUtils.getInstance().isNoError(liveRoomDeleterUserBean);
            }

            @Override
            public void onFailure(Object o) {

            }
        });
    }

    /**
     * shutdownNow interrupts running tasks; a pool that is already shut down is skipped.
     */
    public void stopExecutor() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    public void hideCoverImage() {
        if (floatImage != null) {
            floatImage.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the float image with a blurred copy of the cover; it stays until player event 0 or the
     * live-over close hides it.
     */
    public void loadBlurCover(String coverImageUrl) {
        new BlurUtil(this).loadBlurredThumb(coverImageUrl, floatImage);
    }

    /**
     * Resets the question window margin and hides the hide button whenever the window closes; only
     * an ANSWER_TIME dismissal also clears the choice, and only here, not in SettingManager.
     */
    @Override
    public void onDismiss(QuestionButtonType type) {
        questionLayoutParams.setMargins(0, 0, 0, 0);
        hideQuestionButton.setVisibility(View.GONE);
        if (type == QuestionButtonType.ANSWER_TIME) {
            selectedAnswer = -1;

        }
    }

    /**
     * Sets the model's ids first so the request carries them, then copies name, avatar URLs and
     * level data from a valid response. The model is filled in asynchronously, so readers such as
     * the comment manager see empty fields until the response arrives.
     */
    public INetRequest loadAudienceInfo(final LiveRoomAudienceModel audienceModel, boolean single) {
        audienceModel.userId = Variables.user_id;
        audienceModel.playerId = userId;
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue obj, Throwable exp) {
                // The reply is cast to JsonObject before any check; isValidResponse decides
                // whether fields are copied.
                JsonObject jsonObject = (JsonObject) obj;
                Log.v("个人信息", jsonObject + "");
                if (LiveMethods.isValidResponse(iNetRequest, jsonObject)) {
                    audienceModel.userId = jsonObject.getNum("user_id");
                    audienceModel.name = (jsonObject.getString("user_name"));
                    audienceModel.headUrl = (jsonObject.getString("head_url"));
                    audienceModel.largeUrl = jsonObject.getString("large_url");
                    audienceModel.tiny_url = jsonObject.getString("tiny_url");
                    audienceModel.parseUserStarLevel(jsonObject);
                    audienceModel.parseUserWealthLevel(jsonObject);
                    audienceModel.parse860AddedInfo(jsonObject);
                    audienceModel.parseLiveVipInfo(jsonObject);
                    audienceModel.parseLivePlanetInfo(jsonObject);

                }
            }
        };
        return ServiceProvider.getLiveUserInfo(audienceModel.userId, audienceModel.playerId, -396361726L, response, single, 1, null, true);
    }

    /**
     * Marks the option, records it locally and in SettingManager, and submits it for this question
     * id; the later answer broadcast compares the correct index with selectedAnswer.
     */
    @Override
    public void onAnswerSelected(int index) {
        Log.i("wxn", "click answer===" + index);
        questionModel.answers.get(index).selected = true;
        selectedAnswer = index;
        QuestionDataManager.getInstance().submitAnswer(roomId, index, questionModel.id);
        SettingManager.getInstance().setSelectedAnswer(selectedAnswer);

    }

    /**
     * Clears the flag before hiding, so setViewsVisible shows the operation layout again.
     */
    public void hideSoftInput() {
        softInputShown = false;
        Methods.hideSoftInput(commentEditText);
        setViewsVisible(softInputShown);
    }

    /**
     * The heartbeat posts its state to the weak handler; heartbeatStarted lets onResume restart it
     * after onPause stopped it.
     */
    public void startHeartbeat() {
        heartbeat = new QuestionLiveRoomLiveHeart(handler, this);
        heartbeat.setLiveRoomId(roomId);
        heartbeat.start();
        heartbeatStarted = true;
    }

    /**
     * true shows the controls and false makes them INVISIBLE, so the layout keeps their space
     * during slides.
     */
    public void setControlsVisible(boolean visible) {
        if (visible) {
            closeButton.setVisibility(View.VISIBLE);
            commentDisplayLayout.setVisibility(View.VISIBLE);
            if (showSoftButton != null) {
                showSoftButton.setVisibility(View.VISIBLE);
            }
            if (shareButton != null) {
                shareButton.setVisibility(View.VISIBLE);
            }
        } else {
            closeButton.setVisibility(View.INVISIBLE);
            commentDisplayLayout.setVisibility(View.INVISIBLE);
            if (showSoftButton != null) {
                showSoftButton.setVisibility(View.INVISIBLE);
            }
            if (shareButton != null) {
                shareButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With the keyboard open a right slip only closes it; otherwise the direction goes to
     * handleSlide to slide the controls out or in.
     */
    public void handleRightSlip(boolean direction) {
        if (softInputShown) {
            hideSoftInput();
            commentEditText.setFocusableInTouchMode(false);
            commentEditText.setFocusable(false);
            commentEditText.clearFocus();
        } else {
            handleSlide(direction);
        }
    }

    /**
     * Posts the comment for this room; the reply is handled on the UI thread, and a checked
     * response whose result is not 1 shows a failure toast. Replies that are not JSON objects are
     * ignored.
     */
    public void sendCommentToServer(String msg) {
        INetResponse response = new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonValue != null && jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (LiveMethods.checkResponse(iNetRequest, jsonObject, true)) {
                                int result = (int) jsonObject.getNum("result");
                                if (result == 1) {
                                } else {
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.publisher_comment_failed), false);
                                }
                            }
                        }
                    }
                });
            }
        };
        ServiceProvider.sendLiveComment(userId, roomId, 39, msg, 0L, response, buildCommentExtras(), false, false);
    }

    /**
     * true, meaning the keyboard is up, hides every view in hideOnSoftInput; false shows them.
     */
    public void setViewsVisible(boolean visible) {
        int viewState = visible ? View.INVISIBLE : View.VISIBLE;
        for (View view : hideOnSoftInput) {
            view.setVisibility(viewState);
        }
    }

    /**
     * Marks the room over first so LiveHandler opens no second dialog, stops the heartbeat, and
     * shows the live-over dialog, whose close opens the desktop, hides the cover, leaves the room
     * and finishes.
     */
    public void showLiveOver() {
        roomOver = true;
        if (heartbeat != null) {
            heartbeat.stop();
        }
        dialogHelper.showLiveOverDialog(this, coverImageUrl, false, new TVLiveOverDialog.TVLiveOverResponse() {
            @Override
            public void close() {
                visitorManager.openDesktop();
                hideCoverImage();
                removeRoomUser();
                // 关闭和finish 放在了一起
                dialogHelper.dismissLiveOverDialog();
                finish();
            }
        });
    }

    /**
     * Called for heartbeat roomState 0; the stream is reloaded only after a play error.
     */
    public void resumePlayback() {
        if (playError) {
            player.updatePlayUrl(playUrl);
        }
    }

    /**
     * The show-keyboard button opens the bind-phone dialog when no phone is bound, and still opens
     * the keyboard afterwards; the hide button closes the keyboard and hides itself.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_live_share:
                AnswerShareDialog shareDialog = new AnswerShareDialog(this, 1);
                shareDialog.show();
                break;
            case R.id.iv_live_close:
                handleExit();
                break;
            case R.id.video_live_showSoft_btn:
                if (!SettingManager.getInstance().isPhoneBound()) {
                    BindPhoneUtils.showBindPhoneDialog(this);
                }
                onShowSoftInputClicked();
                break;
            case R.id.sendBtn:
                onSendClicked();
                break;
            case R.id.hide_question_view:
                hideSoftInput();
                hideQuestionButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * readIntentExtras runs before setContentView and sends the join request; view, comment,
     * listener and player setup need the layout and come after it, and restoreQuestionData runs
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 禁止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must be called before setContentView, which is why it comes this
        // early.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        readIntentExtras();
        inputLayoutListener = new OnInputLayoutChangeListener(getWindow().getDecorView());
        visitorManager = new LiveVisitorManager(this);
        dialogHelper = new TVDialogHelper();
        setContentView(R.layout.tv_live_room_main_layout);
        loadAudienceInfo(audienceModel, false);
        initViews();
        initCommentManager();
        setupPlayerAndListeners();
        bindClickListeners();
        requestRoomInfo();
        restoreQuestionData();
        Methods.printLog("新的一轮题目开始");
    }

    /**
     * Tears down worker threads, queued handler messages including a pending die popup, the
     * heartbeat, the comment manager, the question window, both receivers and both players.
     * Receivers are set to null after unregistering so they are never unregistered twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopExecutor();
        handler.removeCallbacksAndMessages(null);
        if (heartbeat != null) {
            heartbeat.stop();
            heartbeat = null;
        }

        commentManager.release();
        if (commentManager != null) {
            commentManager.destroy();
            commentManager = null;
        }
        if (questionUtils != null) {
            questionUtils.dismiss();
        }
        questionModel = null;
        if (questionReceiver != null) {
            unregisterReceiver(questionReceiver);
            questionReceiver = null;
        }
        if (answerReceiver != null) {
            unregisterReceiver(answerReceiver);
            answerReceiver = null;
        }
        if (player != null) {
            player.stop();
            player.release();
        }
        if (questionUtils != null) {
            questionUtils.releasePlayer();
        }
    }

    /**
     * Back runs the same exit path as the close button and is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                handleExit();
                return true;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A root bottom edge that shrinks by more than layoutThreshold means the keyboard opened, one
     * that grows by more means it closed; zero bottoms from a first layout are ignored. Example:
     * with a threshold of 640, bottom going from 1920 to 1100 counts as opening, 1100 back to 1920
     * as closing.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int
            oldBottom) {
        if ((bottom != 0 && oldBottom != 0) && (oldBottom - bottom) > layoutThreshold) {
            updateSoftInputMargin(true);
        }
        // 隐藏键盘
        else if (bottom != 0 && oldBottom != 0 && (bottom - oldBottom) > layoutThreshold) {
            updateSoftInputMargin(false);
        }
    }

    /**
     * Stops the heartbeat while paused; onResume restarts it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (commentManager != null) {
            commentManager.onPause();
        }
        if (heartbeat != null) {
            heartbeat.stop();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (heartbeat != null && heartbeatStarted) {
            heartbeat.start();
        }
        if (commentManager != null) {
            commentManager.onResume();
        }

    }

    /**
     * Receivers are registered only once per activity instance because onStop does not unregister
     * them; onDestroy does.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!receiversRegistered) {
            registerAppReceiver(answerReceiver, new IntentFilter(ANSWER_RECEIVER_ACTION));
            registerAppReceiver(questionReceiver, new IntentFilter(QUESTION_RECEIVER_ACTION));
            receiversRegistered = true;
        }
    }

    /**
     * On API 33 and up the receiver is registered as not exported; older versions take the plain
     * two-argument form.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Only the room id is sent; roomUserResponse logs the outcome.
     */
    public void addRoomUser(long userId, long liveRoomId) {
        RoomUserService.addRoomUser(liveRoomId, roomUserResponse);
    }

    /**
     * Only logs join outcomes; a refused join or network error does not stop playback or close the
     * room.
     */
    private RoomUserService.AddRoomUserResponse roomUserResponse = new RoomUserService.AddRoomUserResponse() {
        @Override
        public void onEnterSuccess(String message, JsonObject json) {
            Methods.logInfo("TVLiveActivity", "添加用户到直播间成功！");
        }

        @Override
        public void onEnterRefused(String errorTitle) {
            Methods.logInfo("TVLiveActivity", errorTitle);
        }

        @Override
        public void onNetworkError() {
            Methods.logInfo("TVLiveActivity", "系统服务出错或者网络出错");

        }

        @Override
        public void onLiveStateInvalid(int stateInfo) {

        }
    };

}
