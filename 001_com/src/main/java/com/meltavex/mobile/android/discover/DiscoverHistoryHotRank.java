/*
 * Shows the top three entries of a history ranking in a three-slot row, and chooses the data
 * source and visible fields by statType. The first constructor calls init. init creates the
 * holders and text paint, binds the three item views, then fires one network request. Each
 * response parses its JSON array into the shared infoList through parseInfos and posts showList to
 * the top activity's UI thread. showList puts the first entry in the middle slot and hands each
 * entry to bindItem, which fills that slot's medal, head, numbers, name and click handler. The
 * second constructor skips init and only requests the star list, reporting through its callback
 * whether totalCount is positive.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.discover.view.DiscoverOnlineStarHeaderHS;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史热门排行的前三名
 * 
 */
public class DiscoverHistoryHotRank {
    
	/**
	 * Views of one of the three slots; the instances are created in initOptions and their fields
	 * filled by bindHolderViews, so both must run before bindItem touches a holder.
	 */
	public class DiscoverHistoryHotRankHolder {
		public LinearLayout container;
		public IconImageView rankImage;
		public CommonHeadImageView headImage;
		public AutoAttachRecyclingImageView liveVipIcon;
		public ImageView vipIcon;
		public TextView userNameText;
		public TextView hotNumText;
		public LinearLayout attributeLayout;
		public TextView arContribText;
		public TextView levelText;
		public AutoAttachRecyclingImageView planetIcon;
		public LinearLayout starVipLayout;
		public TextView starVipLevelText;
		public TextView starVipText;
	}

	private Context context;
	private BaseActivity activity;
	private LinearLayout listLayout;
	private TextView descText;
	private View dividerOne;
	private View dividerTwo;
	/**
	 * Index 1 is the middle slot that always receives the first entry; the elements stay null
	 * until initOptions creates them.
	 */
	private DiscoverHistoryHotRankHolder[] holders = new DiscoverHistoryHotRankHolder[3];
	private LoadOptions loadOptions;
    /**
     * Kept in a field after each request method builds it; requestItemList and requestStarList
     * both assign starResponse, so the later call replaces the earlier callback.
     */
    protected INetResponse hotResponse = null;
    protected INetResponse starResponse = null;
    /**
     * Filled by parseInfos on the network callback and read by showList in the runnable posted to
     * the UI thread.
     */
    List<DiscoverHistoryHotRankInfo> infoList = new ArrayList<DiscoverHistoryHotRankInfo>();
    public boolean loaded = false;
    /**
     * 1 selects the item list with hot counts, 2 selects contribution and consume level, 3 selects
     * star tickets; init sends any value other than 1 and 3 to requestHotRank.
     */
    public int statType;
    /**
     * Written only by requestStarList from the response's totalCount.
     */
    public int totalCount;
    private TextPaint textPaint;
    /**
     * Description from the latest successful response, read from "msg" for the hot rank and
     * "message" for the others; bindItem shows it whenever it is non-null.
     */
    String message;
    
    /**
     * context is cast to BaseActivity, so it must be one; init runs here, so the request starts as
     * soon as the object is built.
     */
    public DiscoverHistoryHotRank(Context context, LinearLayout historyHotListLayout, int statType){
    	this.context = context;
    	this.activity = (BaseActivity)context;
        this.listLayout = historyHotListLayout;
        this.statType = statType;
        init();
    }

