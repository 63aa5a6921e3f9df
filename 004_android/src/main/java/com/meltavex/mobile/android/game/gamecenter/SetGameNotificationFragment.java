/*
 * Shows a settings page for game-center notifications: a global switch saved through
 * SettingManager, and a list of games, each with its own notification switch. onCreateView builds
 * the views and the adapter and may show a progress bar; after the enter animation, a
 * getMessageState request fetches the game list. showBlockedList parses the response and appends
 * it to gameList on the UI thread. The adapter reads gameList directly from the fragment. A row
 * switch sends that game's new blocked state with setGameNotification, using the row position
 * stored as the switch's view id to find the game.
 */
package com.meltavex.mobile.android.game.gamecenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.game.gamecenter.model.GameCenterInfo;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class SetGameNotificationFragment extends BaseFragment implements SlipButton.OnChangedListener{
    
    ScrollOverListView mListView;
    SetGameNotificationAdapter adapter;
    /**
     * Shared with the adapter, which reads it for counts and rows; it is only appended to on the
     * UI thread in showBlockedList, and it is cleared in onDestroy. Its indices double as row
     * switch ids.
     */
    ArrayList<GameCenterInfo> gameList = new ArrayList<GameCenterInfo>();
    EmptyErrorView emptyErrorView;
    LinearLayout.LayoutParams listLayoutParams;
    FrameLayout rootView;
    LayoutInflater layoutInflater;   
    /**
     * Converts 10dp to pixels, and the +0.5 rounds to nearest: at density 2.0 that is 20.0 + 0.5 =
     * 20.5, which truncates to 20 px.
     */
    int itemPaddingHorizontal = (int)(10.0f * Variables.density + 0.5f);
    /**
     * Bottom padding for the last row only; at density 1.5 it is 19.5 + 0.5 = 20.0, giving 20 px.
     */
    int lastItemPaddingBottom = (int)(13.0f * Variables.density + 0.5f);
    
    TextView titleView;
    TextView hintView;
    private SlipButton notificationSwitch;
    
    /**
     * Opens the page only when the context is a BaseActivity; any other context does nothing. The
     * bundle is empty.
     */
    public static void launch(Context context) {
        Bundle bundle = new Bundle();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).openPage(SetGameNotificationFragment.class, bundle, null);
        }
    }

    @Override
    public final String getFallbackTitle() {
        return getBaseActivity().getResources().getString(R.string.common_game_center_notify);
    }
    
    /**
     * Runs the same request and handling as onEnterAnimationEnded. Success goes to
     * showBlockedList, and error code -99 switches to the empty view and shows error_msg. Other
     * error codes and non-object responses only end with the progress bar dismissed.
     */
    private void loadBlockedList() {
        ServiceProvider.getMessageState(new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject result = (JsonObject) response;
                    if (Methods.noError(req, result)) {
                        final JsonArray appBlockedList = result.getJsonArray("app_block_message_list");
                        showBlockedList(appBlockedList);
                    } else {
                        String errorMessage = result.getString("error_msg");
                        int errorCode = (int) result.getNum("error_code");
                        // Only -99 changes the screen; any other error code leaves the list as it
                        // is, with no toast.
                        if (errorCode == -99) {
                            getBaseActivity().runOnUiThread(new Runnable() {
                                
                                @Override
                                public void run() {
                                    // Stretches the list to fill its parent and removes root
                                    // padding, so the empty view takes the whole page.
                                    listLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT );
                                    mListView.setLayoutParams(listLayoutParams);
                                    rootView.setPadding(0, 0, 0, 0);
                                    emptyErrorView.showEmpty();
                                }
                            });
                            Methods.showToast(errorMessage, true);
                        }
                    }
                }
                // Runs on every path, success or error, so the progress bar from onCreateView
                // never stays up after a response.
                getBaseActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (isProgressBarShowing()) {
                            dismissProgressBar();
                        }
                    }
                });
            }

        }, false);
    }
    
