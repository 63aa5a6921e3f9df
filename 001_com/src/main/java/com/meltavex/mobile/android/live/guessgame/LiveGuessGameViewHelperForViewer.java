/*
 * Drives the guessing-game panel a live-room viewer sees. It fetches the game state from the
 * server, works out whether the current user is a player, and moves the panel through the ask,
 * round, round-over and game-over screens. requestGameState loads the state and calls
 * dispatchGameState, which records in joinedRound the round at which this viewer first met the
 * game. Later changes arrive from LiveGuessGameThread as messages to GameHandler, which routes
 * them through changeRound to showRound or showRoundOver. Joining, answering, and loading players
 * or answers are network calls whose callbacks mostly use runOnUiThread before changing views.
 * initViews must run first, because many methods use the bound views without null checks, and
 * resetGame returns the game fields and views to idle between games.
 */
package com.meltavex.mobile.android.live.guessgame;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.util.LiveTimeCounterUtil;
import com.meltavex.mobile.android.publisher.PublisherEditText;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 观众那边的游戏辅助
 */
public class LiveGuessGameViewHelperForViewer {

    /**
     * Cast to Activity wherever a dialog is built, the UI thread is needed or the screen is
     * finished, so it must be an Activity instance.
     */
    Context context;

    /**
     * Panel holding the joiner avatars, timer and buttons. togglePanel, requestGameState,
     * dispatchGameState and resetGame switch its visibility, and each switch is paired with a
     * matching bottom padding sent to the listener.
     */
    public RelativeLayout gameLayout;

    public ImageView gameIcon;

    /**
     * Its width is set through setScrollWidth, which narrows it when the join or answer button
     * shares the row.
     */
    private HorizontalScrollView scrollView;

    /**
     * Container for the joiner avatars, filled by joinerHelper in refreshJoiners and GAME_ASK, and
     * emptied in resetGame.
     */
    LinearLayout joinerLayout;

    /**
     * Shows "参加" in the ask state, switches to a disabled "等待" state after a successful sign-up,
     * and is hidden during rounds and when the game is full.
     */
    TextView joinButton;

    private TextView gameInfoText;

    /**
     * Displays totalMoney, the value refreshJoiners copies from the players response.
     */
    TextView totalScoreText;

    /**
     * Enabled at the start of each round for joiners and disabled once an answer is judged correct
     * or the round ends. Its click handler runs onGameExit, not an answer submission.
     */
    private TextView answerButton;

    /**
     * Receives the remaining seconds from timerUpdateUi while a round's countdown runs, and is set
     * to "0秒" when a round or the game ends.
     */
    private TextView timerText;

    /**
     * Holds the correct word from requestCorrectAnswer; it is shown for two seconds and then
     * hidden again.
     */
    private TextView yesAnswerText;

    private TextView yesAnswerTip;

    private TextView roundOverTip;

    private TextView gameOverTip;

    TextView gameAskTip;

    private TextView roundStartTip;

    /**
     * Used without null checks in requestGameState, resetGame, submitAnswerText and onSendClick,
     * so those paths need a non-null fragment.
     */
    private BaseLiveRoomFragment fragment;

    private long roomId;

    /**
     * Created in initViews; shows the answer animation, the game description and the final
     * ranking. Callers check it for null because it is missing before initViews runs.
     */
    public LiveGuessGameLayerViewUtils layerViewUtils;

    /**
     * Created lazily by startGameThread with gameHandler, so its state messages arrive in
     * GameHandler.handleMessage. It is stopped on GAME_OVER and GAME_CLOSED.
     */
    public LiveGuessGameThread gameThread;

    /**
     * Holds this helper only through a WeakReference, so messages still queued for it cannot keep
     * a discarded helper reachable.
     */
    private Handler gameHandler = new GameHandler(new WeakReference<>(this));

    // 游戏状态
    public LiveGuessGameStateUtils.GAMESTATE gameState = LiveGuessGameStateUtils.GAMESTATE.LIVE_NORMAL;

    /**
     * Zero means no game exists. requestGameState reads it from the server and passes it on to
     * gameThread and fragment.liveHeart, and every later request sends it back.
     */
    public long gameId = 0;

    // 本人是否在游戏中
    public boolean isGameJoiner = false;

    // 参加游戏人信息
    ArrayList<LiveGuessGameJoinerInfo> joiners = new ArrayList<LiveGuessGameJoinerInfo>();

    /**
     * Prize total reported by the players response and shown in totalScoreText; showAskState also
     * displays it.
     */
    int totalMoney;

    /**
     * Length of one round in seconds. It sets the full countdown in showRound and is shown in the
     * game description; resetGame restores 90.
     */
    public int roundTime = 90;

    /**
     * Round at which this client first saw the running game: -1 until dispatchGameState sets it, 0
     * when first seen in GAME_ASK, and 1 to 5 when first seen mid-game. Comparing it with the
     * current round tells showRound whether to use the server's remaining time.
     */
    private int joinedRound = -1;

    /**
     * Set by onGameExit before the listener is told, and cleared by resetGame.
     */
    public boolean isExited = false;

    /**
     * Last state accepted by changeRound from GameHandler; a message repeating it is dropped. It
     * starts as LIVE_OVER so the first real state always passes.
     */
    private LiveGuessGameStateUtils.GAMESTATE lastState = LiveGuessGameStateUtils.GAMESTATE.LIVE_OVER;

    /**
     * Highest word id seen so far. refreshJoiners only lets it grow, and it is sent with each
     * players request.
     */
    long maxWordId;

    private boolean isTimerRunning = false;

    /**
     * Set to true by dispatchGameState when this client first attaches to a game, and cleared by
     * showGameOver and resetGame; other classes read it through the public field.
     */
    public boolean needsRefresh = false;

    /**
     * Built in initViews with headerClickListener, so tapping an avatar opens that audience member
     * through the fragment.
     */
    LiveGuessGameJoinerHelper joinerHelper;

    public boolean isPanelShown = false;

    /**
     * Round now on screen, 1 to 5. changeRound updates it, and sendAnswer and the game-over toast
     * read it; 0 means no round has started.
     */
    private int currentRound;

    /**
     * Last correct word returned by requestCorrectAnswer. Joiners see it in the round-over and
     * game-over animations.
     */
    private String currentAnswer = "";

    /**
     * Makes requestGameState run initIsGameJoiner only once per game; resetGame clears it.
     */
    private boolean hasInitJoiner = false;

    /**
     * Whole-token balance parsed in checkTicketAndJoin and compared with ticketPrice.
     */
    private int tokenBalance;
    /**
     * Entry cost from the game-state response. Zero makes onJoinClick sign up directly without
     * checking the balance.
     */
    private int ticketPrice;

    /**
     * Built on first use and then reused. resetGame nulls it so the next game builds a new dialog
     * showing that game's price.
     */
    private RenrenConceptDialog joinDialog;

    private RenrenConceptDialog rechargeDialog;

    public RenrenConceptDialog quitDialog;

    private LiveGuessGameJoinerHelper.OnHeaderClickListener headerClickListener;

    /**
     * Server countDown value from requestGameState. showRound uses it to size the timer for a
     * viewer who arrives mid-round.
     */
    private int countDown;

    private LayoutInflater inflater;

    /**
     * Host callbacks for panel padding, exit, finish and refresh. Every call is guarded by a null
     * check.
     */
    private GameViewHelperListener listener;

