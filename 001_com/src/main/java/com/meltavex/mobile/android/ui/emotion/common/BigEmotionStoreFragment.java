/*
 * Shows a store screen of big emotion packages: a list of every package the server returns, topped
 * by an auto-advancing banner gallery of the packages flagged for it. Once the enter animation
 * ends, the package list is fetched, parsed and given a status from local storage by
 * setPackageStatus, and then the banner subset and the list adapter are built from it. A package's
 * status drives its row: 2 (not downloaded) shows a download button, 1 shows a progress bar, and 0
 * shows the finished layout. Downloads run in DIYEmotionDownLoadManager, whose task map the
 * adapter reads to copy progress into rows, and the tasks are pointed at mHandler for refreshes.
 * Two broadcast receivers registered in onCreate react to finished and deleted downloads, and a
 * Timer task drives the banner through bannerHandler; the receivers are unregistered and the Timer
 * is cancelled in onDestroy.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.BigEmotionChangedReceiver;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.skinUtils.GuideGallery;
import com.meltavex.mobile.android.setting.skinUtils.ImageAdapter;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifData;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BigEmotionStoreFragment extends BaseFragment {
    /**
     * Message code sent by ImageTimerTask to bannerHandler to move the banner one item forward.
     */
    public static final int    MSG_NEXT_BANNER = 1;
    private FrameLayout        rootLayout;
    private GuideGallery       bannerGallery;
    private EmptyErrorView     emptyErrorView;
    private TextView           headerTextView;
    private LinearLayout       headerLayout;

    private ListView           emotionListView;
    /**
     * The package list from the last successful response, or null before one arrives; the
     * receivers, setPackageStatus and getView all read it. The adapter is built over this same
     * list object, so status changes made through either name are seen by both.
     */
    private List<BigEmotionPkg> listEmotions;

    /**
     * Packages whose showInBanner is set, rebuilt on each successful response; its size is the
     * modulus used to turn gallery positions into banner indexes.
     */
    private List<BigEmotionPkg> bannerPkgs    = new ArrayList<BigEmotionPkg>();

    private int                currentIndex;
    private EmotionListAdapter emotionListAdapter;
    private Context            context;
    /**
     * Created in onCreate and handed to download tasks; a message with what 0 makes the list
     * redraw.
     */
    private Handler            mHandler;

    private View               headerView;

    /**
     * Set to true by the helper thread in initBanner once its 1500 ms delay has passed.
     */
    public boolean             bannerReady;
    private LinearLayout       bannerPoints;
    /**
     * Handles a finished-download broadcast. The package id is read with -1 as the default, so a
     * broadcast without that extra is ignored. The matching entry is set to status 0, its task is
     * removed from the manager, and other listeners are told the package's path. Only the first
     * entry with that id is changed.
     */
    private BroadcastReceiver  downloadedReceiver = new BroadcastReceiver() {
                                                   @Override
                                                   public void onReceive(Context context, Intent intent) {
                                                       int id = intent.getIntExtra("emotion_pkg_id", -1);
                                                       if (id == -1 || listEmotions == null) {
                                                           return;
                                                       }

                                                       for (BigEmotionPkg pkg : listEmotions) {
                                                           if (id == pkg.packageId) {
                                                               pkg.status = 0;
                                                               // Removing the task stops getView from copying the
                                                               // task's older status back over the 0 set here.
                                                               DIYEmotionDownLoadManager.getInstance().getTasks().remove(id);
                                                               emotionListAdapter.notifyDataSetChanged();
                                                               //通知大表情已下载
                                                               BigEmotionChangedReceiver.instance.notifyChanged(true,
                                                                       intent.getStringExtra("diyemotion_package_path"));
                                                               return;
                                                           }
                                                       }
                                                   }
                                               };
 
    /**
     * Handles a deleted-package broadcast, which carries a path instead of an id. The package is
     * found by checking whether the path contains the file-name key taken from its download URL.
     */
    private BroadcastReceiver  deleteReceiver  = new BroadcastReceiver() {

                                                   @Override
                                                   public void onReceive(Context context, Intent intent) {
                                                       String path = intent.getStringExtra("big_emotion_del_path");
                                                       Methods.logInfo("broadqbb", "get path:" + path);
                                                       if (!TextUtils.isEmpty(path)) {
                                                           if (listEmotions == null) {
                                                               return;
                                                           }
                                                           for (BigEmotionPkg pkg : listEmotions) {
                                                               // Key example: for a URL ending in "/cat.zip", start
                                                               // is the last slash and end is the ".zip" offset,
                                                               // which gives "cat". A URL that lacks either part,
                                                               // or has them in the wrong order, is skipped.
                                                               int start = pkg.downloadUrl.lastIndexOf("/");
                                                               int end = pkg.downloadUrl.lastIndexOf(".zip");
                                                               if (start == -1 || end == -1 || start >= end) {
                                                                   continue;
                                                               }
                                                               String pkgKey = pkg.downloadUrl.substring(start + 1, end);
                                                               // Uses a plain substring match, so the first package
                                                               // whose key occurs anywhere in the path is the one
                                                               // reset.
                                                               if (path.contains(pkgKey)) {
                                                                   pkg.status = 2;
                                                                   pkg.progress = 0;
                                                                   // markNotDownloaded sets status 2 and progress 0
                                                                   // again, removes any task and redraws the list;
                                                                   // setting them here first does no harm.
                                                                   emotionListAdapter.markNotDownloaded(pkg.packageId);
                                                                   return;
                                                               }
                                                           }
                                                       }
                                                   }
                                               };

    /**
     * Needs rootLayout and headerView to be inflated already, so it is called from onCreateView.
     * The header is added before any adapter is set, as older platform versions require.
     */
    private void initViews() {
        bannerGallery = (GuideGallery) headerView.findViewById(R.id.image_wall_gallery);
        emotionListView = (ListView) rootLayout.findViewById(R.id.emotion_lv);
        emotionListView.addHeaderView(headerView);

        // The error view sits over the list inside rootLayout and stays hidden until a response
        // fails the error check.
        emptyErrorView = new EmptyErrorView(getActivity(), rootLayout, emotionListView);
        emptyErrorView.hide();
        bannerPoints = (LinearLayout) headerView.findViewById(R.id.banner_points);
    }

    /**
     * Registered with the host activity as context in onCreate, before any view exists, so early
     * broadcasts meet the null check on listEmotions.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter("com.meltavex.camera.android.big.emotion.downloaded");
        context.registerReceiver(downloadedReceiver, filter);

        filter = new IntentFilter("com.meltavex.mobile.android.big.emotion.del");
        context.registerReceiver(deleteReceiver, filter);
    }

    /**
     * Called once, from onDestroy; each field is cleared after its receiver is unregistered.
     */
    private void unregisterReceivers() {
        context.unregisterReceiver(downloadedReceiver);
        downloadedReceiver = null;
        context.unregisterReceiver(deleteReceiver);
        deleteReceiver = null;

    }

    /**
     * Rebuilds the banner dots with the dot at position drawn as selected. With a single banner no
     * dots are drawn at all. With 3 banners and position 1, three dots are added and only the
     * middle one is selected.
     */
    private void updateBannerPoints(int position) {
        bannerPoints.removeAllViews();
        if (bannerPkgs.size() == 1) {
            return;
        }
        for (int j = 0; j < bannerPkgs.size(); j++) {
            ImageView imageView = new ImageView(context);
            if (j == position) {
                imageView.setImageResource(R.drawable.skin_emotion_banner_selected);
            } else {
                imageView.setImageResource(R.drawable.skin_emotion_banner_unselect);
            }
            // Each dot is 15 by 15 raw pixels, with a left margin of pointMargin, which is 10 dp
            // converted to pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
            lp.setMargins(pointMargin, 0, 0, 0);
            imageView.setLayoutParams(lp);
            bannerPoints.addView(imageView);
        }
    }

    /**
     * Holds the child views of a list row and is kept as the row's tag, so a recycled row skips
     * the findViewById calls.
     */
    public static class ViewHolder {
        //大表情包缩略图
        public AutoAttachRecyclingImageView thumbnailIv;
        //大表情包名称
        public TextView            nameTv;
        //大表情包描述
        public TextView            descTv;
        //vip认证
        public ImageView           vipIv;
        //下载布局完成
        public LinearLayout        downloadedLayout;
        //列表项
        public View          itemView;
        //下载布局未完成
        public LinearLayout        downloadingLayout;
        //下载未完成文字
        public TextView            undownloadedTv;

        /**
         * The layout width of this frame is taken as the full length of the progress bar.
         */
        public FrameLayout         progressFrame;
        //下载进度
        public ImageView           progressRateIv;
        //列表分割线，非最后一项
        public LinearLayout bottomLineLayout;
        //列表分割线，最后一项
        public LinearLayout        bottomLineLayout1;
    }

    /**
     * Binds listEmotions to rows and turns each package's status into a row layout. It also
     * bridges to the download manager's live tasks.
     */
    private class EmotionListAdapter extends BaseAdapter {
        public List<BigEmotionPkg>                            packages;
        private Handler                                       handler;
        /**
         * The manager's own task map keyed by package id, which is the same map downloadedReceiver
         * removes from, so entries come and go without this adapter.
         */
        private Map<Integer, DIYEmotionDownLoadManager.DownloadTask> downloadTasks;

        private EmotionListAdapter(List<BigEmotionPkg> pkgs, Handler handler) {
            this.packages = pkgs;
            this.handler = handler;
            this.downloadTasks = DIYEmotionDownLoadManager.getInstance().getTasks();
        }

        /**
         * Resets the first package with this id to not downloaded, drops its task and redraws the
         * list only if a package matched.
         */
        private void markNotDownloaded(int emotoinId) {
            boolean hasReset = false;
            for (BigEmotionPkg pkg : packages) {
                if (emotoinId == pkg.packageId) {
                    pkg.status = 2;
                    pkg.progress = 0;
                    downloadTasks.remove(emotoinId);
                    hasReset = true;
                    break;
                }
            }
            if (hasReset) {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null package list shows an empty list.
            return packages == null ? 0 : packages.size();
        }

        @Override
        public Object getItem(int position) {
            return packages == null ? null : packages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // If a download task exists for this row's package id, the task's status and progress
            // are copied into the list entry found by indexOf on the task's package. The status
            // read below then reflects the live download.
            DIYEmotionDownLoadManager.DownloadTask task = downloadTasks.get(packages.get(position).packageId);

            if (task != null) {
                BigEmotionPkg packag = (BigEmotionPkg) task.emotionPackage;
                int pos = packages.indexOf(packag);
                Methods.logInfo("emotionqbb1", "store index: " + pos);
                Methods.logInfo("emotionqbb1", "store mStatus:" + packag.status + ", mProgress:" + packag.progress);
                packages.get(pos).status = packag.status;
                packages.get(pos).progress = packag.progress;
            }

            ViewHolder holder;
            // Reads from listEmotions, the same list object as packages.
            final BigEmotionPkg pkg = listEmotions.get(position);
            int status = pkg.status;

            // A new row is inflated only when there is no row to recycle; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.big_emotion_store_list_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.itemView = convertView;
                holder.thumbnailIv = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.thumbnail_iv);
                holder.nameTv = (TextView) convertView.findViewById(R.id.pkg_name_tv);
                holder.vipIv = (ImageView) convertView.findViewById(R.id.vip_iv);
                holder.descTv = (TextView) convertView.findViewById(R.id.pkg_desc_tv);
                holder.undownloadedTv = (TextView) convertView.findViewById(R.id.undownloaded_tv);
                holder.downloadingLayout = (LinearLayout) convertView.findViewById(R.id.downloading_ll);
                holder.progressFrame = (FrameLayout) convertView.findViewById(R.id.progressbar_fl);
                holder.progressRateIv = (ImageView) convertView.findViewById(R.id.progressbar_rate_iv);
                holder.downloadedLayout = (LinearLayout) convertView.findViewById(R.id.downloaded_ll);
                holder.bottomLineLayout = (LinearLayout) convertView.findViewById(R.id.botton_line_emotion);
                holder.bottomLineLayout1 = (LinearLayout) convertView.findViewById(R.id.botton_line_emotion_1);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The last row shows the second divider and hides the usual one.
            if (position == listEmotions.size() - 1) {
                holder.bottomLineLayout.setVisibility(View.GONE);
                holder.bottomLineLayout1.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLineLayout.setVisibility(View.VISIBLE);
                holder.bottomLineLayout1.setVisibility(View.GONE);
            }

            holder.thumbnailIv.loadImage(pkg.tinyThumb);
            holder.nameTv.setText(pkg.name);
            holder.descTv.setText(pkg.describe);

            if (pkg.vipOnly) {
                holder.vipIv.setVisibility(View.VISIBLE);
            } else {
                holder.vipIv.setVisibility(View.GONE);
            }

            // A task with no handler or with another handler is pointed at mHandler, so its
            // messages reach this fragment, where the what 0 case redraws the list.
            if (task != null && (task.getHandler() == null || task.getHandler() != mHandler)) {
                Methods.logInfo("emotionqbb1", "store task.setViewWeakReference(mHandler)");
                task.setHandler(mHandler);
            }
            // Status 2, not downloaded: only the download button area is shown.
            if (status == 2) {
                holder.undownloadedTv.setVisibility(View.VISIBLE);
                holder.downloadingLayout.setVisibility(View.GONE);
                holder.downloadedLayout.setVisibility(View.GONE);
                // A VIP-only package seen by a non-VIP user is made invisible rather than gone, so
                // the row keeps its layout.
                if (pkg.vipOnly && !Variables.isVip) {
                    //隐藏但占位
                    holder.undownloadedTv.setVisibility((View.INVISIBLE));
                } else {
                    holder.undownloadedTv.setText("下载");
                    holder.undownloadedTv.setBackgroundResource(R.drawable.common_btn_blue_selector);
                }

                // The listener is set again on each bind because rows are recycled; the VIP check
                // is repeated in case the invisible view still gets a click.
                holder.undownloadedTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //非VIP用户不能下载VIP表情包
                        if (pkg.vipOnly && !Variables.isVip) {
                            return;
                        }
                        // A download starts only with external storage mounted and a network
                        // available. The manager starts it, the entry becomes status 1 and the
                        // list redraws to show the progress bar.
                        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                            if (Methods.isNetworkAvailable()) {
                                OpLog.create("Hj").setAction("Bb").setExtra(pkg.name).submit();
                                //开启下载
                                DIYEmotionDownLoadManager.getInstance().startDownload(packages.get(position));
                                //将对应状态改为下载中
                                packages.get(position).status = 1;
                                notifyDataSetChanged();
                            } else {
                                Methods.showToast(R.string.network_exception, false);
                            }
                        } else {
                            Methods.showToast("存储空间不足，请先插入SD卡", false);
                        }
                    }
                });
            } else if (status == 1) {
                Methods.logInfo("emotionqbb1", "STATUS_DOWNLOADING");
                holder.undownloadedTv.setVisibility(View.GONE);
                holder.downloadingLayout.setVisibility(View.VISIBLE);
                holder.downloadedLayout.setVisibility(View.GONE);

                // The bar has a minimum width of 10 dp and grows over the rest of the frame with
                // progress. Example: a frame of 200 px at density 2 with progress 50 gives (200 -
                // 20) * 0.5 + 20 = 110 px.
                int length = holder.progressFrame.getLayoutParams().width;
                Methods.logInfo("emotionqbb", "list length: " + length);
                Methods.logInfo("emotionqbb", "list progress: " + packages.get(position).progress);
                ViewGroup.LayoutParams linearparams = holder.progressRateIv.getLayoutParams();
                linearparams.width = (int) ((length - (10 * Variables.density)) * packages.get(position).progress / 100.0f + 10
                        * Variables.density);
                holder.progressRateIv.setLayoutParams(linearparams);

            } else if (status == 0) {
                // Status 0, downloaded: only the finished layout is shown.
                holder.undownloadedTv.setVisibility(View.GONE);
                holder.downloadingLayout.setVisibility(View.GONE);
                holder.downloadedLayout.setVisibility(View.VISIBLE);
            }

            // A click on the whole row opens the detail screen with the package's id, its current
            // status, its VIP flag and its name.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("emotion_id", pkg.packageId);
                    bundle.putString("emotion_code", "");
                    bundle.putInt("emotion_status", pkg.status);
                    bundle.putBoolean("is_vip", pkg.vipOnly);
                    bundle.putString("emotion_name", pkg.name);
                    TerminalIAcitvity.show(context, BigEmotionDetailFragment.class, bundle);
                }

            });
            return convertView;
        }

    }

    /**
     * Cancelled and set to null in onDestroy; initBanner checks for null so that a destroyed page
     * schedules nothing. A single-banner list also cancels it.
     */
    Timer            timer       = new Timer();
    /**
     * Runs on the Timer thread every 5 seconds. It blocks while ready is false, then sends
     * MSG_NEXT_BANNER to bannerHandler.
     */
    class ImageTimerTask extends java.util.TimerTask {
        public volatile boolean ready = true;

        @Override
        public void run() {
            // 未就绪时等待
            synchronized (this) {
                // Waits on the task's monitor until the helper thread in initBanner sets ready and
                // calls notifyAll. An interrupt only clears the flag and loops back.
                while (!ready) {
                    try {
                        Thread.sleep(100);
                        wait();
                    } catch (java.lang.InterruptedException e) {
                        Thread.interrupted();
                    }
                }
            }
            int pos;
            try {
                // Reads the gallery selection from the Timer thread; any exception is printed and
                // that tick sends nothing.
                pos = bannerGallery.getSelectedItemPosition() + 1;
                Message msg = new Message();
                Bundle bd = new Bundle();
                bd.putInt("pos", pos);
                msg.setData(bd);
                msg.what = MSG_NEXT_BANNER;
                bannerHandler.sendMessage(msg);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }
    private ImageTimerTask imageTimerTask;

    /**
     * Bound to the looper of the thread that builds the fragment. It advances the gallery by
     * feeding it a right arrow key, so the gallery runs its own scroll animation, and key sounds
     * are turned off just for that call.
     */
    final Handler    bannerHandler = new Handler() {
                                     @Override
                                     public void handleMessage(Message msg) {
                                         super.handleMessage(msg);
                                         if (msg.what == MSG_NEXT_BANNER) {
                                             bannerGallery.setSoundEffectsEnabled(false);
                                             bannerGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                                             bannerGallery.setSoundEffectsEnabled(true);
                                         }

                                     }

                                 };

    /**
     * Called from the list response only when bannerPkgs is not empty; bannerPkgs must be filled
     * before the adapter and the listeners use it.
     */
    public void initBanner() {

        bannerGallery.setImageActivity(BigEmotionStoreFragment.this);
        bannerGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Gallery positions are reduced modulo the banner count, so position 5 with 3
                // banners selects dot 2.
                updateBannerPoints(position % bannerPkgs.size());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        ImageAdapter adapter = new ImageAdapter(bannerPkgs, getActivity(), 1);
        bannerGallery.setAdapter(adapter);
        bannerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same modulo mapping as the dots to find the clicked package, then opens
                // its detail screen.
                int pos = position % bannerPkgs.size();
                BigEmotionPkg pkg = bannerPkgs.get(pos);
                Bundle bundle = new Bundle();
                bundle.putInt("emotion_id", pkg.packageId);
                bundle.putString("emotion_code", "");
                TerminalIAcitvity.show(context, BigEmotionDetailFragment.class, bundle);

            }

        });

        // With at most one banner, automatic scrolling stops for good and swiping is turned off.
        if (bannerPkgs.size() <= 1) {
            if (timer != null) {
                timer.cancel();

            }
            bannerGallery.gestureDisabled = true;

        } else if (timer != null) { // none left once the page is destroyed
            // Starts at item 3 with a 1 second scroll animation, and the task first runs after 5
            // seconds and then every 5 seconds after that.
            bannerGallery.setSelection(3);
            bannerGallery.setAnimationDuration(1000);
            imageTimerTask = new ImageTimerTask();
            timer.scheduleAtFixedRate(imageTimerTask, 5000, 5000);
            // After 1500 ms this thread sets the task ready and wakes it while holding the task's
            // lock, then marks bannerReady. Once bannerReady is true, later runs skip the wake-up.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    synchronized (imageTimerTask) {
                        if (!bannerReady) {
                            imageTimerTask.ready = true;
                            imageTimerTask.notifyAll();
                        }
                    }
                    bannerReady = true;
                }

            }.start();

        }
    }

    /**
     * Sets each package's status from local storage. The file-name key of the download URL names a
     * directory under external storage. Status is 0 when that path is in GifData.syncEmotionNames
     * and the directory has files; otherwise it is 2 with progress 0. A VIP-only package for a
     * non-VIP user is always 2.
     */
    public void setPackageStatus() {
        Methods.logInfo("emotionqbb", "setPkgStatus");
        if (listEmotions != null && listEmotions.size() > 0) {
            Methods.logInfo("emotionqbb", "mListEmotions != null");
            for (BigEmotionPkg pkg : listEmotions) {

                int start = pkg.downloadUrl.lastIndexOf("/");
                int end = pkg.downloadUrl.lastIndexOf(".zip");
                // Same key rule as in deleteReceiver: a URL ending in "/cat.zip" gives "cat", and
                // a URL without both parts keeps its current status.
                if (start == -1 || end == -1 || start >= end) {
                    continue;
                }
                String pkgKey = pkg.downloadUrl.substring(start + 1, end);
                String filePath = Environment.getExternalStorageDirectory() + "/Renren/.big_emotion/" + pkgKey;
                Methods.logInfo("emotionqbb", "pkgPath: " + filePath);
                File pkgDir = new File(filePath);
                //根据本地对应的diy文件是否存在，本地已下载的缓存|vip用户|覆盖情况下，设置diy文件对应的状态
                if (GifData.syncEmotionNames.contains(filePath) && pkgDir.isDirectory() && pkgDir.listFiles() != null
                        && pkgDir.listFiles().length > 0) {
                    pkg.status = 0;
                    if (!Variables.isVip && pkg.vipOnly) {
                        pkg.status = 2;
                        pkg.progress = 0;
                    }
                } else {
                    pkg.status = 2;
                    pkg.progress = 0;
                }
            }
            Methods.logInfo("emotionqbb", "GifData.syncEmotionNames: " + GifData.syncEmotionNames);
            Methods.logInfo("emotionqbb", "mListEmotions: " + listEmotions);
            // The adapter can still be null here, because the first response calls this before the
            // adapter is built.
            if (emotionListAdapter != null) {
                Methods.logInfo("emotionqbb", "notifyDataSetChanged");
                emotionListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Methods.logInfo("emotionqbb", "onCreate");
        super.onCreate(savedInstanceState);

        context = getActivity();

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    emotionListAdapter.notifyDataSetChanged();
                    Methods.logInfo("emotionqbb1", "store handleMessage");
                }
                super.handleMessage(msg);
            }
        };

        registerReceivers();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(R.layout.big_emotion_store, container, false);
        headerView = inflater.inflate(R.layout.theme_list_headerview, container, false);
        initViews();
        initProgressBar(rootLayout);
        showProgressBar();
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        bannerHandler.removeMessages(MSG_NEXT_BANNER);
    }

    /**
     * Left margin between banner dots, 10 dp converted to pixels when the fragment is created.
     */
    private int  pointMargin = Methods.dip2px(10);

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        Methods.logInfo("emotionqbb1", "store onEnterAnimationEnd");
        super.onEnterAnimationEnd(animation);
        ServiceProvider.getBigEmotionList("1.0", false, "android", 1000, 3, new INetResponse() {

            @Override
            public void response(final INetRequest request, final JsonValue jsonValue, Throwable error) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The progress bar is removed for every reply, whether it succeeded or
                        // not.
                        if (isProgressBarShow()) {
                            dismissProgressBar();
                        }

                        // A reply that is not a JSON object changes nothing more, and not even the
                        // error view is shown.
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObj = (JsonObject) jsonValue;
                            if (Methods.noError(request, jsonObj)) {
                                listEmotions = BigEmotionPkg.parseList(jsonObj);
                                setPackageStatus();
                                // If the parsed list is empty, no banner and no adapter are built
                                // and the list stays blank.
                                if (listEmotions != null && listEmotions.size() > 0) {
                                    bannerPkgs = new ArrayList<>();

                                    for (BigEmotionPkg pkg : listEmotions) {
                                        if (pkg.showInBanner) {
                                            bannerPkgs.add(pkg);
                                        }
                                    }
                                    // With no flagged packages the banner is hidden and initBanner
                                    // is not called, so the timer is never scheduled.
                                    if (bannerPkgs == null || bannerPkgs.size() == 0) {
                                        bannerGallery.setVisibility(View.GONE);
                                    } else {
                                        bannerGallery.setVisibility(View.VISIBLE);
                                        initBanner();
                                    }

                                    // A fresh adapter is built for each successful response and
                                    // shares mHandler with the download tasks.
                                    emotionListAdapter = new EmotionListAdapter(listEmotions, mHandler);
                                    emotionListView.setAdapter(emotionListAdapter);
                                    emotionListAdapter.notifyDataSetChanged();

                                }
                            } else {
                                emptyErrorView.show(R.drawable.common_ic_wuwangluo,
                                        R.string.common_no_network);
                            }
                        }

                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        Methods.logInfo("emotionqbb1", "store onResume");
        super.onResume();
        if (emotionListAdapter != null) {
            emotionListAdapter.notifyDataSetChanged();
            Methods.logInfo("emotionqbb1", "store onResume notifyDataSetChanged");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Methods.logInfo("emotionqbb", "BigEmotionStoreFragment onStop");
    }
}