/*
 * 判断获取当前要设置消息屏蔽列表是否为空
 */  
    private boolean hasGames() {
        // Used by the adapter so that count and item lookups give 0 and null when there are no
        // games.
        return gameList != null &&  gameList.size() != 0;
    }

    /**
     * Starts the message-state request only after the enter animation ends. The progress bar shown
     * in onCreateView (when enabled) stays until this callback dismisses it.
     */
    @Override
    public final void onEnterAnimationEnded(Animation paramAnimation) {
        super.onEnterAnimationEnded(paramAnimation);
        ServiceProvider.getMessageState(new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject result = (JsonObject) response;
                    if (Methods.noError(req, result)) {
                        final JsonArray appBlockedList = result.getJsonArray("app_block_message_list");
                        showBlockedList(appBlockedList);
                    } else {
                        String errorMessage = result.getString("error_msg");
                        int errorCode = (int) result.getNum("error_code");
                        // Same handling as loadBlockedList(): only -99 resets the layout and shows error_msg.
                        if (errorCode == -99) {
                            getBaseActivity().runOnUiThread(new Runnable() {
                                
                                @Override
                                public void run() {
                                    listLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT );
                                    mListView.setLayoutParams(listLayoutParams);
                                    rootView.setPadding(0, 0, 0, 0);
                                    emptyErrorView.showEmpty();
                                }
                            });
                            Methods.showToast(errorMessage, true);
                        }
                    }
                }
                getBaseActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (isProgressBarShowing()) {
                            dismissProgressBar();
                        }
                    }
                });
            }

        }, false);
    }
    
    /**
     * Parses into a local list before posting to the UI thread, so gameList itself changes only on
     * the UI thread. A null or empty array yields an empty parsed list. The games are appended
     * with addAll, so a second call adds to existing entries rather than replacing them.
     */
    private void showBlockedList(JsonArray appBlockedList){
        final ArrayList<GameCenterInfo> parsed = new ArrayList<GameCenterInfo>();
        if (appBlockedList != null && appBlockedList.size() > 0) {
            int size = appBlockedList.size();
            JsonObject[] obj = new JsonObject[size];
            appBlockedList.copyInto(obj);
            for (int i = 0; i < size; i++) {
                   JsonObject content = obj[i];
                   GameCenterInfo gcf = GameCenterParseUtil.parseBlockedApp(content);
                   parsed.add(gcf);
            }
        }
        getBaseActivity().runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                gameList.addAll(parsed);
                // onCreateView set CENTER (for the progress bar); once results arrive, content
                // aligns to the top.
                rootView.setForegroundGravity(Gravity.TOP);
                // Checks the combined list, so the empty view appears only when nothing has been
                // loaded at all.
                if(gameList != null && gameList.size() > 0){
                    adapter.notifyDataSetChanged();
                    titleView.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.VISIBLE);
                }else{
                    // Same full-size layout as the -99 error path, but with the no-data logo and
                    // the "no games set" message instead of a plain empty state.
                    listLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT );
                    rootView.setPadding(0, 0, 0, 0);
                    mListView.setLayoutParams(listLayoutParams);
                    emptyErrorView.showEmptyView(getResources().getDrawable(R.drawable.auth_no_data_logo), getBaseActivity().getResources().getString(R.string.common_game_not_set_msg_block));
                 }
            }
        });
    }
    

    @Override
    protected final View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Inflated without a parent, so the FrameLayout root's own layout params come from the XML
        // only.
        rootView = (FrameLayout) View.inflate(getBaseActivity(), R.layout.set_game_notification_fragment, null);
        mListView = (ScrollOverListView) rootView.findViewById(R.id.set_game_notification_list);
        titleView = (TextView)rootView.findViewById(R.id.set_game_notification_title);
        hintView = (TextView)rootView.findViewById(R.id.set_game_notification_hint);
        notificationSwitch = (SlipButton)rootView.findViewById(R.id.switch_btn);
        // The global switch starts from the saved setting, and its listener below writes each
        // change straight back. No network call is made for this switch.
        notificationSwitch.setStatus(SettingManager.getInstance().isGameNotificationEnabled());
        mListView.setDivider(null);
        // Pull-to-refresh is off; data is only loaded by the request in onEnterAnimationEnded.
        mListView.setRefreshable(false);
        // The adapter holds the fragment rather than a copy of the list, so any change to gameList
        // must be followed by notifyDataSetChanged.
        adapter = new SetGameNotificationAdapter(this);
        mListView.setAdapter(adapter);
        emptyErrorView = new EmptyErrorView(getBaseActivity(), rootView, mListView);
        rootView.setForegroundGravity(Gravity.CENTER);
        initProgressBar(rootView);
        if (isProgressBarEnabled()) {
            showProgressBar();
        }
        
        // A separate anonymous listener for the global switch. The fragment itself listens to the
        // per-row switches, in onSwitchChanged.
        notificationSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            
            @Override
            public void onSwitchChanged(View view, boolean isChecked) {
                SettingManager.getInstance().setGameNotificationEnabled(isChecked);         
            }
        });
        return rootView;
    }

    /**
     * Views of one list row, created once per new row and kept as that row's tag for reuse. It
     * uses the fragment's layoutInflater, so onCreateView must have run first.
     */
    public static class GameNotificationHolder {
        LinearLayout itemView;
        AutoAttachRecyclingImageView iconView;
        TextView nameView;
        SlipButton switchView;

        public GameNotificationHolder(SetGameNotificationFragment fragment) {
            itemView = (LinearLayout) fragment.layoutInflater.inflate(R.layout.set_game_notification_list_item, null);
            iconView = (AutoAttachRecyclingImageView)itemView.findViewById(R.id.game_icon_view);
            nameView = (TextView)itemView.findViewById(R.id.game_name_view);
            switchView = (SlipButton)itemView.findViewById(R.id.notification_switch);
        }
    }

    public static class SetGameNotificationAdapter extends BaseAdapter {
        private SetGameNotificationFragment fragment;
            
        public SetGameNotificationAdapter(SetGameNotificationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            // Returns 0 instead of touching an empty list.
            return fragment.hasGames() ? fragment.gameList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return fragment.hasGames() ? fragment.gameList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GameCenterInfo gci = fragment.gameList.get(position);
            // A null entry produces no view for that position.
            if (gci == null) {
                return null;
            }
            GameNotificationHolder holder = null;
            if (convertView == null) {
                holder = new GameNotificationHolder(this.fragment);
                convertView = holder.itemView;
            } else {
                holder = (GameNotificationHolder) convertView.getTag();
            }
            if (position == fragment.gameList.size() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.album_bottom_selector);
                holder.itemView.setPadding(fragment.itemPaddingHorizontal, 0, fragment.itemPaddingHorizontal, fragment.lastItemPaddingBottom);
            }else {
                holder.itemView.setBackgroundResource(R.drawable.album_list_selector);
                holder.itemView.setPadding(fragment.itemPaddingHorizontal, 0, fragment.itemPaddingHorizontal, fragment.itemPaddingHorizontal);
            }
            convertView.setTag(holder);
            this.fragment.bindItem(gci, holder, position);
            
            return convertView;
        }
    }
    
    /**
     * Fills a row from one GameCenterInfo: its name, its icon, and its switch, whose listener and
     * id tie the row back to gameList.
     */
    private void bindItem(GameCenterInfo gcf, GameNotificationHolder holder, int position) {
        holder.nameView.setText(gcf.name);
        String url = gcf.iconUrl;
        SetGameNotificationFragment.loadIcon(url, holder.iconView);
        // notifyStatus 0 means notifications are on, so the switch shows on. onSwitchChanged uses
        // the inverse mapping: on gives 0, off gives 1.
        holder.switchView.setStatus(gcf.notifyStatus == 0);
        holder.switchView.setOnChangedListener(this);
        // The same listener (this fragment) serves every row, so the id is the only way
        // onSwitchChanged() can tell which game was toggled. It must be reset on every bind because
        // converted views move between positions.
        holder.switchView.setId(position);
    }
    
    /**
     * A null or empty URL skips loading and leaves the view as it is. Otherwise the URL is stored
     * as the view's tag, and the default head icon serves as both the placeholder and the failure
     * image.
     */
    private static void loadIcon(String url, AutoAttachRecyclingImageView view) {
        if (!TextUtils.isEmpty(url)) {
            view.setTag(url);
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_user_head_icon ;
            options.imageOnFail = R.drawable.common_default_user_head_icon ;
            view.loadImage(url, options, null);
        }
    }

    @Override
    public final void onDestroy() {
       super.onDestroy(); 
       if(gameList!=null){
           gameList.clear();
       }
    }

    @Override
    public final void onSwitchChanged(View view, boolean status) {
        int isShield = status ? 0 : 1;
        if (isShield != gameList.get(view.getId()).notifyStatus) {
            gameList.get(view.getId()).notifyStatus=isShield;
            ServiceProvider.setGameNotification(new INetResponse() {
                
                @Override
                public void response(INetRequest req, JsonValue jv) {
                    JsonObject result = (JsonObject) jv;
                    if (Methods.noError(req, result)) {
                        // The success toast appears only when the server's result field is 1.
                        // Other results show nothing.
                        int  penStatus = (int)result.getNum("result");
                        if (penStatus == 1) {
                            Methods.showToast(getBaseActivity().getString(R.string.set_game_status_success), false);
                        }
                    } else {
                        // Non-network errors produce no feedback to the user.
                        if (Methods.isNetworkError(result)) {
                            Methods.showToastByNetworkError();
                        }
                    }
                }
            },(int)gameList.get(view.getId()).appId,isShield,false);
        }
    }
}