    /**
     * Stores the collaborators only. No views are bound here, so initViews must be called before
     * any method that touches the panel.
     */
    public LiveGuessGameViewHelperForViewer(Context context, BaseLiveRoomFragment fragment,
                                            long roomId, GameViewHelperListener listener) {
        this.context = context;
        this.fragment = fragment;
        this.roomId = roomId;
        this.listener = listener;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Turns the states posted by LiveGuessGameThread into round changes on the helper, after
     * dropping repeats of the last accepted state.
     */
    private static class GameHandler extends Handler {

        private Reference<LiveGuessGameViewHelperForViewer> viewerRef;

        public GameHandler(Reference<LiveGuessGameViewHelperForViewer> ref) {
            viewerRef = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.obj is expected to hold a GAMESTATE; the switch below uses it directly.
            LiveGuessGameStateUtils.GAMESTATE state = (LiveGuessGameStateUtils.GAMESTATE) msg.obj;
            LiveGuessGameViewHelperForViewer viewer = viewerRef.get();

            // Repeated polls of an unchanged state are ignored here; changeRound is what advances
            // lastState.
            if (viewer != null && viewer.lastState == state) {
                return;
            }

            if (viewer == null) {
                return;
            }

            switch (state) {
                case GAME_START:
                    // joinedRound 0 means this client saw the ask phase, so it gets the "第一题"
                    // intro before round 1 opens.
                    if (viewer.joinedRound == 0) {
                        // ASK状态时自身的joinedRound为0
                        viewer.showAnswer(null, true, null, false, "第一题");
                    }
                    // Round 1 opens five seconds after GAME_START, the same delay
                    // dispatchGameState uses, giving the intro animation time to play.
                    RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            viewer.changeRound(1, state);
                        }
                    }, 5 * 1000);
                    break;
                // Each "word over" state opens the next round: FIRST_WORD_OVER leads to round 2,
                // and so on up to FORTH_WORD_OVER leading to round 5. changeRound shows the
                // round-over screen first.
                case FIRST_WORD_OVER:
                    viewer.changeRound(2, state);
                    break;
                case SECOND_WORD_OVER:
                    viewer.changeRound(3, state);
                    break;
                case THIRD_WORD_OVER:
                    viewer.changeRound(4, state);
                    break;
                case FORTH_WORD_OVER:
                    viewer.changeRound(5, state);
                    break;
                // Shows the final screen and stops polling; the thread field is kept, so
                // startGameThread can reuse it.
                case GAME_OVER:
                    viewer.showGameOver();
                    LiveGuessGameThread thread = viewer.gameThread;
                    if (thread != null) {
                        thread.stop();
                    }
                    break;
                // The game was closed, so everything is cleared at once and polling stops.
                case GAME_CLOSED:
                    viewer.resetGame();
                    LiveGuessGameThread gameThread = viewer.gameThread;
                    if (gameThread != null) {
                        gameThread.stop();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sorts the given list in place by score, highest first, and returns that same list, or null
     * when it is null or empty. For example, scores [3, 7, 5] become [7, 5, 3]. Callers pass
     * joiners itself, so the shared list is reordered too.
     */
    private ArrayList<LiveGuessGameJoinerInfo> sortJoinersByMark(ArrayList<LiveGuessGameJoinerInfo> person) {
        if (person == null || person.size() == 0) {
            return null;
        }
        Collections.sort(person, new Comparator<LiveGuessGameJoinerInfo>() {

            @Override
            public int compare(LiveGuessGameJoinerInfo lhs, LiveGuessGameJoinerInfo rhs) {
                // Returns 1 when lhs scores lower, so higher scores sort first.
                return lhs.score < rhs.score ? 1 : (lhs.score > rhs.score ? -1 : 0);
            }
        });

        return person;
    }

    /**
     * Ends the game on screen. It refreshes the players with ranking, fetches the last word,
     * disables answering, shows the "该局游戏结束" tip, and five seconds later shows joiners the ranking
     * and resets the game.
     */
    private void showGameOver() {
        // Reaching GAME_OVER before round 5 is treated as an interruption, and the user sees a
        // server-error toast.
        if (currentRound < 5) {
            Methods.showToast("非常抱歉，服务器异常，游戏临时中断。", true);
        }

        // Clears needsRefresh, and refreshJoiners is asked to rank the players so the final
        // ranking has roles set.
        needsRefresh = false;
        refreshJoiners(true, true, true, false);
        // Fetches the word of the round that just ended; its reply shows the word briefly and
        // stores it in currentAnswer.
        requestCorrectAnswer(currentRound, false);
        gameInfoText.setVisibility(View.GONE);
        joinButton.setVisibility(View.GONE);
        gameAskTip.setVisibility(View.GONE);
        totalScoreText.setVisibility(View.VISIBLE);

        // Joiners keep a disabled answer button on screen, while spectators lose it.
        if (isGameJoiner) {
            answerButton.setBackgroundResource(R.drawable.live_room_game_join_button_disabled_bg);
            answerButton.setEnabled(false);
            answerButton.setVisibility(View.VISIBLE);
        } else {
            answerButton.setVisibility(View.GONE);
        }

        // Stops any running round countdown so it cannot overwrite "0秒".
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        timerText.setText("0秒");
        roundOverTip.setVisibility(View.GONE);
        roundStartTip.setVisibility(View.GONE);
        gameOverTip.setVisibility(View.VISIBLE);
        gameOverTip.setText("该局游戏结束");

        // Passes currentAnswer as it stands now; the reply from requestCorrectAnswer updates it
        // later on the UI thread.
        if (isGameJoiner) {
            showAnswer(currentAnswer, false, "正确答案", false, null);
        }

        // After five seconds, joiners see the ranking of joiners, which sortJoinersByMark reorders
        // in place. resetGame then clears everything, including the joiner list.
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isGameJoiner && layerViewUtils != null) {
                    layerViewUtils.showRanking(sortJoinersByMark(joiners));
                }
                resetGame();
            }
        }, 5 * 1000);
    }

    /**
     * Shows the end of the previous round and, five seconds later, opens the given round. round is
     * the round about to start, so round 3 shows "第二题结束" and then opens round 3.
     */
    private void showRoundOver(final int round, final LiveGuessGameStateUtils.GAMESTATE state) {
        int overRound = round - 1;
        // Fetches the word of the round that just finished, not the one about to begin.
        requestCorrectAnswer(overRound, false);

        roundStartTip.setVisibility(View.GONE);
        gameInfoText.setVisibility(View.GONE);
        joinButton.setVisibility(View.GONE);
        gameAskTip.setVisibility(View.GONE);
        totalScoreText.setVisibility(View.VISIBLE);
        if (isGameJoiner) {
            answerButton.setBackgroundResource(R.drawable.live_room_game_join_button_disabled_bg);
            answerButton.setEnabled(false);
            answerButton.setVisibility(View.VISIBLE);
        } else {
            answerButton.setVisibility(View.GONE);
        }

        // Stops the finished round's countdown; showRound creates a new one for the next round.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        timerText.setText("0秒");
        roundOverTip.setVisibility(View.VISIBLE);
        roundOverTip.setText("第" + toChineseRound(overRound) + "题结束");
        gameOverTip.setVisibility(View.GONE);

        // The next round opens only after this five-second break, through showRound.
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showRound(round, state);
            }
        }, 5 * 1000);

        // Joiners get the answer animation with a hint naming the next round, for example "第三题"
        // when round 3 is next.
        if (isGameJoiner) {
            showAnswer(currentAnswer, false, "正确答案", true, "第" + toChineseRound(round)
                    + "题");
        }
    }

    /**
     * 获取最后一个字的id
     */
    private long getMaxWordId(ArrayList<LiveGuessGameJoinerInfo> data) {
        // Collects every word from every joiner and returns the largest id after sorting them in
        // descending id order. It returns 0 when the list is null or empty, or when no joiner has
        // words.
        long wordId = 0;
        if (data == null || data.size() == 0) {
            return wordId;
        }

        ArrayList<LiveGuessGameJoinerInfo.WordInfo> wordInfos = new ArrayList<LiveGuessGameJoinerInfo.WordInfo>();
        for (int i = 0; i < data.size(); i++) {
            // Joiners with an empty wordList add nothing.
            if (data.get(i).wordList.size() != 0) {
                wordInfos.addAll(data.get(i).wordList);
            }
        }

        if (wordInfos.size() == 0) {
            return wordId;
        }

        // Descending by id, so index 0 holds the maximum. For ids [4, 9, 2] the result is 9.
        Collections.sort(wordInfos, new Comparator<LiveGuessGameJoinerInfo.WordInfo>() {

            @Override
            public int compare(LiveGuessGameJoinerInfo.WordInfo lhs, LiveGuessGameJoinerInfo.WordInfo rhs) {
                return lhs.id < rhs.id ? 1 : (lhs.id > rhs.id ? -1 : 0);
            }
        });

        return wordInfos.get(0).id;
    }

    /**
     * Asks the server for the correct word of the given round of the current gameId. On success it
     * shows the word for two seconds; on failure it clears currentAnswer and shows a toast.
     */
    private void requestCorrectAnswer(final int round, boolean batchRun) {
        INetResponse iNetResponse = new INetResponse() {

            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue,
                                 Throwable arg2) {
                JsonObject json = (JsonObject) jsonValue;

                if (LiveMethods.isResponseValid(iNetRequest, json)) {
                    // A valid response without a body leaves no answer, so currentAnswer is
                    // emptied.
                    if (json == null) {
                        currentAnswer = "";
                        return;
                    }

                    final String answer = json.getString("result");

                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The view and the shared fields are updated only on the UI thread.
                            // layerViewUtils gets the same word for its animation.
                            yesAnswerText.setText(answer);
                            currentAnswer = answer;
                            if (layerViewUtils != null) {
                                layerViewUtils.setNextWord(currentAnswer);
                            }

                            yesAnswerText.setVisibility(View.VISIBLE);
                            yesAnswerTip.setVisibility(View.VISIBLE);

                            // After two seconds the answer is hidden again and the prize total
                            // comes back in its place.
                            RenrenApplication.getApplicationHandler().postDelayed(
                                    new Runnable() {

                                        @Override
                                        public void run() {
                                            yesAnswerText.setVisibility(View.GONE);
                                            yesAnswerTip.setVisibility(View.GONE);
                                            totalScoreText.setVisibility(View.VISIBLE);
                                        }
                                    }, 2 * 1000);
                        }
                    });

                } else {
                    // On failure the answer views are hidden, and currentAnswer is emptied so no
                    // stale word is shown.
                    Methods.showToast("获取正确答案失败", true);
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            currentAnswer = "";
                            yesAnswerText.setVisibility(View.GONE);
                            yesAnswerTip.setVisibility(View.GONE);
                            totalScoreText.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        };
        // batchRun is passed through unchanged to the service layer.
        LiveRoomService.getRightWord(gameId, round, iNetResponse, batchRun);
    }

    /**
     * Loads the user's token balance and then offers either the pay-and-join dialog or the
     * recharge dialog, depending on whether the balance covers ticketPrice.
     */
    private void checkTicketAndJoin() {
        ServiceProvider.getTokensAccount(false, new INetResponse() {

            @Override
            public void response(INetRequest iNetRequest, JsonValue response,
                                 Throwable error) {
                final JsonObject json = (JsonObject) response;
                if (LiveMethods.isResponseValid(iNetRequest, json)) {
                    JsonObject jo = json.getJsonObject("TokensAccountResponse");
                    String strCoins;
                    // A response without TokensAccountResponse counts as a balance of "0".
                    if (jo != null) {
                        strCoins = jo.getString("tokensAmount");
                    } else {
                        strCoins = "0";
                    }
                    if (strCoins != null) {
                        // The amount is parsed as a double and truncated, so "12.9" becomes 12. A
                        // null amount leaves the previous tokenBalance in place.
                        tokenBalance = (int) Double.parseDouble(strCoins);
                    }

                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Equality is enough: a balance of 10 with a price of 10 opens the
                            // join dialog.
                            if (tokenBalance >= ticketPrice) {
                                // The dialog text includes ticketPrice, so building it once per
                                // game fixes that price until resetGame nulls the dialog.
                                if (joinDialog == null) {
                                    joinDialog = new RenrenConceptDialog.Builder(
                                            (Activity) context)
                                            .setTitle("参加游戏")
                                            .setMessage(
                                                    "主人，这个游戏消耗" + ticketPrice
                                                            + "个果哦～")
                                            .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                                            .setNegativeButton("狠心离开",
                                                    new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {
                                                            joinDialog.dismiss();
                                                        }
                                                    })
                                            .setPositiveButton("确认支付",
                                                    new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {
                                                            // Confirming payment sends the sign-up action;
                                                            // handleActionResult processes the server's reply.
                                                            joinGame(PLAYER_SIGN_UP, false);
                                                        }
                                                    }).create();
                                }
                                joinDialog.show();
                            } else {
                                if (rechargeDialog == null) {
                                    rechargeDialog = new RenrenConceptDialog.Builder(
                                            (Activity) context)
                                            .setTitle("参加游戏")
                                            .setMessage(
                                                    "主人，你的果\n貌似不够参加这个游戏哦～")
                                            .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                                            .setNegativeButton("只想观战",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            rechargeDialog.dismiss();
                                                        }
                                                    })
                                            .setPositiveButton("跑去充值",
                                                    new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {
                                                            // Records an operation log entry and then opens the
                                                            // token recharge screen.
                                                            OpLog.create("Br").setParam("Ab").submit();
                                                            TokenMoneyRechargeActivity.Companion.start(context);
                                                        }
                                                    }).create();
                                }
                                rechargeDialog.show();
                            }
                        }
                    });
                }
            }

        });
    }

    /**
     * Creates the polling thread on first use with this helper's handler and room, then starts it.
     * gameId is set only at creation; later updates come from requestGameState.
     */
    private void startGameThread() {
        if (gameThread == null) {
            gameThread = new LiveGuessGameThread(gameHandler, roomId);
            gameThread.setGameId(gameId);
        }
        // Also runs when the thread already exists, for example after the sign-up succeeds.
        gameThread.start();
    }

    /**
     * Attaches the click handlers for the join button, game icon, info text and answer button. It
     * runs from initViews, after the views are bound.
     */
    private void bindClickListeners() {
        if (joinButton != null) {
            joinButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A non-zero isGaged means the user is muted in this room, and then joining is
                    // refused.
                    if (fragment != null && fragment.audienceModel.isGaged != 0) {
                        Methods.showToast("对不起，您已被主播禁言，无法参加游戏", true);
                        return;
                    }
                    onJoinClick();
                }
            });
        }

        gameIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                togglePanel();
            }
        });

        gameInfoText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showRank();
            }
        });

        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null && fragment.audienceModel.isGaged != 0) {
                    Methods.showToast("对不起，您已被主播禁言，无法参加游戏", true);
                    return;
                }

                // Clears the fragment's audience and gift-mall flags before leaving the game.
                if (fragment != null) {
                    fragment.isAudience = false;
                    fragment.isGiftMallShowing = false;
                }

                onGameExit();
            }
        });
    }

    /**
     * 请求位于游戏中玩家数据，确认是否为游戏参与者
     */
    private void initIsGameJoiner() {
        // Loads the current players once per game and, if the signed-in user is among them, marks
        // them as a joiner and dispatches the state again so the panel shows the player view.
        INetResponse iNetResponse = new INetResponse() {

            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue,
                                 Throwable arg2) {
                JsonObject json = (JsonObject) jsonValue;
                if (LiveMethods.isResponseValid(iNetRequest, json)) {
                    if (json == null) {
                        return;
                    }

                    // The parsed list is used only for this membership check; it is not stored
                    // back into the joiners field.
                    ArrayList<LiveGuessGameJoinerInfo> joiners = LiveGuessGameJoinerInfo
                            .fromJsonList(LiveGuessGameViewHelperForViewer.this.joiners, json,
                                    true, true);
                    if (joiners != null && joiners.size() > 0) {
                        for (LiveGuessGameJoinerInfo joiner : joiners) {
                            // Compared by user id against the signed-in user held in Variables.
                            if (joiner.userId == Variables.user_id) {
                                isGameJoiner = true;
                                ((Activity) context).runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // dispatchGameState changes views, so it is posted to the
                                        // UI thread. It reruns with isGameJoiner now true.
                                        dispatchGameState();
                                    }
                                });
                                Log.i("yj", "isGameJoiner is valued by:" + isGameJoiner + "in initIsGameJoiner method");
                                break;
                            }
                        }
                    }
                }
            }
        };

        // Uses the same players request as refreshJoiners, with the current maxWordId as the word
        // cursor.
        LiveRoomService.getAnswersAndPlayers(gameId, roomId,
                maxWordId, true, true, iNetResponse, false);
    }

    /**
     * Marks the helper as exited and leaves the actual exit handling to the listener.
     */
    private void onGameExit() {
        isExited = true;
        if (listener != null) {
            listener.onExit();
        }
    }

    /**
     * Shows or hides the game panel. It keeps isPanelShown, the icon's selected state and the
     * bottom padding in step: 178 dp with the panel open, 65 dp with it closed.
     */
    private void togglePanel() {
        if (gameLayout.getVisibility() == View.VISIBLE) {
            gameLayout.setVisibility(View.GONE);
            isPanelShown = false;
            gameIcon.setSelected(false);
            gameIcon.setBackgroundResource(R.drawable.video_live_show_game_button_selector);
            if (listener != null) {
                listener.setPanelPadding(0, 0, 0, Methods.dpToPx(65));
            }
        } else {
            gameLayout.setVisibility(View.VISIBLE);
            isPanelShown = true;
            gameIcon.setSelected(true);
            gameIcon.setBackgroundResource(R.drawable.game_icon_selected);
            if (listener != null) {
                listener.setPanelPadding(0, 0, 0, Methods.dpToPx(178));
            }
        }

        // The fragment rearranges its bottom area after the panel changes height, and hides the
        // free treasure box tip while the bottom panel is open.
        if (fragment != null) {
            fragment.adjustBottomLayout();
            if (fragment.isBottomPanelShown()) {
                fragment.showFreeTreasureBoxTip(false);
            }
        }
    }

    /**
     * Tapping the info text opens the game description, which is given the round length in
     * seconds.
     */
    private void showRank() {
        if (layerViewUtils != null) {
            layerViewUtils.showGameDescription(roundTime);
        }
    }

    /**
     * Starts sign-up. A free game (ticketPrice 0) joins directly; a paid one first checks the
     * token balance.
     */
    private void onJoinClick() {
        // Returns early while Methods.shouldIgnoreClick() reports true, so a burst of taps does
        // not send several sign-ups.
        if (Methods.shouldIgnoreClick()) {
            return;
        }

        if (ticketPrice == 0) {
            // 免费游戏
            joinGame(PLAYER_SIGN_UP, false);
        } else {
            checkTicketAndJoin();
        }
    }

    /**
     * Countdown for the current round. It is replaced in each showRound and stopped at round over
     * and game over.
     */
    private LiveTimeCounterUtil countDownTimer;

    /**
     * Created in initViews; writes the remaining seconds into timerText.
     */
    private LiveTimeCounterUtil.UpdateUi timerUpdateUi;

    private void showRound(int round, LiveGuessGameStateUtils.GAMESTATE state) {
        // A user who entered during this round sets currentRound here, because changeRound was
        // never called for it. A second call for the same round is ignored for non-joiners.
        if (joinedRound == round) {
            if (!isGameJoiner && currentRound == round)
                return;

            currentRound = round;
        }

        // Spectators who arrived in this round refresh without clearing non-answer data; everyone
        // else also clears it.
        if (!isGameJoiner && joinedRound == round) {
            Log.i("yj", "观众更新游戏池数据");
            refreshJoiners(false, true, false, false);
        } else {
            Log.i("yj", "玩家更新游戏池数据");
            refreshJoiners(false, true, true, false);
        }

        // Stops the previous countdown before a new one replaces it.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }

        // The start tip names currentRound, which the caller has set, for example "题目三" for round
        // 3.
        roundStartTip.setText("题目" + toChineseRound(currentRound));
        roundStartTip.setVisibility(View.VISIBLE);

        gameInfoText.setVisibility(View.GONE);
        joinButton.setVisibility(View.GONE);
        gameAskTip.setVisibility(View.GONE);
        yesAnswerText.setVisibility(View.GONE);
        yesAnswerTip.setVisibility(View.GONE);
        roundOverTip.setVisibility(View.GONE);
        gameOverTip.setVisibility(View.GONE);

        // Spectators get no answer button; the branches differ mainly in the button and in whether
        // the polling thread starts.
        if (!isGameJoiner) {
            Log.i("yj", "is not joiner");
            answerButton.setVisibility(View.GONE);

            if (joinedRound == round) {
                Log.i("yj", "is not joiner and come in" + joinedRound);
                // A client that arrives mid-round gets the remaining time plus five seconds,
                // limited to 0..roundTime. With roundTime 90 and countDown 30, offset = 90 - 30 +
                // 5 = 65 seconds; countDown 0 gives 95, which becomes 90; countDown 100 gives -5,
                // which becomes 0.
                int offset = roundTime - countDown + 5;
                offset = offset > roundTime ? roundTime : (offset < 0 ? 0 : offset);
                countDownTimer = new LiveTimeCounterUtil(offset * 1000, 1000,
                        timerUpdateUi);
            } else {
                Log.i("yj", "is not joiner and come inbefore game start");
                // A round watched from its start gets the full roundTime, for example 90 * 1000
                // ms.
                countDownTimer = new LiveTimeCounterUtil(roundTime * 1000, 1000,
                        timerUpdateUi);
            }

            isTimerRunning = false;
            timerText.setVisibility(View.VISIBLE);
        } else {
            Log.i("yj", "is joiner");
            answerButton
                    .setBackgroundResource(R.drawable.live_room_game_join_button_bg);
            answerButton.setEnabled(true);
            answerButton.setVisibility(View.VISIBLE);
            if (joinedRound == round) {
                Log.i("yj", "is joiner and come in" + joinedRound);
                int offset = roundTime - countDown + 5;
                offset = offset > roundTime ? roundTime : (offset < 0 ? 0 : offset);
                countDownTimer = new LiveTimeCounterUtil(offset * 1000, 1000,
                        timerUpdateUi);
                // A player who arrives mid-round has not signed up through handleActionResult in
                // this session, so polling starts here instead.
                startGameThread();
            } else {
                Log.i("yj", "is joiner and come in before game start");
                countDownTimer = new LiveTimeCounterUtil(roundTime * 1000, 1000,
                        timerUpdateUi);
            }
            isTimerRunning = true;
            timerText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Puts the panel in the sign-up phase: info text, the enabled "参加" button, the ask tip and the
     * prize total are shown, and everything belonging to a round is hidden.
     */
    private void showAskState() {
        gameInfoText.setVisibility(View.VISIBLE);

        joinButton.setText("参加");
        joinButton.setBackgroundResource(R.drawable.live_room_game_join_button_bg);
        joinButton.setEnabled(true);
        joinButton.setVisibility(View.VISIBLE);
        gameAskTip.setVisibility(View.VISIBLE);
        totalScoreText.setText(String.valueOf(totalMoney));
        totalScoreText.setVisibility(View.VISIBLE);
        answerButton.setVisibility(View.GONE);
        timerText.setVisibility(View.GONE);
        yesAnswerText.setVisibility(View.GONE);
        yesAnswerTip.setVisibility(View.GONE);
        roundOverTip.setVisibility(View.GONE);
        gameOverTip.setVisibility(View.GONE);
    }

    /**
     * Applies the server's result code for a sign-up or exit action: 0 failed, 1 succeeded, 2 not
     * enough tokens, 3 the game is full. Other codes are ignored.
     */
    final void handleActionResult(int action, int result) {
        switch (result) {
            case 0:
                Methods.showToast("主人，操作失败，麻烦您稍后重试哦～", false);
                break;
            case 1:
                // PLAYER_SIGN_UP (0) is the sign-up action; any other action code is handled as an
                // exit.
                if (action == PLAYER_SIGN_UP) {
                    // 报名成功，直接开启线程
                    startGameThread();
                    joinButton.setText("等待");
                    joinButton
                            .setBackgroundResource(R.drawable.live_room_game_prepare_button_bg);
                    joinButton.setEnabled(false);
                    isGameJoiner = true;
                } else {
                    // 退出成功
                    resetGame();
                    if (listener != null) {
                        listener.onFinish();
                        listener.onRefresh();
                    }
                    ((Activity) context).finish();
                }
                break;
            case 2:
                Methods.showToast("主人，果不够哦～", false);
                break;
            // A full game removes the join option, so the user cannot retry.
            case 3:
                Methods.showToast("抱歉，玩家已满哦～", false);
                joinButton.setVisibility(View.GONE);
                gameAskTip.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Checks an answer typed into the comment box before sending it. Empty or blank text is
     * rejected, and text over 140 counted characters is put back in the input with a warning.
     */
    private void submitAnswerText(String content) {

        if (TextUtils.isEmpty(content) || Methods.isBlank(content)) {
            Toast.makeText(context, "答案不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (content != null
                && PublisherEditText.countCharacters(content) > 140) {
            Methods.showToast(context.getResources().getString(
                    R.string.mini_publisher_words_exceded), false);
            // onSendClick has already cleared the input, so rejected overlong text is restored for
            // the user to shorten.
            fragment.commentInput.setText(content);
            return;
        }

        sendAnswer(content, false);
    }

    /**
     * Sends the guess for currentRound and reports whether it was right. A correct guess disables
     * the answer button until the next round enables it again.
     */
    private void sendAnswer(String text, boolean batchRun) {
        INetResponse iNetResponse = new INetResponse() {

            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue,
                                 Throwable arg2) {
                final JsonObject json = (JsonObject) jsonValue;
                if (LiveMethods.isResponseValid(iNetRequest, json)) {
                    if (json == null) {
                        return;
                    }
                    // A result of 1 means correct; any other value is reported as wrong.
                    final int result = (int) json.getNum("result");
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The listener is refreshed on every outcome, including failure.
                            if (listener != null) {
                                listener.onRefresh();
                            }
                            if (result == 1) {
                                answerButton
                                        .setBackgroundResource(R.drawable.live_room_game_join_button_disabled_bg);
                                answerButton.setEnabled(false);
                                Methods.showToast("回答正确", false);
                            } else {
                                Methods.showToast("回答错误", false);
                            }
                        }
                    });
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onRefresh();
                            }
                            Methods.showToast("发送答案失败，请稍后重试", true);
                        }
                    });
                }
            }
        };

        // The guess is tied to currentRound, so it must be sent before changeRound advances the
        // round.
        LiveRoomService.guessOneWord(gameId, roomId, currentRound,
                text, iNetResponse, batchRun);
    }

    /**
     * 最高分：1，次高分：2，其余：0
     */
    final void markJoinerRoles() {
        // Sorting reorders joiners itself; the roles below are then written back onto the same
        // objects.
        ArrayList<LiveGuessGameJoinerInfo> sortList = sortJoinersByMark(joiners);
        if (sortList == null || sortList.size() == 0) {
            return;
        }

        // The highest score comes first after the sort. The loop looks for the first score that
        // differs from it, which is the second-highest distinct score.
        int rightCount = sortList.get(0).score;
        int secondRightCount = 0;
        // When every player has the same score, the loop finds nothing, secondRightCount stays 0
        // and everyone gets role 1.
        for (int i = 1; i < sortList.size(); i++) {
            if (sortList.get(i).score != rightCount) {
                secondRightCount = sortList.get(i).score;
                break;
            }
        }

        // Example: scores [7, 7, 5, 3] give roles 1, 1, 2, 0. With [4, 0, 0], secondRightCount is
        // 0, so both zero scores get role 2.
        for (int i = 0; i < joiners.size(); i++) {
            if (joiners.get(i).score == rightCount) {
                joiners.get(i).rightCount = 1;
            } else if (joiners.get(i).score == secondRightCount) {
                joiners.get(i).rightCount = 2;
            } else {
                joiners.get(i).rightCount = 0;
            }
        }
    }

    /**
     * Resizes the avatar scroller. Its layout params must be RelativeLayout.LayoutParams, and
     * nothing happens before initViews has bound it.
     */
    final void setScrollWidth(int width) {
        if (scrollView == null) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView
                .getLayoutParams();
        params.width = width;
        scrollView.setLayoutParams(params);
    }

    /**
     * Fetches the room's current game for this viewer and updates gameState, gameId, ticketPrice
     * and countDown. With a game present it shows or hides the panel and dispatches the state;
     * without one it hides everything.
     */
    public void requestGameState(boolean batchRun) {
        INetResponse iNetResponse = new INetResponse() {

            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue,
                                 Throwable arg2) {
                JsonObject json = (JsonObject) jsonValue;
                if (LiveMethods.isResponseValid(iNetRequest, json)) {
                    if (json == null) {
                        return;
                    }
                    // The server sends the state as a number, which
                    // LiveGuessGameStateUtils.parseState turns into the enum.
                    int ordinal = (int) json.getNum("gameState");
                    gameState = LiveGuessGameStateUtils.parseState(ordinal);
                    // A missing gameId reads as 0, which the UI step treats as no game. The new id
                    // also goes to an existing polling thread and to the heart view.
                    gameId = json.getNum("gameId", 0L);
                    if (gameThread != null) {
                        gameThread.setGameId(gameId);
                    }

                    if (fragment.liveHeart != null) {
                        fragment.liveHeart.setGameId(gameId);
                    }

                    // These fields are written in the network callback, before the UI-thread step
                    // reads them.
                    ticketPrice = (int) json.getNum("ticket");
                    countDown = (int) json.getNum("countDown");

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // gameId 0 means no game, so the else branch removes the icon and
                            // panel.
                            if (gameId != 0) {
                                // Membership is checked only on the first response of a game,
                                // because initIsGameJoiner dispatches the state again when it
                                // finds the user.
                                if (!hasInitJoiner) {
                                    // 首次拿到游戏时确认本人是否为游戏参与者
                                    initIsGameJoiner();
                                    hasInitJoiner = true;
                                    Log.i("yj","init isGameJoiner variable already");
                                }

                                // With the fragment's bottom hidden, the listener is asked to
                                // refresh.
                                if (fragment.isBottomHidden) {
                                    if (listener != null) {
                                        listener.onRefresh();
                                    }
                                }

                                // Both branches show the panel; the barrage flag decides whether
                                // the icon is shown. A spectator without barrage gets neither
                                // panel nor icon, although isPanelShown is still set to true.
                                if (isGameJoiner) {
                                    if (fragment.barrageEnabled) {
                                        gameIcon.setVisibility(View.VISIBLE);
                                        gameLayout.setVisibility(View.VISIBLE);
                                        isPanelShown = true;
                                        gameIcon.setSelected(true);
                                        gameIcon
                                                .setBackgroundResource(R.drawable.game_icon_selected);
                                    } else {
                                        gameIcon.setVisibility(View.GONE);
                                        gameLayout.setVisibility(View.VISIBLE);
                                        isPanelShown = true;
                                        gameIcon.setSelected(true);
                                        gameIcon
                                                .setBackgroundResource(R.drawable.game_icon_selected);
                                    }
                                } else {
                                    if (fragment.barrageEnabled) {
                                        gameIcon.setVisibility(View.VISIBLE);
                                        gameLayout.setVisibility(View.VISIBLE);
                                        isPanelShown = true;
                                        gameIcon.setSelected(true);
                                        gameIcon
                                                .setBackgroundResource(R.drawable.game_icon_selected);
                                    } else {
                                        gameIcon.setVisibility(View.GONE);
                                        gameLayout.setVisibility(View.GONE);
                                        isPanelShown = true;
                                        gameIcon.setSelected(true);
                                        gameIcon
                                                .setBackgroundResource(R.drawable.game_icon_selected);
                                    }
                                }


                                // Runs after visibility is settled, so the state handlers can hide
                                // or change parts of the panel.
                                dispatchGameState();

                                // The guide offset and the bottom padding follow the panel's final
                                // visibility: 162 and 178 dp when shown, 50 and 65 dp when hidden.
                                if (gameLayout.getVisibility() == View.VISIBLE) {
                                    fragment.showGuideView(162);
                                    if (listener != null) {
                                        listener.setPanelPadding(0, 0, 0, Methods.dpToPx(178));
                                    }
                                } else {
                                    fragment.showGuideView(50);
                                    if (listener != null) {
                                        listener.setPanelPadding(0, 0, 0, Methods.dpToPx(65));
                                    }
                                }

                                fragment.adjustBottomLayout();
                                if (fragment.isBottomPanelShown()) {
                                    fragment.showFreeTreasureBoxTip(false);
                                }
                            } else {
                                // No game: everything is hidden and the fragment gets the small
                                // layout.
                                fragment.showGuideView(50);
                                gameIcon.setVisibility(View.GONE);
                                gameLayout.setVisibility(View.GONE);
                                if (listener != null) {
                                    listener.setPanelPadding(0, 0, 0, Methods.dpToPx(65));
                                }

                                fragment.adjustBottomLayout();
                                if (fragment.isBottomPanelShown()) {
                                    fragment.showFreeTreasureBoxTip(false);
                                }
                            }
                        }
                    });

                } else {
                    Methods.showToast("获取游戏状态失败", true);
                }
            }
        };

        // Looks up the game by room; gameId is not needed for this request.
        LiveRoomService.getGameByViewer(roomId, iNetResponse, batchRun);
    }

    /**
     * Forwards to the answer and time animation of layerViewUtils, if it exists.
     */
    private void showAnswer(final String currentWord, final boolean isNeedShowText,
                            final String title, final boolean isShowTime,
                            final String startNextWordTip) {
        if (layerViewUtils != null) {
            layerViewUtils.showTimeAnimation(currentWord, isNeedShowText, title, isShowTime,
                    startNextWordTip);
        }
    }

    /**
     * Moves to the given round at most once. The state is recorded first so GameHandler can drop
     * repeats, and then round 1 opens directly while later rounds go through the round-over
     * screen.
     */
    private void changeRound(final int round, final LiveGuessGameStateUtils.GAMESTATE state) {
        // A null state, as passed from dispatchGameState, keeps the lastState from the handler.
        if (state != null) {
            lastState = state;
        }
        // Repeats for the same round are ignored, so the delayed and immediate paths cannot open
        // one round twice.
        if (currentRound == round) {
            return;
        }
        currentRound = round;
        if (round == 1) {
            showRound(round, state);
        } else {
            showRoundOver(round, state);
        }
    }

    /**
     * Applies the polled gameState to the panel. The first time a game is seen, joinedRound
     * records the round the client entered on and that round is shown with the server's remaining
     * time; later calls move rounds through changeRound.
     */
    private void dispatchGameState() {
        switch (gameState) {
            case GAME_START:
                if (isGameJoiner) {
                    // -1 means this is the first state seen, so the client joins at round 1 and
                    // its data needs a refresh.
                    if (joinedRound == -1) {
                        joinedRound = 1;
                        needsRefresh = true;
                    }

                    if (joinedRound == 1) {
                        showRound(1, null);
                    }
                } else {
                    if (joinedRound == -1) {
                        joinedRound = 1;
                        needsRefresh = true;
                    }

                    if (joinedRound == 1) {
                        showRound(1, null);
                    } else {
                        // A spectator who saw the ask phase loses the join option now, and round 1
                        // opens after the same five-second delay GameHandler uses.
                        joinButton.setVisibility(View.GONE);
                        gameAskTip.setVisibility(View.GONE);
                        RenrenApplication.getApplicationHandler().postDelayed(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        changeRound(1, null);
                                    }
                                }, 5 * 1000);
                    }
                }
                break;
            case FIRST_WORD_OVER:
                if (isGameJoiner) {
                    if (joinedRound == -1) {
                        joinedRound = 2;
                        needsRefresh = true;
                    }

                    if (joinedRound == 2) {
                        showRound(2, null);
                    }
                } else {
                    if (joinedRound == -1) {
                        joinedRound = 2;
                        needsRefresh = true;
                    }

                    if (joinedRound == 2) {
                        showRound(2, null);
                    } else {
                        // A spectator already attached since an earlier round moves on through
                        // changeRound, which first shows the round-over screen for round 1.
                        changeRound(2, null);
                    }
                }
                break;
            case SECOND_WORD_OVER:
                if (isGameJoiner) {
                    if (joinedRound == -1) {
                        joinedRound = 3;
                        needsRefresh = true;
                    }

                    if (joinedRound == 3) {
                        showRound(3, null);
                    }
                } else {
                    if (joinedRound == -1) {
                        joinedRound = 3;
                        needsRefresh = true;
                    }

                    if (joinedRound == 3) {
                        showRound(3, null);
                    } else {
                        changeRound(3, null);
                    }
                }
                break;
            case THIRD_WORD_OVER:
                if (isGameJoiner) {
                    if (joinedRound == -1) {
                        joinedRound = 4;
                        needsRefresh = true;
                    }

                    if (joinedRound == 4) {
                        showRound(4, null);
                    }
                } else {
                    if (joinedRound == -1) {
                        joinedRound = 4;
                        needsRefresh = true;
                    }

                    if (joinedRound == 4) {
                        showRound(4, null);
                    } else {
                        changeRound(4, null);
                    }
                }
                break;
            case FORTH_WORD_OVER:
                if (isGameJoiner) {
                    if (joinedRound == -1) {
                        joinedRound = 5;
                        needsRefresh = true;
                    }

                    if (joinedRound == 5) {
                        showRound(5, null);
                    }
                } else {
                    if (joinedRound == -1) {
                        joinedRound = 5;
                        needsRefresh = true;
                    }

                    if (joinedRound == 5) {
                        showRound(5, null);
                    } else {
                        changeRound(5, null);
                    }
                }
                break;
            // A client that first sees the game after it has ended only hides the panel; a
            // spectator who watched earlier rounds gets the game-over screen.
            case GAME_OVER:
                if (isGameJoiner) {
                    if (joinedRound == -1) {
                        gameIcon.setVisibility(View.GONE);
                        gameLayout.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.setPanelPadding(0, 0, 0, Methods.dpToPx(65));
                        }
                    }
                } else {
                    if (joinedRound == -1) {
                        gameIcon.setVisibility(View.GONE);
                        gameLayout.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.setPanelPadding(0, 0, 0, Methods.dpToPx(65));
                        }
                    } else {
                        showGameOver();
                    }
                }
                break;
            // The ask phase clears the old player list, marks the client as present from the ask
            // (joinedRound 0) and shows default avatars with the join option.
            case GAME_ASK:
                needsRefresh = true;
                if (joiners != null) {
                    joiners.clear();
                }
                if (joinedRound == -1) {
                    // Only the first state sets joinedRound, so a client already attached keeps
                    // the round it entered on.
                    joinedRound = 0;
                }
                joinerHelper.populateDefaultJoiners((Activity) context, joinerLayout);
                showAskState();
                break;
            case GAME_CLOSED:
                resetGame();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the game fields to their idle values and hides the panel views, so the next
     * requestGameState starts a fresh game. Dialogs are dropped so they are rebuilt with new
     * prices.
     */
    public void resetGame() {
        if (joiners != null) {
            joiners.clear();
        }
        joinDialog = null;
        rechargeDialog = null;
        quitDialog = null;
        gameId = 0;
        maxWordId = 0;
        totalMoney = 0;
        currentRound = 0;
        ticketPrice = 0;
        isGameJoiner = false;
        tokenBalance = 0;
        roundTime = 90;
        countDown = 0;
        // -1 lets the next dispatchGameState record the entry round again.
        joinedRound = -1;
        isExited = false;
        isTimerRunning = false;
        needsRefresh = false;
        hasInitJoiner = false;
        // LIVE_OVER matches no state the handler receives, so the first message of the next game
        // is not dropped as a repeat.
        lastState = LiveGuessGameStateUtils.GAMESTATE.LIVE_OVER;
        gameState = LiveGuessGameStateUtils.GAMESTATE.LIVE_NORMAL;

        if (gameIcon != null) {
            gameIcon.setVisibility(View.GONE);
        }

        if (gameLayout != null) {
            gameLayout.setVisibility(View.GONE);
            if (listener != null) {
                listener.setPanelPadding(0, 0, 0, Methods.dpToPx(65));
            }
        }

        if (gameInfoText != null) {
            gameInfoText.setVisibility(View.GONE);
        }

        if (joinButton != null) {
            joinButton.setVisibility(View.GONE);
        }

        if (gameAskTip != null) {
            gameAskTip.setVisibility(View.GONE);
        }

        if (roundStartTip != null) {
            roundStartTip.setVisibility(View.GONE);
        }

        if (yesAnswerText != null) {
            yesAnswerText.setVisibility(View.GONE);
        }

        if (yesAnswerTip != null) {
            yesAnswerTip.setVisibility(View.GONE);
        }

        if (gameOverTip != null) {
            gameOverTip.setVisibility(View.GONE);
        }

        if (gameOverTip != null) {
            // 移除头像
            joinerLayout.removeAllViews();
        }

        // The fragment rearranges its bottom area, which no longer includes the game panel.
        fragment.adjustBottomLayout();
        if (fragment.isBottomPanelShown()) {
            fragment.showFreeTreasureBoxTip(false);
        }
    }

    /**
     * Action code sent to playerAction for a sign-up; handleActionResult treats any other code as
     * an exit.
     */
    public final static int PLAYER_SIGN_UP = 0;

    /**
     * 重新刷新游戏头像容器中的头像 这里需要把返回的数据也反映到全局域中去
     */
    public void refreshJoiners(final boolean isNeedRank, final boolean isClearReward,
                               final boolean isClearNoAnswer, boolean batchRun) {
        // Loads the players and words, replaces joiners with the parsed list, and updates the
        // avatars, prize total and join option on the UI thread. isNeedRank marks the first and
        // second places; the two clear flags are passed to the parser.
        INetResponse iNetResponse = new INetResponse() {

            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue,
                                 Throwable arg2) {
                JsonObject json = (JsonObject) jsonValue;
                if (LiveMethods.isResponseValid(iNetRequest, json)) {
                    if (json == null) {
                        return;
                    }

                    // maxWordId only grows, so an older or smaller value in a response cannot move
                    // the cursor back.
                    long max = json.getNum("maxWordId");
                    if (max > maxWordId) {
                        maxWordId = json.getNum("maxWordId");
                    }

                    totalMoney = (int) json.getNum("totalMoney");
                    // The parser receives the current list before it is cleared; the parsed result
                    // then takes its place in the same list object.
                    ArrayList<LiveGuessGameJoinerInfo> list = LiveGuessGameJoinerInfo
                            .fromJsonList(joiners, json, isClearReward, isClearNoAnswer);
                    joiners.clear();
                    if (list != null) {
                        joiners.addAll(list);
                    }

                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Roles are computed only when ranking is requested, as at game over.
                            if (isNeedRank) {
                                markJoinerRoles();
                            }

                            if (joiners != null && joiners.size() > 0) {
                                for (LiveGuessGameJoinerInfo joiner : joiners) {
                                    // Finding the signed-in user sets isGameJoiner; this branch
                                    // never sets it back to false.
                                    if (joiner.userId == Variables.user_id) {
                                        isGameJoiner = true;
                                        Log.i("yj", "isGameJoiner is valued by:" + isGameJoiner);
                                        break;
                                    }
                                }

                                totalScoreText.setText(String.valueOf(totalMoney));
                                totalScoreText.setVisibility(View.VISIBLE);
                                int itemW;
                                // Spectators outside the ask phase have no button on the row, so
                                // the avatars get more width. Six slots share the width: for a
                                // 1080-pixel screen where 12 dp is 36 pixels, each item is (1080 -
                                // 36) / 6 = 174 pixels.
                                if (!isGameJoiner
                                        && gameState != LiveGuessGameStateUtils.GAMESTATE.GAME_ASK) {
                                    itemW = (Variables.screenWidthForPortrait - Methods.dpToPx(12)) / 6;
                                    // 设置scrollView宽度
                                    setScrollWidth(Variables.screenWidthForPortrait - Methods.dpToPx(6));
                                } else {
                                    itemW = (Variables.screenWidthForPortrait - Methods.dpToPx(82)) / 6;
                                    setScrollWidth(Variables.screenWidthForPortrait - Methods.dpToPx(76));
                                }
                                joinerHelper.populateJoiners((Activity) context, joinerLayout, joiners,
                                        itemW);
                            } else if (joiners != null && joiners.size() == 0) {
                                isGameJoiner = false;
                                // 此时可能已经全部被踢掉了
                                totalScoreText.setText(String.valueOf(totalMoney));
                                totalScoreText.setVisibility(View.VISIBLE);
                                joinerHelper.populateDefaultJoiners((Activity) context,
                                        joinerLayout);
                            }

                            // During the ask phase a spectator gets the join option back while
                            // fewer than six players are signed up.
                            if (!isGameJoiner && joiners != null && joiners.size() < 6
                                    && gameState == LiveGuessGameStateUtils.GAMESTATE.GAME_ASK) {
                                joinButton.setVisibility(View.VISIBLE);
                                gameAskTip.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    Methods.showToast("获取游戏参与者数据失败", true);
                }
            }
        };

        // Sends maxWordId as the word cursor; the two true flags go to the service as given.
        LiveRoomService.getAnswersAndPlayers(gameId, roomId,
                maxWordId, true, true, iNetResponse, batchRun);
    }

    /**
     * Round name for the tips: 1 to 4 map to 一 to 四, and every other value, including 0 or 6,
     * gives 五.
     */
    private String toChineseRound(int round) {
        if (round == 1) {
            return "一";
        }

        if (round == 2) {
            return "二";
        }

        if (round == 3) {
            return "三";
        }

        if (round == 4) {
            return "四";
        }

        return "五";
    }

    /**
     * Binds all panel views from rootView and creates the helpers that depend on them. It must run
     * before requestGameState or any other method that touches views.
     */
    public void initViews(RelativeLayout rootView) {
        gameIcon = (SelectorImageView) rootView.findViewById(R.id.iv_live_game);
        gameLayout = (RelativeLayout) rootView.findViewById(R.id.game_layout);
        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.game_scroll_view);
        // Initial scroller width before any player data has arrived.
        setScrollWidth(Variables.screenWidthForPortrait - Methods.dpToPx(71));
        joinerLayout = (LinearLayout) rootView.findViewById(R.id.game_joiner_layout);
        joinButton = (TextView) rootView.findViewById(R.id.join_button);
        gameInfoText = (TextView) rootView.findViewById(R.id.game_information);
        totalScoreText = (TextView) rootView.findViewById(R.id.game_total_score_icon);
        answerButton = (TextView) rootView.findViewById(R.id.answer_button);
        timerText = (TextView) rootView.findViewById(R.id.game_timer);
        yesAnswerText = (TextView) rootView.findViewById(R.id.yes_answer);
        yesAnswerTip = (TextView) rootView.findViewById(R.id.yes_answer_tip);
        roundOverTip = (TextView) rootView.findViewById(R.id.round_over_tip);
        gameOverTip = (TextView) rootView.findViewById(R.id.game_over_tip);
        gameAskTip = (TextView) rootView.findViewById(R.id.game_ask_tip);
        roundStartTip = (TextView) rootView.findViewById(R.id.game_round_start_tip);

        // Needs context to be an Activity; it serves the answer animation, description and ranking
        // layers.
        layerViewUtils = new LiveGuessGameLayerViewUtils((Activity) context);

        timerUpdateUi = new LiveTimeCounterUtil.UpdateUi() {

            @Override
            public void onUpdate(long remainTime) {
                // A remaining time of -1 is skipped, so the text keeps its last value.
                if (remainTime == -1) {
                    return;
                }
                timerText.setText(remainTime + "秒");
            }
        };

        // Runs after the views above are bound, because it attaches listeners to them.
        bindClickListeners();

        headerClickListener = new LiveGuessGameJoinerHelper.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(final LiveRoomAudienceModel liveRoomAudienceModel) {
                fragment.handleAudienceEnter(liveRoomAudienceModel);
            }
        };


        // The avatar helper opens a tapped player through the fragment's audience handler.
        joinerHelper = new LiveGuessGameJoinerHelper(headerClickListener);
    }

    /**
     * Takes the text from the fragment's comment box, clears the box and treats the text as an
     * answer.
     */
    public void onSendClick() {
        String content = fragment.commentInput.getText().toString();
        fragment.commentInput.setText("");
        submitAnswerText(content);
    }

    /**
     * Sends a player action (sign-up or exit) for the current game and room, then applies the
     * result on the UI thread through handleActionResult.
     */
    public void joinGame(final int actionCode, boolean batchRun) {
        LiveRoomService.playerAction(gameId, roomId, actionCode, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                final JsonObject json = (JsonObject) jsonValue;
                if (LiveMethods.isResponseValid(iNetRequest, json)) {
                    if (json == null) {
                        return;
                    }
                    // The result code is read here and handled on the UI thread, because
                    // handleActionResult changes views and may finish the activity.
                    final int result = (int) json.getNum("result");
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            handleActionResult(actionCode, result);
                        }
                    });
                } else {
                    // On failure the toast depends on the action; for an exit the quit dialog is
                    // also closed.
                    if (actionCode == PLAYER_SIGN_UP) {
                        Methods.showToast("参赛报名失败", true);
                    } else {
                        Methods.showToast("退赛失败", true);
                        quitDialog.dismiss();
                    }
                }
            }
        }, batchRun);
    }

    /**
     * Callbacks from the helper to its host screen.
     */
    public interface GameViewHelperListener {

        /**
         * Called with bottom padding 178 dp when the panel is shown and 65 dp when it is hidden;
         * the other sides are always 0.
         */
        public void setPanelPadding(int l, int t, int r, int b);

        /**
         * Called after the server confirms an exit, just before the activity is finished.
         */
        public void onFinish();

        /**
         * Called from onGameExit after isExited is set, when the answer button is tapped.
         */
        public void onExit();

        /**
         * Called after each answer result, after a confirmed exit, and when a game is found while
         * the fragment's bottom is hidden.
         */
        public void onRefresh();
    }
}
