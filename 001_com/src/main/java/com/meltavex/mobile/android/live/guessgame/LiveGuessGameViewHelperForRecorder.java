/*
 * Runs the host's side of a word-guessing game in a live room: ticket choice, launch, a sequence
 * of timed words, scoring and settlement. initViews binds the views and loads ticket costs;
 * picking a ticket and pressing ask_game calls launchGame, which stores gameId, gameDuration and
 * the word list, then shows the seats. The start button submits gameState to the server, and each
 * accepted submit advances gameState and shows a 5-second question countdown followed by a
 * gameDuration answer countdown. A round ends when that countdown reaches zero, or 5 seconds after
 * a matching round number arrives through handler or onGameStateChanged; showNextWord then submits
 * again, and the last word settles the game with a ranking. Closing sets gameState to -3, and once
 * the server accepts it endGame restores the pre-game panel.
 */
package com.meltavex.mobile.android.live.guessgame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.live.LiveHeart;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.util.LiveTimeCounterUtil;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 主播端
 */

public class LiveGuessGameViewHelperForRecorder implements View.OnClickListener {


	Context context;
	LiveGuessGameJoinerHelper joinerHelper;

	/**
	 * Tick period in milliseconds, given to every LiveTimeCounterUtil created here; both the
	 * 5-second pre-question timer and the answer timer use it.
	 */
	private final int tickIntervalMs = 1000;
	private final int startDelayMs = 5000;

	// 游戏通用
	private FrameLayout gameLayout;

	private RelativeLayout titleLayout;

	/**
	 * 剩余的时间
	 */
	private long remainingTime;


	/**
	 * Server id of the current game, taken from launchGame's response and pushed to the game
	 * thread and the heart; set to -1 before a new launch and in endGame.
	 */
	public int gameId;

	/**
	 * 房间的id
	 */
	private long roomId;

	/**
	 * 所有词
	 */
	private ArrayList<LiveGuessGameWordInfo> words = new ArrayList<>();

	/**
	 * 当前选中的问题
	 */
	private int wordIndex = 0;

	/**
	 * 定时器
	 */

	private LiveGuessGameThread gameThread;

	/**
	 * Only one counter is active at a time: showQuestion and showCurrentWord cancel and drop the
	 * old one before creating the next, and the delayed round advance cancels it early.
	 */
	private LiveTimeCounterUtil timeCounter;

	/**
	 * 本地存储的票的花费
	 */
	private int ticketCost = 0;

	/**
	 * Cost options as strings from the server, or the 8/15/30 fallback. Each must parse as an int,
	 * because item clicks and getView call Integer.valueOf on them.
	 */
	private ArrayList<String> ticketCosts = new ArrayList<>();


	/**
	 * Answer time per word in milliseconds. It is 90 000 until launchGame replaces it with
	 * gameTime seconds × 1000.
	 */
	private int gameDuration = 90 * 1000;


	/** 游戏状态：
	 * 1~5:当前轮次  -1:本局游戏结束  -3:主播关闭游戏
	 */
	private int gameState = 1;

	private HListView ticketList;


	//开始游戏，倒计时
	private TextView startGame;

	private RelativeLayout beforeGameLayout;

	/**
	 * 游戏倒计时
	 */
	private Chronometer timeCount;

	//当前选择的游戏时间
	private int defaultTimeSeconds = 90;


	//当前的游戏进度
	private TextView currentWord;

	//等待对战时，所提示的文字
	TextView totalScoreTip;

	//显示奖励的总数
	TextView renrenguoCount;

	//游戏结束
	private TextView gameOver;

	//关闭游戏的按钮
	private TextView closeGame;

	//游戏规则
	private TextView gameInfo;

	//游戏规则
	private TextView gameInfoAnother;

	//选择下注信息
	private TextView ticketSelectTip;

	//下注
	private TextView askGame;

	//提示下注的信息
	private TextView askTip;

	private RelativeLayout playerLayout;

	private HorizontalScrollView playerScrollView;

	//座位
	LinearLayout playerList;

	private TicketListAdapter ticketAdapter;


	private LayoutInflater inflater;

	private LiveGuessGameLayerViewUtils layerUtils;


	// 当前游戏中实时更新的人数
	int joinerCount = 2;


	/**
	 * 是否在游戏中
	 */
	public boolean isPlaying = false;


	/**
	 * 是否准备倒计时
	 */
	private boolean countdownPending =false;

	// 是否不再提醒开始游戏
	private boolean stopped = false;


	/**
	 * 参赛者信息
	 */
	ArrayList<LiveGuessGameJoinerInfo> joiners = new ArrayList<>();


	/**
	 * Highest maxWordId the server has reported, sent back with each score query. It only grows
	 * within a game, and resetGame sets it to 0.
	 */
	long maxWordId;


	// 发心跳
	private LiveHeart liveHeart = null;

