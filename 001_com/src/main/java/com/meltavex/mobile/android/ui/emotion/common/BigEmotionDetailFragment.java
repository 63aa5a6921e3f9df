/*
 * Shows one large GIF emotion package: a header with its thumbnail, name, VIP badge and a download
 * button or progress bar, a list of small thumbnails four to a row, and a footer with author and
 * description. onCreate reads the arguments, takes the shared download-task map from
 * DIYEmotionDownLoadManager and creates the handler. onCreateView inflates the layouts and wires
 * them in initViews. onEnterAnimationEnd adopts any running download, then fetches the package
 * detail and fills the views. Each later status change goes through updateView, triggered by the
 * button handlers, the task's handler message or the package's progress listener.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.SkinDownloadprogressBar;
import com.meltavex.mobile.android.ui.GifView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifData;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifDetailData;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifParser;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifPictureData;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The status in emotionStatus and emotionPkg.status uses 0 for downloaded, 1 for downloading and 2
 * for downloadable. An emotionStatus of -1 means the caller passed no status.
 */
public class BigEmotionDetailFragment extends BaseFragment {

    /**
     * Header and footer are inflated on their own and attached to listView in initViews, so they
     * scroll with the thumbnail rows.
     */
    private View headerView;
    private View footerView;
    private FrameLayout rootView;
    private ListView listView;
    private ScrollView scrollView;
    private TextView pkgNameText, authorText, descText, statusText;
    private AutoAttachRecyclingImageView thumbImage;
    private ImageView vipImage, netErrorImage, cancelImage;
    private LinearLayout progressLayout, childLayout;
    private SkinDownloadprogressBar progressBar;

    private Context context;
    /**
     * Read from the "emotion_id" argument and used as the key into downloadTasks. The detail
     * request also receives it.
     */
    private int emotionId;
    /**
     * Stays -1 unless the caller passed "emotion_status". Any other value sets the first button
     * state and overrides the status worked out from the detail response.
     */
    private int emotionStatus = -1;
    /**
     * When this is empty while emotionId is not -1, the detail request is sent with
     * needLoadFromNet set to 1.
     */
    private String emotionCode;
    private String emotionName = "";
    /**
     * Used only in initViews, before the package detail is known. Later VIP checks read
     * emotionPkg.vipOnly instead.
     */
    private boolean isVip;
    private GifDetailData gifDetailData;
    /**
     * 所有图片数据
     */
    private List<GifPictureData> picList;
    private TinyThumbAdapter thumbAdapter;
    /**
     * Map owned by DIYEmotionDownLoadManager and shared with it, keyed by package id. Cancelling
     * here removes the entry from that map.
     */
    private Map<Integer, DIYEmotionDownLoadManager.DownloadTask> downloadTasks;
    /**
     * Task for this package, if one exists. updateView looks it up again on each call so that a
     * download started after onCreate is picked up.
     */
    private DIYEmotionDownLoadManager.DownloadTask downloadTask;
    /**
     * Null until onEnterAnimationEnd takes it from a running task or the detail response builds
     * it. The click handlers test it for null, so they do nothing before then.
     */
    private BigEmotionPkg emotionPkg;
    /**
     * A message with what == 0 redraws the status. updateView hands this handler to the download
     * task so the task's messages reach this fragment.
     */
    private Handler handler;

