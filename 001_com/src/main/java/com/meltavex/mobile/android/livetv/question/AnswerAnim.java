/*
 * Fetches the answer winner list for a room and hands it to LiveAnswerResultLayout for the
 * floating winner animation. loadWinners() parses each entry into a WinnerItem, keeps the items in
 * its own list and posts showWinners to the layout's thread. The layout keeps that same list
 * object, so a later load clears and refills what it displays.
 */
package com.meltavex.mobile.android.livetv.question;

import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.livetv.LiveAnswerAction;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
* java类作用描述：答对或中奖粽子的动画
*/
public class AnswerAnim {

	private LiveAnswerResultLayout resultLayout;
	private long roomId;
	private List<WinnerItem> winners = new ArrayList<WinnerItem>();
	
	public AnswerAnim(long roomId, LiveAnswerResultLayout mResultLayout){
		this.roomId = roomId;
		this.resultLayout = mResultLayout;
	}

	public synchronized void loadWinners(){
		ServiceProvider.getAnswerWinnerList(new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue responseObject,
					Throwable arg2) {
				
				JsonObject json = (JsonObject) responseObject;
				if (LiveMethods.isResponseOk(req, json)) {
					winners.clear();
					// A count of zero or less returns here, before the flow report at the end, and
					// no winners are shown.
					int count = (int) json.getNum("count");
					if (count <= 0) {
						return;
					}
					JsonArray winnerList = json.getJsonArray("winnerList");
					
					for (int i=0; i<winnerList.size(); i++) {
						JsonObject winnerInfo = (JsonObject)winnerList.get(i);
						WinnerItem item = new WinnerItem();
						item.headUrl = winnerInfo.getString("headUrl");
						item.name = winnerInfo.getString("name");
						item.reward = winnerInfo.getString("reward");

						winners.add(item);
					}
					// The view update is posted through the layout so it runs on the layout's
					// thread rather than in the network callback.
					resultLayout.post(new Runnable() {
						@Override
						public void run() {
							resultLayout.showWinners(winners, count);
						}
					});
				} else {
					Methods.showToast("返回结果接口出错", false);
				}
				// Reports the raw reply both for OK replies with winners and for error replies.
				LiveAnswerAction.reportFlow("mcs_functionMcsFinal", json.toString());
				
			}
		}, roomId, 0, 100, false);
		
	}
	
	
}