	/**
	 * Set when a round advance is scheduled, so duplicate signals for the same round are ignored.
	 * It is cleared only after submitRound's request succeeds.
	 */
	private boolean answerLocked = false;


	/**
	 * 确认弹框
	 */
	private RenrenConceptDialog confirmDialog = null;


	/**
	 * 游戏更新UI
	 */

	private UpdateGameUi updateListener = null;


	/**
	 * Adapter position of the chosen ticket, or -1 for none; getView highlights the item whose
	 * position matches.
	 */
	private int selectedTicket = -1;

	/**
	 * Handler given to LiveGuessGameThread. Messages carry a round number in what and follow the
	 * same acceptance rule as onGameStateChanged.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			int index = msg.what;

			if (remainingTime <= 5) {
				//剩余不足5秒时不处理
				return;
			}

			// Accept only the signal for the round being answered (wordIndex 0 expects 1), and
			// only once. For example, wordIndex 2 with what 3 schedules the advance, and a second
			// 3 is dropped because answerLocked is set.
			if (index == wordIndex + 1 && !answerLocked) {
				answerLocked = true;

				// Advance after 5 seconds. The running answer timer is cancelled so it cannot also
				// reach zero and call showNextWord, and remainingTime goes back to whole seconds
				// of gameDuration (90 for 90 000 ms) so the <=5 guard does not block the next
				// round.
				RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (timeCounter != null) {
							timeCounter.cancel();
							remainingTime = (gameDuration / 1000);
						}
						showNextWord();
					}
				}, 5000);
				return;
			}

			// Messages that do not match fall through to the default Handler behaviour.
			super.handleMessage(msg);
		}
	};


	/**
	 * Ends the current word and moves wordIndex on. showRoundEnd runs before the increment because
	 * it names the round from wordIndex, and submitRound refuses to send once wordIndex reaches
	 * words.size(). With 5 words, index 4 is the last word: it is submitted with wipeout, then
	 * becomes 5, after which further calls return at once.
	 */
	private void showNextWord() {

		if (wordIndex >= words.size()) {
			return;
		}

		if (wordIndex == words.size() - 1) {
			showRoundEnd(true, true);
		}else{
			showRoundEnd(true, false);
		}

		wordIndex++;

	}


	/**
	 * 显示5s沉淀的结束画面
	 * @param show
	 */
	private void showRoundEnd(boolean show, boolean isLastWord) {
		// With show true the round-over text and totals appear and the current word is hidden;
		// false reverses this. In both cases the top tips are hidden and the second rules link is
		// shown.
		gameOver.setVisibility(show ? View.VISIBLE : View.GONE);
		timeCount.setVisibility(show ? View.VISIBLE : View.GONE);
		totalScoreTip.setVisibility(show ? View.VISIBLE : View.GONE);
		renrenguoCount.setVisibility(show ? View.VISIBLE : View.GONE);
		currentWord.setVisibility(show ? View.GONE : View.VISIBLE);
		// 顶部几行字隐藏
		ticketSelectTip.setVisibility(View.GONE);
		askTip.setVisibility(View.GONE);
		gameInfo.setVisibility(View.GONE);
		gameInfoAnother.setVisibility(View.VISIBLE);
		if (show) {
			// The last word marks the game finished (-1) and submits with wipeout, so ranking and
			// full settlement follow. Other words submit without it, which leads to the next
			// question.
			if(isLastWord){
				gameState = -1;
				gameOver.setText("该局游戏结束");
				// 最后一局，提交数据
				submitRound(true);

			}else{
				gameOver.setText("第" + getRoundName(wordIndex) + "题结束");
				submitRound(false);
			}
		}
	}


	/**
	 * 设置排名状态
	 */
	final void assignRanks() {
		// sortJoinersByMoney sorts joiners itself in place and returns it, so listCopy is the same
		// list, now in descending score order.
		ArrayList<LiveGuessGameJoinerInfo>listCopy = sortJoinersByMoney(joiners);

		if (listCopy == null || listCopy.size() == 0) {
			return;
		}
		int first = listCopy.get(0).score;
		// second is the first score below the top one; it stays 0 when everyone ties.
		int second = 0;
		for (int i = 1; i < listCopy.size(); i++) {
			if (listCopy.get(i).score != first) {
				second = listCopy.get(i).score;
				break;
			}
		}

		// The rank goes into rightCount. For example, scores 30, 30, 20, 10 give 1, 1, 2, 0.
		for (int i = 0; i < joiners.size(); i++) {
			// 第一名记1，第二名记2
			if (joiners.get(i).score == first) {
				joiners.get(i).rightCount = 1;
			}else if(joiners.get(i).score == second){
				joiners.get(i).rightCount = 2;
			}else{
				// 其余记0
				joiners.get(i).rightCount = 0;
			}
		}
	}


