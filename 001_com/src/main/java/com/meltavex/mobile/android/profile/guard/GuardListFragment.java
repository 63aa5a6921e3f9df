/*
 * Shows the hosts a given user guards and, when that user is the viewer, offers a guard button on
 * each row. After the enter animation it requests the list through ServiceProvider.getGuardList,
 * parses each entry into GuardUserInfoMode, drops entries whose remaining time is zero and adds
 * the rest to guardUsers, which GuardListAdapter reads. refreshUi then picks the empty, no-network
 * or list state through the application handler. The isSelf flag, set from the arguments, decides
 * the title, the right-hand button and how bindItem fills each row: a date range, countdown and
 * guard button for the owner, and a start date and follow button for others.
 */
package com.meltavex.mobile.android.profile.guard;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.util.UrlConcatUtil;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 守护界面 
 *
 */
public class GuardListFragment extends BaseFragment implements ITitleBar{
	
	private long userId;
	/**
	 * True when userId is the logged-in user; switches the title, right button, date format and
	 * row layout.
	 */
	private boolean isSelf;
	private FrameLayout rootView;
	private ScrollOverListView listView;
	private LayoutInflater inflater;
	private int pageIndex = 1;
	/**
	 * Backing list for GuardListAdapter; the response callback adds the unexpired entries, and
	 * refreshUi then notifies the adapter.
	 */
	private ArrayList<GuardUserInfoMode> guardUsers = new ArrayList<GuardUserInfoMode>();
	GuardListAdapter adapter;
	
	/**
	 * Conversion constants used by formatRemainingTime: 60, 3600 and 86400 seconds.
	 */
	private int secondsPerMinute = 1*60;
	private int secondsPerHour   = secondsPerMinute*60;
	private int secondsPerDay    = secondsPerHour*24;
	
