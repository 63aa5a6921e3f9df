/*
 * Drives the anchor's side of a live-room word-guessing game, from ticket price and launch through
 * word rounds and ranking to reset. A start click asks LiveRoomService to launch the game and
 * loads its words, and beginGame then starts the word thread and shows the joiner area. Each
 * successful updateGameState reply raises gameState by one and moves the round on: a 5-second
 * lead-in countdown, a refresh of the joiners, then a gameDuration countdown for the current word.
 * When that countdown ends, advanceWord reports the word to the server and moves wordIndex on.
 * After the last word, ranks are computed and the view resets 5 seconds later. Network replies are
 * handed to the application handler before they touch views, and the flags gameRunning,
 * gameClosed, timeoutPosted and retryCount gate which steps may run.
 */
package com.meltavex.mobile.android.live.game;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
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

public class LiveGuessGameViewHelper implements View.OnClickListener {
	Context mContext;
	LayoutInflater inflater;
	/**
	 * Words of the current game, filled from the launch reply and cleared on reset; a non-empty
	 * list makes the start button do nothing.
	 */
	ArrayList<GameWordInfo> wordList = new ArrayList<GameWordInfo>(); 
	ArrayList<GameJoinerInfo> joinerList = new ArrayList<GameJoinerInfo>();
	
	/**
	 * Index into wordList of the word being played; it reaches wordList.size() after the last
	 * word, which makes sendRoundResult drop further normal reports.
	 */
	int wordIndex = 0;
	/**
	 * Ticket price sent with launchGame; it is set back to 8 after each game.
	 */
	int ticketCost = 8;
	/**
	 * Ticket prices as integer strings from the server, such as "8" or "15". Each click handler
	 * parses them with Integer.valueOf, and "0" is shown as free.
	 */
	ArrayList<String> costOptions = new ArrayList<String>();
	
	private long roomId;
	/**
	 * Per-word countdown length in milliseconds, replaced by the launch reply's gameTime times
	 * 1000 (gameTime 90 gives 90000).
	 */
	int gameDuration = 90000;
	/**
	 * 游戏状态
	 */
	int gameState = 1; 
	/**
	 * Joiner count from the latest non-empty joiner reply.
	 */
	int joinerCount = 2;
	
	LiveGussWordGameThread wordGameThread;
	GameJoinerHelper joinerHelper;
	/**
	 * 本局游戏的ID
	 */
	int gameId;
	/**
	 * 从请求参与者从而获取最大的单词ID
	 */
	long maxWordId; 
	/**
	 * Fetching joiners is allowed only while this is true. It is set by beginGame and cleared by
	 * the delayed reset.
	 */
	public boolean gameRunning = false; 
	boolean firstWord = false;
	public boolean ticketListShown = false;
	boolean gameClosed = false; //表明游戏已经开始
	private int spareCounterC;
	private int spareCounterA;
	private int spareCounterB;
	
	
	FrameLayout rootLayout;
	RelativeLayout waitingLayout;
	LinearLayout scoreLayout;
	/**
	 * 显示游戏参与者列表
	 */
	HorizontalScrollView joinerScroll; 
	/**
	 * 放置游戏参与者的容器
	 */
	LinearLayout joinerContainer;
	GameLayerViewUtils gameLayer;
	
	TextView priceText;
	private TextView startButton;
	private TextView refreshButton;
	TextView beginButton;
	TextView closeButton;
	Chronometer chronometer;
	TextView wordText;
	TextView statusText;
	TextView waitingText;
	TextView roundText;
	
	ListView ticketList;
	
	LiveTimeCounterUtil countdownTimer;
	LiveHeart liveHeart = null;
	RenrenConceptDialog closeDialog = null;
	
	UpdateGameUi uiCallback = null;
	