    /**
     * 只请求明星列表，回调不为空时结果交给回调
     * @param context
     * @param historyHotListLayout
     * @param statType
     * @param vipStarCallback
     */
    public DiscoverHistoryHotRank(Context context, LinearLayout historyHotListLayout, int statType,
                                  final DiscoverOnlineStarHeaderHS.VipStarCallback vipStarCallback) {
        // init is not called, so holders, loadOptions and textPaint stay unset and no views are
        // looked up; only the star list request runs, with refresh on.
        this.context = context;
        this.activity = (BaseActivity) context;
        this.listLayout = historyHotListLayout;
        this.statType = statType;
        requestStarList(true,vipStarCallback);
    }
    /**
     * 设置显示的名字, 末尾截;
     */
    private void setEllipsizedText(final String text, final TextView textView, final TextPaint paint,
            final int maxWidth) {
        // A null view or text leaves whatever the view showed before.
        if (textView == null || text == null) {
            return;
        }

        // ellipsize measures the text with paint and cuts the end, adding an ellipsis, so that it
        // fits maxWidth pixels.
        textView.setText(TextUtils.ellipsize(text, paint, maxWidth, TextUtils.TruncateAt.END).toString());
    }
    
    private void setUserName(String userName, TextView userNameText , int index) {
    	int paddingLeft = Methods.dpToPx(10);
		// One third of the portrait width minus 10 dp on each side; for example, if dpToPx(10)
		// returns 30 on a 1080-pixel screen, maxWidth is 360 - 60 = 300.
		int maxWidth = Variables.screenWidthForPortrait / 3 - paddingLeft * 2;
		setEllipsizedText(userName, userNameText, textPaint, maxWidth);
    }
    