    /**
     * Needs rootView, headerView and footerView to be inflated first, and context set in onCreate,
     * because the TinyThumbAdapter constructor inflates with it.
     */
    private void initViews() {
        childLayout = (LinearLayout) rootView.findViewById(R.id.child_ll);
        thumbImage = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.big_thumb_iv);
        pkgNameText = (TextView) headerView.findViewById(R.id.pkg_name_tv);
        vipImage = (ImageView) headerView.findViewById(R.id.iv_vip);
        progressLayout = (LinearLayout) headerView.findViewById(R.id.progress_ll);
        cancelImage = (ImageView) headerView.findViewById(R.id.progress_cancel);
        statusText = (TextView) headerView.findViewById(R.id.status_tv);
        netErrorImage = (ImageView) rootView.findViewById(R.id.net_error_iv);
        progressBar = (SkinDownloadprogressBar) headerView.findViewById(R.id.progress);
        // Draws the button from the passed status straight away, because emotionPkg does not exist
        // until the detail response arrives.
        if (emotionStatus != -1) {
            switch (emotionStatus) {
                case 0:
                {
                    statusText.setText("已下载");
                    statusText.setBackgroundResource(R.drawable.common_btn_disabled);
                    statusText.setTextColor(getResources().getColor(R.color.white));
                }
                    break;
                case 1:
                {
                    statusText.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                }
                    break;
                case 2:
                {
                    // This reduces to: the free-download label unless the package is VIP-only and
                    // the user is not a VIP. It reads isVip from the arguments, since emotionPkg
                    // may still be null.
                    if (Variables.isVipUser || (!Variables.isVipUser && !isVip)) {
                        statusText.setText("免费下载");
                        statusText.setBackgroundResource(R.drawable.common_btn_blue_selector);
                    } else if (!Variables.isVipUser && isVip) {
                        statusText.setText(R.string.only_vip_can_download);
                        statusText.setEnabled(true);
                        statusText.setBackgroundResource(R.drawable.common_btn_purple_selector);
                    }
                }
                    break;
            }
            if (emotionStatus == 0 ){
                statusText.setText("已下载");
            }
        }
        // Does nothing until emotionPkg exists, or when the package is VIP-only and the user is
        // not a VIP. Otherwise it needs mounted external storage and an available network. It then
        // starts the download, sets status 1 locally and redraws, so the progress bar shows before
        // the first progress callback.
        statusText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (emotionPkg == null || (emotionPkg.vipOnly && !Variables.isVipUser)) {
                    return;
                } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (Methods.isNetworkAvailable()) {
                        DIYEmotionDownLoadManager.getInstance().startDownload(emotionPkg);
                        emotionPkg.status = 1;
                        updateView();
                    } else {
                        Methods.showToast(R.string.network_exception, false);
                        return;
                    }
                } else {
                    Methods.showToast("存储空间不足，请先插入SD卡", false);
                }
            }
        });
        // Without a network the content layout is hidden from the start. The detail request below
        // is still sent.
        if (!Methods.isNetworkAvailable()) {
            childLayout.setVisibility(View.GONE);
        }
        // Acts only while the package is not downloaded. The task is removed from the shared map
        // before it is cancelled, so the next updateView cannot attach the handler to it again.
        // Progress is then reset and status set to 2 (downloadable).
        cancelImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (emotionPkg != null && emotionPkg.status != 0) {
                    if (downloadTask != null) {
                        downloadTasks.remove(emotionId);
                        downloadTask.cancel();
                        downloadTask = null;
                    }
                    emotionPkg.progress = 0;
                    // setProgress is wrapped so that an exception from the progress bar does not
                    // stop the reset of the status.
                    try {
                        progressBar.setProgress(0.0F);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    emotionPkg.status = 2;
                    updateView();
                }
            }
        });
        listView = (ListView) rootView.findViewById(R.id.emotion_gv);
        listView.addHeaderView(headerView);
        thumbAdapter = new TinyThumbAdapter();
        listView.setAdapter(thumbAdapter);
        authorText = (TextView) footerView.findViewById(R.id.author_tv);
        descText = (TextView) footerView.findViewById(R.id.dsc_tv);
        // The name from the arguments is shown until the detail response replaces both this text
        // and the title.
        pkgNameText.setText(emotionName);
        setTitle(emotionName);
        listView.addFooterView(footerView);
    }

    /**
     * Copies the server detail into a new package; the version goes into extra. Status and
     * progress are not set here; the detail callback decides the status afterwards.
     */
    private BigEmotionPkg toEmotionPkg(GifDetailData detailData) {
        BigEmotionPkg emotionPkg = new BigEmotionPkg();
        emotionPkg.author = detailData.author;
        emotionPkg.bigThumb = detailData.bigThumb;
        emotionPkg.describe = detailData.describe;
        emotionPkg.downloadUrl = detailData.downloadUrl;
        emotionPkg.packageId = detailData.id;
        emotionPkg.name = detailData.name;
        emotionPkg.extra = detailData.version;
        emotionPkg.tinyThumb = detailData.tinyThumb;
        emotionPkg.vipOnly = detailData.vipOnly;
        return emotionPkg;
    }

    /**
     * Requires emotionPkg to be non-null. The task is looked up by packageId. The handler is
     * attached when the task has none or a different one, so progress messages reach this fragment
     * instance. The method then shows one of three states; any status other than 0, 1 or 2 leaves
     * the views as they are.
     */
    private void updateView() {
        Methods.logInfo("emotionqbb", "updateView");
        Methods.logInfo("emotionqbb", "mEmotionPkg: " + emotionPkg);
        downloadTask = downloadTasks.get(emotionPkg.packageId);
        if (downloadTask != null && (downloadTask.getHandler() == null || downloadTask.getHandler() != handler)) {
            Methods.logInfo("emotionqbb1", "detail downloadTask.setViewWeakReference(mHandler)");
            downloadTask.setHandler(handler);
        }
        switch (emotionPkg.status) {
            case 0:
                showDownloaded();
                break;
            case 1:
                showDownloading();
                break;
            case 2:
                showDownloadable();
                break;
        }
    }

    /**
     * Replaces the button's click listener with an empty one, so the download listener set in
     * initViews no longer fires once the package is on disk.
     */
    private void showDownloaded() {
        if (statusText.getVisibility() == View.GONE) {
            statusText.setVisibility(View.VISIBLE);
        }
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        }
        statusText.setText("已下载");
        statusText.setTextColor(getResources().getColor(R.color.insert_text6));
        statusText.setBackgroundResource(R.drawable.common_btn_disabled);
        statusText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
    }

    /**
     * Progress is held as a percentage and the bar takes a fraction, so 45 becomes 0.45F. A
     * progress of 0 is skipped, leaving the bar as it is; the cancel handler resets the bar
     * itself.
     */
    private void showDownloading() {
        if (statusText.getVisibility() == View.VISIBLE) {
            statusText.setVisibility(View.GONE);
        }
        if (progressLayout.getVisibility() == View.GONE) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        progressLayout.getMeasuredWidth();
        float progress = ((float) emotionPkg.progress) / 100F;
        if (progress != 0F) {
            try {
                progressBar.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the label from emotionPkg.vipOnly and the global Variables.isVipUser, matching the
     * rule that initViews applies from the arguments.
     */
    private void showDownloadable() {
        if (statusText.getVisibility() == View.GONE) {
            statusText.setVisibility(View.VISIBLE);
        }
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        }
        if (emotionPkg.vipOnly && !Variables.isVipUser) {
            statusText.setText(R.string.only_vip_can_download);
            statusText.setEnabled(true);
            statusText.setBackgroundResource(R.drawable.common_btn_purple_selector);
        } else {
            statusText.setText("免费下载");
            statusText.setBackgroundResource(R.drawable.common_btn_blue_selector);
        }
    }

    /**
     * 大表情详情页面适配器
     */
    private class TinyThumbAdapter extends BaseAdapter {

        /**
         * Kept apart from the fragment's picList; it only changes through setPicList, which also
         * refreshes the list.
         */
        private List<GifPictureData> picList;
        /**
         * One popup with one GifView is created per adapter and reused for every long-press
         * preview.
         */
        private GifView gifView;
        private PopupWindow popupWindow;
        private View popupView;

        /**
         * Inflates the preview layout once. The -2 passed to PopupWindow is
         * ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
         */
        private TinyThumbAdapter() {
            context.getSystemService("layout_inflater");
            popupView = View.inflate(context, R.layout.gifpopwindow, null);
            gifView = (GifView) popupView.findViewById(R.id.gif_pop_view);
            popupWindow = new PopupWindow(popupView, -2, -2);
        }

        public void setPicList(List<GifPictureData> picDatas) {
            picList = picDatas;
            Methods.logInfo("emotionqbb", "notifyDataSetChanged");
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 before the detail arrives, so the list shows only its header and footer.
            if (picList == null) {
                return 0;
            }
            // Each row holds four pictures. For example, 10 pictures give ceil(2.5) = 3 rows, and
            // the last row holds 2 pictures.
            return (int) Math.ceil(picList.size() / 4.0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            if (picList == null) {
                return null;
            }
            return picList.get(position);
        }

        /**
         * Row position covers pictures position*4 through position*4+3. A slot is null when size <
         * index+1. With 10 pictures, row 2 uses indices 8 and 9, and indices 10 and 11 are null.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            List<GifPictureData> list = picList;
            GifPictureData pictureDataOne = list.get((position * 4) + 0);
            GifPictureData pictureDataTwo = picList.size() < (position * 4) + 1 + 1 ? null : picList.get((position * 4) + 1);
            GifPictureData pictureDataThree = picList.size() < (position * 4) + 2 + 1 ? null : picList.get((position * 4) + 2);
            GifPictureData pictureDataFour = picList.size() < (position * 4) + 3 + 1 ? null : picList.get((position * 4) + 3);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.emotion_detail_listview_item, null);
                holder.imageOne = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.imgone);
                holder.imageTwo = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.imgtwo);
                holder.imageThree = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.imgthree);
                holder.imageFour = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.imgfour);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each cell is square: screen width minus 26dp of spacing, split four ways with
            // integer division. At 3x density, (1080 - 78) / 4 = 250 px.
            int per_width = (Variables.screenWidthForPortrait - DisplayUtil.dip2px(26.0F)) / 4;
            holder.imageOne.setLayoutParams(new android.widget.LinearLayout.LayoutParams(per_width, per_width));
            holder.imageTwo.setLayoutParams(new android.widget.LinearLayout.LayoutParams(per_width, per_width));
            holder.imageThree.setLayoutParams(new android.widget.LinearLayout.LayoutParams(per_width, per_width));
            holder.imageFour.setLayoutParams(new android.widget.LinearLayout.LayoutParams(per_width, per_width));
            // The first slot never needs a null check, because getCount only creates a row when
            // index position*4 is in range.
            holder.imageOne.loadImage(pictureDataOne.staticPicUrl);
            if (pictureDataTwo != null) {
                holder.imageTwo.loadImage(pictureDataTwo.staticPicUrl);
                holder.imageTwo.setVisibility(View.VISIBLE);
            } else {
                // Empty slots are INVISIBLE rather than GONE, so the remaining images keep their
                // column widths.
                holder.imageTwo.setVisibility(View.INVISIBLE);
            }
            if (pictureDataThree != null) {
                holder.imageThree.loadImage(pictureDataThree.staticPicUrl);
                holder.imageThree.setVisibility(View.VISIBLE);
            } else {
                holder.imageThree.setVisibility(View.INVISIBLE);
            }
            if (pictureDataFour != null) {
                holder.imageFour.loadImage(pictureDataFour.staticPicUrl);
                holder.imageFour.setVisibility(View.VISIBLE);
            } else {
                holder.imageFour.setVisibility(View.INVISIBLE);
            }
            // The listeners are set again on each getView because they capture this row's
            // position, and recycled views would otherwise preview the wrong picture. Returning
            // false from onLongClick leaves the event to the view's other handling.
            holder.imageOne.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    showPreview(v, position * 4);
                    return false;
                }
            });
            holder.imageTwo.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    showPreview(v, position * 4 + 1);
                    return false;
                }
            });
            holder.imageThree.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    showPreview(v, position * 4 + 2);
                    return false;
                }
            });
            holder.imageFour.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    showPreview(v, position * 4 + 3);
                    return false;
                }
            });
            // The touch listeners return false so that long-press detection still runs. They only
            // close the preview when the finger lifts or the gesture is cancelled.
            holder.imageOne.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    handleTouch(v, event);
                    return false;
                }
            });
            holder.imageTwo.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    handleTouch(v, event);
                    return false;
                }
            });
            holder.imageThree.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    handleTouch(v, event);
                    return false;
                }
            });
            holder.imageFour.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    handleTouch(v, event);
                    return false;
                }
            });
            return convertView;
        }

        /**
         * index is the absolute picture index, and index % 4 gives its column. The two edge
         * columns get an edge-arrow background with no horizontal shift. A middle column shifts
         * the 120dp popup left to centre it over the cell: at 3x, -(360/2 - 250/2) = -55 px. The
         * vertical offset puts the popup above the cell: minus the cell height and a further
         * 140dp.
         */
        private void showPreview(View v, int index) {
            GifPictureData gifPictureData = picList.get(index);
            // Loads the GIF into the shared pool when it is not cached there, before gifView reads
            // the same key.
            if (GifEmotionPool.getInstance().getGif(gifPictureData.code, null) == null) {
                GifEmotionPool.getInstance().downloadGif(gifPictureData.dynamicPicUrl, null, gifPictureData.code);
            }
            Methods.logInfo("emotionqbb", "onLongClick");
            int position = index % 4;
            int offsetX = 0;
            if (position == 0) {
                popupView.setBackgroundResource(R.drawable.v6_0_chatgifpreviewleft);
            } else if (position == 3) {
                popupView.setBackgroundResource(R.drawable.v6_0_chatgifpreviewright);
            } else {
                offsetX = -((DisplayUtil.dip2px(120.0F) / 2) - (v.getWidth() / 2));
                popupView.setBackgroundResource(R.drawable.v6_0_chatgifpreviewmid);
            }
            int[] mlocation = new int[2];
            v.getLocationOnScreen(mlocation);
            Methods.logInfo("popqbb", "v.getHeight():" + v.getHeight());
            Methods.logInfo("popqbb", "v.getMeasuredHeight():" + v.getMeasuredHeight());
            popupWindow.showAsDropDown(v, offsetX, -v.getHeight() - DisplayUtil.dip2px(140.0F));
            gifView.loadAsset(gifPictureData.code, null);
            // Darkens the pressed cell with translucent black; handleTouch restores the cell's
            // background when the preview closes.
            v.setBackgroundColor(0x54000000);
        }

        /**
         * Closes the preview only if it is showing, then resets the GIF playback and restores the
         * default background of the cell.
         */
        private void handleTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    gifView.reset();
                    v.setBackgroundColor(getResources().getColor(R.color.default_bg_new));
                }
            }
        }

        private class ViewHolder {

            public AutoAttachRecyclingImageView imageFour;
            public AutoAttachRecyclingImageView imageOne;
            public AutoAttachRecyclingImageView imageThree;
            public AutoAttachRecyclingImageView imageTwo;

        }

        /**
         * Same dismissal as handleTouch but restores white. It returns true, consuming the event,
         * only when it actually closed a showing popup.
         */
        private View.OnTouchListener touchListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL || popupWindow == null
                        || !popupWindow.isShowing()) {
                    return false;
                }
                popupWindow.dismiss();
                gifView.reset();
                v.setBackgroundColor(Color.WHITE);
                return true;
            }
        };
    }

    /**
     * args is the arguments bundle inherited from BaseFragment. emotion_id is read without a key
     * check, so Bundle.getInt returns 0 when it is absent. emotion_code becomes null when absent.
     * The other keys keep their field defaults.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (args != null) {
            emotionId = args.getInt("emotion_id");
            if (args.containsKey("emotion_status")) {
                emotionStatus = args.getInt("emotion_status");
            }
            if (args.containsKey("is_vip")) {
                isVip = args.getBoolean("is_vip");
            }
            emotionCode = args.getString("emotion_code");
            if (args.containsKey("emotion_name")) {
                emotionName = args.getString("emotion_name");
            }
        }

        // Takes any download already running for this id, so that onEnterAnimationEnd can continue
        // showing its progress.
        downloadTasks = DIYEmotionDownLoadManager.getInstance().getTasks();
        downloadTask = downloadTasks.get(emotionId);
        // A Handler built with no arguments binds to the current thread's looper. onCreate runs on
        // the main thread, so updateView runs there too.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    Methods.logInfo("emotionqbb1", "detail handleMessage");
                    updateView();
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Inflates with a null parent, and only calls initViews once all three views exist, because
     * initViews reads from each of them.
     */
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Methods.logInfo("emotionqbb", "onCreateView");
        rootView = (FrameLayout) inflater.inflate(R.layout.big_emotion_detail, null);
        headerView = inflater.inflate(R.layout.emotion_detail_headerview, null);
        footerView = inflater.inflate(R.layout.emotion_detail_footerview, null);
        initViews();
        return rootView;
    }

    /**
     * The detail request is held back until the enter animation ends. When a download is running,
     * its package object is reused, so status and progress carry over, and its listener posts
     * every change to the UI thread before redrawing.
     */
    public void onEnterAnimationEnd(Animation animation) {
        Methods.logInfo("emotionqbb", "onEnterAnimationEnd");
        Methods.logInfo("emotionqbb", "mEmotionPkg: " + emotionPkg);
        if (downloadTask != null) {
            Methods.logInfo("emotionqbb", "downloadTask != null");
            emotionPkg = (BigEmotionPkg) downloadTask.emotionPackage;
            emotionPkg.progressListener = (new com.meltavex.mobile.android.ui.emotion.common.BigEmotionPkg.OnProgressChangeListener() {

                public void onProgressChanged(final int progress, final int status) {
                    runOnUiThread(new Runnable() {

                        public void run() {
                            Methods.logInfo("emotionqbb", "onProgressChange");
                            Methods.logInfo("emotionqbb", (new StringBuilder("progress: ")).append(progress).append(", status: ").append(status).toString());
                            Methods.logInfo("emotionqbb", "-------------------------------");
                            emotionPkg.progress = progress;
                            emotionPkg.status = status;
                            updateView();
                        }
                    });
                }

            });
        }
        // Set to 1 only when an id is present and the code is empty. For example, id 7 with a null
        // code gives 1; id 7 with code "abc" gives 0. The value goes to getEmotionDetail as its
        // last argument.
        int needLoadFromNet;
        if (emotionId != -1 && TextUtils.isEmpty(emotionCode)) {
            needLoadFromNet = 1;
        } else {
            needLoadFromNet = 0;
        }
        ServiceProvider.getEmotionDetail(new INetResponse() {
            public void response(final INetRequest request, final JsonValue jsonValue, Throwable throwable) {
                runOnUiThread(new Runnable() {

                    public void run() {
                        // Any response that is not a JsonObject, such as a missing value after a
                        // network failure, is ignored. Nothing on screen changes and the progress
                        // bar is not dismissed.
                        if (jsonValue instanceof JsonObject) {
                            if (isProgressBarShow()) {
                                dismissProgressBar();
                            }
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.noError(request, jsonObject)) {
                                gifDetailData = GifParser.parseDetail(jsonObject);
                                // An offline package pops this fragment and shows a toast. The
                                // code below still runs and fills the views.
                                if (!gifDetailData.online) {
                                    getActivity().popFragment();
                                    Methods.showToast("该表情已下线，不可以下载", false);
                                }
                                // The package is built only when no running task supplied one, so
                                // a live download keeps its own status and progress.
                                if (emotionPkg == null) {
                                    emotionPkg = toEmotionPkg(gifDetailData);
                                    Methods.logInfo("emotionqbb", (new StringBuilder("getDetail mEmotionPkg: ")).append(emotionPkg).toString());
                                    // The folder name is the text between the last "/" and ".zip"
                                    // in the download URL, so ".../pkg_12.zip" gives "pkg_12"
                                    // under /Renren/.big_emotion/ on external storage. Status
                                    // becomes 0 only if GifData.syncEmotionNames lists that path
                                    // and the folder exists with at least one file.
                                    int index1 = emotionPkg.downloadUrl.lastIndexOf("/");
                                    int index2 = emotionPkg.downloadUrl.lastIndexOf(".zip");
                                    if (index1 != -1 && index2 != -1 && index1 < index2) {
                                        String codeName = emotionPkg.downloadUrl.substring(index1 + 1, index2);
                                        String codePath = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())))
                                                .append("/Renren/.big_emotion/").append(codeName).toString();
                                        File codeFile = new File(codePath);
                                        if (GifData.syncEmotionNames.contains(codePath) && codeFile.isDirectory() && codeFile.listFiles() != null && codeFile.listFiles().length > 0) {
                                            emotionPkg.status = 0;
                                        }
                                    }
                                    // A status passed by the caller takes precedence over the one
                                    // found on disk.
                                    if (emotionStatus != -1) {
                                        emotionPkg.status = emotionStatus;
                                    }
                                    if (emotionPkg != null) {
                                        Methods.logInfo("emotionqbb", (new StringBuilder("getDetail mEmotionPkg: ")).append(emotionPkg).toString());
                                        updateView();
                                    }
                                }
                                // The views below are filled whether the package came from a
                                // running task or was built here.
                                picList = gifDetailData.pictureList;
                                Methods.logInfo("emotionqbb", (new StringBuilder("mPicList: ")).append(picList).toString());
                                thumbImage.loadImage(gifDetailData.bigThumb);
                                pkgNameText.setText(gifDetailData.name);
                                setTitle(gifDetailData.name);
                                if (gifDetailData.vipOnly) {
                                    vipImage.setVisibility(View.VISIBLE);
                                } else {
                                    vipImage.setVisibility(View.GONE);
                                }
                                // The adapter is updated only for a non-empty list, so an empty
                                // response leaves the thumbnail rows as they were.
                                if (picList != null && picList.size() > 0) {
                                    thumbAdapter.setPicList(picList);
                                }
                                authorText.setText((new StringBuilder("作者： ")).append(gifDetailData.author).toString());
                                Methods.logInfo("emotionqbb", (new StringBuilder("mGifDetailData.author: ")).append(gifDetailData.author).toString());
                                descText.setText(gifDetailData.describe);
                            } else {
                                // A server error shows its error_msg, hides the content and shows
                                // the network-error image in its place.
                                Methods.showToast(jsonObject.getString("error_msg"), false);
                                childLayout.setVisibility(View.GONE);
                                netErrorImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

        }, emotionId, emotionCode, needLoadFromNet);
        // The base class handles the animation end only after the request is sent, since the
        // request is asynchronous and does not block it.
        super.onEnterAnimationEnd(animation);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Methods.logInfo("emotionqbb", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    public void onStop() {
        Methods.logInfo("emotionqbb", "onStop");
        super.onStop();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        Methods.logInfo("emotionqbb", "onResume");
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
    }

}