	public LiveGuessGameViewHelper(Context context, GameJoinerHelper gameJoinerHelper) {
		mContext = context;
		joinerHelper = gameJoinerHelper;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
    public final void setUiCallback(UpdateGameUi callback) {
		uiCallback = callback;
	}
    
    public final void setRoomId(long roomId)
    {
    	this.roomId = roomId;
    }
	
    /**
	 * 游戏是否初始化
	 * @return
	 */
	public final boolean isLayerReady(){
		return gameLayer.isInitialized();
	}
	
	/**
	 * The thread reports to mHandler, so mHandler's looper, the thread that built this helper,
	 * receives its messages.
	 */
	public final void createWordThread(){
		wordGameThread = new LiveGussWordGameThread(mHandler, roomId);
	}
	public final void fetchCostOptions(){
		final INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue josnValue) {
				final JsonObject result = (JsonObject)josnValue;
				// On success, the comma list replaces nothing and is appended to costOptions, so
				// calling this again adds the options a second time. On error, 8, 15 and 30 are
				// used and no default is applied.
				if(LiveMethods.noError(req, result, false)){
					if(result == null){
						return;
					}
					//金额列表
					String cost = result.getString("cost");
					if(!TextUtils.isEmpty(cost)){
						String [] costs = cost.split(",");
						if(costs != null){
							applyCostOptions(costs);
						}
						// This post is queued after the one made by applyCostOptions on the same
						// handler, so costOptions is filled when setDefaultCost reads it.
						setDefaultCost();
					}
				}else {
					applyCostOptions(new String[]{"8", "15", "30"});
				}
			}
		};
		LiveRoomService.getGameCosts(false, response);
	}

	/**
	 * Appends on the application handler so that the list and its adapter change on one thread,
	 * then redraws the ticket list if it is shown.
	 */
	private void applyCostOptions(final String[] prices){
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				for(String price : prices){
					costOptions.add(price);
				}
				if(ticketList != null && ticketList.getAdapter() instanceof BaseAdapter){
					((BaseAdapter) ticketList.getAdapter()).notifyDataSetChanged();
				}
			}
		});
	}
	
	public final void refreshGameTime(){
		if(gameLayer != null){
			// Shows the count guide in seconds, for example 90 for 90000 ms.
			gameLayer.showCountGuide(gameDuration / 1000);
		}
	}
	public final void resetGameLayer(){
		if(gameLayer != null){
			gameLayer.reset();
		}
		
	}
	/**
	 * Besides stopping the word thread, it sets gameClosed, which keeps scheduleStartCheck from
	 * posting the two-minute hint.
	 */
	public final void endGameSession(){
		if(wordGameThread != null){
			wordGameThread.stop();
		}
		gameClosed = true;
	}
	
	public final void setTicketListView(ListView listView){
		ticketList = listView;
		TicketListAdapter adapter = new TicketListAdapter();
		ticketList.setAdapter(adapter);
		ticketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,final int position, long id) {
				// Picking a row stores its price and closes the list. A price of 0 is shown as
				// free, any other price with its unit.
				ticketCost = Integer.valueOf(costOptions.get(position));
				if(ticketCost == 0){
					priceText.setText("免费");
				}else {
					priceText.setText(ticketCost+"人人果");
				}
				//更新
				ticketList.setVisibility(View.GONE);
				ticketListShown = false;
			}
		});
	}
	public final void setLiveHeart(LiveHeart heart){
		liveHeart = heart;
	}

	/**
	 * Every id looked up here must exist under rootView, and game_guess_root_layout and
	 * joiners_scroll must be FrameLayout-based, or the casts fail. Call this before init,
	 * bindViews or any flow that touches the views.
	 */
	public final FrameLayout bindViews(View rootView) {
		rootLayout = (FrameLayout) rootView.findViewById(R.id.game_guess_root_layout);
		waitingLayout = (RelativeLayout) rootView.findViewById(R.id.waiting_on_game);
		scoreLayout = (LinearLayout) rootView.findViewById(R.id.score_layout);
		joinerContainer = (LinearLayout) rootView.findViewById(R.id.joiners_holder_layout);
		joinerScroll = (HorizontalScrollView) rootView.findViewById(R.id.joiners_scroll);
		startButton = (TextView) rootView.findViewById(R.id.game_guess_start_button);
		beginButton = (TextView) rootView.findViewById(R.id.game_guess_begin);
		chronometer = (Chronometer) rootView.findViewById(R.id.game_guess_chronometer);
		wordText = (TextView) rootView.findViewById(R.id.game_guess_round_text);
		priceText = (TextView) rootView.findViewById(R.id.game_guess_start);
		statusText = (TextView) rootView.findViewById(R.id.time_show);
		waitingText = (TextView) rootView.findViewById(R.id.waiting_text);
		roundText = (TextView) rootView.findViewById(R.id.game_guess_total_money);
		refreshButton = (TextView) rootView.findViewById(R.id.refresh_start);
		closeButton = (TextView) rootView.findViewById(R.id.game_guess_close_button);
		closeButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		beginButton.setOnClickListener(this);
		priceText.setOnClickListener(this);
		// Reserves 130 dp (10·2 + 15·6 + 20) for the fixed widgets, converted by
		// Methods.dipToPixels, and gives the joiner scroll the rest of the portrait screen width.
		int px12 = Methods.dipToPixels(10)*2+Methods.dipToPixels(15)*6+Methods.dipToPixels(20);
		int px4 = Variables.screenWidthForPortrait - px12;
		//设置到父容器中
		joinerScroll.setMinimumWidth(px12);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) joinerScroll.getLayoutParams();
		params.width = px4;
		joinerScroll.setHorizontalFadingEdgeEnabled(false);
		joinerScroll.setLayoutParams(params);
		// mContext must be an Activity for this cast.
		gameLayer = new GameLayerViewUtils((Activity)mContext);
		return rootLayout;
	}
	
	/**
	 * state 1 is the 5-second lead-in and state 2 is the per-word countdown. A tick value of -1 is
	 * neither shown nor recorded, and 0 moves the flow on: the lead-in goes on to fetchJoiners, a
	 * word countdown to advanceWord.
	 */
	final LiveTimeCounterUtil.UpdateUi createCountdownListener(final int state){
		return new LiveTimeCounterUtil.UpdateUi() {
			@Override
			public final void onTick(int value) {
				if(state == 2 && value != -1){
					//记录当前轮倒计时
					roundNum = value;
				}
				
				if(value != -1){
					chronometer.setText(value + "s");
				}
				if(value == 0){
					if(state == 1){
						fetchJoiners();
					}else if(state == 2){
						advanceWord();
					}
				}
			}
		};
	}
	
	/**
	 * isWordRound true means a word has just ended. Only the status line is shown, and the result
	 * is sent to the server: as the final report (gameState -1, reset) for the last word,
	 * otherwise as a normal step. False shows the countdown, total, waiting text and word instead.
	 */
	final void showRoundState(boolean isWordRound, boolean lastWord){
		statusText.setVisibility(isWordRound ? View.VISIBLE : View.GONE);
		waitingText.setVisibility(isWordRound ? View.GONE : View.VISIBLE);
		chronometer.setVisibility(isWordRound ? View.GONE : View.VISIBLE);
		roundText.setVisibility(isWordRound ? View.GONE : View.VISIBLE);
		wordText.setVisibility(isWordRound ? View.GONE : View.VISIBLE);
		if(isWordRound){
			if(lastWord){
				gameState = -1;
				statusText.setText("本局游戏结束");
				sendRoundResult(true);
			}else{
				statusText.setText("第" + (wordIndex+1) + "个词结束");
				sendRoundResult(false);
			}
		}
	}
	
	/**
	 * isOpen and doSort are passed through to GameJoinerInfo.parseJoiners. isRound also assigns
	 * ranks before the joiners are shown.
	 */
	public final void fetchJoinerList(final boolean isOpen, final boolean doSort, final boolean isRound){
		if(gameRunning){
			final INetResponse response = new INetResponse() {
				@Override
				public void response(INetRequest req, JsonValue josnValue) {
					final JsonObject result = (JsonObject)josnValue;
					// A failed request is ignored silently and keeps the current views; a null
					// body shows the empty placeholders instead.
					if(!LiveMethods.noError(req, result, false)){
						return;
					}
					if(result == null){
						refreshJoinerView();
						return;
					}
					// maxWordId only grows and is sent with the next request. For example, replies
					// of 12 and then 9 leave it at 12.
					long newMaxId = result.getNum("maxWordId");
					if(newMaxId > maxWordId){
						maxWordId = newMaxId;
					}
					final int totalCount = (int)result.getNum("totalMoney");
					
					ArrayList<GameJoinerInfo> joiners = GameJoinerInfo.parseJoiners(joinerList, result, isOpen, doSort);
					//更新列表
					joinerList.clear();
					if(joiners != null){
						joinerList.addAll(joiners);
					}
					if(joinerList == null || joinerList.size() == 0){
						refreshJoinerView();
						return;
					}
					RenrenApplication.getApplicationHandler().post(new Runnable() {
						
						@Override
						public void run() {
							// Views are rebuilt from scratch so the container always matches
							// joinerList.
							joinerContainer.removeAllViews();
							if(joinerList != null){
								joinerCount = joinerList.size();
							}
							if(joinerCount > 0){
								roundText.setText(String.valueOf(totalCount));
							}
							if(isRound){
								assignRanks();
							}
							joinerContainer.removeAllViews();
							// Each non-empty reply may queue another two-minute hint, but the
							// gameClosed check inside it lets at most one toast appear.
							scheduleStartCheck();
							joinerHelper.showJoiners(mContext, joinerContainer, joinerList);
						}
					});
				}
			};
			LiveRoomService.getAnswersAndPlayers(gameId, roomId, maxWordId, true, true, response, false);
		}
	}

	int roundNum = 0;
	boolean timeoutPosted = false;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		//价格改变显示
		case R.id.game_guess_start:{
			// Price toggle: with no ticket list bound this does nothing. An empty option list
			// triggers a fetch, and the list's visibility is mirrored into ticketListShown.
			if(ticketList == null)
				return ;
			if(costOptions == null){
				costOptions = new ArrayList<String>();
			}
			if(costOptions.size() == 0){
				fetchCostOptions();
			}
			if(ticketList.getVisibility() == View.VISIBLE){
				ticketList.setVisibility(View.GONE);
				ticketListShown = false;
			}else{
				ticketList.setVisibility(View.VISIBLE);
				ticketListShown = true;
			}
			break;
		}
		case R.id.refresh_start:{
			//直接刷新秒数
			refreshGameTime();
			break;
		}
			
		case R.id.game_guess_begin:{
			if(Methods.isClickBlocked()){
				return;
			}
			boolean canStart = true;
			// At least two joiners are needed, unless the state is -3 (closing).
			if((joinerList == null || joinerList.size() < 2) && gameState != -3){
				Methods.showToast("最少需要2名参赛者才能开始游戏呦~", true);
				canStart = false;
			}
			if(canStart){
				//发结果包表明开始
				gameClosed = true;
				firstWord = true;
				wordIndex = 0;
				ticketList.setVisibility(View.GONE);
				if(closeButton.getVisibility() == View.VISIBLE){
					closeButton.setVisibility(View.GONE);	
				}
				ticketListShown = false;
				sendRoundResult(false);
			}
			break;
		}
		case R.id.game_guess_start_button:{
			if(Methods.isClickBlocked()){
				return;
			}
			// A loaded word list means a game is already under way, so a second launch is ignored.
			if(wordList != null && wordList.size() > 0){
				return;
			}
			
			OpLog.create("Br").addTag("Aa").commit();
			gameState = 1;
			// -1 marks "no game yet" until the launch reply supplies gameId.
			gameId = -1;
			ticketList.setVisibility(View.GONE);
			ticketListShown = false;
			gameClosed = false;
			INetResponse response = new INetResponse() {
				@Override
				public void response(INetRequest req, JsonValue josnValue) {
					final JsonObject result = (JsonObject)josnValue;
					if(LiveMethods.noError(req, result, false)){
						if(result == null){
							return;
						}
						// A reply with no body or no guessWords array is dropped without a toast;
						// only a failed request shows one.
						final JsonArray array = result.getJsonArray("guessWords");
						if(array == null){
							return;
						}
						gameId = (int) result.getNum("gameId");
						if(wordGameThread == null){
							createWordThread();
						}
						wordGameThread.setLiveId(gameId);
						if(liveHeart != null){
							liveHeart.setGameId(gameId);
						}
						gameDuration = (int) result.getNum("gameTime") * 1000;
						if(wordList != null){
							wordList.clear();
						}
						int size = array.size();
						JsonObject[] objects = new JsonObject[size];
						array.copyInto(objects);
						for(int i = 0; i < size; i++){
							// Words that GameWordInfo.fromJson returns as null are skipped, so
							// wordList can be shorter than the array.
							GameWordInfo info = GameWordInfo.fromJson(objects[i], gameId);
							if(info != null){
								wordList.add(info);
							}
						}
						
						beginGame();
					}else {
						Methods.showToast("sorry,获取单词失败，请重新发起游戏", true);
					}
				}
			};
			LiveRoomService.launchGame(false, response, roomId, ticketCost);
			break;
		}
			
			//弹出确认对话框
		case R.id.game_guess_close_button:{
			// The dialog is built once and reused. Confirming sets gameState to -3 and sends it,
			// and a result of 1 then runs resetGame.
			if(closeDialog == null){
				closeDialog = new RenrenConceptDialog.Builder(mContext).create();
				closeDialog.setTitle("是否确定关闭游戏");
				closeDialog.setPositiveButton("确定关闭",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gameState = -3;
						sendRoundResult(false);
					}
				});
				closeDialog.setNegativeButton("取消",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeDialog.dismiss();
					}
				});
			}
			closeDialog.show();
		}
		}
	}
	
	private void scheduleStartCheck() {
		// The 120000 ms delay is two minutes. The check is repeated when the delay ends, because
		// joiners may have left or the game may have begun in the meantime.
		if(!gameClosed && joinerList != null && joinerList.size() >= 2){
			//2min后提示可以开始
			beginButton.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(joinerList != null && joinerList.size() >= 2 && !gameClosed){
						gameClosed = true;
						Methods.showToast("2个参赛者就可以开始游戏了呦~", true);
					}
				}
			}, 120000);
		}
	}

	private void layoutScrollView() {
		// Repeats the joiner-scroll sizing done in bindViews: 130 dp for the fixed widgets, the
		// rest of the portrait width for the scroll.
		int px12 = Methods.dipToPixels(10)*2+Methods.dipToPixels(15)*6+Methods.dipToPixels(20);
		int px4 = Variables.screenWidthForPortrait - px12;
		//设置到父容器中
		joinerScroll.setMinimumWidth(px12);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) joinerScroll.getLayoutParams();
		params.width = px4;
		joinerScroll.setHorizontalFadingEdgeEnabled(false);
		joinerScroll.setLayoutParams(params);
	}

	private void beginGame() {
		// Set before the thread check below, so that check sees true. stop() before start()
		// restarts a thread left running by an earlier game.
		gameRunning = true;
		if (gameListener != null) {
			gameListener.onStarted();
		}
		if(wordGameThread != null && gameRunning){
			wordGameThread.stop();
			wordGameThread.start();
		}
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				if(joinerList != null){
					joinerList.clear();
				}
				
				chronometer.setVisibility(View.GONE);
				roundText.setVisibility(View.GONE);
				waitingText.setVisibility(View.GONE);
				wordText.setVisibility(View.GONE);
				
				waitingLayout.setVisibility(View.GONE);
				
				joinerScroll.setVisibility(View.VISIBLE);
				scoreLayout.setVisibility(View.VISIBLE);
				beginButton.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.VISIBLE);
				
				joinerContainer.removeAllViews();
				joinerScroll.setVisibility(View.VISIBLE);
				
				joinerHelper.showPlaceholders(mContext, joinerContainer);
			}
		});
	}
	
	/**
	 * 进行下一个词
	 */
	private void advanceWord(){
		// Past the last word nothing happens. wordIndex is raised after the report is sent, so the
		// next lead-in, run when the reply arrives, reads the next word.
		if(wordIndex < wordList.size()){
			if(wordIndex == wordList.size() - 1){
				showRoundState(true, true);
			}else{
				showRoundState(true, false);
			}
			//next word;
			wordIndex ++;
		}
	}
	
	/**
	 * 刷新参赛者列表并开始当前词的倒计时
	 */
	private void fetchJoiners() {
		// Runs when the lead-in reaches 0. It refreshes joiners and then starts the gameDuration
		// countdown for wordList[wordIndex], stopping any countdown still running.
		fetchJoinerList(true, true, false);
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				if(wordIndex < wordList.size()){
					showRoundState(false, false);
					statusText.setVisibility(View.GONE);
					chronometer.setVisibility(View.VISIBLE);
					roundText.setVisibility(View.VISIBLE);
					waitingText.setVisibility(View.VISIBLE);
					wordText.setVisibility(View.VISIBLE);
					wordText.setText(wordList.get(wordIndex).content);
					if(countdownTimer != null){
						countdownTimer.stop();
						countdownTimer = null;
					}
					countdownTimer = new LiveTimeCounterUtil(gameDuration, 1000, createCountdownListener(2));
				}
			}
		});
	}
	
	//刷新界面显示
	private void refreshJoinerView() {
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				joinerContainer.removeAllViews();
				joinerHelper.showPlaceholders(mContext, joinerContainer);
			}
		});
	}
	
	/**
	 * reset=true means the server reply triggers the final ranking and reset; false starts the
	 * next word's lead-in. Calls with too few joiners are dropped unless the state is -3, and
	 * calls with no words left unless it is -3 or -1.
	 */
	final void sendRoundResult(final boolean reset){
		//最少需要2个参赛者才能开始游戏
		if((joinerList == null || joinerList.size() < 2) && gameState != -3){
			Methods.showToast("最少需要2名参赛者才能开始游戏呦~", true);
			return;
		}
		// Normal reports stop once every word is used; only the close (-3) and final (-1) reports
		// may still be sent.
		if(wordIndex >= wordList.size() && gameState != -3 && gameState != -1){
			return;
		}
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue josnValue) {
				final JsonObject result = (JsonObject)josnValue;
				if(LiveMethods.noError(req, result, false)){
					if(result == null){
						return;
					}
					// Only result 1 counts as success. Any other value, or a failed request, goes
					// to handleServerError, which ends the game.
					long roundResult = result.getNum("result");
					if(roundResult == 1L){
						if(gameState == -3){
							resetGame();
						}else{
							// Each success moves gameState on by one. For example, begin sends 1
							// and leaves 2, and the first word's end sends 2 and leaves 3.
							// retryCount and timeoutPosted are cleared here for the next word.
							gameState ++;
							postRoundCallback(reset);
							retryCount = 0;
							timeoutPosted = false;
						}
					}else{
						handleServerError();
					}
				}else{
					handleServerError();
				}
			}

			
		};
		LiveRoomService.updateGameState(false, response, roomId, gameState, gameId);
	}

	private void postRoundCallback(final boolean reset) {
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				// The final report refreshes joiners with ranks and resets the view 5 seconds
				// later; a normal report starts the next word's lead-in.
				if(reset){
					//延迟5s 重置数据
					fetchJoinerList(true, true, true);
					postDelayedReset(5000, true);
				}else {
					showWordRound();
				}
			}
		});
	}

	private void showWordRound() {
		beginButton.setVisibility(View.GONE);
		//5s 后开始
		statusText.setVisibility(View.VISIBLE);
		// The start text is shown only before the first word; for later words the status line
		// keeps its "word ended" text.
		if(firstWord){
			statusText.setText("5秒后开始游戏");
		}
		firstWord = false;
		
		//设置文字显示
		if(gameLayer != null){
			// Reads wordList at wordIndex, so wordIndex must be below wordList.size() here;
			// advanceWord has already moved it to the next word.
			gameLayer.showWordGuide(wordList.get(wordIndex).content, true, "第"+(wordIndex+1)+"个词", false);
		}
		//倒计时5s 
		if(countdownTimer!=null){
			countdownTimer.stop();
			countdownTimer = null;
		}
		countdownTimer = new LiveTimeCounterUtil(5000, 1000, createCountdownListener(1));
	}
	
	private void scheduleRoundTimeout(int state) {
		// Same rule as mHandler: with more than 5 seconds left for word wordIndex+1 and nothing
		// posted yet, the word is ended 5 seconds later.
		if(roundNum > 5 && state == wordIndex + 1 && !timeoutPosted){
			timeoutPosted = true;
			//5s 后进行下一轮
			RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(countdownTimer != null){
						countdownTimer.stop();
						// Sets roundNum back to a full word length, so the next early finish is
						// measured against a fresh countdown.
						roundNum = gameDuration / 1000;
					}
					//进行下一轮
					advanceWord();
				}
			}, 5000);
		}
	}
	
	private void postDelayedReset(final int delay, final boolean hasScore) {
		RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// hasScore is false on a close, so no ranking is shown; sortJoiners returns null
				// for an empty list.
				if(gameLayer != null && hasScore){
					//最终数据更新
					gameLayer.showRankGuide(sortJoiners(joinerList));
				}
				//数据重置
				gameRunning = false;
				clearGameData();
				
				// The price and its text go back to 8 for the next game, whatever was picked
				// before.
				ticketCost = 8;
				priceText.setText(ticketCost+"人人果");
				joinerScroll.setVisibility(View.GONE);
				waitingLayout.setVisibility(View.VISIBLE);
				scoreLayout.setVisibility(View.GONE);
				joinerScroll.setVisibility(View.GONE);
				showRoundState(false, false);
			}
		}, delay);
	}

	/**
	 * Runs after the server accepts the close. It stops the thread and countdown, hides the game
	 * on the root layout's thread, tells uiCallback, and then clears data at once with no ranking.
	 */
	private void resetGame() {
		gameState = 1;
		gameId = -1;
		ticketListShown = false;
		gameClosed = false;
		if(wordGameThread != null){
			wordGameThread.stop();
		}
		if(countdownTimer != null){
			countdownTimer.stop();
			countdownTimer = null;
		}
		rootLayout.post(new Runnable() {
			@Override
			public void run() {
				rootLayout.setVisibility(View.GONE);
				beginButton.setVisibility(View.GONE);
				closeButton.setVisibility(View.GONE);
				if(uiCallback != null){
					uiCallback.onGameClosed();
				}
				//清除game layer
				postDelayedReset(0, false);
			}
		});
		
	}
	

	

	private void clearGameData() {
		if(wordList != null){
			wordList.clear();
		}
		maxWordId = 0;
		joinerContainer.removeAllViews();
		//停止游戏
		endGameSession();
	}

	private void handleServerError() {
		// Errors during a close are ignored. Otherwise, at most two attempts are made to send the
		// final report with gameState -1 and reset. retryCount is cleared only by a successful
		// report.
		if(gameState == -3)
			return;
		if(retryCount < 2){
			gameState = -1;
			Methods.showToast("非常抱歉，服务器异常，游戏临时中断", true);
			sendRoundResult(true);
			retryCount ++;
		}
	}

	int retryCount = 0;

	/**
	 * Messages from the word thread arrive with what set to a word number. Every message is
	 * dropped while roundNum is 5 or less.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			final int state = msg.what;
			if(roundNum > 5){
				// Only a message for the word on screen (wordIndex+1) schedules the early finish,
				// and timeoutPosted allows only one per word.
				if(state == wordIndex + 1 && !timeoutPosted){
					timeoutPosted = true;
					//5s 后进行下一轮
					RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(countdownTimer != null){
								countdownTimer.stop();
								roundNum = gameDuration / 1000;
							}
							//进行下一轮
							advanceWord();
						}
					}, 5000);
				}else{
					//handler处理
					super.handleMessage(msg);
				}
			}
		}
	};
	
	private boolean checkMinPlayers(){
		// Same two-joiner rule as the begin click: a toast and false, unless the state is -3.
		if((joinerList == null || joinerList.size() < 2) && gameState != -3){
			Methods.showToast("最少需要2名参赛者才能开始游戏呦~", true);
			return false;
		}
		return true;
	}
	
	private void setDefaultCost(){	
		//默认费用
		RenrenApplication.getApplicationHandler().post(new Runnable() {	
			@Override
			public void run() {
				//默认费用为8
				ticketCost = Integer.valueOf(costOptions.get(0));
				if(ticketCost != 8)
				{
					ticketCost=8;
				}
				if(priceText != null){
					priceText.setText(ticketCost+"人人果");
				}
			}
		});
			
	}
	
	/**
	 * Sorts the given list in place by score, highest first, and returns that same list. It
	 * returns null for a null or empty list.
	 */
	final ArrayList<GameJoinerInfo> sortJoiners(ArrayList<GameJoinerInfo> list){
		if(list != null && list.size() != 0){
			class JoinerSorter implements Comparator<GameJoinerInfo>{	
				@Override
				public int compare(GameJoinerInfo t1, GameJoinerInfo t2) {
					return (t1.score < t2.score) ? 1 : ((t1.score > t2.score)?-1:0);
				}
			}
			//根据分数排序
			Collections.sort(list, new JoinerSorter());
			return list;
		}
		return null;
	}
	
	/**
	 * 给每个参赛者设置rank值
	 */
	private void assignRanks(){
		//排序
		ArrayList<GameJoinerInfo> list = sortJoiners(joinerList);
		// The first loop finds the top score and the first lower score (0 if every score is
		// equal). Scores 10, 10, 7 and 3 give ranks 1, 1, 2 and 0.
		if(list == null || list.size() == 0){
			return;
		}
		int firstScore = list.get(0).score;
		int secondScore = 0;
		for(int i=1;i<list.size();i++){
			GameJoinerInfo info = list.get(i);
			if(info.score != firstScore){
				secondScore = list.get(i).score;
				break;
			}
		}
		//赋值
		for(int i = 0;i< joinerList.size();i++){
			if(joinerList.get(i).score == firstScore){
				joinerList.get(i).rank = 1;
			}else if(joinerList.get(i).score == secondScore){
				joinerList.get(i).rank = 2;
			}else {
				joinerList.get(i).rank = 0;
			}
		}
	}
	/**
	 * Rows are backed by costOptions, and each row's text repeats the list's item-click behaviour,
	 * so a tap on the text also picks the price.
	 */
	public class TicketListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return costOptions == null ? 0 : costOptions.size();
		}

		@Override
		public Object getItem(int position) {
			return costOptions == null ? null : costOptions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				// Recycled rows are reused as they are. The text and click listener are set again
				// on each bind, so they always match the current position.
				convertView = inflater.inflate(R.layout.live_guess_game_money_item, null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.money_type);
			if(Integer.valueOf(costOptions.get(position)) == 0){
				text.setText("免费");
			}else {
				text.setText(costOptions.get(position)+"人人果");
			}
			
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ticketCost = Integer.valueOf(costOptions.get(position));
					if(ticketCost == 0){
						priceText.setText("免费");
					}else {
						priceText.setText(ticketCost+"人人果");
					}
					//更新
					ticketList.setVisibility(View.GONE);
					ticketListShown = false;
				}
			});
			return convertView;
		}

	}

	/**
	 * onGameClosed is called from resetGame after the game view is hidden.
	 */
	public static abstract interface UpdateGameUi {
		public abstract void onGameClosed();

		/** 游戏关闭后复位开游戏的按钮；不需要的监听者不用实现 */
		public default void resetGameButton() {
		}
	}

	LiveGuessGameListener gameListener = null;
	RenrenConceptDialog guideDialog = null;

	public final void setGameListener(LiveGuessGameListener listener) {
		gameListener = listener;
	}

	/**
	 * Binds the game views inflated into parent; returns the game's root layout.
	 */
	public final FrameLayout createGameView(RelativeLayout parent) {
		// parent must contain the views that bindViews looks up.
		return bindViews(parent);
	}

	/**
	 * The list under the game: the ticket prices to choose from.
	 */
	public final void setJoinerListView(ListView listView) {
		setTicketListView(listView);
	}

	/**
	 * Empty joiner slots and the ticket prices, before any game starts.
	 */
	public final void init() {
		// Needs bindViews to have run first, because joinerContainer comes from it.
		joinerHelper.showPlaceholders(mContext, joinerContainer);
		fetchCostOptions();
	}

	/**
	 * Stops the word thread and the countdown; the game itself stays open.
	 */
	public final void stop() {
		// Unlike resetGame, it keeps the countdown reference and changes no state or views.
		if (wordGameThread != null) {
			wordGameThread.stop();
		}
		if (countdownTimer != null) {
			countdownTimer.stop();
		}
	}

	/**
	 * The rules of the game, once, over the game view.
	 */
	public final void showGuide() {
		// While the guide is showing, a second call does nothing; otherwise a new dialog is built
		// each time.
		if (guideDialog != null && guideDialog.isShowing()) {
			return;
		}
		guideDialog = new RenrenConceptDialog.Builder(mContext)
				.setMessage("猜词游戏：主播开始游戏后，观众在评论里猜词，猜中得分，得分最高的观众获胜。")
				.setPositiveButton("知道了", (View v) -> {
				}).create();
		guideDialog.show();
	}

	/**
	 * Tells the anchor about the new game once per app version (the caller keeps the version).
	 */
	public final void showNewFeatureTip() {
		// Shows the toast each time it is called.
		Methods.showToast("新功能：直播间可以玩猜词游戏啦~", true);
	}

	/**
	 * True while either the close dialog or the guide dialog is on screen.
	 */
	public final boolean isShowingDialog() {
		return (closeDialog != null && closeDialog.isShowing())
				|| (guideDialog != null && guideDialog.isShowing());
	}
}
