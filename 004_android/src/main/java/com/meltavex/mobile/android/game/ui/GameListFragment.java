/*
 * Shows the list of games for one game type. Non-start types show a cached list first and then
 * fetch a fresh copy. onCreateView reads sendId and gameType from args, configures the list and
 * shows a progress bar. onEnterAnimationEnd picks the request type, shows any cache and calls
 * reload, which asks ServiceProvider for the list. A successful reply rebuilds the adapter and,
 * for non-start types, overwrites the cache; an error reply only refreshes the list with whatever
 * adapter already exists. View changes go through runOnUiThread, so the reply's thread does not
 * matter to them.
 */
package com.meltavex.mobile.android.game.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.gamecenter.adapter.GameListAdapter;
import com.meltavex.mobile.android.game.gamecenter.model.GameLitter;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

public class GameListFragment  extends BaseFragment implements ScrollOverListView.OnPullDownListener{

    /**
     * One key is shared by every non-start game type, so all such types read and write the same
     * cached list.
     */
    static String localJsonKey = "local_json_key"; 
    ScrollOverListView listView;
    GameListAdapter adapter;
    private long sendId;
    private int gameType;
    private FrameLayout rootLayout;
    private int requestType;
    private Activity activity;
    
    /**
     * Values 0 and 1 match the cases in getGameTypeName; any other type gets a null title.
     */
    public static class GameType{
        private static int startGameType = 0;
        private static int miniGameType = 1;
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(R.layout.game_list_fragment, null);
        if(null != args ){
            // Both keys match what startGameListActivity writes. A missing gameType defaults to 0,
            // the start type.
            sendId =  args.getLong("sendId");
            gameType =  args.getInt("gameType",0);
        }
        listView =  (ScrollOverListView) rootLayout.findViewById(R.id.game_list);
        listView.setItemsCanFocus(true);
        // Pull refresh is turned off, so onRefresh is not the usual path for new data.
        listView.setRefreshable(false);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        initProgressBar(rootLayout);
        showProgressBar();
        setTitle(getGameTypeName(gameType));   // 设置显示标题名称
        return rootLayout;
    }

    @Override
    public final void onEnterAnimationEnd(Animation a) {
        super.onEnterAnimationEnd(a);
        if(gameType == GameType.startGameType){
            // Only the start type sets requestType; every other type keeps the field default of 0.
            requestType = 1;
        }else
        {
            // Only non-start types write and read this cache key. The cached
            // list is shown first and is replaced when reload succeeds.
            JsonObject gameCacheData = readJsonCache(localJsonKey);
            if(null != gameCacheData){
                showGameList(gameCacheData);
            }
        } 
        
        reload();

    }

    /**
     * Makes the same choice as onEnterAnimationEnd: the start type fetches with requestType 1, and
     * other types show the cache before fetching.
     */
    private void loadCachedOrFetch() {
        JsonObject gameCacheData = null;
        if(gameType == GameType.startGameType){
            requestType = 1;
            reload();
        }else
       {
          gameCacheData = readJsonCache(localJsonKey);
          if(null != gameCacheData){
              showGameList(gameCacheData);
          }
          reload();
        }
        
    }

    private void reload() {
        requestGameList();
    }

    private void requestGameList() {
        INetResponse response = new INetResponse() {   
            @Override
            public void response(INetRequest request, JsonValue response) {
                // A reply that is not a JsonObject is ignored entirely, so the progress bar stays
                // visible.
                if(response instanceof JsonObject){
                    JsonObject jsonObject = (JsonObject) response;
                    new StringBuilder("gameHall------------>").append(jsonObject.toJsonString());
                    boolean isOk = Methods.noError(request, jsonObject);
                    if(isOk){
                        
                        showGameList(jsonObject);
                        // The list is shown before the cache is written; saveJsonCache skips the
                        // start type.
                        saveJsonCache(jsonObject);
                    }else
                    {
                        // On error the list is reset to the current adapter: the cached one if
                        // there was a cache, or null. The progress bar is still dismissed.
                        updateListView();
                    }
                    
                }
                
                
            }
            
        };
        ServiceProvider.getGameList(requestType, response, false);  
    }

    /**
     * Dismisses the progress bar, if shown, and attaches the adapter on the UI thread.
     */
    final void updateListView() {
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                if(isProgressBarShowing()){
                    
                    dismissProgressBar();
                }
                listView.setAdapter(adapter);
                
            }
        });
        
    }

    /**
     * Pushes this fragment onto a BaseActivity with the same keys onCreateView reads; any other
     * context is ignored.
     */
    private static void startGameListActivity(Context context, int gameType, long sendId) {
          Bundle bundle = new Bundle();
          bundle.putLong("sendId", sendId);
          bundle.putInt("gameType", gameType);
          if(context instanceof BaseActivity){
              ((BaseActivity)context).pushFragment(GameListFragment.class, bundle, null);
          }
    }

    /**
     * When parseList returns null nothing changes, and the progress bar stays up unless
     * updateListView runs later.
     */
    final void showGameList(JsonObject jsonObj) {
        List<GameLitter> gameLitters = GameLitter.parseList(jsonObj);
        if(null != gameLitters){
            adapter = new GameListAdapter(gameLitters, getBaseActivity(), gameType,sendId);
            updateListView();
        }
    }

    private void saveJsonCache(JsonObject jsonObject) {
        if(gameType != GameType.startGameType){
            SharedPrefHelper.putString(localJsonKey, jsonObject.toJsonString(),getBaseActivity());
        }
    }

    /**
     * Returns whatever JsonObject.parseObject makes of the stored string; onEnterAnimationEnd
     * shows the cache only when this is non-null.
     */
    private JsonObject readJsonCache(String key) {
        String prefString = SharedPrefHelper.getString(key, getBaseActivity());
        return JsonObject.parseObject(prefString);
    }

    private static String getGameTypeName(int gameType) {
        String gameTypeName = null;
        
        switch (gameType) {
            case 0:
               
               gameTypeName = "发起游戏"; 
               break;
            case 1:
               gameTypeName = "迷你小游戏";
               break;
    
               
        }
        return gameTypeName;
    }

    /**
     * No sendId is put in the Bundle, so onCreateView reads 0 through getLong's default.
     */
    public static void openGameList(Context context,int gameType) {
        Bundle bundle = new Bundle();
        bundle.putInt("gameType", gameType);
        if(context instanceof BaseActivity){
            DexLoadActivity.startAddonFragment(context, AddonConstants.GameCenter.class, GameListFragment.class.getName(), null, bundle, -1, true, false, -1); 
            
        }else
        {
            TerminalIAcitvity.open(context, GameListFragment.class, bundle);

        }
    }

    /**
     * Left empty, so pulling down triggers nothing here.
     */
    @Override
    public final void onPullDown() {
        
    }

    @Override
    public final void onRefresh() {
        // Uses the current requestType, so the request matches the one made on entry.
        requestGameList();
    }
}
