/*
 * Shows a list of greeting items read from a local database and, on pull-down refresh, pulls news
 * from the network and stores it before reloading the list. On refresh, the response is parsed
 * into NewsItem objects and the newest id is saved in settings. The items are inserted through
 * GreetDAO, and then an AccessDbTask reloads greetItems and hands them to the adapter. The
 * greetItems field is shared: the load task replaces it and onItemDeleted edits it. Leaving by the
 * back button or the back key sets RESULT_OK, or RESULT_CANCELED when the empty or error view is
 * showing.
 */
package com.meltavex.mobile.android.news;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.GreetDAO;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.gallery.AsyncTask;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class GreetListActivity extends BaseActivity implements GreetListAdapter.DelGreetListener, ScrollOverListView.OnPullDownListener 
{
	
	ScrollOverListView mListView;
	List<GreetListItem> greetItems;
	
	GreetListAdapter adapter;
	
	AccessDbTask dbTask;
	
	private EmptyErrorView emptyErrorView;
	
	GreetDAO greetDao;
	
	private ImageView backButton;

    /**
     * Must run before finish(), so the result code reflects what the user last saw: a visible
     * empty or error view gives RESULT_CANCELED.
     */
    final void finishWithResult() {
      setResult(
          emptyErrorView.isVisible() ? RESULT_CANCELED : RESULT_OK);
    }

    /**
     * When the adapter has rows, the placeholder is hidden. With zero rows, it shows the "not
     * found" image and text if the network is up, or the network error view otherwise; for
     * example, count 0 while offline calls showNetError.
     */
    final void updateEmptyView() {
      int i = this.adapter.getCount();
      if (i != 0) {
        emptyErrorView.hide();
        return;
      }
      if (Methods.isNetworkAvailable()) {
        emptyErrorView.show(
            R.drawable.common_icon_no_fills,
            R.string.friend_nofound);
      } else {
        emptyErrorView.showNetError();
      }
    }
	
	private void initData() {
		greetDao = new GreetDAO();
		
		adapter = new GreetListAdapter(this);
		adapter.setDeleteListener(this);
		dbTask = new AccessDbTask();
	}
	
	private void initViews() {
		backButton=(ImageView) this.findViewById(R.id.common_back_image);
		mListView = (ScrollOverListView) findViewById(R.id.common_list);
		emptyErrorView = new EmptyErrorView(this, null, mListView);
		backButton.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View view) {
		        finishWithResult();
		        finish();
		      }
		    });
		mListView.setOnPullDownListener(this);
		mListView.setAdapter(adapter);
		
	}

	/* (non-Javadoc)
	 * @see com.meltavex.mobile.android.news.GreetListAdapter.DelGreetListener#onItemDeleted(com.meltavex.mobile.android.news.GreetListItem)
	 */
	public final void onItemDeleted(GreetListItem item) 
	{
	    
		// greetItems is null until the first AccessDbTask finishes, so a delete before then is
		// ignored. remove matches by equals, which GreetListItem does not override, so it must be
		// the same instance the adapter holds.
		if(this.greetItems !=null && item !=null) {
			this.greetItems.remove(item);
			adapter.setData(greetItems);
			updateEmptyView();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // The adapter and DAO are built before the views, so setAdapter below gets a non-null
        // adapter; rows are loaded later in onResume.
        greetDao = new GreetDAO();
        
		adapter = new GreetListAdapter(this);
		adapter.setDeleteListener(this);
        dbTask = new AccessDbTask();
        
        setContentView(R.layout.common_list_layout);
        backButton=(ImageView) this.findViewById(R.id.common_back_image);
        mListView = (ScrollOverListView) findViewById(R.id.common_list);
        // The empty and error view wraps the list and must exist before any load finishes, because
        // updateEmptyView uses it.
        emptyErrorView = new EmptyErrorView(this, null, mListView);
        
        backButton.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View view) {
		        finishWithResult();
		        finish();
		      }
		    });
        mListView.setOnPullDownListener(this);
        mListView.setAdapter(adapter);
	}
	
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key takes the same path as the back button; returning true consumes the event,
	    // so the default handling does not run.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	      finishWithResult();
	      finish();
	      return true;
	    }
	    return super.onKeyDown(keyCode, event);
	  }

	/* (non-Javadoc)
	 * @see com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener#onMore()
	 */
	public void onMore() {
	}

	/* (non-Javadoc)
	 * @see com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener#onRefresh()
	 */
	public void onRefresh() {
		
		// The newest id saved by the previous refresh is sent with the request and is replaced
		// below by the first id in this response.
		long currentNewsId = SettingManager.getInstance().getGreetNewsId();
		
		ServiceProvider.getNewsList(new INetResponse() {

			public void response(INetRequest req, JsonValue response, Throwable e) {

				// A response that is not a JsonObject goes to the last else branch, which only
				// ends the refresh animation and updates the placeholder.
				if(response instanceof JsonObject) {

					JsonObject result = (JsonObject)response;

					if (Methods.noError(req, result, true)) {
						

						// 获取result对象中的news_list超级数组
						JsonArray jsonFeedList = result.getJsonArray("news_list");
                        
						// A missing or empty news_list skips parsing and inserting, but the list
						// is still reloaded from the database below.
						if (jsonFeedList != null && jsonFeedList.size() > 0) {
							// 遍历超级数组中的每一项，查看数据
							JsonObject[] jsonFeeds = new JsonObject[jsonFeedList.size()];
							jsonFeedList.copyInto(jsonFeeds);
							List<NewsItem> newsList = new ArrayList<NewsItem>();
							
							// Only the first item that carries a non-empty id array stores its id;
							// if an item lacks ids, the flag stays true and the next item is
							// tried. For example, items with ids [none], [42], [41] store 42.
							boolean isFirstItem = true;
							for (JsonObject jsonNews : jsonFeeds) {
							    if(isFirstItem) {
							        JsonArray ids = jsonNews.getJsonArray("id");
							        if(ids != null && ids.size() > 0) {
							            JsonNum id = (JsonNum)ids.get(0);
                                        // 保存最新一条新鲜事的ID。
	                                    SettingManager.getInstance().setGreetNewsId(Long.parseLong(id.toString()));
	                                    isFirstItem = false;
							        }
							    }
								NewsItem item = NewsFactory.parseNewsItem(jsonNews);
								// 暂存到newsList中
								newsList.add(item);
							}

							if (newsList.size() > 0) {
								// 先入库
								try {
									DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.GREET);
									
									// An insert failure is caught and printed, so the UI still
									// finishes the refresh and reloads below.
									GreetDAO.insertNewsList(newsList, RenrenApplication.getContext());
								} catch (Exception exception) {
									exception.printStackTrace();
								}
							}
						}

						
						// View and task work is posted with runOnUiThread rather than done
						// directly in the callback.
						runOnUiThread(new Runnable() {

							public void run() {
								mListView.refreshComplete();

								// A load still in flight is cancelled and a new one started, so
								// the reload reads the rows just inserted.
								if(dbTask != null) {
									dbTask.cancel(true);
									dbTask = null;
								}
								
								dbTask = new AccessDbTask();
								dbTask.execute();
							}
						});
					} 
					else {
						// 获取失败，返回。
						runOnUiThread(new Runnable() {

							public void run() {
								mListView.refreshComplete();
								updateEmptyView();
							}
						});
					}
				} else {
					runOnUiThread(new Runnable() {

						public void run() {
							mListView.refreshComplete();
							updateEmptyView();
						}
					});
				}
			}
		}, "1088", 4,currentNewsId,Variables.newsPageSize, false);
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Each return to the foreground reloads from the database, replacing any pending load.
		if(dbTask != null) {
			dbTask.cancel(true);
			dbTask = null;
		}
		
		dbTask = new AccessDbTask();
		dbTask.execute();
	}

    /**
     * Reads every greet row in the background, then on completion feeds them to the adapter and
     * updates the placeholder.
     */
    private class AccessDbTask extends AsyncTask<Void, Void, Void> 
    {

      @Override
      protected final Void doInBackground(Void... empty) {
    	  // Replaces the shared field itself, so onItemDeleted afterwards edits this same list.
    	  greetItems = GreetDAO.getGreetList(GreetListActivity.this);
        return null;
      }

      @Override
      protected final void onPostExecute(Void result) {
        adapter.setData(greetItems);
        updateEmptyView();
        super.onPostExecute(result);
      }
    }
}
