/*
 * Friends screen with two layouts chosen by the "uid" extra. For another user's uid it shows a
 * single AllFriendsPresenter tab. For uid 0 or the current user, onSetupTabs builds three tabs:
 * all friends, public pages and friend requests. onCreate then picks the starting tab from the
 * "index" extra or AppState.defaultIndex. onDestroy and onLowMemory repeat the same uid test, so
 * they only touch the presenters that branch created.
 */
package com.meltavex.mobile.android.ui.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.contact.SyncContactWelcomeActivity;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.ui.TitleBar;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 好友Activity
 */
public class FriendsActivity extends RenRenBaseActivity{
	
	private AllFriendsPresenter allFriendsPresenter;
	private PublicPagesPresenter publicPagesPresenter;
	private FriendRequestPresenter friendRequestPresenter;
	
	private long uid;
	private int index;

	/**
	 * 启动FriendsActivity的入口 ，根据uid和index来选择启动哪个页面
	 * @param context
	 * @param uid
	 * @param index
	 */
	public static void  launch(Context context,  long uid, int index){
		// Uses plain startActivity, so any Context is accepted here, unlike
		// AtFriendsActivity.launch.
		Intent intent = new Intent(context, FriendsActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("index", index);
		context.startActivity(intent);
	}

	/**
	 * 打开通讯录同步欢迎页
	 */
	private void startSyncContactWelcome() {
		startActivity(new Intent(this, SyncContactWelcomeActivity.class));
	}
	
    /**
     * 加载选项卡菜单
     * @param menu
     */
    @Override
    protected final void onPrepareTabMenu(Menu menu){
    	menuInflater.inflate(R.menu.newsfeed, menu);
    }
    
    /**
     * 菜单项被点击后，会调用此方法
     * 通过判断item的id值来确定操作之后的行为
     * @param item
     */
    @Override
    protected final void onTabOptionsItemSelected(MenuItem item){
    	// Ids other than these three are ignored; refresh and scroll-to-top act only on the tab
    	// that is currently shown.
    	switch (item.getItemId()) {
			case R.id.menu_location_return_home:   //返回主页
				goToDesktop();
				break;
			case R.id.menu_newsfeed_refresh:   //刷新
				getCurrentTab().refresh();
				break;
			case  R.id.menu_newsfeed_top: //回到列表顶部
				getCurrentTab().scrollToTop();
				break;
		}
    }
    
    /**
     * 根据key筛选当前列表
     * @param key
     */
	public final void filterFriends(String key) {
		// Does nothing until a tab controller exists.
		if (tabController != null) {
			tabController.filter(key);
		}
	}
    
	/** 
	 * 创建，初始化好友Activity展示形式
	 * 
	 * @param savedInstance 
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle) 
	 */
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		Intent fromAct = getIntent();
		if (fromAct != null) {
			// Missing extras leave uid and index at 0, and uid 0 is handled as the current user's
			// own friends.
			uid = fromAct.getLongExtra("uid", 0);
			index = fromAct.getIntExtra("index", 0);
		}
		// For example, with currentUserId 100, uid 200 gives the single-tab view, while uid 100 or
		// 0 goes to the tabbed branch.
		if(uid != AppState.currentUserId && uid != 0){
			allFriendsPresenter = new AllFriendsPresenter(this, uid);
			allFriendsPresenter.load();
			allFriendsPresenter.getTitleBar().setVisible(false);
			setSingleTab(allFriendsPresenter);
		}else{
			// This runs before the defaultIndex check, so a non-zero AppState.defaultIndex wins:
			// index 1 with defaultIndex 2 ends on tab 2.
			selectTab(index);
			// A non-zero defaultIndex selects that tab.
			if(AppState.defaultIndex != 0){
				selectTab(AppState.defaultIndex);
			}
		}
	}
	
    /**
     * 该Activity被销毁的回调方法
     * 
     * @see android.app.Activity#onDestroy() 
     */
    @Override
    protected void onDestroy() {
    	// allFriendsPresenter is created in both layouts; the other two exist only under the
    	// own-user condition, so the same test guards them.
    	allFriendsPresenter.destroy();
    	if(uid == AppState.currentUserId || uid == 0){
    		publicPagesPresenter.destroy();
    		friendRequestPresenter.destroy();
    	}
        super.onDestroy();
    }
    
	/**
	 * Activity低内存时候的回调方法，在此执行释放内存的处理逻辑
	 */
	@Override
	public void onLowMemory(){
		// Frees presenter memory under the same uid rule as onDestroy.
		allFriendsPresenter.trimMemory();
		if(uid == AppState.currentUserId || uid == 0){
			publicPagesPresenter.trimMemory();
			friendRequestPresenter.trimMemory();
		}
		super.onLowMemory();
	}
	
	/**
	 * 初始化选项卡对应的Presenter的回调方法
	 */
	@Override
	public final void onSetupTabs() {
		// Tabs are built only for the own-user case; for another user's uid, onCreate has already
		// installed a single tab.
		if(uid == AppState.currentUserId || uid == 0){
			allFriendsPresenter = new AllFriendsPresenter(this, uid);
			allFriendsPresenter.load();
			addTab("全部好友", allFriendsPresenter);
			publicPagesPresenter = new PublicPagesPresenter(this);
			publicPagesPresenter.load();
			// Unlike the other two presenters, the friend-request presenter is not loaded here.
			friendRequestPresenter = new FriendRequestPresenter(this);
			addTab("公共主页", publicPagesPresenter);
			addTab("好友请求" , friendRequestPresenter);
			// Both branches hide all three title bars. Only the fitApiLevel branch also constructs
			// a FriendsTabHelper with this activity.
			if (Methods.fitApiLevel()) {
				new FriendsTabHelper(this);
				TitleBar tb1 = allFriendsPresenter.getTitleBar();
				TitleBar tb2 = publicPagesPresenter.getTitleBar();
				TitleBar tb3 = friendRequestPresenter.getTitleBar();
				tb1.setVisible(false);
				tb3.setVisible(false);
				tb2.setVisible(false);
			}else{
				TitleBar tb1 = allFriendsPresenter.getTitleBar();
				TitleBar tb2 = publicPagesPresenter.getTitleBar();
				TitleBar tb3 = friendRequestPresenter.getTitleBar();
				tb1.setVisible(false);
				tb3.setVisible(false);
				tb2.setVisible(false);
			}
			useFixedTabs = true;
		}
	}
}