    private void requestHotRank(final boolean needRefresh){
        // Used when statType is neither 1 nor 3. A reply that is not a JsonObject, or that fails
        // Methods.noError, is dropped, and the shown list keeps its old state.
        hotResponse = new INetResponse() {
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject jsonObj = (JsonObject)jsonValue;

                    if (Methods.noError(request, jsonObj)) {
                    	message = jsonObj.getString("msg");
                        parseInfos(jsonObj.getJsonArray("infoList"), needRefresh);

                        // Parsing runs on the callback thread, but views may only be changed on
                        // the UI thread, so showList is posted there.
                        Variables.getTopActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                showList(infoList);
                            }
                        });
                    }
                }
            }

        };
        
		ServiceProvider.getHistoryHotRankInfoList(hotResponse, false, statType);
    }
    
    private void requestItemList(final boolean needRefresh){
		// Used for statType 1; it reads the description from "message" and the entries from
		// "itemList", and handles failures the same way as the hot rank callback.
		starResponse = new INetResponse() {
			
			@Override
			public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
				if(jsonValue instanceof JsonObject){
                    final JsonObject jsonObj = (JsonObject)jsonValue;
                    
                    if(Methods.noError(request, jsonObj)){
                    	message = jsonObj.getString("message");
                    	parseInfos(jsonObj.getJsonArray("itemList"), needRefresh);
						
						Variables.getTopActivity().runOnUiThread(new Runnable(){

							@Override
							public void run() {
								showList(infoList);
							}});
                    }
				}
			}
		};
		
		ServiceProvider.getHistoryHotRankItemList(starResponse, false, statType);
    }
    
    private void findViews(){
        // The layout is shown before any data arrives; showList hides it again if the list comes
        // back empty.
        listLayout.setVisibility(View.VISIBLE);

        descText = (TextView)listLayout.findViewById(R.id.history_hot_rank_desc_text);
        dividerOne = listLayout.findViewById(R.id.divider_one);
        dividerTwo = listLayout.findViewById(R.id.divider_two);
        // For statType 2, both dividers become 65 dp tall. They end up sharing one LayoutParams
        // object, so a later change to it affects both.
        if(statType == 2){
	        android.widget.LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dividerOne.getLayoutParams();
	        lp.height = Methods.dpToPx(65);
	        dividerOne.setLayoutParams(lp);
	        dividerTwo.setLayoutParams(lp);
        }
        // Layout items 1, 2 and 3 map to holders 0, 1 and 2; showList treats holder 1 as the
        // middle slot.
        LinearLayout singleItemOne = (LinearLayout)listLayout.findViewById(R.id.history_hot_rank_list_item1);
        LinearLayout singleItemTwo = (LinearLayout)listLayout.findViewById(R.id.history_hot_rank_list_item2);
        LinearLayout singleItemThree = (LinearLayout)listLayout.findViewById(R.id.history_hot_rank_list_item3);
        bindHolderViews(singleItemOne, 0);
        bindHolderViews(singleItemTwo, 1);
        bindHolderViews(singleItemThree, 2);
    }

    /**
     * index must be 0 to 2, and holders[index] must already exist, which initOptions ensures.
     */
    private void bindHolderViews(LinearLayout singleItem, int index){
        holders[index].container = singleItem;
        holders[index].headImage = (CommonHeadImageView)singleItem.findViewById(R.id.discover_onlinestar_singleitem_img);
        holders[index].vipIcon = (ImageView) singleItem.findViewById(R.id.discover_onlinestar_singleitem_vip);
        holders[index].rankImage = (IconImageView)singleItem.findViewById(R.id.discover_onlinestar_singleitem_rankimg);
        holders[index].userNameText = (TextView)singleItem.findViewById(R.id.discover_onlinestar_singleitem_username);
        holders[index].hotNumText = (TextView) singleItem.findViewById(R.id.discover_onlinestar_singleitem_hotnum);
        holders[index].attributeLayout = (LinearLayout)singleItem.findViewById(R.id.discover_rank_attibute_layout);
        holders[index].arContribText = (TextView)singleItem.findViewById(R.id.discover_onlinestar_singleitem_arcontribstat_des);
        holders[index].levelText = (TextView)singleItem.findViewById(R.id.discover_onlinestar_singleitem_level_des);
        holders[index].liveVipIcon = (AutoAttachRecyclingImageView)singleItem.findViewById(R.id.live_vip_icon);
        holders[index].planetIcon = (AutoAttachRecyclingImageView)singleItem.findViewById(R.id.planet_icon);
        holders[index].starVipLayout = (LinearLayout)singleItem.findViewById(R.id.discover_rank_star_vip_layout);
        holders[index].starVipLevelText = (TextView) singleItem.findViewById(R.id.discover_onlinestar_singleitem_star_vip_level_des);
		holders[index].starVipText = (TextView) singleItem.findViewById(R.id.discover_onlinestar_singleitem_star_vip);
    }
    
    /**
     * This also creates the three holder instances and the paint, so it must run before findViews
     * binds views into the holders.
     */
    private void initOptions(){
        loadOptions = new LoadOptions();
        loadOptions.stubImage  = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        loadOptions.setSize(100, 100);
        
        for(int i = 0; i < holders.length;i++){
        	holders[i] = new DiscoverHistoryHotRankHolder();
        }

		textPaint = new TextPaint();
		// setUserName measures names with this paint, so its size sets how many characters fit
		// before the ellipsis.
		textPaint.setTextSize(activity.getResources().getDimension(R.dimen.fontsize_14));
    }
   
    /**
     * With needRefresh, old entries are cleared first; otherwise new ones are appended. A null or
     * empty array adds nothing. Each element's index is passed along so that fromJson can fall
     * back to rank index + 1.
     */
    protected void parseInfos(JsonArray array, boolean needRefresh){    	
        if(needRefresh){
            infoList.clear();
        }
        if(array != null && array.size() > 0){
            final int count = array.size();
            for(int i = 0; i < count ; i++){
            	DiscoverHistoryHotRankInfo singeInfo = DiscoverHistoryHotRankInfo.fromJson((JsonObject) array.get(i), i);
                if(singeInfo != null){
                    infoList.add(singeInfo);
                }
            }
        }
    }
    
    /**
     * A null or empty list hides the whole ranking block.
     */
    final void showList(List<DiscoverHistoryHotRankInfo> list){
        if(list == null || list.size() == 0){
            listLayout.setVisibility(View.GONE);
        } else {
        	if(listLayout.getVisibility() != View.VISIBLE){
        		listLayout.setVisibility(View.VISIBLE);
        	}
            final int size = list.size();
            
            // 第一名放在中间
            switch(size){
            case 3:
            	bindItem(list.get(0), 1);
            	bindItem(list.get(1), 0);
            	bindItem(list.get(2), 2);
            	break;
            case 2:
            	bindItem(list.get(0), 1);
            	bindItem(list.get(1), 0);
            	bindItem(null, 2);
            	dividerOne.setVisibility(View.GONE);
            	break;
            case 1:
            	bindItem(list.get(0), 1);
            	bindItem(null, 0);
            	bindItem(null, 2);
            	dividerOne.setVisibility(View.GONE);
            	dividerTwo.setVisibility(View.GONE);
            	break;
            }
        }
    }
    
    /**
     * A null entry makes the slot INVISIBLE rather than GONE, so the slot keeps its space and the
     * other slots stay in place.
     */
    private void bindItem(DiscoverHistoryHotRankInfo ssingleInfo, final int rankIndex){
    	if(ssingleInfo == null){
    		holders[rankIndex].container.setVisibility(View.INVISIBLE);
    	}else{
    		holders[rankIndex].container.setVisibility(View.VISIBLE);

			// These statType branches only switch which parts are visible; a statType outside 1 to
			// 3 leaves the visibility as it was before.
			if (statType == 1){
				holders[rankIndex].attributeLayout.setVisibility(View.GONE);
				holders[rankIndex].starVipLayout.setVisibility(View.GONE);
				holders[rankIndex].hotNumText.setVisibility(View.VISIBLE);
			} else if (statType == 2) {
				holders[rankIndex].attributeLayout.setVisibility(View.VISIBLE);
				holders[rankIndex].hotNumText.setVisibility(View.GONE);
				holders[rankIndex].starVipLayout.setVisibility(View.GONE);
				holders[rankIndex].vipIcon.setVisibility(View.GONE);
				holders[rankIndex].userNameText.setTextColor(Color.parseColor("#282828"));
			}else if (statType == 3) {
				holders[rankIndex].attributeLayout.setVisibility(View.GONE);
				holders[rankIndex].hotNumText.setVisibility(View.GONE);
				holders[rankIndex].starVipLayout.setVisibility(View.VISIBLE);
				holders[rankIndex].userNameText.setTextColor(Color.parseColor("#282828"));
			}

    		// 设置排名
			int rank = ssingleInfo.rank;
			// rank comes from the JSON "rank" or from position + 1. Ranks 1 to 3 get gold, silver
			// and bronze medals; any other rank hides the medal but keeps its space.
			if (rank == 1){
				holders[rankIndex].rankImage.setVisibility(View.VISIBLE);
				holders[rankIndex].rankImage.setImageResource(R.drawable.discover_history_rank_goldmedal_42_42);
			}else if (rank == 2){
				holders[rankIndex].rankImage.setVisibility(View.VISIBLE);
				holders[rankIndex].rankImage.setImageResource(R.drawable.discover_history_rank_silvermedal_42_42);
			}else if (rank == 3){
				holders[rankIndex].rankImage.setVisibility(View.VISIBLE);
				holders[rankIndex].rankImage.setImageResource(R.drawable.discover_history_rank_bronzemedal_42_42);
			}else {
				holders[rankIndex].rankImage.setVisibility(View.INVISIBLE);
			}

    		// 设置头像
			holders[rankIndex].headImage.loadHeadWithFrame(ssingleInfo.mainUrl, ssingleInfo.headFrameUrl, loadOptions, null);

    		// 按类型设置数值和图标
			if (statType == 1) {
				// The last character gets style6 and all characters before it get style5; for a
				// 4-character result, indices 0 to 2 take style5 and index 3 takes style6.
				String hotStr = StringUtils.formatStarNum(ssingleInfo.hotCount);
				SpannableString spannable = new SpannableString(hotStr);
				spannable.setSpan(new TextAppearanceSpan(this.activity,
								R.style.discover_onlinestar_hotnum_style5), 0,
						hotStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannable.setSpan(new TextAppearanceSpan(this.activity,
								R.style.discover_onlinestar_hotnum_style6), hotStr.length() - 1,
						hotStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holders[rankIndex].hotNumText.setText(spannable, BufferType.SPANNABLE);
				// The same icon call is made for statType 3, but the slot's vipIcon is hidden for
				// statType 2.
				StarUtil.setStarAndLiveVipIcon(holders[rankIndex].vipIcon, holders[rankIndex].liveVipIcon, ssingleInfo.redHostFlag, ssingleInfo.starIconFlag, ssingleInfo.liveVipState, false, ssingleInfo.newLogoWithMargin);
			}else if (statType == 2) {
				// The accumulated contribution gets the same two-style split as the hot count.
				String arContribStr = StringUtils.formatStarNum(ssingleInfo.arContrib);
				SpannableString spannable = new SpannableString(arContribStr);
				spannable.setSpan(new TextAppearanceSpan(this.activity,
						R.style.discover_onlinestar_hotnum_style5), 0,
						arContribStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannable.setSpan(new TextAppearanceSpan(this.activity,
						R.style.discover_onlinestar_hotnum_style6), arContribStr.length() - 1,
						arContribStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holders[rankIndex].arContribText.setText(spannable, BufferType.SPANNABLE);

				final ConsumeLevelModel consumeLevel = ssingleInfo.consumeLevel;
				// For statType 2, the consume level label and the live-vip and planet icons
				// replace the star icons.
				ProfileIconUtils.getInstance().setConsumeLevelDefault(consumeLevel, holders[rankIndex].levelText);
				StarUtil.setLiveVipAndPlanetIcon(holders[rankIndex].liveVipIcon, holders[rankIndex].planetIcon, ssingleInfo.liveVipState,
						ssingleInfo.planetType, ssingleInfo.newLogoWithMargin, ssingleInfo.planetLogo);
			}else if(statType == 3){
				StarUtil.setStarAndLiveVipIcon(holders[rankIndex].vipIcon, holders[rankIndex].liveVipIcon, ssingleInfo.redHostFlag, ssingleInfo.starIconFlag, ssingleInfo.liveVipState, false, ssingleInfo.newLogoWithMargin);
				// An empty wealthUrl selects setWealthLevel, and any other URL selects
				// setRankWealthLevel; both write into starVipLevelText.
				if (ssingleInfo.wealthUrl.equals("")) {
					ProfileIconUtils.getInstance().setWealthLevel(ssingleInfo.wealthRank, ssingleInfo.wealthLevel, holders[rankIndex].starVipLevelText);
				} else {
					ProfileIconUtils.getInstance().setRankWealthLevel(ssingleInfo.wealthRank, ssingleInfo.wealthLevel, holders[rankIndex].starVipLevelText);
				}
				// A new, unattached image view is built only to fetch the wealth icon; of the
				// listener methods, only onLoadingComplete does anything.
				LoadOptions options = new LoadOptions();
				AutoAttachRecyclingImageView image = new AutoAttachRecyclingImageView(RenrenApplication.getContext());
				image.loadImage(ssingleInfo.wealthUrl, options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {

					}

					@Override
					public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason reason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean loadFromCache) {
						// setCompoundDrawables draws with the drawable's own bounds, so they are
						// set here to 16 dp square before the icon is placed left of the level
						// text with 2 dp padding.
						Drawable icon = drawable;
						icon.setBounds(0, 0, Methods.dpToPx(16),
								Methods.dpToPx(16));
						holders[rankIndex].starVipLevelText.setCompoundDrawables(icon, null, null, null);
						holders[rankIndex].starVipLevelText.setCompoundDrawablePadding(Methods.dpToPx(2));
					}

					@Override
					public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions loadOptions) {

					}

					@Override
					public void onLoadingProgress(int loaded, int total) {

					}

					@Override
					public boolean onNeedProgress() {
						return false;
					}
				});
				// The ticket count plus a space and the ticket character; for 120 this gives "120
				// 票", with indices 0 to 3 in style1 and the final character in style2.
				String starVip = ssingleInfo.starTicketCount + " 票";

				SpannableString spannable = new SpannableString(starVip);
				spannable.setSpan(new TextAppearanceSpan(this.activity,
						R.style.discover_onlinestar_star_vip_tacket_style1), 0,
						starVip.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannable.setSpan(new TextAppearanceSpan(this.activity,
						R.style.discover_onlinestar_star_vip_tacket_style2), starVip.length() - 1,
						starVip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holders[rankIndex].starVipText.setText(spannable, BufferType.SPANNABLE);
			}

			// 设置描述
            if( message != null ){
				descText.setVisibility(View.VISIBLE);
            	descText.setText(message);
            }

    		//设置昵称
			setUserName(ssingleInfo.userName, holders[rankIndex].userNameText, rankIndex);
    		
    		// The listener captures this entry, so a rebind with new data replaces it.
    		setItemClick(holders[rankIndex], ssingleInfo);
    	}
    }
    
    /**
     * Listeners are set only for statType 1, 2 and 3. A logged-out click opens the visitor login
     * popup anchored at the bottom. When logged in, statType 2 ignores the click and the others
     * open the user's profile.
     */
    private void setItemClick(final DiscoverHistoryHotRankHolder holder, final DiscoverHistoryHotRankInfo info){
    	if(info == null || holder == null){
    		return;
    	}

		if (statType == 1 || statType == 3 || statType == 2){
			holder.container.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if (!SettingManager.getInstance().isLogin()) {
						VisitorUnLoginPW visitorUnLoginPW = new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, -2, 1, 0, "other");
						visitorUnLoginPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
					} else if (statType == 2) {
						return;
					} else {
						openPersonalPage(info.userId);
					}
				}
			});
		}
    }
    
    /**
     * The user id is passed as a string under "uid".
     */
    private void openPersonalPage(int userId){
        Bundle args = new Bundle();
        args.putString("uid", String.valueOf(userId));
        PersonalIndexActivity.Companion.start(context, args);
    }
    
    /**
     * Reads "starItemList" and "totalCount". The entries are always parsed into infoList; with a
     * callback, only totalCount > 0 is reported on the UI thread and nothing is drawn, and without
     * one, showList runs as in the other requests.
     */
    public void requestStarList(final boolean needRefresh, final DiscoverOnlineStarHeaderHS.VipStarCallback vipStarCallback){    	
		starResponse = new INetResponse() {
			
			@Override
			public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
				if(jsonValue instanceof JsonObject){
                    final JsonObject jsonObj = (JsonObject)jsonValue;
                    
                    if(Methods.noError(request, jsonObj)){
						message = jsonObj.getString("message");
						// getNum's result is narrowed to int before the > 0 test.
						totalCount = (int)jsonObj.getNum("totalCount");
						parseInfos(jsonObj.getJsonArray("starItemList"), needRefresh);
						if(vipStarCallback != null){
							Variables.getTopActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									vipStarCallback.onVipStarResult(totalCount > 0);
								}
							});
						}else{
							Variables.getTopActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showList(infoList);
								}
							});
						}
                    }
				}
			}
		};
		
		ServiceProvider.getHistoryHotRankStarItemList(starResponse, false, statType);
    }
    
    /**
     * The order matters: initOptions creates the holders, findViews fills them, and only then does
     * the request start whose response calls showList.
     */
    public void init(){
    	initOptions();
    	findViews();
		if (statType == 1) {
			requestItemList(true);
		}else if (statType == 3){
			requestStarList(true, null);
		}else{
			requestHotRank(true);			
		}
    }

}
