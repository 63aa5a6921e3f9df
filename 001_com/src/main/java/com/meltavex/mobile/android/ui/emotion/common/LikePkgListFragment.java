/*
 * Shows a list of like packages from the server, each row with a download, use or progress state,
 * plus an auto-scrolling banner gallery above it. A background task first loads the locally stored
 * packages, then requests the server list; the response merges the two so local ones missing on
 * the server are deleted and shared ones take local state. The three lists are shared by the
 * network callback, the broadcast receiver and the adapter, and a timer thread drives the banner
 * through a handler. Broadcasts about deleted, loaded, chosen or randomized packages update the
 * rows in place.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gallery.AsyncTask;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.like.type.LikeLoader;
import com.meltavex.mobile.android.like.type.LikeParser;
import com.meltavex.mobile.android.like.type.LikePkg;
import com.meltavex.mobile.android.like.type.LikePkgManager;
import com.meltavex.mobile.android.like.type.LikePkgObserver;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.skinUtils.GuideGallery;
import com.meltavex.mobile.android.setting.skinUtils.ImageAdapter;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.emotion.LikePkgDetailFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LikePkgListFragment extends BaseFragment {

	public static final String TAG = "FragmentLikePkgList";

	private FrameLayout rootView;
	private ScrollOverListView listView;

	private LikePkgAdapter adapter;

	private LikeParser parser;

	/**
	 * Filled off the UI thread (local load, network callback) and read by the adapter; volatile
	 * covers only the reference, not the list contents.
	 */
	private volatile List<LikePkg> localPkgList = new ArrayList<LikePkg>();
	private volatile List<LikePkg> serverPkgList = new ArrayList<LikePkg>();
	/**
	 * Subset of serverPkgList with isShowInBanner set, built by collectBannerPkgs after the merge
	 * and shown in the gallery.
	 */
	private volatile List<LikePkg> bannerPkgList = new ArrayList<LikePkg>();

	BaseActivity activity;

	/**
	 * Opens this fragment inside TerminalIAcitvity with no arguments.
	 */
	public static void show(Context context) {
		TerminalIAcitvity.show(context, LikePkgListFragment.class, null);
	}

	/**
	 * Maps each package broadcast to a row update; a missing pkg_id extra reads as -2, which
	 * matches no package unless one has that id.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.meltavex.mobile.android.ACTION_DELETE_LIKE_PKG".equals(action)) {
				updatePkgProgress(intent.getIntExtra("pkg_id", -2), 0);
			} else if ("com.meltavex.mobile.android.ACTION_LOADED_LIKE_PKG".equals(action)) {
				updatePkgProgress(intent.getIntExtra("pkg_id", -2), 100);
			} else if ("com.meltavex.mobile.android.ACTION_SET_LIKE_PKG".equals(action)) {
				setUsingPkgById(intent.getIntExtra("pkg_id", -2));
			} else if ("com.meltavex.mobile.android.ACTION_RANDOM_LIKE_PKG".equals(action)) {
				resetUsingFlags();
			}
		}
	};
	/**
	 * Handles the server package list; on success it fills serverPkgList and merges, and for any
	 * JsonObject reply it then rebuilds the UI on the main thread.
	 */
	private INetResponse pkgListResponse = new INetResponse() {
		@Override
		public void response(INetRequest req, JsonValue r, Throwable e) {
			if (r instanceof JsonObject) {
				JsonObject root = (JsonObject) r;
				if (Methods.noError(req, root)) {
					serverPkgList.addAll(parser.parsePkgs(root));
					// prepare
					LikePkgManager.removeSystemPkgs(serverPkgList);
					LikePkgManager.removeSystemPkgs(localPkgList);
					mergeLocalAndServerPkgs();// 将远端数据和本地数据同步
				}

				// Runs even when the reply carried an error, so the progress bar is dismissed and
				// an adapter over whatever serverPkgList holds is installed.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressBar();
						if (Methods.isEmpty(bannerPkgList)) {
							gallery.setVisibility(View.GONE);
							pointsLayout.setVisibility(View.GONE);
						} else {
							gallery.setVisibility(View.VISIBLE);
							pointsLayout.setVisibility(View.VISIBLE);
							initBanner();
						}
						// A new adapter is created per response; the receiver and click handlers
						// refresh through this field, which stays null until now.
						adapter = new LikePkgAdapter();
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				});
			}

		}
	};

	/**
	 * Appends rather than replaces, so each call adds the flagged server packages again.
	 */
	private void collectBannerPkgs() {
		if (serverPkgList.size() == 0) {
			return;
		}
		for (LikePkg pkg : serverPkgList) {
			if (pkg.isShowInBanner) {
				bannerPkgList.add(pkg);
			}
		}
	}

	/**
	 * Clears the in-use mark on every server package, used when the random package broadcast
	 * arrives.
	 */
	private void resetUsingFlags() {
		for (LikePkg pkg : serverPkgList) {
			pkg.inUse = false;
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds the indicator dots; with exactly one banner no dots are drawn, otherwise the dot at
	 * seletcedIndex gets the selected drawable.
	 */
	private void updateBannerPoints(int seletcedIndex) {
		pointsLayout.removeAllViews();
		if (bannerPkgList.size() == 1) {
			return;
		}
		for (int i = 0; i < bannerPkgList.size(); i++) {
			ImageView point = new ImageView(activity);
			if (i == seletcedIndex) {
				point.setImageResource(R.drawable.skin_emotion_banner_selected);
			} else {
				point.setImageResource(R.drawable.skin_emotion_banner_unselect);
			}
			// Size is in raw pixels, while the left margin comes from bannerMargin in dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					15, 15);
			params.setMargins(bannerMargin, 0, 0, 0);
			point.setLayoutParams(params);
			pointsLayout.addView(point);
		}
	}

	/**
	 * Leaves at most the packages whose id equals pkgId marked in use; an unknown id clears all
	 * marks.
	 */
	private void setUsingPkgById(int pkgId) {
		for (LikePkg pkg : serverPkgList) {
			pkg.inUse = pkg.pkgId == pkgId; // 使用中的行
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void setUsingPkg(LikePkg pkg) {
		setUsingPkgById(pkg.pkgId);
	}

	/**
	 * 0 returns the row to the download button, 100 to the use button, anything between shows the
	 * progress bar.
	 */
	private void updatePkgProgress(int pkgId, int progress) {
		for (LikePkg pkg : serverPkgList) {
			if (pkg.pkgId == pkgId) {
				pkg.setLoadPercent(progress);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 主要是比较服务器返回来的数据和本地数据是否一致，如果一致就同步一下数据，否则，删除本地数据，全部以服务器的为准
	 */
	private void mergeLocalAndServerPkgs() {
		// 本地包或服务器包为空时不做同步，以服务器为准
		if (localPkgList.size() == 0 || serverPkgList.size() == 0) {
			;
		} else {
			Methods.logInfo(TAG, "mLocalPkgList:" + localPkgList);
			Methods.logInfo(TAG, "mServerPkgList:" + serverPkgList);
			// Intersection relies on LikePkg equality, so the retained entries are the local
			// objects that equal some server entry.
			List<LikePkg> commonPkgList = new ArrayList<LikePkg>(localPkgList);
			commonPkgList.retainAll(serverPkgList); // 取交集；
			Methods.logInfo(TAG, "commonPkgList:" + commonPkgList);
			List<LikePkg> updateList = new ArrayList<LikePkg>();
			for (LikePkg p1 : commonPkgList) {
				// indexOf finds the server copy equal to the local one; it is found because p1
				// survived retainAll against this same list.
				int pos = serverPkgList.indexOf(p1);
				LikePkg p2 = serverPkgList.get(pos);
				p2.setLoadPercent(100); // 该字段用于标示是否已经下载完成。local 包永远是已当载完成的包
				// The server object shown in the list takes over the local in-use flag and like
				// contents, so downloaded likes stay attached.
				p2.inUse = p1.inUse;
				p2.likes.clear();
				p2.likes.addAll(p1.likes);
				// Only packages that LikePkgManager reports as changed between local and server
				// copy are written back to local storage.
				boolean needupdate = LikePkgManager.isPkgChanged(p1, p2);
				if (needupdate) {
					updateList.add(p2);
				}
			}
			LikePkgManager.updateLocalPkgs(updateList);
			// 把余下未使用的元素都删除
			localPkgList.removeAll(commonPkgList);
			// After removing the shared packages, what remains are local packages absent from the
			// server, and those are deleted.
			LikePkgManager.deletePkgs(localPkgList);
		}

		// Runs even when the sync was skipped, so banners appear whenever the server list is
		// non-empty.
		collectBannerPkgs();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		activity = getActivity();
		parser = new LikeParser();

		IntentFilter filter = new IntentFilter(
				"com.meltavex.mobile.android.ACTION_DELETE_LIKE_PKG");
		filter.addAction("com.meltavex.mobile.android.ACTION_LOADED_LIKE_PKG");
		filter.addAction("com.meltavex.mobile.android.ACTION_SET_LIKE_PKG");
		filter.addAction("com.meltavex.mobile.android.ACTION_RANDOM_LIKE_PKG");
		// Registered in onCreate and unregistered in onDestroy, so broadcasts are received for the
		// whole fragment lifetime, including before any adapter exists.
		LikePkgManager.registerReceiver(filter, receiver);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		rootView = (FrameLayout) inflater.inflate(
				R.layout.fragment_like_pkg_list, null);

		listView = (ScrollOverListView) rootView.findViewById(R.id.pkg_lv);
		initHeaderView();
		listView.setRefreshable(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 and 1 are not packages; data starts at position 2, e.g. position 2
				// maps to serverPkgList index 0, position 5 to index 3.
				if (position < 2) {
					return;
				}
				LikePkg selectedPkg = serverPkgList.get(position - 2); // headerView
																		// is
																		// counted
																		// as
																		// an
																		// item
				// 处于下载中的包，不互动
				if (selectedPkg.getLoadPercent() > 0 && selectedPkg.getLoadPercent() < 100) {
					return;
				}

				// Packages that are not downloading (0 or 100 percent) open the detail page.
				LikePkgDetailFragment.open(activity, selectedPkg);
			}
		});

		// The progress bar stays up until pkgListResponse runs; PkgListTask starts the
		// local-then-server loading chain.
		initProgressBar(rootView);
		showProgressBar();
		new PkgListTask().execute();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LikePkgManager.unregisterReceiver(receiver);
		receiver = null;
		// Cancelling and nulling the timer stops banner ticks; initBanner checks for null when the
		// response arrives after this.
		timer.cancel();
		timer = null;
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		// Redraws rows on return, so state changed on another page, such as a package set in use,
		// shows up.
		if (adapter != null)
			adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public String onSetTitleString() {
		return getResources().getString(R.string.like_pkg_store_title);
	}

	@Override
	public void onStop() {
		Log.d(TAG, "onStop");
		super.onStop();
	}

	/** 加载本地表情包列表后再请求服务器列表 */
	private class PkgListTask extends AsyncTask<Void, Void, List<LikePkg>> {

		@Override
		protected List<LikePkg> doInBackground(Void... params) {
			// Runs off the UI thread and returns the locally stored packages.
			return LikePkgManager.getAllPkgs(); // 加载本地表情包列表
		}

		@Override
		protected void onPostExecute(List<LikePkg> result) {
			// The server request is only sent after local packages are in place, so the merge in
			// pkgListResponse always sees them.
			localPkgList.addAll(result);
			ServiceProvider.getLikePkgList(false, 0, Integer.MAX_VALUE, "1,2",
					pkgListResponse); // 网络部分
		}

	}

	private GuideGallery gallery;
	private LinearLayout pointsLayout;
	Timer timer = new Timer();
	private ImageTimerTask imageTimerTask;
	public boolean timerReady;
	/**
	 * Created with the looper current when the fragment is constructed; message 1 advances the
	 * banner by one item.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				gallery.setSoundEffectsEnabled(false);
				// A simulated right-arrow key moves the gallery one step with animation; sound
				// effects are switched off around it so the automatic step is silent.
				gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				gallery.setSoundEffectsEnabled(true);
				break;
			}
		}
	};
	private View headerView;
	/**
	 * Computed once at construction from 10 dp.
	 */
	private final int bannerMargin = Methods.dpToPx(10);

	public void initHeaderView() {
		headerView = View.inflate(activity, R.layout.theme_list_headerview,
				null);
		gallery = (GuideGallery) headerView.findViewById(R.id.image_wall_gallery);
		pointsLayout = (LinearLayout) headerView.findViewById(R.id.banner_points);
		listView.addHeaderView(headerView);
	}

	public void initBanner() {
		gallery.setImageActivity(this);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Gallery positions are wrapped to a banner index, e.g. position 7 with 3 banners
				// gives index 1.
				int index = position % bannerPkgList.size();
				updateBannerPoints(index);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		ImageAdapter adapter = new ImageAdapter(activity, bannerPkgList);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				int index = arg2 % bannerPkgList.size();
				LikePkg clickedPkg = bannerPkgList.get(index);
				LikePkgDetailFragment.open(activity, clickedPkg);
			}
		});

		// With at most one banner the timer is stopped and swiping is turned off. A page destroyed
		// before the list arrived has no timer left to schedule.
		if (bannerPkgList.size() <= 1) {
			if (timer != null) {
				timer.cancel();
			}
			gallery.gestureDisabled = true;
		} else if (timer != null) {
			// Gallery starts at position 3 and moves with a 1000 ms animation per step.
			gallery.setSelection(3);
			gallery.setAnimationDuration(1000);
			imageTimerTask = new ImageTimerTask();
			// First tick after 5 s, then every 5 s.
			timer.scheduleAtFixedRate(imageTimerTask, 5000, 5000);
			// Helper thread waits 1.5 s, then releases the timer task once if it is not already
			// marked ready.
			new Thread() {

				@Override
				public void run() {
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Holding the task's lock means notifyAll happens either before the task
					// enters wait or while it waits, never in between.
					synchronized (imageTimerTask) { // 必须要等到定时器进入到wait状态时，才去唤醒它
						if (!timerReady) {
							imageTimerTask.canRun = true;
							imageTimerTask.notifyAll();
						}
					}
					timerReady = true;
				}
			}.start();
		}
	}

	/**
	 * Each timer tick posts message 1 to the handler; canRun gates ticks through a wait that the
	 * helper thread in initBanner ends.
	 */
	class ImageTimerTask extends TimerTask {
		public volatile boolean canRun = true;

		public void run() {
			synchronized (this) {
				// Loops while canRun is false: sleep 100 ms, then wait for notifyAll; an interrupt
				// just clears the flag and loops again.
				while (!canRun) {
					try {
						Thread.sleep(100);
						this.wait();
					} catch (InterruptedException e) {
						Thread.interrupted();
					}
				}
			}
			try {

				// The next position is read from the gallery and put in the message bundle under
				// "pos"; the handler moves on by key press.
				int pos = gallery.getSelectedItemPosition() + 1;
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("pos", pos);
				msg.setData(bundle);
				msg.what = 1;
				handler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Rows map one to one onto serverPkgList; header positions are handled by the list view, not
	 * here.
	 */
	class LikePkgAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return serverPkgList.size();
		}

		@Override
		public Object getItem(int pos) {
			return serverPkgList.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			BigEmotionStoreFragment.ViewHolder holder;
			View view = convertView;
			if (view == null) {
				view = View.inflate(activity,R.layout.big_emotion_store_list_item,null);
				holder = new BigEmotionStoreFragment.ViewHolder();
				holder.thumbnailIv = (AutoAttachRecyclingImageView) view.findViewById(R.id.thumbnail_iv);
				holder.nameTv = (TextView) view.findViewById(R.id.pkg_name_tv);
				holder.vipIv = (ImageView) view.findViewById(R.id.vip_iv);
				holder.descTv = (TextView) view.findViewById(R.id.pkg_desc_tv);
				holder.undownloadedTv = (TextView) view.findViewById(R.id.undownloaded_tv);
				holder.downloadingLayout = (LinearLayout) view.findViewById(R.id.downloading_ll);
				holder.progressFrame = (FrameLayout) view.findViewById(R.id.progressbar_fl);
				holder.progressRateIv = (ImageView) view.findViewById(R.id.progressbar_rate_iv);
				holder.downloadedLayout = (LinearLayout) view.findViewById(R.id.downloaded_ll);
				holder.bottomLineLayout = (LinearLayout) view.findViewById(R.id.botton_line_emotion);
				holder.bottomLineLayout1 = (LinearLayout) view.findViewById(R.id.botton_line_emotion_1);
				view.setTag(holder);
				// The id stores the position the row was first inflated for; a later reuse for
				// another position clears the old bitmap first.
				view.setId(pos); // use this id to decide whether set thumbnail
							// to null
			} else {
				holder = (BigEmotionStoreFragment.ViewHolder) view.getTag();
			}

			if (pos != view.getId()) {
				holder.thumbnailIv.setImageBitmap(null); // release bitmap
			}
			LikePkg pkg = (LikePkg) getItem(pos);

			holder.thumbnailIv.loadImage(pkg.thumbUrl);
			holder.nameTv.setText(pkg.name);
			holder.vipIv.setVisibility(pkg.isVipOnly ? View.VISIBLE : View.GONE);
			holder.descTv.setText(LikePkgManager.buildPkgDesc(pkg));
			holder.bottomLineLayout1.setVisibility(View.GONE);
			holder.downloadedLayout.setVisibility(View.GONE);
			bindItemState(holder, pkg);

			return view;
		}

		final void bindItemState(final BigEmotionStoreFragment.ViewHolder holder, final LikePkg likePkg) {
			// Load percent selects the row state: 0 not downloaded, 100 downloaded, any other
			// value downloading.
			switch (likePkg.getLoadPercent()) {
			case 0:
				// VIP-only packages for non-VIP users get an invisible button that still keeps its
				// space, and no new click handler is bound.
				if (likePkg.isVipOnly && !Variables.isVip) {
					holder.undownloadedTv.setVisibility(View.INVISIBLE);
					holder.downloadingLayout.setVisibility(View.GONE);
					break;
				} else {
					holder.undownloadedTv.setVisibility(View.VISIBLE);
				}

				holder.undownloadedTv.setText(R.string.load_hint);
				holder.undownloadedTv.setTextAppearance(RenrenApplication.getContext(), R.style.common_blue_small_button);
				holder.undownloadedTv.setBackgroundResource(R.drawable.common_btn_blue_selector);
				holder.downloadingLayout.setVisibility(View.GONE);

				holder.undownloadedTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 未开通VIP
						if (likePkg.isVipOnly) {
							// Non-VIP users are sent to the VIP web page; VIP users below the
							// package's vipLevel get a toast and no download.
							if (!Variables.isVip) {
								InnerWebViewFragment.openUrl(activity,	"http://vip.example/client/home");
								return;
							} else {
								if (Variables.vipLevel < likePkg.vipLevel) {
									Methods.showToast(String.format(getResources().getString(R.string.vip_level_detail_hint)), false);
									return;
								}
							}
						}

						// 日志:点击下载

						OpLog.create("Hj").setSubType("Db").setExtra(likePkg.name).commit();
						// Each progress update redraws the rows on the UI thread.
						likePkg.addObserver(new LikePkgObserver() {
									@Override
									public void onPkgUpdated(final LikePkg pkg) {
										activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														LikePkgAdapter.this.notifyDataSetChanged();
													}
												});
									}
								});
						LikeLoader.loadAll(likePkg.likes); // 开始下载

					}
				});
				break;
			case 100:
				holder.downloadingLayout.setVisibility(View.GONE);
				holder.undownloadedTv.setVisibility(View.VISIBLE);
				// The in-use row shows a disabled button with no click handler.
				if (likePkg.inUse) {
					holder.undownloadedTv.setText(R.string.in_use);
					holder.undownloadedTv.setBackgroundResource(R.drawable.common_btn_disabled_using);
					holder.undownloadedTv.setTextColor(NewsfeedUtils.getColor(R.color.white));
					holder.undownloadedTv.setOnClickListener(null); // 使用中的状态，按钮监听应置为null
				} else {
					holder.undownloadedTv.setText(R.string.use_hint);
					holder.undownloadedTv.setTextAppearance(RenrenApplication.getContext(), R.style.common_blue_small_button);
					holder.undownloadedTv.setBackgroundResource(R.drawable.common_btn_blue_selector);
					holder.undownloadedTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 日志: "使用"
							if (likePkg.isLimitCount && likePkg.limitCountLeft <= 0) {
								Methods.showToast(R.string.limit_count_no_left, false);
								return;
							}
							OpLog.create("Hj").setSubType("Dc").setExtra(likePkg.name).commit();
							// Stores the choice through LikePkgManager, then marks it locally and
							// redraws the rows.
							LikePkgManager.setPkgInUsePkg(likePkg);
							setUsingPkg(likePkg);
						}
					});
				}
				break;
			default:
				holder.downloadingLayout.setVisibility(View.VISIBLE);
				holder.undownloadedTv.setVisibility(View.GONE);
				// Bar width is (total - dot) * percent / 100 + dot, e.g. a 200 px frame, 20 px dot
				// and 45 percent give 180 * 0.45 + 20 = 101 px; at any percent it is at least one
				// dot wide.
				int totalWidth = holder.progressFrame.getLayoutParams().width;
				ViewGroup.LayoutParams lp = holder.progressRateIv.getLayoutParams();
				int dotWidth  = DisplayUtil.dip2px(10.0F);
				lp.width = (int) ((totalWidth - dotWidth) * likePkg.getLoadPercent() * 1.0f / 100 + dotWidth);
				holder.progressRateIv.setLayoutParams(lp);
				holder.downloadedLayout.setOnClickListener(null);
				break;
			}
		}

	}

}
