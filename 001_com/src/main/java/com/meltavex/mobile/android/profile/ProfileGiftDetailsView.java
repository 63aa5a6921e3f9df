/*
 * Shows the details of one received gift inside a dialog: its animation, name, price and count,
 * above a paged list of the users who sent it. The constructor inflates the layout, wires the list
 * and adapter, binds the gift header and requests the first page. Each page's JSON is parsed into
 * models appended to loadedGifts, which is then copied into the adapter's displayedGifts. Pulling
 * past the end calls onMore, which sets the offset to the number already loaded and requests the
 * next page. The animation is either a GIF loaded through the image loader or an APNG file
 * downloaded to a cache and decoded when the main looper is idle.
 */
package com.meltavex.mobile.android.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.apng.ApngDrawable;
import com.meltavex.mobile.android.view.apng.ApngDrawable$AnimationListener;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

//接收礼物列表

public class ProfileGiftDetailsView implements ScrollOverListView.OnPullDownListener {

    private LayoutInflater layoutInflater = null;
    private ScrollOverListView sendGiftListView;
    public GiftDetailViewAdapter adapter;
    public View rootView;
    private ReceiveGiftModel currentModel = null;
    /**
     * Every sender parsed so far, in arrival order; its size becomes the offset of the next
     * request.
     */
    private List<ReceiveGiftModel> loadedGifts = new ArrayList<ReceiveGiftModel>();
    /**
     * The adapter's own copy of the rows, replaced from loadedGifts after each page.
     */
    private List<ReceiveGiftModel> displayedGifts = new ArrayList<ReceiveGiftModel>();
    /**
     * Sent as the page size with each request and compared with the server's count to decide
     * whether another page may exist.
     */
    private final int pageSize = 20;
    private boolean hasMore;
    /**
     * Offset sent with the next request; 0 for the first page, then set by onMore.
     */
    private int requestOffset = 0;
    private Context context;
    private EmptyErrorView emptyErrorView;
    public class GiftDetailViewAdapter extends BaseAdapter {

        /**
         * Holds a row's child views; one instance per inflated row, stored as that row's tag.
         */
        public class ViewHolder{