	@Override
	public String onSetTitleString() {
		return isSelf?"我守护的主播":"TA守护的主播";
	}
	/**
	 * Builds a settings button that logs the tap and opens HouseSettingFragment. It is returned
	 * only for the owner, so visitors get no right-hand view.
	 */
	@Override
	public View getRightView(android.content.Context context, android.view.ViewGroup parentView) {
		TextView tv = TitleBarUtils.createRightTextView(context,"设置");
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpLog.create("Dk").setModule("Ab").setAction("Aa").submit();
				TerminalIAcitvity.show(getActivity(), HouseSettingFragment.class, null);
			}
		});
		
		return isSelf?tv:null;
	};
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = (FrameLayout) inflater.inflate(R.layout.profile_guard_list_layout, null);
		// Sets userId and isSelf from the arguments; the title, the right view and row binding all
		// depend on them.
		initUserArgs();
		listView = (ScrollOverListView) rootView.findViewById(R.id.guard_list);
		this.inflater = inflater;
		listView.setRefreshable(false);
		
		initProgressBar(rootView);
		
		// Needs listView, so it is created after the lookup; refreshUi uses it to switch between
		// the list and the no-data or no-network tips.
		emptyErrorView = new EmptyErrorView(getActivity(), rootView, listView);
		adapter = new GuardListAdapter();
		listView.setAdapter(adapter);
		return rootView;
	}
	
	/**
	 * Reads "user_id" from the fragment arguments; without arguments userId stays 0. isSelf
	 * compares it with Variables.user_id.
	 */
	private void initUserArgs() {
		Bundle bundle = this.args;
		if (bundle != null) {
			userId = bundle.getLong("user_id");
		}
		isSelf = userId == Variables.user_id;
	}
	
	private EmptyErrorView emptyErrorView;
	
	/**
	 * Loading starts only after the enter transition. The progress bar is shown only if
	 * initProgressBar already ran, and refreshUi dismisses it once the response arrives.
	 */
	@Override
	public void onEnterAnimationEnd(Animation animation) {
		if (isInitProgressBar()) {
			showProgressBar();
		}
		requestGuardList();
		super.onEnterAnimationEnd(animation);
	};
	
	/**
	 * Fetches the guard list for userId. Every response, including an error, ends in refreshUi, so
	 * the progress bar is dismissed and the empty state shown even when nothing was parsed.
	 */
	private void requestGuardList() {
		INetResponse listener =  new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable error) {
				JsonObject object = (JsonObject) obj;
				// On error this block is skipped, and guardUsers keeps whatever it already held.
				if (Methods.noError(req, object)) {
					JsonArray array = object.getJsonArray("guardInfolist");
					// A missing or empty array adds nothing, so with no earlier rows refreshUi
					// shows the no-data tip.
					if (array == null||array.size() == 0) {
						refreshUi();
						return;
					}
					int size = array.size();
					// Copies the array into a plain JsonObject array so each element can be read
					// by index.
					JsonObject[] guardArray = new JsonObject[size];
					array.copyInto(guardArray);
					//已到期的守护不加入列表
					for (int i = 0; i < size; i++) {
						JsonObject item = guardArray[i];
						if (item != null) {
							GuardUserInfoMode guardUserInfo = GuardUserInfoMode.parseJson(item);
							if (guardUserInfo != null) {
								if (guardUserInfo.remainingTime == 0) {
									continue;
								}
								guardUsers.add(guardUserInfo);
							}
						}
					}
				}
				refreshUi();
			}
		};
		ServiceProvider.getGuardList(userId, false, listener);
	}
	
	/**
	 * Posts the view update to the application handler instead of touching views inside the
	 * response callback. With no rows it shows the no-data tip. With rows but no network it shows
	 * the no-network tip; otherwise it hides the empty view. In every case the adapter is notified
	 * and the progress bar dismissed.
	 */
	private void refreshUi() {
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				if (guardUsers == null||guardUsers.size() == 0) {
					emptyErrorView.showIconAndTip(R.drawable.no_profit_data, "没有数据呢");
				}else {
					if (!Methods.isNetworkAvailable(getActivity(), false)) {
						emptyErrorView.showIconAndTip(R.drawable.common_ic_wuwangluo, "没有网络");
					}else {
						emptyErrorView.hideEmptyView();
					}
				}
				adapter.notifyDataSetChanged();
				dismissProgressBar();
			}
		});
	}
	
	
	/**
	 * Reads guardUsers directly; getView looks up each row's item by position rather than through
	 * getItem.
	 */
	public class GuardListAdapter extends BaseAdapter {
		

		@Override
		public int getCount() {
			return guardUsers==null?0:guardUsers.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Uses the view-holder pattern: a new row inflates the item layout and caches its child
		 * views in the tag, while a recycled row reuses them.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GuardListViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.profile_guard_list_item_layout, null);
				holder = new GuardListViewHolder();
				holder.headImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.head_img);
				holder.relationButton = (Button) convertView.findViewById(R.id.guard_relation_button);
				holder.deadLineView   = (TextView) convertView.findViewById(R.id.dead_line);
				holder.userNameView   = (TextView) convertView.findViewById(R.id.user_name);
				holder.guardTimeView  = (TextView) convertView.findViewById(R.id.guard_time);
				holder.divider = convertView.findViewById(R.id.guard_item_divider);
				holder.vjIcon = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.vj_icon);
				convertView.setTag(holder);
			}else {
				holder = (GuardListViewHolder) convertView.getTag();
			}
			// Hides the divider under the last row. The VISIBLE branch is needed because a
			// recycled view may come from a former last row.
			if (position == guardUsers.size()-1) {
				holder.divider.setVisibility(View.GONE);
			}else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			final GuardUserInfoMode item = guardUsers.get(position);
			bindItem(holder,item);
			// A row tap opens that host's profile, passing userId as the "uid" string. The
			// listener is replaced on every bind so a recycled row points at its current item.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle args = new Bundle();
					args.putString("uid", String.valueOf(item.userId));
					PersonalIndexActivity.Companion.start(getActivity(), args);
				}
			});
			return convertView;
		}

	}
	
	/**
	 * Child views of one row, stored in the row's tag by getView.
	 */
	public class GuardListViewHolder {
		private View root;
		private AutoAttachRecyclingImageView headImage;
		private TextView userNameView;
		private TextView guardTimeView;
		private TextView deadLineView;
		private Button relationButton;
		private View divider;
		private AutoAttachRecyclingImageView vjIcon;
	}
	
	
	/**
	 * Treats time as epoch milliseconds, because DateFormat.format(Object) accepts the boxed long
	 * as a Number. The owner sees the date plus hour and minute, visitors the date only. A new
	 * formatter is built per call with the default locale and time zone.
	 */
	public String formatDate(long time) {
		SimpleDateFormat sdf;
		if (isSelf) {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		}else {
			sdf = new SimpleDateFormat("yyyy-MM-dd");
		}
        return sdf.format(time);
	}
	
	/**
	 * 格式化出距离到期的时间
	 */
	private String formatRemainingTime(float remainingTime) {
		// Zero remaining time yields an empty string, which bindItem treats as expired.
		if (remainingTime == 0) {
			return "";
		}
		// Divides remainingTime, taken as seconds, into whole days and whole hours, then rounds
		// the leftover seconds to minutes. Example: 5430 gives day 0, hour 1, 1830 seconds left
		// and minute round(30.5) = 31.
		long day = (long) (remainingTime/secondsPerDay);
		long hour = (long) ((remainingTime -day*secondsPerDay)/secondsPerHour);
		float seconds = remainingTime - day*secondsPerDay - hour*secondsPerHour;
		long minute = Math.round(seconds/secondsPerMinute);
		StringBuilder sb = new StringBuilder();
		// More than 7 days returns the "不提示" marker, which bindItem uses to hide the badge. From 1
		// to 7 days it shows a day count, and under a day it shows hours and/or minutes, so 5430
		// gives "还有1小时31分钟到期".
		if (day > 7) {
			return "不提示";
		}else if (day>0) {
			sb.append(""+day+"天到期");
		}else if (hour>0&&minute>0) {
			sb.append("还有"+hour+"小时"+minute+"分钟到期");
		}else if (hour>0&&minute<=0) {
			sb.append("还有"+hour+"小时到期");
		}else if (minute>0&&hour<=0) {
			sb.append("还有"+minute+"分钟到期");
		}else {
			// Reached when day, hour and minute are all 0, for example at 20 seconds, where
			// round(0.33) is 0. bindItem's TextUtils.isEmpty treats this null as expired.
			return null;
		}
		return sb.toString();
		
	}

	/**
	 * For the owner, the button opens the guard page for that host, passing 9 as the last
	 * argument. For visitors, it follows a host not yet followed and asks for confirmation before
	 * unfollowing a followed host. It does nothing while a follow request is pending.
	 */
	private View.OnClickListener createRelationClickListener(final GuardUserInfoMode userInfoMode) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSelf) {
					OpLog.create("Dk").setModule("Ca").setAction("Aa").submit();
					UrlConcatUtil.openGuardPage(getActivity(), Variables.user_id, userInfoMode.userId, 9);
				} else {
					if (userInfoMode.relationStatus == RelationStatus.NO_WATCH) {
						RelationUtils.watchSingle(userInfoMode.userId, true, null);
					} else if (userInfoMode.relationStatus == RelationStatus.SINGLE_WATCH
							|| userInfoMode.relationStatus == RelationStatus.DOUBLE_WATCH) {
						showCancelWatchDialog(userInfoMode);
					}
				}
			}
		};
	}

	/**
	 * Hides the button on the viewer's own row. Otherwise it makes the button visible again, since
	 * a recycled row may have hidden it, and picks the text and background from relationStatus.
	 */
	private void bindRelationButton(GuardListViewHolder holder,GuardUserInfoMode item) {
		if (item.userId == Variables.user_id) {
			holder.relationButton.setVisibility(View.GONE);
			return;
		}
		holder.relationButton.setVisibility(View.VISIBLE);
		if (item.relationStatus == RelationStatus.APPLY_WATCH) {
			holder.relationButton.setText("已申请...");
			holder.relationButton.setBackgroundResource(R.drawable.common_white_normal);
		} else if (item.relationStatus == RelationStatus.NO_WATCH) {
			holder.relationButton.setText("关注");
			holder.relationButton.setBackgroundResource(R.drawable.common_btn_gold_selector);
		} else if (item.relationStatus == RelationStatus.DOUBLE_WATCH) {
			holder.relationButton.setText("互相关注");
			holder.relationButton.setBackgroundResource(R.drawable.common_white_normal);
		} else if (item.relationStatus == RelationStatus.SINGLE_WATCH) {
			holder.relationButton.setText("已关注");
			holder.relationButton.setBackgroundResource(R.drawable.common_white_normal);
		}
	}

	/**
	 * Sets the whole text to 11 size units via Methods.computeTextSizePx and greys the single
	 * character at retindIndex, the separator between the two dates that bindItem joins.
	 */
	private void setGuardTimeText(TextView textView,String text) {
		SpannableString spannableString = new SpannableString(text);
		int retindIndex = text.indexOf(33267);//“至”字的位置
		spannableString.setSpan(
				new AbsoluteSizeSpan(Methods.computeTextSizePx(11)),
				0,
				text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.font_grey_a0)),
				retindIndex,
				retindIndex+1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
		
	}
	/**
	 * Fills one row. For the owner, the guard period appears as start and end dates, and the
	 * formatRemainingTime result picks one of three states: expired with the "开通守护" button, a
	 * hidden badge for long guards, or a red countdown badge with "继续守护". Visitors see only the
	 * start date and a follow-state button. The icon is chosen in order: red host, then nobility
	 * type 1 with a logo, then live VIP state 1 with a logo, then star; otherwise it is hidden.
	 */
	public void bindItem(GuardListViewHolder holder,final GuardUserInfoMode item) {
		holder.headImage.loadImage(item.headUrl);
		holder.userNameView.setText(item.userName);
		if (isSelf) {
			setGuardTimeText(holder.guardTimeView, formatDate(item.startTime)+" 至 "+formatDate(item.endTime));
			String deadTime = formatRemainingTime(item.remainingTime);
			if (TextUtils.isEmpty(deadTime)) {
				holder.deadLineView.setText("已到期");
				holder.deadLineView.setBackgroundResource(R.drawable.common_btn_gray_normal);
				holder.relationButton.setText("开通守护");
				holder.relationButton.setBackgroundResource(R.drawable.common_btn_profile_white_normal);
			}else if ("不提示".equals(deadTime)) {
				holder.deadLineView.setVisibility(View.GONE);
			}else {
				holder.deadLineView.setVisibility(View.VISIBLE);
				holder.deadLineView.setText(deadTime);
				holder.deadLineView.setBackgroundResource(R.drawable.common_btn_red_normal);
				holder.relationButton.setText("继续守护");
				holder.relationButton.setBackgroundResource(R.drawable.common_btn_gold_selector);
			}
		}else {
			holder.deadLineView.setVisibility(View.GONE);
			holder.guardTimeView.setTextColor(getResources().getColor(R.color.font_grey_a0));
			holder.guardTimeView.setText(formatDate(item.startTime)+" 开始守护");
			bindRelationButton(holder, item);
		}

		// Reset to VISIBLE first, because a recycled row may have hidden it in the last branch.
		holder.vjIcon.setVisibility(View.VISIBLE);
		if (item.isRedHost) {
			holder.vjIcon.setImageResource(R.drawable.common_vj_icon_32_32);
		}else if(item.nobilityType == 1&&!TextUtils.isEmpty(item.nobilityLogo)){
			Methods.loadImageIcon(holder.vjIcon, item.nobilityLogo,-1);
		} else if(item.liveVipState == 1&&!TextUtils.isEmpty(item.newLogoWithMargin)){
			holder.vjIcon.loadImage(item.newLogoWithMargin);
		}else if(item.isStar) {
			holder.vjIcon.setImageResource(R.drawable.common_s_icon_32_32);
		} else {
			holder.vjIcon.setVisibility(View.GONE);
		}
		// The listener captures this row's item and is replaced on each bind.
		holder.relationButton.setOnClickListener(createRelationClickListener(item));
	}

	/**
	 * The message asks about ending a mutual relation only when follow-only mode is off and both
	 * users follow each other; otherwise it asks about unfollowing. Confirming calls
	 * cancelDoubleWatch with the current follow-only setting.
	 */
	private void showCancelWatchDialog(final GuardUserInfoMode userInfoMode) {
		String alertMessage;
		if (!SettingManager.getInstance().isFollowOnlyMode()
				&& userInfoMode.relationStatus == RelationStatus.DOUBLE_WATCH) {
			alertMessage = "确定解除与ta的关系？";
		} else {
			alertMessage = "确定取消对ta的关注？";
		}
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getActivity());
		builder.setMessage(alertMessage)
				.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.confirm,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						RelationUtils.cancelDoubleWatch(userInfoMode.userId,
								SettingManager.getInstance().isFollowOnlyMode(), true, true, 
								new IRelationCallback() {

									@Override
									public void onHandleRelation(boolean isSuccess, RelationStatus relationStatus, JsonObject errorContent) {
										// Only a successful result stores the returned status on
										// the item. The adapter refresh is wrapped in
										// runOnUiThread.
										if(isSuccess){
											userInfoMode.relationStatus = relationStatus;
											runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
													adapter.notifyDataSetChanged();
												}
											});
										}
									}
								}
						);
					}
				}).create().show();
	}	
	
	/**
	 * Opens this fragment for userId through TerminalIAcitvity; initUserArgs reads the same
	 * "user_id" key.
	 */
	public static void start(Context context,long userId) {
		Bundle args = new Bundle();
		args.putLong("user_id", userId);
		TerminalIAcitvity.show(context, GuardListFragment.class, args);
	}
}
