/*
 * Lists accompany-play orders for the signed-in user, either the ones they placed or, when the
 * server marks them as a partner, the ones they accepted. On creation it asks the server whether
 * the user is a partner and stores the answer in mIamTeacher. Only then does it page orders
 * through loadPartnerData, which parses each JSON entry into a PartnerOrderInfo and hands the page
 * to the adapter on the UI thread. mDataOffset is shared by every load path: refresh, the role
 * toggle, row status changes and OK returns from the details or evaluation screens reset it to
 * zero, while load-more keeps it.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.PartnerOrderInfo;
import com.meltavex.mobile.android.accompanyplay.adapters.AccompanyPlayOrderListAdapter;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayDateUtils;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class AccompanyPlayOrderListActivity extends BaseActivity implements  AdapterView.OnItemClickListener,ScrollOverListView.OnPullDownListener{
	private ImageView ivAccompanyPlayOrderListLeftBack;
	/**
	 * Shown only to partners; tapping it switches between accepted and placed orders.
	 */
	TextView tvAccompanyPlayOrderListTitle2;
	ScrollOverListView lvRenrenZhiboAccompanyPlayOrderList;
	TextView tvAccompanyPlayOrderListTitle;
	View mNoAcceptOrder;
	View mNoOrder;
	AccompanyPlayOrderListAdapter accompanyPlayOrderListAdapter;
	/**
	 * Number of orders already loaded. It is sent as the paging offset, and when it is zero the
	 * next result replaces the list instead of being appended; after two pages of 10 items it is
	 * 20.
	 */
	int mDataOffset = 0;
	/**
	 * True while showing orders the user accepted, sent to the server as role 1; false means
	 * placed orders, role 2.
	 */
	boolean mIamTeacher = false;
	/**
	 * Request code for the details screen; onActivityResult reloads the list when that screen
	 * returns RESULT_OK.
	 */
	private static final int START_ORDER_DETAILS = 201;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accompany_play_order_list_layout);
		initView();
		initListener();
		initData();
	}
	private void initView() {
		mNoAcceptOrder = findViewById(R.id.no_accept_order);
		mNoOrder = findViewById(R.id.no_accompany_play_order);
		ivAccompanyPlayOrderListLeftBack = (ImageView) findViewById(R.id.iv_accompany_play_order_list_left_back);
		tvAccompanyPlayOrderListTitle = (TextView) findViewById(R.id.tv_accompany_play_order_list_title);
		tvAccompanyPlayOrderListTitle2 = (TextView) findViewById(R.id.tv_accompany_play_order_list_title2);
		tvAccompanyPlayOrderListTitle2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching role restarts paging: the offset goes to 0, the adapter gets the new
				// role and is emptied, then the first page for the other role is fetched.
				if(mIamTeacher){
					tvAccompanyPlayOrderListTitle.setText("我的下单记录");
					mIamTeacher = false;
					tvAccompanyPlayOrderListTitle2.setText("接单记录");
				}else{
					tvAccompanyPlayOrderListTitle.setText("我的接单记录");
					mIamTeacher = true;
					tvAccompanyPlayOrderListTitle2.setText("下单记录");
				}
				mDataOffset = 0;
				accompanyPlayOrderListAdapter.setIsPartner(mIamTeacher);
				accompanyPlayOrderListAdapter.clearData();
				loadPartnerData();
			}
		});
		lvRenrenZhiboAccompanyPlayOrderList = (ScrollOverListView) findViewById(R.id.lv_accompany_play_order_list);
	}
	private void initListener() {
		ivAccompanyPlayOrderListLeftBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccompanyPlayOrderListActivity.this.onBackPressed();
			}
		});
	}
	private void initData() {
		accompanyPlayOrderListAdapter = new AccompanyPlayOrderListAdapter(this);
		accompanyPlayOrderListAdapter.setOnStatusChangeListener(new AccompanyPlayOrderListAdapter.OnStatusChangeListener() {
			@Override
			public void onStatusChange() {
				onRefresh();
			}
		});
		lvRenrenZhiboAccompanyPlayOrderList.setOnScrollListener(
				new ListViewScrollListener(accompanyPlayOrderListAdapter));
		lvRenrenZhiboAccompanyPlayOrderList.setOnPullDownListener(this);
		lvRenrenZhiboAccompanyPlayOrderList.setAdapter(accompanyPlayOrderListAdapter);

		lvRenrenZhiboAccompanyPlayOrderList.setShowFooter();
		lvRenrenZhiboAccompanyPlayOrderList.setOnItemClickListener(this);

		// Orders are requested only after the role is known, from inside this request's success
		// callback.
		loadIsPartnerData();
	}
	private void loadIsPartnerData() {
		AccompanyPlayNetUtils.isPartner("", new INetResponseWrapper() {
			@Override
			public void onFailed(com.meltavex.mobile.net.INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
				// On failure nothing else happens, so no order page is requested and the titles
				// keep their layout text.
				super.onFailed(iNetRequest, jsonValue, throwable);

			}

			@Override
			public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
				int isPartner = jsonObject.getInt("isPartner");
				// Only the value 1 marks a partner; any other number gives the placed-orders view.
				mIamTeacher = (1 == isPartner);
				accompanyPlayOrderListAdapter.setIsPartner(mIamTeacher);
				// The page request is made directly from the callback; only the view changes below
				// are posted to the UI thread.
				loadPartnerData();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(mIamTeacher){
							tvAccompanyPlayOrderListTitle.setText("我的接单记录");
							tvAccompanyPlayOrderListTitle2.setVisibility(View.VISIBLE);
						}else{
							tvAccompanyPlayOrderListTitle.setText("我的订单");
							tvAccompanyPlayOrderListTitle2.setVisibility(View.GONE);
						}
					}
				});
			}
		}, false);

	}
	final void loadPartnerData() {
		// Role code 1 asks for accepted orders and 2 for placed ones. mDataOffset is read when
		// this call is made, so any reset must happen before it.
		AccompanyPlayNetUtils.getPartnerOrder(false, mIamTeacher?1:2,mDataOffset, new INetResponseWrapper() {
			@Override
			public void onFailed(final com.meltavex.mobile.net.INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
				super.onFailed(iNetRequest, jsonValue, throwable);
				// Any failure, including one during load-more, stops both loading indicators,
				// hides the list and shows the empty view for the current role.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						lvRenrenZhiboAccompanyPlayOrderList.notifyLoadMoreComplete();
						lvRenrenZhiboAccompanyPlayOrderList.refreshComplete();
						lvRenrenZhiboAccompanyPlayOrderList.setVisibility(View.GONE);
						if(mIamTeacher){
							mNoAcceptOrder.setVisibility(View.VISIBLE);
						}else{
							mNoOrder.setVisibility(View.VISIBLE);
							mNoAcceptOrder.setVisibility(View.GONE);
						}
					}
				});
			}

			@Override
			public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
				final List<PartnerOrderInfo> orderList = new ArrayList<PartnerOrderInfo>();
				JsonArray jsonArray = jsonObject.getJsonArray("OrderList");
				// A missing or empty OrderList gives an empty list, which is handled below as
				// either no orders at all or the end of paging.
				if (null != jsonArray) {
					int size = jsonArray.size();
					if (size > 0) {
						for (int i = 0; i < size; i++) {
							JsonObject entry = (JsonObject) jsonArray.get(i);
							PartnerOrderInfo info = new PartnerOrderInfo();
							info.acceptTime = entry.getNum("acceptTime");
							info.price = entry.getInt("price");
							info.payCount = entry.getInt("payCount");
							info.orderCreateTime = entry.getNum("orderCreateTime");
							info.payTime = entry.getNum("payTime");
							info.realServiceStartTime =  entry.getNum("realServiceStartTime");
							info.realServiceEndTime = entry.getNum("realServiceEndTime");
							info.status = entry.getInt("status");
							info.userId = entry.getInt("userId");
							info.refund = entry.getInt("refund");
							info.refundRemainTime = entry.getNum("refundRemainTime");
							info.partnerId = entry.getInt("partnerId");
							info.headUrl = entry.getString("headUrl");
							info.partnerSkillName = entry.getString("partnerSkillName");
							info.orderDescription = entry.getString("orderDescription");
							info.name = entry.getString("name");
							info.priceTypeName = entry.getString("priceTypeName");
							info.orderId = entry.getString("orderId");
							info.payRemainTime = entry.getNum("payRemainTime");
							info.partnerSkillId = entry.getInt("partnerSkillId");
							info.applyImmediateService = entry.getInt("applyImmediateService");
							// orderCreateTime is treated as seconds and scaled to milliseconds
							// before the year is taken.
							info.creatBillYear = getYearByTimeStamp(info.orderCreateTime * 1000L);
							info.hasCommented = entry.getInt("hasCommented");
							info.preServiceStartTime = entry.getNum("preServiceStartTime");
							info.preServiceEndTime = entry.getNum("preServiceEndTime");
							info.customServiceQQ = entry.getNum("customServiceQQ");
							orderList.add(info);
						}
					}
				}
				AccompanyPlayOrderListActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Both empty views are hidden first; the empty-result branch below shows
						// one again when needed.
						mNoOrder.setVisibility(View.GONE);
						mNoAcceptOrder.setVisibility(View.GONE);
						lvRenrenZhiboAccompanyPlayOrderList.setVisibility(View.VISIBLE);
						if(!orderList.isEmpty()){
							// An offset of 0 means a first page or refresh: the data is replaced
							// and the list scrolls to the top. Otherwise the page is appended.
							if(0 == mDataOffset){
								accompanyPlayOrderListAdapter.setData(orderList);
								lvRenrenZhiboAccompanyPlayOrderList.refreshComplete();
								lvRenrenZhiboAccompanyPlayOrderList.smoothScrollToPosition(0);
							}else{
								accompanyPlayOrderListAdapter.addData(orderList);
								lvRenrenZhiboAccompanyPlayOrderList.notifyLoadMoreComplete();
							}
							// The offset grows by the number of items actually received, e.g. from
							// 0 to 10 after a first page of 10.
							mDataOffset += orderList.size();
						}else{
							// An empty first page means this role has no orders; an empty later
							// page only ends load-more.
							if(mDataOffset == 0){
								lvRenrenZhiboAccompanyPlayOrderList.notifyLoadMoreComplete();
								lvRenrenZhiboAccompanyPlayOrderList.refreshComplete();
								lvRenrenZhiboAccompanyPlayOrderList.setVisibility(View.GONE);
								if(mIamTeacher){
									mNoAcceptOrder.setVisibility(View.VISIBLE);
								}else{
									mNoOrder.setVisibility(View.VISIBLE);
									mNoAcceptOrder.setVisibility(View.GONE);
								}
							}else{
								lvRenrenZhiboAccompanyPlayOrderList.notifyLoadMoreComplete();
							}
						}
					}
				});
			}
		});
	}
	String getYearByTimeStamp(long timeStamp){
		// The millisecond time is formatted as yyyy-MM-dd HH:mm:ss, so the first four characters
		// are the yyyy field.
		String stringDate = AccompanyPlayDateUtils.getInstance().getStringDate(timeStamp, "yyyy-MM-dd HH:mm:ss");
		return stringDate.substring(0, 4);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String biName = null;
		// The analytics event name depends on which role's list is shown.
		if(mIamTeacher){
			ObvaDexBiUtils.getInstance();
			biName = "zb_app_acceptorderlist_card";
		}else{
			ObvaDexBiUtils.getInstance();
			biName = "zb_app_askorderlist_card";
		}
		ObvaDexBiUtils.trackEvent(biName);

		Intent intent = new Intent(this, AccompanyPlayOrderDetailsActivity.class);
		// The list position is one ahead of the adapter index, so position 1 opens the first
		// order.
		PartnerOrderInfo partnerOrderInfo = (PartnerOrderInfo) accompanyPlayOrderListAdapter.getDataList().get(position-1);
		intent.putExtra("ispartner",mIamTeacher);
		intent.putExtra("orderId", partnerOrderInfo.orderId);
		// Passes the same role code that was used to fetch the list.
		intent.putExtra("roleType",mIamTeacher?1:2);
		startActivityForResult(intent, START_ORDER_DETAILS);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts from offset 0, while onMore keeps the offset so the next page
		// is appended.
		mDataOffset = 0;
		loadPartnerData();
	}

	@Override
	public void onMore() {
		loadPartnerData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the evaluation or details screen reloads the list; any other
		// result leaves it as it is.
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == AccompanyPlayOrderListAdapter.START_ORDER_EVALUATE){
				onRefresh();
			}else if(requestCode == START_ORDER_DETAILS){
				onRefresh();
			}
		}
	}
}