            public RoundedImageView avatarImage;
            public ImageView flagIcon;
            public TextView nameText;
            public TextView timeText;
            public TextView messageText;

        }
        /**
         * Picks the badge over a sender's avatar. A red flag of 6 wins over a star flag of 1, so
         * (6, 1) shows the first icon and (0, 1) the second. Any other pair, such as the (0, 0)
         * left on a model without VIP info, hides the badge and clears its image, so a recycled
         * row does not keep the previous sender's badge.
         */
        private void updateStarFlag(ImageView starFlag, int redFlag, int starIconFlag) {
            if (starFlag != null) {
                if (redFlag == 6) {
                    starFlag.setVisibility(View.VISIBLE);
                    starFlag.setImageResource(R.drawable.common_vj_icon_32_32);
                } else if (starIconFlag == 1) {
                    starFlag.setVisibility(View.VISIBLE);
                    starFlag.setImageResource(R.drawable.common_s_icon_32_32);

                } else {
                    starFlag.setVisibility(View.INVISIBLE);
                    starFlag.setImageDrawable(null);
                }
            }
        }
        /**
         * Fills one row. The avatar loads with the default head as both placeholder and failure
         * image, and tapping it opens the sender's profile by fromId in the root activity.
         */
        private void bindItem(ViewHolder viewHolder, final ReceiveGiftModel model) {
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;

            viewHolder.avatarImage.loadImage(model.fromHeadUrl, options, null);
            viewHolder.avatarImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ProfileFragment2016.showProfile(VarComponent.getRootActivity(), model.fromId);

                }
            });
            viewHolder.nameText.setText(model.fromUserName);
            viewHolder.timeText.setText(DateFormat.formatTime(model.receiveTime));
            viewHolder.messageText.setText("留言：" + model.postscript);
            updateStarFlag(viewHolder.flagIcon, model.redHostFlag, model.starIconFlag);

        }

        /**
         * Null or empty input leaves the current rows untouched, so the list is never emptied
         * through here. Otherwise the rows are cleared and invalidated before the new list is
         * copied in and a change is reported.
         */
        public void setData(List<ReceiveGiftModel> datas) {
            if (datas != null && datas.size() > 0) {
                displayedGifts.clear();
                notifyDataSetInvalidated();
                displayedGifts.addAll(datas);
                notifyDataSetChanged();
            }
        }


        @Override
        public int getCount() {
           if (displayedGifts != null && displayedGifts.size() > 0) {
               return displayedGifts.size();
           }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return displayedGifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // currentModel is a shared field overwritten on every call, so it holds the row most
            // recently bound, not a selected gift.
            currentModel = displayedGifts.get(position);
            ViewHolder viewHolder;
            // A row is inflated only when the list has no view to recycle; on reuse, the holder
            // stored as the tag avoids repeating the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.profile_gift_detail_view_item, null);
                viewHolder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.send_gift_head_image);
                viewHolder.flagIcon = (ImageView) convertView.findViewById(R.id.send_gift_head_flag);

                viewHolder.nameText = (TextView) convertView.findViewById(R.id.send_gift_name);
                viewHolder.timeText = (TextView) convertView.findViewById(R.id.send_gift_time);
                viewHolder.messageText = (TextView) convertView.findViewById(R.id.send_gift_message);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            bindItem(viewHolder, currentModel);

            return convertView;
        }


    }


    /**
     * Requests one page of up to pageSize senders for the signed-in user and the given gift,
     * starting at requestOffset. Both callbacks switch to the root activity's UI thread before
     * touching the lists or the views.
     */
    private void loadGiftList(final ReceiveGiftModel mModel) {

        ServiceProvider.getPrivateGiftList(new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest request, JsonObject data) {
                final JsonObject jsonSendGifts = data;
                VarComponent.getRootActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // hasMore needs a non-empty array and a server count of at least pageSize.
                        // A count of 20 with 20 items gives true; a count of 7 gives false.
                        int count = (int)jsonSendGifts.getNum("count");
                        // When the response has no privateGift key, nothing below runs, so neither
                        // the pull state nor the footer is updated.
                        if(jsonSendGifts.containsKey("privateGift")) {
                            JsonArray jsonGifts = jsonSendGifts.getJsonArray("privateGift");
                            if (jsonGifts != null && jsonGifts.size() > 0 && count >= pageSize) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            if (jsonGifts != null && jsonGifts.size() > 0) {
                                for (int i = 0; i < jsonGifts.size(); i++) {
                                    JsonObject jsonobject = (JsonObject) jsonGifts.get(i);
                                    ReceiveGiftModel model = new ReceiveGiftModel();
                                    model.fromId = jsonobject.getNum("fromId");
                                    model.fromUserName = jsonobject.getString("fromUserName");
                                    model.postscript = jsonobject.getString("postscript");
                                    model.receiveTime = jsonobject.getNum("recvTime");
                                    // The avatar URL and badge flags come only from this nested
                                    // object. Without it the model keeps a null URL and zero
                                    // flags, and its row shows no badge.
                                    if (jsonobject.containsKey("fromIdUrlVIPInfo")) {
                                        JsonObject vipInfo = jsonobject.getJsonObject("fromIdUrlVIPInfo");
                                        model.fromHeadUrl = vipInfo.getString("fromIdUrl");
                                        JsonObject vipAndRedInfo = vipInfo.getJsonObject("userRedAndVipInfoResponse");
                                        model.redHostFlag = (int) vipAndRedInfo.getNum("red_host_flag");
                                        model.starIconFlag = (int) vipAndRedInfo.getNum("star_icon_flag");
                                    }
                                    loadedGifts.add(model);
                                }

                                // 更新数据

                                adapter.setData(loadedGifts);

                            }

                            // Ends the list's loading state before the footer is decided.
                            sendGiftListView.refreshComplete();
                            // The load-more footer shows only when another page may exist and
                            // fewer senders are loaded than the gift's total. With 20 loaded and a
                            // gift count of 35 it shows; with 35 of 35 it hides.
                            if (hasMore && loadedGifts.size() < giftModel.giftCount) {
                                sendGiftListView.setShowFooter();
                            } else {
                                sendGiftListView.setHideFooter();
                            }

                        }

                    }
                });
            }

            @Override
            public void onFailed(INetRequest request, JsonValue error, Throwable obj) {
                VarComponent.getRootActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request replaces the list with the network error view, for the
                        // first page as well as later ones.
                        emptyErrorView.showNetworkError();
                    }
                });
            }
        }, false, (int)Variables.user_id, mModel.giftId, pageSize, requestOffset);

    }

    /**
     * Needs rootView and sendGiftListView, so it must run after initViews.
     */
    private void initErrorView() {
        emptyErrorView = new EmptyErrorView(VarComponent.getRootActivity(), (ViewGroup) rootView, sendGiftListView);
    }

    /**
     * Views are looked up from rootView first, then the adapter and listeners are attached, and
     * only then are the gift header bound and the first page requested.
     */
    private void initViews() {
        rootView = layoutInflater.inflate(R.layout.profile_gift_detail_view_layout, null);
        progressBar = (ProgressBar)rootView.findViewById(R.id.fragment_secret_gift_load_progressbar);
        giftImage = (AutoAttachRecyclingImageView)rootView.findViewById(R.id.gift_image);
        giftNameText = (TextView)rootView.findViewById(R.id.gift_name);
        giftValueText = (TextView)rootView.findViewById(R.id.gift_value);
        giftNumText = (TextView)rootView.findViewById(R.id.gift_num);
        sendGiftListView = (ScrollOverListView)rootView.findViewById(R.id.send_gift_listView);
        closeButton = (ImageView)rootView.findViewById(R.id.close_btn);

        adapter = new GiftDetailViewAdapter();
        ListViewScrollListener listViewScrollListener = new ListViewScrollListener(adapter);
        sendGiftListView.setOnScrollListener(listViewScrollListener);
        sendGiftListView.setAdapter(adapter);
        sendGiftListView.setOnPullDownListener(this);
        // Pull-to-refresh is turned off, so only onMore triggers further loads and onRefresh is
        // left empty.
        sendGiftListView.setRefreshable(false);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Relies on setDialog having been called, since dialog is null until then.
                dialog.dismiss();

            }
        });

        bindGiftInfo();
        // 获取礼物列表

        loadGiftList(giftModel);

    }

    public void setDialog(Dialog dlg) {

        dialog = dlg;
    }
    private Dialog dialog;

    /**
     * initViews runs first because initErrorView builds the error view from the root view and list
     * that initViews creates.
     */
    public ProfileGiftDetailsView(Context context, ReceiveGiftModel model) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        giftModel = model;

        initViews();
        initErrorView();
    }
    ReceiveGiftModel giftModel;
    // 显示一个礼物的详细信息
    private ImageView closeButton;
    AutoAttachRecyclingImageView giftImage;
    private TextView giftNameText;
    private TextView giftValueText;
    private TextView giftNumText;
    ProgressBar progressBar;
    /**
     * Compared with apngDownloadCount after each successful APNG download in loadApngAnim.
     */
    static int  maxApngRetries = 2;

    int apngDownloadCount = 0;

    /**
     * Runs on a new thread. It returns early on a null model, an empty animation URL or a file
     * already in the cache. Otherwise it downloads to a temporary path and, on success, commits
     * that file into the cache under the URL; the request host always reports itself as active.
     */
    final void downloadApngFiles(final ReceiveGiftModel receiveGift) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (receiveGift == null) {
                    return;
                }

                if (!TextUtils.isEmpty(receiveGift.androidActUrl)) {
                    boolean cache = ApngDownloadUtil.isCached(receiveGift.androidActUrl);
                    if (!cache) {
                        Log.d("Robin", "downLoadApngFiles: " + receiveGift.androidActUrl);
                        final String savedPath = ApngDownloadUtil.getTempPath(receiveGift.androidActUrl);

                        FileHttpResponseHandler downloadApngHandler = new FileHttpResponseHandler() {
                            @Override
                            public void onSuccess(File response) {
                                ApngDownloadUtil.commitTempFile(new File(savedPath), receiveGift.androidActUrl);
                                Log.d("Robin", "downLoadApngFiles: onSuccess");
                            }
                        };

                        IRequestHost iRequestHost = new IRequestHost() {
                            @Override
                            public boolean isActive() {
                                return true;
                            }
                        };
                        ApngDownloadUtil.download(receiveGift.androidActUrl, savedPath, downloadApngHandler, iRequestHost);
                    }
                }
            }
        });
        thread.start();

    }

    /**
     * Chooses by extension. A URL whose text after the last dot is exactly "gif" goes to
     * loadGifImage, so "a.gif" does but "a.GIF" does not; anything else is treated as APNG. A
     * cached APNG is decoded later, while an uncached one is downloaded and this method is called
     * again once the file is committed.
     */
    final void loadApngAnim(final AutoAttachRecyclingImageView imageView, final String imageUrl) {

        Log.d("Robin", "loadAPngAnim：" + imageUrl);
        if (imageView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }

        if (imageUrl.substring(imageUrl.lastIndexOf(".") + 1).equals("gif")) {
            this.loadGifImage(imageView, imageUrl);
        } else {
            final boolean isFileCached = ApngDownloadUtil.isCached(imageUrl);
            if (isFileCached) {
                final String apngPath = ApngDownloadUtil.getCachePath(imageUrl);

                if (TextUtils.isEmpty(apngPath)) {
                    return;
                }

                // Visibility changes act on the giftImage field rather than the imageView
                // argument; bindGiftInfo passes that same view.
                giftImage.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                // Decoding waits until the calling thread's message queue is idle, so the spinner
                // can appear first. This needs a looper, which the main thread has, and returning
                // false removes the handler after one run.
                MessageQueue messageQueue = Looper.myQueue();
                messageQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        File imageFile = new File(apngPath);
                        if (FileUtils.isApng(imageFile)) {
                            ApngDrawable drawable = null;
                            int[] delays = FileUtils.getApngSize(apngPath);
                            drawable = new ApngDrawable(Uri.fromFile(imageFile), apngPath, delays);
                            // The APNG plays ten times.
                            drawable.setPlayCount(10);
                            drawable.setAnimationListener(new ApngDrawable$AnimationListener() {
                                @Override
                                public void onAnimationCompleted() {
                                }
                            });
                            imageView.setImageDrawable(drawable);
                            drawable.start();
                            giftImage.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                        } else {
                            // A cached file that is not an APNG leaves the image hidden and only
                            // stops the spinner.
                            giftImage.setVisibility(View.INVISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
            } else {

                // The image stays hidden and the spinner shows while the file downloads.
                giftImage.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                final String savedPath = ApngDownloadUtil.getTempPath(imageUrl);
                Log.d("Robin", "loadAPngAnim downLoadApngFiles: " + imageUrl);
                FileHttpResponseHandler downloadApngHandler = new FileHttpResponseHandler() {

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                    }

                    @Override
                    public void onFailure(Throwable error, File response) {
                        super.onFailure(error, response);

                        // The failure callback can arrive off the UI thread, so the view changes
                        // and the toast are posted to the root activity.
                        VarComponent.getRootActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                giftImage.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                Methods.showToast("加载预览动画失败", false);

                            }
                        });
                    }

                    @Override
                    public void onSuccess(File response) {
                        // Moves the temporary download into the cache. On success the method is
                        // re-entered on the UI thread, where the URL is now cached and the decode
                        // path runs.
                        File resultFile = ApngDownloadUtil.commitTempFile(new File(savedPath), imageUrl);
                        if (resultFile != null) {
                            VarComponent.getRootActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadApngAnim(
                                            imageView,
                                            imageUrl);
                                }
                            });
                            // Counts successful commits on this view. Once the count exceeds
                            // maxApngRetries, which is the third success with the value 2,
                            // downloadApngFiles also starts for giftModel; it returns early if
                            // that URL is already cached.
                            apngDownloadCount++;
                            if (apngDownloadCount > maxApngRetries) {
                                downloadApngFiles(giftModel);
                            }
                        } else {
                            // If the commit returns null only a log line is written, so the
                            // spinner stays visible.
                            Log.d("Robin", "saveDownloadFile not success... ");
                        }
                    }
                };
                IRequestHost iRequestHost = new IRequestHost() {
                    @Override
                    public boolean isActive() {
                        return true;
                    }
                };

                ApngDownloadUtil.download(imageUrl, savedPath, downloadApngHandler, iRequestHost);

            }
        }

    }

    /**
     * Loads the GIF through the image loader without WebP conversion or caching, with a default
     * newsfeed image on failure. A loaded GifDrawable is set to loop 100 times and applied on the
     * UI thread; any other drawable type is not applied here, and a failed load hides the view.
     */
    private void loadGifImage(final AutoAttachRecyclingImageView mGiftView, String imageUrl) {
        if (mGiftView != null && !TextUtils.isEmpty(imageUrl)) {
            LoadOptions options = new LoadOptions();
            options.setRequestWebp(false);
            options.isGif = true;
            options.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
            options.resContext = RenrenApplication.getContext();
            options.noCache = true;

            mGiftView.loadImage(imageUrl, options, new BaseImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, final Drawable loadedDrawable, boolean fromCache) {
                    final RecyclingImageView recyclingImage = view;
                    VarComponent.getRootActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ((loadedDrawable instanceof GifDrawable)) {
                                GifDrawable drawable = (GifDrawable) loadedDrawable;
                                drawable.setLoopCount(100);
                                drawable.addAnimationListener(new AnimationListener() {
                                    @Override
                                    public void onAnimationCompleted(int loopNumber) {
                                    }
                                });
                                recyclingImage.setImageDrawable(drawable);
                            }
                        }
                    });

                }

                @Override
                public void onLoadingFailed(String imageUri, final RecyclingImageView view, LoadOptions options, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, options, failReason);
                    final RecyclingImageView recyclingImage = view;
                    VarComponent.getRootActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           recyclingImage.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onLoadingProgress(int current, int total) {
                    super.onLoadingProgress(current, total);
                }

                @Override
                public boolean onNeedProgress() {
                    return super.onNeedProgress();
                }
            });
        }
    }

    /**
     * Starts the animation load and fills the header texts. The price is shown in its plain string
     * form and the count after a multiplication sign, so 3 becomes "× 3".
     */
    private void bindGiftInfo() {
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.color.transparent;
        options.stubImage = R.color.transparent;
       loadApngAnim(giftImage, giftModel.androidActUrl);

        giftNameText.setText(giftModel.giftName);
        giftValueText.setText("" + giftModel.price);
        giftNumText.setText("× " + giftModel.giftCount);
    }


    @Override
    public void onMore() {
        // Sets the offset to the number already loaded, for example 20 after the first full page,
        // so the next request continues from there and its rows are appended to loadedGifts.
        requestOffset = loadedGifts.size();
        loadGiftList(giftModel);

    }

    @Override
    public void onRefresh() {

    }

}
