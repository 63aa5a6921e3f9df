/*
 * Feeds a two-level game center list: each group is a title header, and its children are game or
 * news entries drawn as either a full-width banner image or a normal row with icon, name, status,
 * badge and tag. setData copies the titles and child lists and records the last group and child
 * positions, which getChildView later uses for bottom padding, so it must run before the list is
 * drawn. getChildView reuses a GameCenterHolder kept in the row's tag and rebuilds that row's
 * click listeners on every bind. Those listeners either drive GameManager downloads, installs and
 * launches according to the entry's GameStatus or open news detail, web view or game detail
 * screens, and they write status changes back into the shared GameCenterInfo.
 */
package com.meltavex.mobile.android.game.gamecenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.base.manager.BaseOnGameDownloadListener;
import com.meltavex.mobile.android.game.base.manager.GameManager;
import com.meltavex.mobile.android.game.base.manager.GameStatus;
import com.meltavex.mobile.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.mobile.android.game.gamecenter.model.GameCenterInfo;
import com.meltavex.mobile.android.game.ui.GameListFragment;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.GameCenterWebvieFragment;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class GameCenterExtandableAdapter extends BaseExpandableListAdapter {
    /**
     * Tag backgrounds in red, yellow, blue order, so a tagColor of 1 to 3 selects index tagColor
     * minus one.
     */
    private static int[] tagBackgrounds = {R.drawable.game_center_tag_red,
                                           R.drawable.game_center_tag_yellow,
                                           R.drawable.game_center_tag_blue};
    private static int RED = 1;
    private static int YELLOW = 2;
    private static int BLUE = 3;
    /**
     * Group titles, kept parallel to childItems: the title at index i heads the child list at
     * index i.
     */
    private ArrayList<String> groupTitles = new ArrayList<String>();
    /**
     * One list of entries per group; getChildrenCount and getGameInfo index it by group position.
     */
    private ArrayList<ArrayList<GameCenterInfo>> childItems = new ArrayList<ArrayList<GameCenterInfo>>();
    
    /**
     * Position of the last group, set by setData and compared in getChildView to find the very
     * last row.
     */
    private int lastGroupIndex;
    /**
     * Size of the last group minus one; stays -1 when that group is empty, so no row then matches.
     */
    private int lastChildIndex;
    private int firstGroupIndex;

    /**
     * 10dp in pixels, rounded to nearest by the +0.5f; with density 2 this is (int)(20.5) = 20,
     * with density 1.5 it is (int)(15.5) = 15.
     */
    private int padding = (int) (10 * Variables.density + 0.5f);
    /**
     * 13dp in pixels, rounded the same way; with density 1.5 it is (int)(19.5 + 0.5) = 20.
     */
    private int lastChildPadding = (int) (13 * Variables.density + 0.5f);
    
    //标签本地资源
    private int[] hotIcons = new int[]{
        R.drawable.game_center_hot_icon_red,
        R.drawable.game_center_hot_icon_yellow,
        R.drawable.game_center_hot_icon_blue};
    /**
     * NEW badge icons in the same red, yellow, blue order as hotIcons, indexed by labelColor minus
     * one.
     */
    private int[] newIcons = new int[]{R.drawable.game_center_new_icon_red,
        R.drawable.game_center_new_icon_yellow,
        R.drawable.game_center_new_icon_blue};
    
    /**
     * Public because GameCenterHolder inflates each child row through it.
     */
    public LayoutInflater inflater;
    Context mContext;
    private boolean expanded;
    private int selectedIndex;
    
    /**
     * Caches the layout inflater from the given context; the context is also used for resources
     * and for every screen the click listeners open.
     */
    public GameCenterExtandableAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public final void setNotifyEnabled(boolean enabled) {
    }

    /**
     * Empties both lists without calling notifyDataSetChanged and without resetting the last-row
     * positions, so the list keeps its drawn rows until setData or a notify call follows.
     */
    public final void clear() {
        if (groupTitles != null) {
            groupTitles.clear();
        }
        if (childItems != null) {
            childItems.clear();
        }
    }

    /**
     * Replaces both lists and refreshes the list. addAll copies only the outer references, so each
     * inner child list is still the caller's own object and later changes to it show through.
     * Example: three titles with the last group holding four entries give lastGroupIndex 2 and
     * lastChildIndex 3. With no titles lastGroupIndex keeps its earlier value (0 at first), and
     * that value is then used to read the last child list.
     */
    public final void setData(ArrayList<ArrayList<GameCenterInfo>> groupItems, ArrayList<String> groupTitles) {
        this.groupTitles.clear();
        this.childItems.clear();
        this.groupTitles.addAll(groupTitles);
        this.childItems.addAll(groupItems);
        firstGroupIndex =0;
        if (this.groupTitles.size()>0) {
            lastGroupIndex = this.groupTitles.size() - 1;
        }
        if (this.childItems.size()>0) {
            lastChildIndex = this.childItems.get(lastGroupIndex).size() - 1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // The group count comes from the titles, so a group exists only where a title was
        // supplied.
        return groupTitles == null ? 0 : groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Indexes childItems directly, so every group position below getGroupCount needs a child
        // list at the same index.
        return childItems == null ? 0 : childItems.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupTitle(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getGameInfo(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids; child ids repeat across groups (child 0 of every group has id
        // 0), which hasStableIds false allows.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
    

    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        // A fresh header is inflated on every call and convertView is ignored, so no state from
        // earlier headers carries over.
        convertView = (RelativeLayout) inflater.inflate(
                R.layout.game_centre_group, null);
        TextView titleText = (TextView) convertView
                .findViewById(R.id.game_center_title);
        // The download button and arrow are looked up by numeric ids rather than R constants.
        RelativeLayout downloadButton = (RelativeLayout)convertView.findViewById(2131296353);
        ImageView arrowView = (ImageView)convertView.findViewById(2131296354);

        arrowView.setVisibility(View.GONE); // 隐藏箭头
        
        // In the Android View API passing null still marks a view clickable, so the header
        // consumes its own taps instead of passing them to the list.
        convertView.setOnClickListener(null);
        arrowView.setOnClickListener(null);
        
        // Only the first header loses the download button's padding; other headers keep the
        // padding from the layout.
        if (groupPosition == 0) {
            downloadButton.setPadding(0, 0, 0, 0);
        }
        // A group whose title equals the game_center_have_no_game string gets a hidden header and
        // no title text.
        if (mContext.getResources().getString(R.string.game_center_have_no_game).equals(groupTitles.get(groupPosition))) {
            convertView.setVisibility(View.GONE);
        } else {
            titleText.setText(getGroupTitle(groupPosition));
        }
        return convertView;
    }
    
    
    public final void setSelectedGroup(int groupIndex) {
    }
    
    
    private View.OnClickListener createNewsListListener(){
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                GameCenterNewsListFragment.launch(mContext);
            }
        };
    }
    
    /**
     * Builds the tap handler shared by a row's item view, action button and icon; v tells which
     * one was tapped. Because getChildView makes a new listener on every bind, the captured holder
     * and info always belong to the same row.
     */
    private View.OnClickListener createItemClickListener(final GameCenterInfo info, final GameCenterHolder holder) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The action button cycles the entry through its download states; status and
                    // label are changed at once, without waiting for GameManager callbacks, and
                    // the status is written into the shared info so the next bind shows it.
                    if (v == holder.actionButton) {
                        switch (info.status) {
                            case DOWNLOADED:
                                /**
                                 * 接入应用入口统计
                                 */
                                StatisticsLog.GAME_CENTER.log().setType("3").setValue(String.valueOf(info.appId))
                                        .commit();
                                GameManager.getInstance().install(info);
                                break;
                            case INSTALLED:
                                GameManager.getInstance().launch(info);
                                break;
                            case NOT_DOWNLOADED:
                            case PAUSED:
                                // Starting or resuming does nothing when Methods.isDownloadAllowed
                                // says no; the label and status then stay as they were.
                                if(!Methods.isDownloadAllowed()){
                                    return;
                                }
                                // Progress is reported through a BaseOnGameDownloadListener keyed
                                // by the package name's hashCode, so each package gets its own
                                // key.
                                GameManager.getInstance().startDownload(info,
                                        new BaseOnGameDownloadListener(mContext, info.packageName.hashCode()));
                                holder.actionButton.setText(mContext.getResources()
                                        .getString(R.string.game_center_text_is_downloading));
                                info.status = GameStatus.DOWNLOADING;
                                break;
                            case DOWNLOADING:
                                GameManager.getInstance().pauseDownload(info);
                                holder.actionButton.setText(mContext.getResources()
                                        .getString(R.string.game_center_text_continue_download));
                                info.status = GameStatus.PAUSED;
                                break;
                        }
                    } else if (v == holder.itemView || v == holder.iconView) {
                        // A tapped entry flagged new loses the flag 150 ms later and the list
                        // redraws. The Handler is tied to the thread running the click, the UI
                        // thread, so notifyDataSetChanged runs there.
                        if (info.newFlag == 1) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                
                                @Override
                                public void run() {
                                    info.newFlag = 0;
                                    notifyDataSetChanged();
                                }
                            }, 150);
                        }
                        if (info.isNews) {
                            // News without an action URL opens the in-app detail screen, tagged
                            // with a source and click action for tracking.
                            if (TextUtils.isEmpty(info.actionUrl)) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.put("source", "gamemsgdtl-msg");
                                jsonObject.put("action", "click");
                                GameCenterNewsDetailsFragment.launch(mContext, info.newsId, jsonObject);
                            } else {
                                String url = info.actionUrl;
                                // The session id goes on as the first query parameter or is
                                // appended after existing ones. Example: "/news" becomes
                                // "/news?sid=S", "/news?a=1" becomes "/news?a=1&sid=S".
                                if (url.contains("?")) {
                                    url = url + "&sid=" + Variables.sessionId;
                                } else {
                                    url = url + "?sid=" + Variables.sessionId;
                                }
                                // appState tells the page about the local copy: 1 when downloaded
                                // but not installed, 0 when installed, -1 for every other status.
                                int state = 0;
                                if (info.status == GameStatus.DOWNLOADED) {
                                    state = 1;
                                } else if (info.status == GameStatus.INSTALLED) {
                                    state = 0;
                                } else {
                                    state = -1;
                                }
                                // os=2 and the appId and package name are appended after appState,
                                // so the page receives the game along with the session.
                                url += "&appState=" + state + "&appId=" + info.appId + "&os=2&appPackageName="
                                        + info.packageName;
                                GameCenterWebvieFragment.startFragment(mContext, null, url, info);
                            }
                        } else {
                            if (v == holder.arrowView) {
                                GameListFragment.openGameList(mContext, 0);
                                SettingManager.getInstance().setGameListTipEnabled(false);
                            } else if (info.status == GameStatus.DOWNLOADED || info.status == GameStatus.INSTALLED
                                    || info.status == GameStatus.DEFAULT || info.status == GameStatus.PAUSED
                                    || info.status == GameStatus.NOT_DOWNLOADED || info.status == GameStatus.DOWNLOADING) {
                                //未下载和玩过的游戏需要跳转到游戏详情页
                                GameDetailTabFragment.show(mContext, info.appId, 1);
                            }
                        }                        
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (SDCardNotMountedException e) {
                    // Only the unmounted SD card case gets a user-facing toast; the other failures
                    // are only printed.
                    Methods.showToast(R.string.game_center_sd_card_unmounted,true);
                	e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    
    /**
     * Routes a banner tap by info.type: 1 opens news details, 2 opens a web view, 3 opens game
     * details, and any other type or a null info does nothing.
     */
    private View.OnClickListener createBannerClickListener(final GameCenterInfo info) {
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(info != null){
                    if(info.type == 1){//跳转到游戏资讯详情
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.put("source", "gamemsgdtl-msg");
                        jsonObject.put("action", "click");
                        GameCenterNewsDetailsFragment.launch(mContext, info.newsId, jsonObject);
                    }else if(info.type == 2){//跳转到webview
                        String url = info.actionUrl;
                        // A type 2 banner without a URL does nothing.
                        if(TextUtils.isEmpty(url)){
                            return;
                        }
                        // The URL is built as in the row listener: sid is added with "?" or "&",
                        // then appState (1 downloaded, 0 installed, -1 otherwise), appId, os and
                        // package name are appended.
                        if(url.contains("?")){
                            url = url + "&sid=" + Variables.sessionId;
                        }else{
                            url = url + "?sid=" + Variables.sessionId;
                        }
                        int state = 0;
                        if(info.status == GameStatus.DOWNLOADED){
                            state = 1;
                        }else if(info.status == GameStatus.INSTALLED){
                            state = 0;
                        }else{
                            state = -1;
                        }
                        url += "&appState=" + state + "&appId=" + info.appId + "&os=2&appPackageName=" + info.packageName; 
                        url += "&appState=" + state + "&appId=" + info.appId + "&os=2&appPackageName=" + info.packageName;
                        GameCenterWebvieFragment.startFragment(mContext, null, url, info);
                    }else if(info.type == 3){//跳转到游戏详情
                        // Opens the game detail screen for the banner's appId, passing 1 as the
                        // same third argument the row listener uses.
                        GameDetailTabFragment.show(mContext,info.appId,1);
                    }
                }
            }
        };
    }
    
    /**
     * Returns null for a group or child position past the end, or a null child list, instead of
     * throwing.
     */
    private GameCenterInfo getGameInfo(int groupPosition, int childPosition) {
        if (childItems == null || childItems.size() <= groupPosition
                || childItems.get(groupPosition) == null
                || childItems.get(groupPosition).size() <=  childPosition) {
            return null;
        }
        return childItems.get(groupPosition).get(childPosition);
    }

    /**
     * Returns an empty string when the position is past the last title.
     */
    private String getGroupTitle(int groupPosition) {
        if (groupTitles == null || groupTitles.size() <= groupPosition) {
            return "";
        }   
        return groupTitles.get(groupPosition);
    }
    
    /**
     * Binds a row in the same order as getChildView: badge first, then banner, and the normal-row
     * fields only when showBanner reports no banner.
     */
    private void bindItem(GameCenterInfo info, GameCenterHolder holder) {
        bindLabel(info, holder);
        if (!showBanner(info, holder)) {
            loadIcon(info, holder);
            holder.nameText.setText(info.name);
            holder.actionButton.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);
            // Every optional view is hidden and the status color reset before the per-status
            // branches, so a recycled row never keeps the previous entry's state.
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_bbbbbb));
            holder.itemView.setOnClickListener(createItemClickListener(info, holder));
            holder.actionButton.setOnClickListener(createItemClickListener(info, holder));
            holder.iconView.setOnClickListener(createItemClickListener(info, holder));
            if (info.isNews) {
                holder.statusText.setVisibility(View.VISIBLE);
                String value = DateFormat.formatTime(info.publishTime);
                holder.statusText.setText(value);
            } else {
                if (info.status == GameStatus.DOWNLOADED) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(info.summary);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    // The downloaded label comes from a string looked up by numeric id rather than
                    // an R constant.
                    holder.actionButton.setText(mContext.getResources().getString(2131165208));
                } else if (info.status == GameStatus.NOT_DOWNLOADED
                        || info.status == GameStatus.DOWNLOADING || info.status == GameStatus.INSTALLED
                        || info.status == GameStatus.PAUSED) {
                    holder.actionButton.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.VISIBLE);
                    if (info.status == GameStatus.INSTALLED) {
                        holder.actionButton.setText(mContext.getResources()
                                .getString(R.string.game_run));
                    } else if (info.status == GameStatus.NOT_DOWNLOADED) {
                        holder.actionButton.setText(mContext.getResources()
                                .getString(R.string.game_to_download));
                    } else if (info.status == GameStatus.DOWNLOADING) {
                        holder.actionButton.setText(mContext.getResources()
                                .getString(R.string.game_center_text_is_downloading));
                    } else if (info.status == GameStatus.PAUSED) {
                        holder.actionButton.setText(mContext.getResources()
                                .getString(R.string.game_center_text_continue_download));
                    }
                    if (TextUtils.isEmpty(info.updateInfo)) {
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(info.statusInfo);
                        holder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_bbbbbb));
                    } else {
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(info.statusInfo);
                    }
                }
            }
            bindTag(info, holder);
        }
    }
    
    /** 显示大图，返回是否为大图 */
    private boolean showBanner(GameCenterInfo info, GameCenterHolder holder) {
        // With showType 1 it returns true even when bannerUrl is empty, and then it changes no
        // views.
        boolean isBanner = true;
        if (info.showType == 1) {
            String url = info.bannerUrl;
            if (!TextUtils.isEmpty(url)) {
                // The URL is stored as the view's tag before loading the image into it.
                holder.bannerView.setTag(url);
                LoadOptions lOptions = new LoadOptions();
                holder.bannerView.loadImage(url, lOptions, null);
                holder.bannerView.setVisibility(View.VISIBLE);
                holder.containerLayout.setVisibility(View.GONE);
                holder.bannerView.setOnClickListener(createBannerClickListener(info));
            }
        } else {
            holder.bannerView.setVisibility(View.GONE);
            holder.containerLayout.setVisibility(View.VISIBLE);
            isBanner = false;
        }
        return isBanner;
    }
    
    /**
     * Static because it reads only its arguments and the static tagBackgrounds; tagColor 1 to 3
     * picks a background and any other value falls back to red.
     */
    private static void bindTag(GameCenterInfo info, GameCenterHolder holder) {
        if (!TextUtils.isEmpty(info.tagName)) {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(info.tagName);
            switch (info.tagColor) {
                case 1:
                    holder.tagText.setBackgroundResource(tagBackgrounds[0]);
                    break;
                case 2:
                    holder.tagText.setBackgroundResource(tagBackgrounds[1]);
                    break;
                case 3:
                    holder.tagText.setBackgroundResource(tagBackgrounds[2]);
                    break;
                default:
                    holder.tagText.setBackgroundResource(R.drawable.game_center_tag_red);
                    break;
            }
        } else {
            holder.tagText.setVisibility(View.GONE);
        }
    }
    
    /**
     * Only the labels "NEW" and "HOT" are matched, case-sensitively; labelColor 1 to 3 picks the
     * icon and other values fall back to red. An empty label hides the badge.
     */
    private void bindLabel(GameCenterInfo info, GameCenterHolder holder) {
        if (!TextUtils.isEmpty(info.label)) {
            if (info.label.equals("NEW")) {
                holder.badgeView.setVisibility(View.VISIBLE);
                switch (info.labelColor) {
                    case 1:
                        holder.badgeView.setImageResource(newIcons[0]);
                        break;
                    case 2:
                        holder.badgeView.setImageResource(newIcons[1]);
                        break;
                    case 3:
                        holder.badgeView.setImageResource(newIcons[2]);
                        break;
                    default:
                        holder.badgeView.setImageResource(R.drawable.game_center_new_icon_red);
                        break;
                }
            } else if (info.label.equals("HOT")) {
                holder.badgeView.setVisibility(View.VISIBLE);
                switch (info.labelColor) {
                    case 1:
                        holder.badgeView.setImageResource(hotIcons[0]);
                        break;
                    case 2:
                        holder.badgeView.setImageResource(hotIcons[1]);
                        break;
                    case 3:
                        holder.badgeView.setImageResource(hotIcons[2]);
                        break;
                    default:
                        holder.badgeView.setImageResource(R.drawable.game_center_hot_icon_red);
                        break;
                }
            }
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
    }
    
    /**
     * An empty iconUrl leaves the icon view as it was; otherwise the row background drawable
     * serves as placeholder while loading and as the failure image.
     */
    private static void loadIcon(GameCenterInfo info, GameCenterHolder holder) {
        String url = info.iconUrl;
        if (!TextUtils.isEmpty(url)) {
            holder.iconView.setTag(url);
            LoadOptions lOptions = new LoadOptions();
            lOptions.stubImage = R.drawable.game_list_item_icon_bg;
            lOptions.imageOnFail = R.drawable.game_list_item_icon_bg;
            holder.iconView.loadImage(url, lOptions, null);
        }
    }
    

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // Rows are bound from getGameInfo, which yields null for a position outside the data.
        final GameCenterInfo info = getGameInfo(groupPosition, childPosition);
        if (info == null) {
            return null;
        }
        GameCenterHolder holder = null;
        // A new row builds its holder, whose item view becomes the row; a recycled row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            holder = new GameCenterHolder(this);
            convertView = holder.itemView;
        } else {
            holder = (GameCenterHolder) convertView.getTag();
        }

        // Only the very last child of the last group gets extra bottom space on the outer item
        // view; every other row has it cleared so recycled rows lose it.
        if (groupPosition == lastGroupIndex && childPosition==lastChildIndex) {
            holder.itemView.setPadding(0, 0, 0, padding);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
        convertView.setTag(holder);

        boolean isBanner = false;
        
        
        // Same badge rules as bindLabel: "NEW" or "HOT" with labelColor 1 to 3, red for any other
        // color.
        if(!TextUtils.isEmpty(info.label)){
            if(info.label.equals("NEW")){
                holder.badgeView.setVisibility(View.VISIBLE);
                switch(info.labelColor){
                    case 1:
                        holder.badgeView.setImageResource(newIcons[0]);
                        break;
                    case 2:
                        holder.badgeView.setImageResource(newIcons[1]);
                        break;
                    case 3:
                        holder.badgeView.setImageResource(newIcons[2]);
                        break;
                    default:
                        holder.badgeView.setImageResource(R.drawable.game_center_new_icon_red);
                        break;
                        
                }
            }else if(info.label.equals("HOT")){
                holder.badgeView.setVisibility(View.VISIBLE);
                switch(info.labelColor){
                    case 1:
                        holder.badgeView.setImageResource(hotIcons[0]);
                        break;
                    case 2:
                        holder.badgeView.setImageResource(hotIcons[1]);
                        break;
                    case 3:
                        holder.badgeView.setImageResource(hotIcons[2]);
                        break;
                    default:
                        holder.badgeView.setImageResource(R.drawable.game_center_hot_icon_red);
                        break;
                        
                }
            }
        }else{
            holder.badgeView.setVisibility(View.GONE);
        }       
        /** 显示大图流程*/
        if (info.showType == 1) {
            // isBanner is set before the URL test, so an entry with showType 1 skips the
            // normal-row binding below even when its bannerUrl is empty.
            isBanner = true;
            String url = info.bannerUrl;
            if (!TextUtils.isEmpty(url)) {
                holder.bannerView.setTag(url);
                LoadOptions lOptions = new LoadOptions();
                holder.bannerView.loadImage(url, lOptions, null);
                holder.bannerView.setVisibility(View.VISIBLE);
                holder.containerLayout.setVisibility(View.GONE);
                
                /**
                 * 大图的点击事件需另外设置
                 */
                holder.bannerView.setOnClickListener(createBannerClickListener(info));
            }
        } else {
            // Non-banner entries show the container and hide the banner, undoing what a recycled
            // banner row may have shown.
            holder.bannerView.setVisibility(View.GONE);
            holder.containerLayout.setVisibility(View.VISIBLE);
        }
        
        if(!isBanner){//不是大图
            String url = info.iconUrl;
            if (!TextUtils.isEmpty(url)) {
                holder.iconView.setTag(url);
                LoadOptions lOptions = new LoadOptions();
                lOptions.stubImage = R.drawable.game_list_item_icon_bg;
                lOptions.imageOnFail = R.drawable.game_list_item_icon_bg;
                holder.iconView.loadImage(url, lOptions, null);
            } 
            
            holder.nameText.setText(info.name);
            // Every optional view is hidden and the status color reset first; the branches below
            // then show only what the entry's type and status need, so recycled rows never keep
            // earlier values.
            holder.actionButton.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_bbbbbb));
            // New listeners are built on every bind so they capture this row's current info; the
            // three views share one handler that checks which view was tapped.
            holder.itemView.setOnClickListener(createItemClickListener(info, holder));
            holder.actionButton.setOnClickListener(createItemClickListener(info, holder));
            holder.iconView.setOnClickListener(createItemClickListener(info, holder));
            // News rows show the formatted publish time in the status line instead of download
            // state.
            if (info.isNews) {
                holder.statusText.setVisibility(View.VISIBLE);
                String value = DateFormat.formatTime(info.publishTime);
                holder.statusText.setText(value);
            } else{
                // A downloaded but not installed game shows its summary and a visible action
                // button.
                if (info.status == GameStatus.DOWNLOADED) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(info.summary);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText(mContext.getResources().getString(2131165208));
                    
                } else if (info.status == GameStatus.NOT_DOWNLOADED
                        || info.status == GameStatus.DOWNLOADING || info.status == GameStatus.INSTALLED
                        || info.status == GameStatus.PAUSED) {
                    // For these states the action button stays hidden and the arrow shows; its
                    // label is still set to match the status.
                    holder.actionButton.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.VISIBLE);
                    if (info.status == GameStatus.INSTALLED) {
                        holder.actionButton.setText(mContext.getResources()
                                .getString(R.string.game_run));
                    } else if (info.status == GameStatus.NOT_DOWNLOADED) {
                        holder.actionButton.setText(mContext.getResources()
                                .getString(R.string.game_to_download));
                    } else if (info.status == GameStatus.DOWNLOADING) {
                        holder.actionButton.setText(mContext.getResources()
                                .getString(R.string.game_center_text_is_downloading));
                    } else if (info.status == GameStatus.PAUSED) {
                        holder.actionButton.setText(mContext.getResources()
                                .getString(R.string.game_center_text_continue_download));
                    }
                   
                    
                    // Both branches show statusInfo; the gray color, already set above, is applied
                    // again only when updateInfo is empty.
                    if(TextUtils.isEmpty(info.updateInfo)){
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(info.statusInfo);
                        holder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_bbbbbb));
                    }else{
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(info.statusInfo);
                        
                    }
                }
            }
            
            // Same tag rules as bindTag: tagColor 1 to 3 picks a background, any other value uses
            // red, and an empty tagName hides the tag.
            if(!TextUtils.isEmpty(info.tagName)){
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(info.tagName);
                switch(info.tagColor){
                    case 1:
                        holder.tagText.setBackgroundResource(tagBackgrounds[0]);
                        break;
                    case 2:
                        holder.tagText.setBackgroundResource(tagBackgrounds[1]);
                        break;
                    case 3:
                        holder.tagText.setBackgroundResource(tagBackgrounds[2]);
                        break;
                    default:
                        holder.tagText.setBackgroundResource(R.drawable.game_center_tag_red);
                }
            }else{
                holder.tagText.setVisibility(View.GONE);
            }
        }
        //背景设置
        if(childPosition == childItems.get(groupPosition).size() - 1){
            holder.containerLayout.setBackgroundResource(R.drawable.common_button_corner_bg_selector);
            holder.containerLayout.setPadding(0, 0, 0, lastChildPadding);
        }else{
            holder.containerLayout.setBackgroundResource(R.drawable.common_button_include_bg_selector);
            holder.containerLayout.setPadding(0, 0, 0, padding);
        }

        return convertView;
    }
    

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so taps on them reach only the click listeners set on
        // their views.
        return false;
    }

    /**
     * 普通item 和大图item共用的ViewHolder
     */
    public static class GameCenterHolder {
        /**
         * Not assigned by the constructor, which uses its parameter only to inflate the row.
         */
        private GameCenterExtandableAdapter adapter;
        
        //游戏图标
        public AutoAttachRecyclingImageView iconView;
        //广告大图
        AutoAttachRecyclingImageView bannerView;
        //游戏标签
        public AutoAttachRecyclingImageView badgeView;
        /**
         * Root of the inflated child row; getChildView returns it as the row view and stores the
         * holder in its tag.
         */
        public RelativeLayout itemView;
        /**
         * Holds the normal-row content; it is hidden when the banner shows and gets the row
         * background and bottom padding.
         */
        public RelativeLayout containerLayout;
        // 下载按钮（下载/启动/暂停）
        public TextView actionButton;
        public TextView statusText;
        // 游戏名称
        public TextView nameText;
        //更新时间
        public TextView timeText;
        public TextView tagText;
        //更新数量
        TextView countText;
        /**
         * Shown for games that are not downloaded, downloading, paused or installed, in place of
         * the action button.
         */
        public ImageView arrowView;
        
        
        /**
         * Inflates game_centre_child with no parent and looks up each child view once, so binding
         * later needs no findViewById calls.
         */
        public GameCenterHolder(GameCenterExtandableAdapter adapter){
            itemView = (RelativeLayout)adapter.inflater.inflate(R.layout.game_centre_child, null);
            iconView = (AutoAttachRecyclingImageView)itemView.findViewById(R.id.game_icon1);
            bannerView = (AutoAttachRecyclingImageView)itemView.findViewById(R.id.banner_image);
            badgeView = (AutoAttachRecyclingImageView)itemView.findViewById(R.id.ig_label);
            
            actionButton = (TextView)itemView.findViewById(R.id.download_button);
            countText = (TextView)itemView.findViewById(R.id.re_update);
            nameText = (TextView)itemView.findViewById(R.id.game_name1);
            statusText = (TextView)itemView.findViewById(R.id.game_status);
            tagText = (TextView)itemView.findViewById(R.id.game_state);
            timeText = (TextView)itemView.findViewById(R.id.time_text);
            containerLayout = (RelativeLayout)itemView.findViewById(R.id.game_item_container);
            arrowView = (ImageView)itemView.findViewById(R.id.arrow_button);
            
        }
    }

}