	/**
	 * 设置默认花费为8
	 */
	private void applyDefaultTicket() {
		// 保证在ui线程里执行
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				ticketCost = Integer.valueOf(ticketCosts.get(0));
				if (ticketCost != 8) {
					ticketCost = 8;
				}
			}
		});
	}



	/**
	 * The view's layout params must be RelativeLayout.LayoutParams or the cast fails; a null view
	 * is ignored.
	 */
	private void setViewWidth(View view, int width) {
		if(view == null)
			return;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.width = width;
		view.setLayoutParams(params);
	}

	/**
	 * 重置参赛者状态
	 */
	final void resetJoinerList() {
		// Posted to the application handler because it is reached from network callbacks. It
		// zeroes the reward total and fills playerList with the joiner helper's default seats.
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				renrenguoCount.setText(0 + "");
				renrenguoCount.setVisibility(View.VISIBLE);
				totalScoreTip.setVisibility(View.VISIBLE);

				playerList.removeAllViews();
				joinerHelper.populateDefaultJoiners(context, playerList);
			}
		});
	}



	/**
	 * 载入花费信息
	 */
	private void loadTicketsIfNeeded() {
		// Does nothing before the ticket list view exists, and fetches costs only when none are
		// loaded.
		if (ticketList == null) {
			return;
		}
		if (ticketCosts == null) {
			ticketCosts = new ArrayList<>();
		}
		if (ticketCosts.size() == 0) {
			loadTicketCosts();
		}
	}


	/**
	 * 开始游戏提醒
	 */
	final void scheduleStartToast() {
		// Each call made while at least two joiners are present queues another two-minute
		// reminder. The conditions are checked again when it fires, and the first one to show sets
		// stopped, so the rest stay silent.
		if(stopped){
			return ;
		}
		if (joiners == null || joiners.size() <2)
			return ;
		// 2分钟未开始游戏，提示主播
		startGame.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (joiners == null || joiners.size() < 2) {
					return;
				}
				if (stopped) {
					return;
				}
				stopped = true;
				Methods.showToast("2个参赛者就可以开始游戏了呦~", true);
			}
		}, 120 *	1000);
	}


	/**
	 * 显示结算界面
	 *
	 * @param wipeout
	 */
	private void showRoundResult(final boolean wipeout) {
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				// Wipeout (the final word or a request error) fetches scores with ranking and
				// settles after 5 seconds; otherwise the next question is shown.
				if (wipeout) {
					// 获取积分详情
					fetchJoinerScores(true, true, true);
					// 展示全部结算信息
					showRoundSettled(5000, true);
				}else {
					// 显示题目
					showQuestion();
				}
			}
		});
	}

	/**
	 * 展示结算信息
	 *
	 * @param delay
	 * @param wipeout
	 */
	private void showRoundSettled(int delay, final boolean wipeout){
		// After delay ms, shows the ranking layer only for wipeout. It then clears isPlaying,
		// resets words, ticket choice, seats and thread, and returns the panel to ticket selection
		// with the launch button disabled until a ticket is picked.
		RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if (layerUtils != null && wipeout) {
					layerUtils.showRanking(sortJoinersByMoney(joiners));
				}

				isPlaying = false;
				//重置游戏
				resetGame();
				askGame.setBackgroundResource(R.drawable.live_room_game_ask_bg_default);
				askGame.setTextColor(((Activity) context).getResources().getColor(R.color.gray_160));
				askGame.setEnabled(false);
				beforeGameLayout.setVisibility(View.VISIBLE);
				gameInfo.setVisibility(View.VISIBLE);
				ticketSelectTip.setVisibility(View.VISIBLE);
				totalScoreTip.setVisibility(View.GONE);
				renrenguoCount.setVisibility(View.GONE);
				askTip.setVisibility(View.GONE);
				closeGame.setVisibility(View.GONE);
				timeCount.setVisibility(View.GONE);
				gameOver.setVisibility(View.GONE);
				currentWord.setVisibility(View.GONE);
				playerLayout.setVisibility(View.GONE);
			}
		}, delay);
	}


	// 显示问题
	private void showQuestion() {
		startGame.setVisibility(View.GONE);
		gameOver.setVisibility(View.VISIBLE);
		gameInfoAnother.setVisibility(View.VISIBLE);
		renrenguoCount.setVisibility(View.VISIBLE);
		totalScoreTip.setVisibility(View.VISIBLE);
		askTip.setVisibility(View.GONE);
		ticketSelectTip.setVisibility(View.GONE);
		// countdownPending is set only by the start button, so only the first question shows the
		// 3-second start text.
		if(countdownPending){
			gameOver.setText("3秒后开始游戏");
		}
		countdownPending = false;
		if (layerUtils != null) {
			layerUtils.showTimeAnimation(words.get(wordIndex).content, true, "题目", false, null);
		}
		if (timeCounter != null) {
			timeCounter.cancel();
			timeCounter = null;
		}
		// A 5-second pre-question countdown. Its callback (function 1) calls showCurrentWord when
		// it reaches 0.
		timeCounter = new LiveTimeCounterUtil(5 * 1000, tickIntervalMs, createTimerCallback(1));
	}

	private void showCurrentWord() {
		// 刷新参赛者信息
		fetchJoinerScores(true, true,false);
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				// wordIndex can already be past the end when this runnable runs; in that case it
				// does nothing.
				if (wordIndex >= words.size()) {
					return;
				}

				showRoundEnd(false, false);
				gameOver.setVisibility(View.GONE);
				timeCount.setVisibility(View.VISIBLE);
				renrenguoCount.setVisibility(View.VISIBLE);
				currentWord.setVisibility(View.VISIBLE);
				// The span covers "题目" plus the one-character round name, e.g. "题目一".
				SpannableString spannableString = new SpannableString("题目" + getRoundName(wordIndex) + words.get(wordIndex).content);
				spannableString.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				currentWord.setText(spannableString);
				if (timeCounter != null) {
					timeCounter.cancel();
					timeCounter = null;
				}
				// The answer countdown runs for gameDuration. At 0 its callback calls
				// showNextWord, unless a round signal has already cancelled it.
				timeCounter = new LiveTimeCounterUtil(gameDuration, tickIntervalMs, createTimerCallback(2));
			}
		});
	}


	/**
	 * 游戏状态改变
	 *
	 * @param newState 新的gameState的值
	 */
	public void onGameStateChanged(int newState) {
		// Same rule as the handler: with wordIndex 1, only newState 2 is taken, only once per
		// round, and only while more than 5 remain.
		if (remainingTime <= 5) {
			//剩余不足5秒时不处理
			return;
		}
		if (newState != wordIndex + 1) {
			return;
		}
		if(answerLocked){
			return;
		}

		answerLocked = true;

		// The delayed advance cancels the answer timer so showNextWord runs once for this round.
		RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (timeCounter != null) {
					timeCounter.cancel();
					remainingTime = (gameDuration / 1000);
				}
				showNextWord();
			}
		}, 5000);
	}


	// 如果网络请求出现异常，显示异常
	private int errorCount = 0;

	/**
	 * A failed request ends the game with wipeout. errorCount caps this at two tries in a row, and
	 * a successful submitRound resets it. Once the host has closed the game (-3), errors are
	 * ignored.
	 */
	private void handleRequestError() {
		if (gameState == -3) {
			//主播已关闭游戏
			return;
		}
		if (errorCount < 2) {
			gameState = -1;
			Methods.showToast("非常抱歉，服务器异常，游戏临时中断", true);
			submitRound(true);
			++errorCount;
		}
	}


	/**
	 * 提交当前局结果，更新游戏状态
	 *
	 * @param wipeout
	 */
	private void submitRound(final boolean wipeout) {
		// 至少两人才能游戏
		if (joiners == null || joiners.size() < 2) {
			// With fewer than two joiners the round is not sent, unless the host is closing, which
			// must go through with any count.
			if (gameState != -3) {
				//主播关闭游戏时不受人数限制
				Methods.showToast("最少需要2名参赛者才能开始游戏呦~", true);
				return;
			}
		}

		// 题目已全部结束
		if (wordIndex >= words.size() && gameState != -3) {
			// Past the last word nothing is sent, except a close.
			return;
		}
		// Sends gameState for roomId and gameId; a result of 1 from the server means the state was
		// accepted.
		LiveRoomService.updateGameState(false, new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable throwable) {
				JsonObject json = (JsonObject) obj;
				if (LiveMethods.isSuccess(req, json, false)) {
					if (json == null)
						return;
					long result = json.getNum("result");
					if (result == 1) {
						// A close (-3) ends the game. Otherwise gameState advances by one, the
						// result or next question is shown, and the round lock is released.
						if(gameState == -3){
							//自己退出游戏
							endGame();
						}else{
							//出题结束
							++gameState;
							showRoundResult(wipeout);
							errorCount = 0;
							answerLocked = false;
						}

					} else {
						handleRequestError();
					}
				} else {
					handleRequestError();
				}
			}
		}, roomId, gameState, gameId);
	}


	/**
	 * 游戏初始化，进入游戏
	 */
	private void enterGameState() {
		// isPlaying must be true before resumeGameThread, which starts the thread only while
		// playing.
		isPlaying = true;
		resumeGameThread();
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				//清空参赛者
				if (joiners != null) {
					// The old joiner list is cleared here and filled again by fetchJoinerScores.
					joiners.clear();
				}
				playerLayout.setVisibility(View.VISIBLE);
				startGame.setVisibility(View.VISIBLE);
				askTip.setVisibility(View.VISIBLE);
				closeGame.setVisibility(View.VISIBLE);

				ticketSelectTip.setVisibility(View.GONE);
				gameInfo.setVisibility(View.GONE);
				timeCount.setVisibility(View.GONE);
				currentWord.setVisibility(View.GONE);
				gameOver.setVisibility(View.GONE);
				beforeGameLayout.setVisibility(View.GONE);
				gameInfoAnother.setVisibility(View.GONE);
				renrenguoCount.setText(0 + "");
				renrenguoCount.setVisibility(View.VISIBLE);
				totalScoreTip.setVisibility(View.VISIBLE);
				playerList.removeAllViews();
				joinerHelper.populateDefaultJoiners(context, playerList);
			}
		});
	}



	/**
	 * 检查参赛人数
	 */
	private boolean checkPlayerCount() {
		// Same rule as submitRound: at least two joiners, waived while closing (-3).
		if (joiners == null || joiners.size() < 2) {
			if(gameState == -3){
				//主播关闭游戏时不受人数限制
				return true;
			}
			Methods.showToast("最少需要2名参赛者才能开始游戏呦~", true);
			return false;
		}
		return true;
	}


	/**
	 * 重置本局游戏状态
	 */
	private void resetGame() {
		// Clearing words lets the ask_game button launch again. stopGameThread also sets stopped,
		// which silences pending start reminders.
		if (words != null) {
			words.clear();
		}
		maxWordId = 0;
		selectedTicket = -1;
		if (ticketAdapter != null) {
			ticketAdapter.notifyDataSetChanged();
		}
		if (playerList != null) {
			playerList.removeAllViews();
		}

		stopGameThread();
	}


	/**
	 * 确定是否关闭游戏
	 */
	private void confirmCloseGame() {
		// The dialog is built once and reused. Confirming sets gameState to -3 and submits, and
		// the success path of that request calls endGame.
		if (confirmDialog == null) {
			confirmDialog = new RenrenConceptDialog.Builder(context).create();
			confirmDialog.setMessage("是否确定关闭游戏");
			confirmDialog.setPositiveButton("确定关闭", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gameState = -3;
					submitRound(false);
				}
			});
			confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
				}
			});
		}
		confirmDialog.show();
	}


	/**
	 * 按照得分排序
	 *
	 * @param person
	 */
	private ArrayList<LiveGuessGameJoinerInfo> sortJoinersByMoney(ArrayList<LiveGuessGameJoinerInfo> person) {
		// Sorts the given list in place by score, highest first, and returns that same list; null
		// or empty input gives null. Collections.sort is stable, so tied joiners keep their order.
		if (person == null || person.size() == 0) {
			return null;
		}
		Collections.sort(person, new Comparator<LiveGuessGameJoinerInfo>() {
			@Override
			public int compare(LiveGuessGameJoinerInfo lhs, LiveGuessGameJoinerInfo rhs) {
				if (lhs.score < rhs.score) {
					return 1;
				}
				if (lhs.score > rhs.score) {
					return -1;
				}
				return 0;
			}
		});
		return person;
	}




	/**
	 * 创建倒计时回调
	 *
	 * @param function 1:出题前倒计时 2:答题倒计时
	 */
	private LiveTimeCounterUtil.UpdateUi createTimerCallback(final int function) {
		// A tick of -1 updates nothing. Function 1 shows 0秒 on every tick; function 2 shows the
		// tick value with 秒 and stores it in remainingTime, which feeds the <=5 guards. At 0,
		// function 1 shows the word and function 2 ends it.
		return new LiveTimeCounterUtil.UpdateUi() {
			@Override
			public void onTick(long ms) {
				if (function == 2 && ms != -1) {
					remainingTime = ms;
				}
				if (ms != -1) {
					if (function == 1) {
						timeCount.setText(0 + "秒");
					}else{
						timeCount.setText(ms + "秒");
					}
				}
				if (ms == 0) {
					if (function == 1) {
						//显示题目
						showCurrentWord();
					} else if(function == 2){
						//本题结束
						showNextWord();
					}
				}
			}
		};
	}

	/**
	 * 结束游戏
	 */
	private void endGame() {
		// Resets the game id, state and reminder flag, stops the thread, hides the whole game
		// layout and notifies the listener, then settles at once without the ranking.
		gameState = 1;
		gameId = -1;
		stopped = false;
		selectedTicket = -1;
		if (gameThread != null) {
			gameThread.stop();
		}
		gameLayout.post(new Runnable() {
			@Override
			public void run() {
				if(ticketAdapter != null){
					ticketAdapter.notifyDataSetChanged();
				}
				askGame.setBackgroundResource(R.drawable.live_room_game_ask_bg_default);
				askGame.setTextColor(((Activity) context).getResources().getColor(R.color.gray_160));
				askGame.setEnabled(false);
				beforeGameLayout.setVisibility(View.VISIBLE);
				gameInfo.setVisibility(View.VISIBLE);
				ticketSelectTip.setVisibility(View.VISIBLE);
				askTip.setVisibility(View.GONE);
				totalScoreTip.setVisibility(View.GONE);
				renrenguoCount.setVisibility(View.GONE);
				closeGame.setVisibility(View.GONE);
				timeCount.setVisibility(View.GONE);
				gameOver.setVisibility(View.GONE);
				currentWord.setVisibility(View.GONE);
				playerLayout.setVisibility(View.GONE);
				gameLayout.setVisibility(View.GONE);
				if(updateListener != null){
					updateListener.onGameUpdate();
				}

				showRoundSettled(0, false);
			}
		});
	}


	/**
	 * layerUtils is created in initViews, so this must not be called before that.
	 */
	public boolean isLayerReady() {
		return layerUtils.isShowing();
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}


	/**
	 * 刷新游戏中回调接口
	 */

	public interface UpdateGameUi{

		void onGameUpdate();
	}


	public void setUpdateListener(UpdateGameUi updateListener) {
		this.updateListener = updateListener;
	}

	public void setLiveHeart(LiveHeart liveHeart) {
		this.liveHeart = liveHeart;
	}

	/**
	 * The inflater is kept for TicketListAdapter.getView.
	 */
	public LiveGuessGameViewHelperForRecorder(Context context, LiveGuessGameJoinerHelper joinerHelper){

		this.context = context;
		this.joinerHelper = joinerHelper;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void showGameInfo(){
		if (layerUtils != null) {
			layerUtils.showGameDescription(gameDuration / 1000);
		}
	}

	/**
	 * Restarts the thread (stop, then start) only when it exists and a game is on.
	 */
	public void resumeGameThread(){
		if (null != gameThread && isPlaying) {
			gameThread.stop();
			gameThread.start();
		}
	}

	/**
	 * Also sets stopped, which cancels pending start reminders.
	 */
	public void stopGameThread(){
		if (gameThread != null) {
			gameThread.stop();
		}
		stopped = true;
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			// 确认
			case R.id.ask_game:
				if (Methods.isFastClick()) {
					return;
				}
				// A launched game still holds its words, so the button is ignored until resetGame
				// clears them.
				if(words !=  null && words.size() > 0){
					return;
				}

				OpLog.create("Br").setSubType("Aa").commit();
				// State and game id are reset before the launch, and launchGame sends the chosen
				// ticketCost.
				gameState = 1;
				gameId = -1;
				stopped = false;
				launchGame();
				break;
			case R.id.game_info:
			case R.id.game_info_another:
				showGameInfo();
				break;
			case R.id.close_game:
				//关闭游戏
				confirmCloseGame();

				break;
			case R.id.start_game:
				//开始游戏
				if (Methods.isFastClick()) {
					return;
				}
				if (!checkPlayerCount()) {
					return;
				}

				//游戏开始：停止开始游戏的提醒
				stopped = true;
				// wordIndex restarts at 0 and the start is sent with the current gameState (1
				// after ask_game); success leads to showQuestion.
				countdownPending = true;
				wordIndex = 0;
				if (closeGame.getVisibility() == View.VISIBLE) {
					closeGame.setVisibility(View.GONE);
				}
				submitRound(false);
				break;


		}
	}

	/**
	 * Runs only while playing. isClearReward and isClearNoAnswer are passed to
	 * LiveGuessGameJoinerInfo.fromJsonList along with the previous joiners; needRank runs
	 * assignRanks before the seats are drawn.
	 */
	public void fetchJoinerScores(final boolean isClearReward, final boolean isClearNoAnswer, final boolean needRank) {

		if (!isPlaying) {
			return;
		}
		// 获取参赛者信息和排名
		LiveRoomService.getAnswersAndPlayers(gameId, roomId, maxWordId, true, true, new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable throwable) {
				JsonObject json = (JsonObject) obj;
				if (LiveMethods.isSuccess(req, json, false)) {
					if(json == null){
						resetJoinerList();
						return;
					}
					// maxWordId only moves up.
					if(json.getNum("maxWordId") > maxWordId){
						maxWordId = json.getNum("maxWordId");
					}
					int totalMoney = (int) json.getNum("totalMoney");
					// fromJsonList receives the old list before it is cleared; the parsed result
					// then replaces joiners entirely.
					ArrayList<LiveGuessGameJoinerInfo> joinerInfos = LiveGuessGameJoinerInfo.fromJsonList(joiners, json, isClearReward, isClearNoAnswer);
					joiners.clear();
					if(joinerInfos != null){
						joiners.addAll(joinerInfos);
					}

					// An empty result shows the default seats instead.
					if (joiners == null || joiners.size() == 0) {
						resetJoinerList();
						return;
					}
					RenrenApplication.getApplicationHandler().post(new Runnable() {
						@Override
						public void run() {
							// 移除原座位
							playerList.removeAllViews();
							if(joiners != null){
								joinerCount = joiners.size();
							}
							renrenguoCount.setText(String.valueOf(totalMoney));
							renrenguoCount.setVisibility(View.VISIBLE);
							totalScoreTip.setVisibility(View.VISIBLE);
							if (needRank) {
								assignRanks();
							}

							playerList.removeAllViews();
							// 开始游戏提醒
							scheduleStartToast();
							// Each seat is one sixth of the portrait width less 82 dp. For
							// example, if 82 dp came to 246 px on a 1080 px screen, each seat
							// would be 139 px.
							joinerHelper.populateJoiners(context,playerList,joiners,(Variables.screenWidthForPortrait - Methods.dpToPx(82)) / 6);
						}
					});
				}
			}
		},false);
	}


	/**
	 * 创建游戏线程
	 */
	public void createGameThread(){
		// 初始化游戏线程
		gameThread = new LiveGuessGameThread(handler, roomId);
	}


	/**
	 * 获取花费
	 */
	public void loadTicketCosts() {
		// The cost string is split on commas, so "0,8,15" gives three tickets, the first shown as
		// free. A failure or an empty string falls back to 8, 15 and 30. In both cases the adapter
		// is refreshed through runOnUiThread.
		LiveRoomService.getGameCosts(false, new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable throwable) {
				JsonObject response = (JsonObject) obj;
				if (LiveMethods.isSuccess(req, response, false) && response != null
						&& !TextUtils.isEmpty(response.getString("cost"))) {
					String[] costs = response.getString("cost").split(",");
					if(costs != null){
						ticketCosts.clear();
						for(String s: costs){
							ticketCosts.add(s);
						}
					}

				} else {
					ticketCosts.clear();
					ticketCosts.add("8");
					ticketCosts.add("15");
					ticketCosts.add("30");

				}
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(ticketAdapter != null){
							ticketAdapter.notifyDataSetChanged();
						}
					}
				});
			}

		});
	}


	/**
	 * Must run before any game method. It binds every view, builds the ticket adapter and
	 * layerUtils, and starts the cost load. The ticket list is set to screen width less 100 dp and
	 * the seat scroller to screen width less 76 dp.
	 */
	public FrameLayout initViews(View rootView){
		gameLayout = (FrameLayout) rootView.findViewById(R.id.live_guess_game_layout);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.game_title_layout);
		totalScoreTip = (TextView) rootView.findViewById(R.id.game_total_score_tip);
		ticketSelectTip = (TextView) rootView.findViewById(R.id.game_ticket_select_tip);
		askTip = (TextView) rootView.findViewById(R.id.game_ask_tip);
		currentWord = (TextView) rootView.findViewById(R.id.current_word);
		gameOver = (TextView) rootView.findViewById(R.id.game_over);
		renrenguoCount = (TextView) rootView.findViewById(R.id.renrenguo_count);
		closeGame = (TextView) rootView.findViewById(R.id.close_game);
		gameInfo = (TextView) rootView.findViewById(R.id.game_info);
		timeCount = (Chronometer) rootView.findViewById(R.id.time_count);
		beforeGameLayout = (RelativeLayout) rootView.findViewById(R.id.live_guess_word_game_befor_game_layout);
		ticketList = (HListView) rootView.findViewById(R.id.ticket_select_list);
		setViewWidth(ticketList, Variables.screenWidthForPortrait - Methods.dpToPx(100));
		ticketAdapter = new TicketListAdapter();
		ticketList.setAdapter(ticketAdapter);
		ticketList.setCacheColorHint(0);
		ticketList.setVerticalFadingEdgeEnabled(false);
		ticketList.setItemsCanFocus(true);
		ticketList.setFooterDividersEnabled(false);
		ticketList.setDivider(null);
		ticketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//选中该票
				selectedTicket = position;
				// Picking a ticket sets the cost that launchGame will send and enables the launch
				// button.
				ticketCost = Integer.valueOf(ticketCosts.get(position));

				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						askGame.setBackgroundResource(R.drawable.live_room_game_join_button_bg);
						askGame.setTextColor(((Activity) context).getResources().getColor(R.color.font_black_28));
						askGame.setEnabled(true);
						ticketAdapter.notifyDataSetChanged();
					}
				});

			}

		});

		askGame = (TextView) rootView.findViewById(R.id.ask_game);
		playerLayout = (RelativeLayout) rootView.findViewById(R.id.live_guess_player_layout);
		playerScrollView = (HorizontalScrollView) rootView.findViewById(R.id.player_list_scroll_view);
		playerList = (LinearLayout) rootView.findViewById(R.id.player_list);
		setViewWidth(playerScrollView, Variables.screenWidthForPortrait - Methods.dpToPx(76));
		startGame = (TextView) rootView.findViewById(R.id.start_game);
		gameInfoAnother = (TextView) rootView.findViewById(R.id.game_info_another);
		askGame.setEnabled(false);
		closeGame.setOnClickListener(this);
		gameInfo.setOnClickListener(this);
		gameInfoAnother.setOnClickListener(this);
		askGame.setOnClickListener(this);
		startGame.setOnClickListener(this);

		layerUtils = new LiveGuessGameLayerViewUtils((Activity) context);

		loadTicketsIfNeeded();
		return gameLayout;
	}




	/**
	 * 发起游戏
	 */
	public void launchGame(){
		// ticketCost is sent with roomId. Without a guessWords array in the response, nothing
		// changes.
		LiveRoomService.launchGame(false, new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable throwable) {
				JsonObject json = (JsonObject) obj;
				if (LiveMethods.isSuccess(req, json, false)) {
					if (json == null)
						return;
					JsonArray wordJson = json.getJsonArray("guessWords");
					if (wordJson == null)
						return;
					gameId = (int) json.getNum("gameId");
					// The thread is created on the first launch and reused after that; only its
					// gameId is updated.
					if(gameThread == null){
						createGameThread();
					}
					gameThread.setGameId(gameId);
					if(liveHeart != null){
						liveHeart.setGameId(gameId);
					}
					// gameTime is in seconds, so 60 gives 60 000 ms per word.
					gameDuration = ((int) json.getNum("gameTime")) * 1000;
					if (words != null) {
						words.clear();
					}
					JsonObject[] wordJsonArray = new JsonObject[wordJson.size()];
					wordJson.copyInto(wordJsonArray);
					for (int i = 0; i < wordJsonArray.length; i++) {
						// Words that fromJson cannot build are skipped, so words may hold fewer
						// entries than the array.
						LiveGuessGameWordInfo word = LiveGuessGameWordInfo.fromJson(wordJsonArray[i], gameId);
						if(word != null){
							words.add(word);
						}
					}
					//进入游戏状态
					enterGameState();
				} else {
					Methods.showToast("sorry,获取单词失败，请重新发起游戏",true);
				}
			}
		}, roomId, ticketCost);
	}


	/**
	 * 获取数字对应的中文
	 *
	 * @param round
	 */
	private String getRoundName(int round) {
		// Maps 0–3 to the Chinese numerals one to four. Any other value, including 4, gives five.
		if (round == 0) {
			return "一";
		}
		if(round == 1){
			return "二";
		}
		if (round == 2) {
			return "三";
		}
		if(round == 3){
			return "四";
		}
		return "五";
	}

	/**
	 * The items are the cost strings. Views are reused through convertView, so every branch sets
	 * background, colour, text, size and drawable again.
	 */
	public class TicketListAdapter extends BaseAdapter{


		@Override
		public int getCount() {
			return ticketCosts == null ? 0 : ticketCosts.size();
		}

		@Override
		public Object getItem(int position) {
			return ticketCosts == null ? null : ticketCosts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = inflater.inflate(R.layout.live_game_ticket_list_item_layout, null);
			}

			RelativeLayout ticketLayout = (RelativeLayout) convertView.findViewById(R.id.live_game_ticket_list_item);
			TextView ticket = (TextView) convertView.findViewById(R.id.ticket);

			// Cost 0 is shown as free with no icon. Other costs show the number with an icon that
			// differs between the selected and default states.
			int cost = Integer.valueOf(ticketCosts.get(position));
			if(selectedTicket != position){
				//默认背景
				ticketLayout.setBackgroundResource(R.drawable.live_game_ticket_default_bg);
				ticket.setTextColor(((Activity)context).getResources().getColor(R.color.voip_twenty_percent_alpha_white));
				if (cost == 0) {
					ticket.setText("免费");
					ticket.setTextSize(12);
					ticket.setCompoundDrawables(null, null, null, null);
				}else{

					ticket.setText(ticketCosts.get(position));
					ticket.setTextSize(13);
					Drawable drawableRight = ((Activity)context).getResources().getDrawable(R.drawable.live_game_select_ticket_icon);
					drawableRight.setBounds( 0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
					ticket.setCompoundDrawables(null , null, drawableRight, null);
					ticket.setCompoundDrawablePadding(Methods.dpToPx(5));
				}

			}else{
				//选中背景
				ticketLayout.setBackgroundResource(R.drawable.live_game_ticket_pressed_bg);
				ticket.setTextColor(((Activity)context).getResources().getColor(R.color.live_game_ticket_pressed_text_color));
				if (cost == 0) {
					ticket.setText("免费");
					ticket.setTextSize(12);
					ticket.setCompoundDrawables(null, null, null, null);
				}else{

					ticket.setText(ticketCosts.get(position));
					ticket.setTextSize(13);

					Drawable drawableRight = ((Activity)context).getResources().getDrawable(R.drawable.game_total_score_icon);
					drawableRight.setBounds( 0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
					ticket.setCompoundDrawables(null , null, drawableRight, null);
					ticket.setCompoundDrawablePadding(Methods.dpToPx(5));
				}
			}
			return convertView;
		}

	}


}
