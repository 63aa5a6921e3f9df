/*
 * Builds a guardian ("knight") list on a ScrollOverListView: a header view holds a horizontal row
 * of the top four knights (HKnightAdapter over topKnights), and the list body shows the remaining
 * entries (GuardianListAdapter over guardList). listType picks the layouts and click behaviour: 1
 * is the profile page, 3 is the star ranking with a host header, and any other value is the
 * live-room variant. The constructor wires the body adapter and inflates the header. reload or
 * refreshIfNeeded requests the list from ServiceProvider, and the response clears both lists and
 * splits the entries between them. refreshUi then pads empty slots and notifies both adapters on
 * the application handler. Clicks that open the guard page set needsRefresh so the next
 * refreshIfNeeded reloads, and setUid should precede reload because the request and every click
 * read the uid field.
 */
package com.meltavex.mobile.android.profile.guard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.discover.StarUtil;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.util.UrlConcatUtil;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.profile.Profile2015Util;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class GuardianListUtil {
	private long uid;
	private boolean isSelf = false;
	/**
	 * Indexed by top-row slot position 0 to 3 when fillKnightPlaceholders pads empty live-room
	 * slots. The four entries match the four-slot limit of topKnights.
	 */
	private int[] liveRoomKnightIcons = new int[] { R.drawable.live_room_guard_head_01, R.drawable.live_room_guard_head_02,
			R.drawable.live_room_guard_head_03, R.drawable.live_room_guard_head_04 };
	
	/**
	 * Slot icons for empty top-row slots on the profile page (listType 1) and the ranking
	 * (listType 3), indexed the same way as the live-room array.
	 */
	private int[] profileKnightIcons = new int[] { R.drawable.profile_guard_head_01, R.drawable.profile_guard_head_02,
			R.drawable.profile_guard_head_03, R.drawable.profile_guard_head_04 };
	
	
	private Context context;
	private LayoutInflater inflater;
	public ScrollOverListView listView;
	
	/**
	 * Holds the server entries from index 4 onward, plus any idle placeholder rows added by
	 * fillKnightPlaceholders. It is the data source of GuardianListAdapter, so it is only mutated
	 * before notifyDataSetChanged runs.
	 */
	private ArrayList<KnightDataMode> guardList = new ArrayList<KnightDataMode>();
	private GuardianListAdapter listAdapter;
	private HKnightAdapter knightAdapter;
	/**
	 * Keeps the most recent response callback created in requestGuardList.
	 */
	private INetResponse netResponse;
	//房间内拜访 定义 headView所需控件
	private ImageView questionIcon;
	private Button openGuardButton;
	private HListView knightListView;
	/**
	 * Holds at most the first four server entries, padded up to four placeholders, and backs
	 * HKnightAdapter in the header row.
	 */
	private ArrayList<KnightDataMode> topKnights = new ArrayList<KnightDataMode>();
	/**
	 * Set by fillKnightPlaceholders and reset only by clearLists, so padding happens once per
	 * received list.
	 */
	private boolean placeholdersFilled = false;
	
	private int listType=0;//0:房间内，1：个人页,3：明星魔力排行榜
	/**
	 * Set by every click that opens the guard page, so that returning to the screen and calling
	 * refreshIfNeeded(false) still reloads the list.
	 */
	private boolean needsRefresh = false;
	
	private TextView emptyText;
	private TextView rankText;
	private TextView zhuboNameText;
	private RoundedImageView zhuboHeadImage;
	private LoadOptions headOptions;
	private TextView guardNumText;//守护数
 	private TextView guardRankText;//排行榜-距离上一名
 	private ImageView vjImage;
	private IconImageView livestatusIcon;//直播状态标识
	private long roomId;
	private AutoAttachRecyclingImageView vipImage;
	private AutoAttachRecyclingImageView planetLogoImage;private FullScreenGuideView guideView;
	private int rank;
	private String headImageUrl;
	private String name;
	private long guardNum;
	private int liveStar;
	private int star;
	private long starCountSub;
	private int vipState;
	private String vipLogo;
	private int planetType;
	private String planetLogo;
	private Button rankOpenButton;
	private View headerView;

	/**
	 * Only the ranking variant enables pull-to-refresh. The adapter must exist before initHeader
	 * runs, because refreshUi and the header both rely on listAdapter and knightAdapter being
	 * non-null.
	 */
	public GuardianListUtil(int listType, LayoutInflater inflater, ScrollOverListView listView,Context context) {
		this.listType = listType;
		this.context = context;
		this.inflater = inflater;
		this.listView = listView;
		if (listType == 3) {
			listView.setRefreshable(true);
		} else {
			listView.setRefreshable(false);
		}
		listAdapter = new GuardianListAdapter();
		this.listView.setAdapter(listAdapter);
		initHeader();
	}
    
	/**
	 * 刷新ui
	 */
	private void refreshUi() {
		// Both lists are modified and the adapters are notified inside one posted Runnable, so the
		// padding and the notification reach the views together on the handler's thread rather
		// than on whatever thread delivered the response.
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				// Padding has to happen before the notifications; otherwise the header row would
				// show fewer than four slots until the next refresh.
				fillKnightPlaceholders();
				
				// The check runs after padding. For example, if the server returns 2 entries,
				// topKnights is padded to 4 and guardList stays empty, so emptyText is shown. With
				// 4 or more entries and a viewer who is not the owner, three idle rows are
				// appended, so emptyText is hidden.
				if (emptyText != null) {
					if (guardList == null || guardList.size() == 0) {
						emptyText.setVisibility(View.VISIBLE);
					} else {
						emptyText.setVisibility(View.GONE);
					}
				}
				
				listAdapter.notifyDataSetChanged();
			    knightAdapter.notifyDataSetChanged();
			}
		});
	} 
	
	/**
	 * 绑定头部数据
	 */
	private void bindHeader() {
		// The default head is shown both while the host avatar loads and when it fails.
		headOptions = new LoadOptions();
		headOptions.stubImage = R.drawable.common_default_head;
		headOptions.imageOnFail = R.drawable.common_default_head;
		zhuboHeadImage.loadImage(headImageUrl, headOptions, null);
		zhuboNameText.setText(name);
		rankText.setText(String.valueOf(rank));	
		
		// All characters except the last get style1, and the final character gets style2. For
		// example, a 5-character string gets style1 on indices 0 to 3 and style2 on index 4. This
		// requires the formatted text to be at least one character long.
		String info = StringUtils.formatStarNum(guardNum);
		SpannableString ss = new SpannableString(info);
		ss.setSpan(
				new TextAppearanceSpan(context, R.style.discover_onlinestar_guardnum_style1), 0, info.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(
				new TextAppearanceSpan(context, R.style.discover_onlinestar_guardnum_style2), info.length() - 1, info.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		guardNumText.setText(ss, BufferType.SPANNABLE);	
		
		
		// Takes the live-star, star, VIP and planet values stored by setHeaderData and sets the
		// host's badge images.
		StarUtil.setStarIcons(vjImage, vipImage,planetLogoImage, liveStar, star, vipState,planetType, true, vipLogo,planetLogo);

		// Rank 1 has nobody above it, so the gap to the previous rank is blanked. Any other rank
		// shows starCountSub formatted the same way as guardNum.
		if (rank==1) {
			guardRankText.setText("");
		}else {
			info = StringUtils.formatStarNum(starCountSub);
			guardRankText.setText("(距离上一名差" + info + ")");
		}
				
		//加载头像跳转时需要房间号和用户id
		if(roomId > 0&&livestatusIcon!=null){
			livestatusIcon.setVisibility(View.VISIBLE);
		}else{
			livestatusIcon.setVisibility(View.GONE);
		}
		// The listener reads the roomId and uid fields when tapped, not when attached, so a later
		// setHeaderData or setUid changes where it goes.
		livestatusIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LiveVideoActivity.startWithPlayer(context, roomId,uid);	
			}
		});
		// The uid is copied into the listener at this moment. Calling setUid after setHeaderData
		// does not retarget the host avatar until the header is bound again.
		zhuboHeadImage.setOnClickListener(createUserClickListener(uid));
	}
	
	/**
	 * 填充空骑士头像
	 */
	private void fillKnightPlaceholders() {
		// When the top row already holds four knights and the viewer is not the owner, three idle
		// "守护骑士" rows are appended to guardList instead and the method returns. Otherwise
		// topKnights is padded up to four slots. Each call with four top knights appends three
		// more rows. Placeholders are filled at most once between clears of the lists.
		if (placeholdersFilled) {
			return;
		}
		placeholdersFilled = true;
		// For example, count 2 with an owner viewer skips the early branch, and the loop adds
		// slots 2 and 3 with the icons at index 2 and 3. With count 4 and the owner viewing, the
		// loop adds nothing.
		int count = topKnights.size();
		// 前四名已满且不是本人时，在列表中追加三个空骑士位
		if(count == 4 && !isSelf){							
			for (int i = 0; i < 3; i ++) {
				KnightDataMode data = new KnightDataMode();
				if (listType==1||listType == 3) {//个人页和排行榜
					data.rank2 = R.drawable.normal_knight_profile;
				}else {
					data.rank2 = R.drawable.normal_knight_live_room;
				}
				data.userName = "守护骑士";
				// The pair weekStar == -1 with rank2 != -1 is the marker
				// GuardianListAdapter.bindItem uses to render a row as an idle slot with a grab
				// button.
				data.weekStar = -1;
				guardList.add(data);	
			}
			return;
		}
		
		while (count < 4) {
			KnightDataMode data = new KnightDataMode();
			if (listType == 1||listType ==3) {//个人页和排行榜
				// count doubles as the slot index, which keeps it within the four-entry icon
				// arrays because the loop stops at 4.
				data.rank2 = profileKnightIcons[count];
			}else {
				data.rank2 = liveRoomKnightIcons[count];			    
			}

			topKnights.add(data);
			count ++;
		}
	}

	/**
	 * Binds a body row's avatar. The URL is stored as the view's tag so the completion callback
	 * can tell whether this recycled view still belongs to the same row.
	 */
	private void loadKnightHead(final KnightHolder knightHolder, final KnightDataMode knightData) {
		LoadOptions options = new LoadOptions();
		options.setSize(100, 100);
		knightHolder.headImage.setTag(knightData.avatarUrl);
		knightHolder.headImage.loadHeadImage(knightData.avatarUrl, knightData.remark, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
				// The default head is shown while loading, so a recycled view does not keep the
				// previous row's avatar.
				knightHolder.headImage.setImageResource(R.drawable.common_default_head);
			}

			@Override
			public void onLoadingProgress(int progress, int loadedSize) {
			}

			@Override
			public boolean onNeedProgress() {
				return false;
			}
			@Override
			public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
				// A rank2 of -1 means no slot icon exists, so the default head is used instead of
				// a framed icon.
				if (knightData.rank2 == -1) {
					knightHolder.headImage.setImageResource(R.drawable.common_default_head);
				} else {
					knightHolder.headImage.setImageResourceWithFramePadding(knightData.rank2);
				}
			}
			
			@Override
			public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
					Drawable loadedImage, boolean loadedFromCache) {
				// When the URL is empty or the view's tag no longer matches this row's URL, the
				// loaded bitmap is dropped. The slot icon (or the default head) is shown instead,
				// which keeps a late load from landing on a reused row.
				if (TextUtils.isEmpty(knightData.avatarUrl) || !knightData.avatarUrl.equals(knightHolder.headImage.getTag())) {
					if (knightData.rank2 != -1) {
						knightHolder.headImage.setImageResourceWithFramePadding(knightData.rank2);
					} else {
						knightHolder.headImage.setImageResource(R.drawable.common_default_head);
					}
				} else {
					knightHolder.headImage.setImageDrawable(loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String request, RecyclingImageView view, LoadOptions options) {
			}

			
		});
	}
	
	/**
	 * Reloads when forced or when a guard-page click marked the data stale. The flag is cleared as
	 * soon as the request is issued, not when it completes.
	 */
	public void refreshIfNeeded(boolean getData) {
		 if (getData || needsRefresh){
			 reload();
			 needsRefresh = false;
		 }
	}

	/**
	 * isSelf compares against the logged-in user id. hideOpenButtons only hides buttons, so a
	 * later setUid for another user does not show them again.
	 */
	public void setUid(long uid) {
		this.uid = uid;
		isSelf = uid == Variables.user_id;
		hideOpenButtons();
	}
	
	/**
	 * Stores the host fields and binds them at once. The views bindHeader writes to are looked up
	 * in initHeader only for listType 3.
	 */
	public void setHeaderData(int rank, String name, String img, long guardNum, int liveStar, int star, long roomId,
			long starCountSub, int vipState, String vipLogo, int planetType, String planetLogo) {
		this.rank = rank;
		this.name = name;
		this.headImageUrl = img;
		this.guardNum = guardNum;
		this.liveStar = liveStar;
		this.star = star;
		this.roomId = roomId;
		this.starCountSub = starCountSub;
		this.vipState = vipState;
		this.vipLogo = vipLogo;
		this.planetType = planetType;
		this.planetLogo = planetLogo;
		bindHeader();
	}
	
	/**
	 * A uid of 0, or a logged-out session, opens the login popup anchored at the bottom of the
	 * screen; otherwise the user's profile opens with the uid passed as a string. The context must
	 * be an Activity for the cast to succeed.
	 */
	private View.OnClickListener createUserClickListener(final long uid) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (uid == 0 || !SettingManager.getInstance().isLogin()) {
					new VisitorUnLoginPW((Activity) context, Variables.screenWidthForPortrait, -2, 1, 0, "other")
							.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("uid", String.valueOf(uid));
					PersonalIndexActivity.Companion.start(context, bundle);
				}
			}
		};
	}

	/**
	 * The number passed last to openGuardPage depends on the variant: 5 for the profile page, 11
	 * for the ranking, and 2 for the live room. On the ranking, a logged-out viewer gets the login
	 * popup and needsRefresh stays unchanged.
	 */
	private View.OnClickListener createGrabClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listType == 1) {
					OpLog.create("Dk").setPageCode("Ba").setActionCode("Ab").submit();
					needsRefresh = true;		
					UrlConcatUtil.openGuardPage(context, Variables.user_id, uid, 5);
				} else if (listType ==3) {
					if (SettingManager.getInstance().isLogin()) {
						OpLog.create("Bs").setPageCode("Am").setActionCode("Bc").submit();
						needsRefresh = true;
						UrlConcatUtil.openGuardPage(context, Variables.user_id, uid, 11);
					}else {
						VisitorUnLoginPW unLogin = new VisitorUnLoginPW((Activity) context, Variables.screenWidthForPortrait, -2, 1, 0, "other");
						unLogin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
					}
				} else {
					OpLog.create("Bq").setPageCode("Ac").setActionCode("Ac").setExtra("GRAB").submit();
					needsRefresh = true;
					UrlConcatUtil.openGuardPage(context, Variables.user_id, uid, 2);
				}
			}
			
		};
	}
	
	//查看自己时隐藏开通守护按钮
	private void hideOpenButtons() {
		// openGuardButton exists only in the live-room header and rankOpenButton only in the
		// ranking header, so at most one of these blocks finds a button.
		if (isSelf) {
			if (openGuardButton != null) {
				openGuardButton.setVisibility(View.GONE);
				openGuardButton.setOnClickListener(null);
			}
		}
		
		if (isSelf) {
			if (rankOpenButton!=null) {
				rankOpenButton.setVisibility(View.GONE);
				rankOpenButton.setOnClickListener(null);
			}
		}

	}
	
	/**
	 * The ranking passes 1 as the last argument and every other variant passes 0. The request uses
	 * the current uid field, so setUid must come first.
	 */
	private void requestGuardList() {
		INetResponse rs = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue obj, Throwable throwable) {
				// A response that is not a JsonObject is ignored entirely: the lists keep their
				// old contents and no refresh or toast happens.
				if (obj instanceof JsonObject) {
					JsonObject json = (JsonObject)obj;
					if (LiveMethods.isResponseOk(req, json, false)) {
						// This local array shadows the guardList field, which is why the field is
						// reached through GuardianListUtil.this below.
						JsonArray guardList = json.getJsonArray("guardInfolist");
						// Clearing also resets placeholdersFilled, so the new data gets padded
						// again in refreshUi.
						clearLists();		
						if (guardList != null && guardList.size() > 0) {
							int count = guardList.size();
							for (int i = 0; i < count; i++) {
								KnightDataMode mode = KnightDataMode.fromJson((JsonObject)guardList.get(i));
								if (mode != null) {
									// The split uses the raw index. With 6 entries, indices 0 to 3
									// go to the top row and 4 to 5 to the body. A null parse at
									// index 1 leaves only three top knights, and padding then
									// fills the fourth slot.
									if (i < 4) {
										topKnights.add(mode);
									} else {
										GuardianListUtil.this.guardList.add(mode);
									}
								}
							}
						}
						
						
						refreshUi();
					} else {
						// A failed status keeps the previous lists but still refreshes, so
						// placeholders and emptyText are updated before the error toast appears.
						refreshUi();
						Methods.showToast("服务器异常，稍后再试",true);
					}
				}
			}
		};
		netResponse = rs;
		if (listType == 3) {
			ServiceProvider.getGuardList(uid, false, rs, 1);
		}else {
			ServiceProvider.getGuardList(uid, false, rs, 0);
		}
	}
	/**
	 * Renders the body rows. Each branch below sets text, visibility, listener and size again
	 * because rows are recycled.
	 */
	public class GuardianListAdapter extends BaseAdapter {
		private void bindItem(KnightHolder holder, final KnightDataMode data) {
			
			holder.nameText.setText(data.userName);
			
			// Idle placeholder rows hide the level and badge. Real rows show the badge via
			// bindVjIcon and the consumption level.
			if (data.weekStar == -1 && data.rank2 != -1) {
				holder.levelText.setVisibility(View.GONE);//一开始护卫者lv是空闲状态下，不显示
				holder.vjImage.setVisibility(View.GONE);	
			} else {
				bindVjIcon(holder.vjImage, data);
				ProfileIconUtils.getInstance().setLevelIcon(data.consumeLevel,holder.levelText);
				holder.levelText.setVisibility(View.VISIBLE);
			}
			
			loadKnightHead(holder, data);

			// On the profile page, an idle row turns weekCountText into a 13sp gold grab button. A
			// real row restores the layout's original caption at 11sp and shows the formatted
			// weekStar in totalCountText.
			if (listType == 1) {
				holder.weekCountText.setVisibility(View.VISIBLE);
				holder.totalCountText.setVisibility(View.VISIBLE);
				if (data.weekStar == -1 && data.rank2 != -1) {
					holder.totalCountText.setVisibility(View.GONE);			
					holder.weekCountText.setText("抢占");
					holder.weekCountText.setOnClickListener(createGrabClickListener());
					holder.weekCountText.setBackgroundResource(R.drawable.common_btn_gold_semi_circle_normal);
					holder.weekCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				}else {
					holder.weekCountText.setBackgroundResource(R.drawable.transparent);
					holder.totalCountText.setText(Profile2015Util.formatCount((int)data.weekStar));
					holder.weekCountText.setText(holder.weekCountDefaultText);
					holder.weekCountText.setOnClickListener(null);
					holder.weekCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				}
			} else if (listType ==3) {
				holder.weekCountText.setVisibility(View.VISIBLE);
				holder.totalCountText.setVisibility(View.VISIBLE);	
				if (data.weekStar==-1&&data.rank2!=-1) {
					holder.totalCountText.setVisibility(View.GONE);
					holder.weekCountText.setText("抢占");
					holder.weekCountText.setOnClickListener(createGrabClickListener());
					holder.weekCountText.setBackgroundResource(R.drawable.common_btn_gold_semi_circle_normal);
					holder.weekCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}else {
					holder.weekCountText.setBackgroundResource(R.drawable.transparent);
					String info = StringUtils.formatStarNum(data.weekStar);
					SpannableString ss = new SpannableString(info);
					ss.setSpan(
							new TextAppearanceSpan(context, R.style.discover_onlinestar_hotnum_style5), 0, info.length() - 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(
							new TextAppearanceSpan(context, R.style.discover_onlinestar_hotnum_style6), info.length() - 1, info.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.totalCountText.setText(ss, BufferType.SPANNABLE);
					holder.weekCountText.setText(holder.weekCountDefaultText);
					holder.weekCountText.setOnClickListener(null);
					holder.weekCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				}
			
			}else {	
				// In the live room, real rows hide weekCountText and show the count with a star
				// icon on its right.
				holder.dividerView.setBackgroundResource(R.color.guard_live_room_divider);
				holder.nameText.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.white));
				if (data.weekStar == -1 && data.rank2 != -1) {
					holder.weekCountText.setVisibility(View.VISIBLE);
					holder.totalCountText.setVisibility(View.GONE);
					holder.weekCountText.setText("抢占");
					holder.weekCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					holder.weekCountText.setOnClickListener(createGrabClickListener());
					holder.weekCountText.setBackgroundResource(R.drawable.common_btn_gold_semi_circle_normal);
				} else {
					holder.totalCountText.setOnClickListener(null);
					holder.totalCountText.setVisibility(View.VISIBLE);
					holder.weekCountText.setVisibility(View.GONE);
					holder.totalCountText.setText(Profile2015Util.formatCount((int)data.weekStar));
					Drawable drawable = RenrenApplication.getContext().getResources().getDrawable(R.drawable.total_star_shine_count_icon);
					holder.totalCountText.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
				}
			}
			// The profile click target is rebound on every bind because the row may now hold a
			// different user.
			holder.headImage.setOnClickListener(createUserClickListener(data.userId));
		}
		
		@Override
		public int getCount() {
			// The count covers only the body entries; the top four are rendered by HKnightAdapter
			// in the header.
			return guardList == null ? 0 : guardList.size();
		}

		@Override
		public Object getItem(int index) {
			return guardList.get(index);
		}

		@Override
		public long getItemId(int index) {
			// The position is used as the id, so ids are not stable across reloads.
			return index;
		}

		/**
		 * @param position:返回视图对应item的位置
		 * @param convertView:回收的视图对象，
		 *            通过我们findViewById找到的你布局里的控件，都保存着文本
		 *            内容。如果复用这个对象的话，就会有旧的信息，
		 *            需要我们手动去把这些旧的信息覆盖掉。
		 * @param parentViewGroup:当前view的父类ViewGroup
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parentViewGroup) {
			KnightDataMode mode = guardList.get(position);
			BaseGuardDataInfo.GROUPTYPE groupType = mode.groupType;
			KnightHolder holder;
			// Views are inflated once per recycled slot, and the holder is cached in the tag so
			// later binds skip the findViewById calls.
			if (convertView == null) {
				if (listType == 3) {
					convertView = inflater.inflate(R.layout.discover_guard_rank_one_knight_item_layout, null);
				}else {
					convertView = inflater.inflate(R.layout.guard_one_knight_item_layout, null);
				}

				holder = new KnightHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (KnightHolder) convertView.getTag();
			}		

			// Profile and ranking rows are forced to white. Live-room rows keep the layout's
			// background.
			if(listType== 1||listType==3) {
				convertView.setBackgroundColor(RenrenApplication.getContext().getResources().getColor(R.color.white));
			}
			// Only the last row hides its divider. INVISIBLE keeps the row height the same as the
			// others.
			if (position == guardList.size() - 1) {
				holder.dividerView.setVisibility(View.INVISIBLE);
			} else {
				holder.dividerView.setVisibility(View.VISIBLE);
			}

			bindItem(holder, mode);
			
			return convertView;
		}

	}
	/**
	 * Picks one badge in priority order: isTop first, then score 1 with extraInfo, then level 1
	 * with description, then isMuted, otherwise hidden. For example, isTop false, score 1 with
	 * empty extraInfo, and level 1 with a description loads the description image.
	 */
	public void bindVjIcon(AutoAttachRecyclingImageView vjImage, BaseGuardDataInfo mode) {
		vjImage.setVisibility(View.VISIBLE);
		if (mode.isTop) {
			vjImage.setImageResource(R.drawable.common_vj_icon_32_32);
		} else if (mode.score == 1 && !TextUtils.isEmpty(mode.extraInfo)) {
			Methods.loadLogo(vjImage, mode.extraInfo, -1);
		} else if (mode.level == 1 && !TextUtils.isEmpty(mode.description)) {
			vjImage.loadImage(mode.description);
		} else if (mode.isMuted) {
			vjImage.setImageResource(R.drawable.common_s_icon_32_32);
		} else {
			vjImage.setVisibility(View.GONE);
		}
	}
	/**
	 * Feeds the header's horizontal row from topKnights. getItem and getItemId are not used for
	 * lookup and return fixed values.
	 */
	public class HKnightAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return topKnights == null ? 0 : topKnights.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HKnightHolder holder;
			if (convertView == null) {
				if(listType == 1){
					convertView = inflater.inflate(R.layout.guard_list_header_knight_item_layout, null);
				}else if(listType == 3){
					convertView = inflater.inflate(R.layout.discover_guard_rank_list_header_knight_item_layout, null);
				}else{
					convertView = inflater.inflate(R.layout.guard_list_header_knight_item_layout_for_living, null);
				}
				
				holder = new HKnightHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (HKnightHolder) convertView.getTag();
			}

			bindItem(holder, topKnights.get(position), position);
			return convertView;
		}

		/**
		 * Sets slot width, title, avatar, and either the idle or the filled state for one top-row
		 * slot.
		 */
		private void bindItem(HKnightHolder holder, final KnightDataMode data, int position) {
			

			LoadOptions options = new LoadOptions();
			options.setSize(100, 100);

		
			FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)holder.mainLayout.getLayoutParams();
			// Profile and ranking slots use the full quarter width with no margins, and only the
			// last slot hides its divider.
			if (listType == 1||listType ==3) {
				params1.width = holder.itemWidthFull;
				if (position == topKnights.size() - 1) {
					holder.dividerView.setVisibility(View.GONE);
				} else {
					holder.dividerView.setVisibility(View.VISIBLE);
				}
				params1.setMargins(0, 0, 0, 0);
			} else {
				//房间内
				params1.width = holder.itemWidthCompact;
				if (position == topKnights.size() - 1) {
					params1.setMargins(0, 0, 0, 0);
				} else {
					params1.setMargins(0, 0, holder.itemMargin, 0);
				}
				// When the compact width falls below compactThreshold, the head frame, image,
				// title, name and total text are all narrowed to that width so four slots still
				// fit on the row.
				if (holder.itemWidthCompact < holder.compactThreshold) {
					RelativeLayout.LayoutParams lPram = (RelativeLayout.LayoutParams)holder.headImageLayout.getLayoutParams();
					lPram.width = lPram.height = holder.itemWidthCompact; 
					holder.headImageLayout.setLayoutParams(lPram);
					
					FrameLayout.LayoutParams imglp = (FrameLayout.LayoutParams)holder.headImage.getLayoutParams();
					imglp.width = imglp.height = holder.itemWidthCompact;
					holder.headImage.setLayoutParams(imglp);
					

					RelativeLayout.LayoutParams knightLpram = (RelativeLayout.LayoutParams)holder.knightTitleText.getLayoutParams();
					knightLpram.width = holder.itemWidthCompact;
					holder.knightTitleText.setLayoutParams(knightLpram);
					
					RelativeLayout.LayoutParams nameLPram = (RelativeLayout.LayoutParams)holder.nameText.getLayoutParams();
					nameLPram.width = holder.itemWidthCompact;
					holder.nameText.setLayoutParams(nameLPram);
					
					RelativeLayout.LayoutParams starLPram = (RelativeLayout.LayoutParams)holder.totalText.getLayoutParams();
					starLPram.width = holder.itemWidthCompact;
					holder.totalText.setLayoutParams(starLPram);
				}
			}
			holder.mainLayout.setLayoutParams(params1);
			String knightTitle = "";
			// Titles follow slot order 0 to 3. Any other position leaves the title empty.
			switch (position) {
			case 0:
				knightTitle = "蔷薇骑士";
				break;
			case 1:
				knightTitle = "鸢尾骑士";
				break;
			case 2:
				knightTitle = "铃兰骑士";
				break;
			case 3:
				knightTitle = "木槿骑士";
				break;				
			default:
				break;
			}
			holder.knightTitleText.setText(knightTitle);
			// A non-empty avatar URL is loaded without a listener. An empty one falls back to the
			// slot's framed icon when rank2 is set.
			if (!TextUtils.isEmpty(data.avatarUrl)) {
				holder.headImage.loadHeadImage(data.avatarUrl, data.remark, options , null);
			} else {
				if (data.rank2 != -1) {
					holder.headImage.setImageResourceWithFramePadding(data.rank2);
				}
			}
			holder.headImage.setOnClickListener(createUserClickListener(data.userId));

			// An empty userName marks an idle top slot. The grab button is shown only to viewers
			// who are not the owner, and profile and ranking slots show "空闲中..." instead of hiding
			// the name.
			if (TextUtils.isEmpty(data.userName)) {
				holder.levelText.setVisibility(View.GONE);
				if (isSelf) {
					holder.qiangzhanButton.setVisibility(View.GONE);
				}else {
					holder.qiangzhanButton.setVisibility(View.VISIBLE);
				}
				holder.totalText.setVisibility(View.GONE);
				holder.nameText.setVisibility(View.GONE);
				
				if (listType==1||listType==3) {
					//个人页
					holder.nameText.setVisibility(View.VISIBLE);
					holder.nameText.setText("空闲中...");
					
					// Only some header layouts contain weekText, and levelBgView is looked up only
					// for listType 1 and 3, so the null check guards both.
					if (holder.weekText!=null) {
						holder.weekText.setVisibility(View.GONE);
						holder.levelBgView.setVisibility(View.GONE);
						
					}
					
				}
				holder.qiangzhanButton.setOnClickListener(createGrabClickListener());
			} else {
				// levelBgView is null in the live-room layout, so only the profile and ranking
				// layouts toggle it.
				if (holder.levelBgView!=null) {
					holder.levelBgView.setVisibility(View.VISIBLE);
				}
				holder.levelText.setVisibility(View.VISIBLE);
				holder.totalText.setVisibility(View.VISIBLE);
				holder.nameText.setText(data.userName);
				holder.nameText.setVisibility(View.VISIBLE);
				
				ProfileIconUtils.getInstance().setLevelIcon(data.consumeLevel,holder.levelText);
				holder.qiangzhanButton.setVisibility(View.GONE);
				// Profile and live-room slots show a plain formatted count. The ranking reuses the
				// split-style span, with the last character styled differently.
				if (listType == 1) {
					//个人页
					holder.totalText.setText(Profile2015Util.formatCount((int)data.weekStar));
					if (holder.weekText!=null) {
						holder.weekText.setVisibility(View.VISIBLE);
					}
				}else if (listType==3) {
					//明星魔力排行榜
					String info = StringUtils.formatStarNum(data.weekStar);
					SpannableString ss = new SpannableString(info);
					ss.setSpan(
							new TextAppearanceSpan(context, R.style.discover_onlinestar_hotnum_style5), 0, info.length() - 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(
							new TextAppearanceSpan(context, R.style.discover_onlinestar_hotnum_style6), info.length() - 1, info.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.totalText.setText(ss, BufferType.SPANNABLE);
					
					if (holder.weekText!=null) {
						holder.weekText.setVisibility(View.VISIBLE);
					}
					
				}else {
					//房间内拜访
					holder.totalText.setText(Profile2015Util.formatCount((int)data.weekStar));
				}
			}
			// The badge is set for idle and filled slots alike, using the same priority rules as
			// the body rows.
			bindVjIcon(holder.hotIcon, data);
		}
	}

	/**
	 * Besides the view references, each holder computes the slot widths from the portrait screen
	 * width when it is created.
	 */
	public class HKnightHolder {

		public CommonHeadImageView headImage;
		public TextView nameText;
		public TextView levelText;
		public TextView totalText;
		public RelativeLayout mainLayout;
		public TextView qiangzhanButton;
		public TextView knightTitleText;
	    public TextView weekText;
		public FrameLayout headImageLayout;
		public AutoAttachRecyclingImageView hotIcon;
		public View dividerView;
		public View levelBgView;
		public int itemWidthFull;
		public int itemWidthCompact;
		public	int itemMargin;
		public int compactThreshold;
		public HKnightHolder(View rootView) {

			// Profile and ranking slots split the screen minus 20dp evenly four ways. The live
			// room also subtracts 55dp more before dividing.
			itemWidthFull = (Variables.screenWidthForPortrait-Methods.dpToPx(20))/4;
			itemWidthCompact = (Variables.screenWidthForPortrait-Methods.dpToPx(20 +50+5))/4;
			itemMargin = Methods.dpToPx(15);
			// The slot width below which the live-room children are resized to the compact width.
			compactThreshold = Methods.scalePx(70);
			
			
			headImage = (CommonHeadImageView) rootView.findViewById(R.id.head_img);
			nameText = (TextView) rootView.findViewById(R.id.knight_user_name);
			levelText = (TextView) rootView.findViewById(R.id.guard_user_level);
		    knightTitleText = (TextView) rootView.findViewById(R.id.knight_name);
			weekText = (TextView) rootView.findViewById(R.id.week_in_total);
			totalText = (TextView) rootView.findViewById(R.id.total_star_count);
			qiangzhanButton = (TextView) rootView.findViewById(R.id.qiangzhan_button);
			mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);
			headImageLayout = (FrameLayout) rootView.findViewById(R.id.head_img_layout);
			hotIcon = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.hot_icon);
			// These two views exist only in the profile and ranking layouts, so they stay null in
			// the live room.
			if (listType==1||listType==3) {
				dividerView = rootView.findViewById(R.id.guard_profile_divider);
				levelBgView = rootView.findViewById(R.id.guard_level_bg);
			}
		}

	}



	/**
	 * Holds a body row's views for reuse between getView calls.
	 */
	public class KnightHolder {
		public CommonHeadImageView headImage;
		public TextView nameText;
		public TextView levelText;
		public TextView weekCountText;
		public TextView totalCountText;
		public AutoAttachRecyclingImageView vjImage;
		private CharSequence weekCountDefaultText;
		public View dividerView;

		public KnightHolder(View rootView) {
			headImage = (CommonHeadImageView) rootView.findViewById(R.id.head_img);
			nameText = (TextView) rootView.findViewById(R.id.knight_user_name);
			levelText = (TextView) rootView.findViewById(R.id.knight_user_level);
			weekCountText = (TextView) rootView.findViewById(R.id.knight_star_count_week);
			// Saves the layout's original caption so that a recycled row that showed "抢占" can be
			// reset for a real entry.
			weekCountDefaultText = weekCountText.getText();
			totalCountText = (TextView) rootView.findViewById(R.id.knight_star_count_total);
			vjImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.vj_img);
			dividerView = rootView.findViewById(R.id.guard_knight_divider);
		}
	}
	
	/**
	 * Starts a fresh request; refreshIfNeeded is the variant that consults needsRefresh.
	 */
	public void reload() {
		requestGuardList();
	}
	
	/**
	 * Every header layout must contain knight_list_view and guard_empty_text, because those two
	 * are looked up for all variants at the end.
	 */
	public void initHeader(){
		if (listType == 1 ) {
			headerView = inflater.inflate(R.layout.guard_list_header_layout, null);		
		} else if (listType == 3) {
			headerView = inflater.inflate(R.layout.discover_guard_detail_rank_header_layout, null);
			rankOpenButton = (Button) headerView.findViewById(R.id.discover_guard_open_btn);
			zhuboHeadImage = (RoundedImageView)headerView.findViewById(R.id.discover_guard_zhubo_header_img);
			zhuboNameText = (TextView) headerView.findViewById(R.id.discover_guard_zhubo_header_username);
			rankText = (TextView) headerView.findViewById(R.id.discover_guard_detail_item_ranktext);
			
			guardRankText = (TextView)headerView.findViewById(R.id.discover_guard_zhubo_header_layout_guard_rank);
			guardNumText = (TextView)headerView.findViewById(R.id.discover_guard_detail_item_guardnum);
			livestatusIcon = (IconImageView)headerView.findViewById(R.id.discover_guard_detail_item_livestatus_tx);
			vipImage = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.discover_guard_zhubo_header_img_vip);
			planetLogoImage = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.discover_guard_zhubo_header_planet_logo);
			vjImage = (ImageView)headerView.findViewById(R.id.discover_guard_zhubo_header_img_vj);
			// isSelf is still false during construction, so this call hides nothing yet. setUid
			// calls it again once the uid is known.
			hideOpenButtons();
			rankOpenButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {

					if (SettingManager.getInstance().isLogin()) {
						OpLog.create("Bs").setPageCode("Am").setActionCode("Bb").submit();
						needsRefresh = true;
						// The ranking header's open button passes 10 to openGuardPage, and it also
						// marks the list stale first.
						UrlConcatUtil.openGuardPage(context, Variables.user_id, uid, 10);
					} else {
						new VisitorUnLoginPW((Activity) context, Variables.screenWidthForPortrait, -2, 1, 0, "other").showAtLocation(view, Gravity.BOTTOM, 0, 0);
					}
				}
			});
		}else {
			//房间内拜访
			headerView = inflater.inflate(R.layout.guard_list_header_layout_for_live_room, null);		
			openGuardButton = (Button) headerView.findViewById(R.id.open_guard);
			hideOpenButtons();
			openGuardButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					OpLog.create("Bq").setPageCode("Ac").setActionCode("Ac").setExtra("OPENGUARD").submit();
					needsRefresh = true;
					// The live-room open button passes 3 and marks the list stale before leaving
					// the screen.
					UrlConcatUtil.openGuardPage(context, Variables.user_id, uid, 3);
				}
			});
			questionIcon = (ImageView) headerView.findViewById(R.id.knight_question);
			questionIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The question icon opens the knight guide overlay.
					showGuide();
				}
			});
		}
		knightListView = (HListView) headerView.findViewById(R.id.knight_list_view);
		emptyText = (TextView) headerView.findViewById(R.id.guard_empty_text);
		knightAdapter = new HKnightAdapter();
		knightListView.setAdapter(knightAdapter);
		// The header becomes part of the outer list, so it scrolls together with the body rows.
		listView.addHeaderView(headerView);
	}
    /**
     * Opens at most one guide at a time and records that the knight guide has been shown. Tapping
     * the description or any other dismissal clears guideView, so the icon can open it again.
     */
    public void showGuide() {
		if (guideView != null){
			return;
		}
		SettingManager.getInstance().setShowKnightGuide(false);
		guideView = new FullScreenGuideView((Activity)context);
		View view = inflater.inflate(R.layout.live_knight_guide_view, null);
		TextView desc = (TextView) view.findViewById(R.id.description);
		desc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				guideView.dismiss();
				guideView = null;
			}
		});
		guideView.setDismissListener(new FullScreenGuideView.ViewDismissListener() {
			@Override
			public void onDismiss() {
				guideView = null;
			}
		});
		guideView.addGuideView(view, Gravity.BOTTOM, 0, 0, 0, 0, null);
		guideView.setMaskColor(RenrenApplication.getContext().getResources().getColor(R.color.transparent));
		// A transparent mask with click-through lets touches outside the guide reach the screen
		// below.
		guideView.setClickThrough(true);
		guideView.show();
	}
	/**
	 * 清除两个list数据源的item
	 */
	public void clearLists() {
		if (topKnights != null) {
			topKnights.clear();
		}
		if (guardList != null) {
			guardList.clear();
		}
		placeholdersFilled = false;
	}
	
	
}
