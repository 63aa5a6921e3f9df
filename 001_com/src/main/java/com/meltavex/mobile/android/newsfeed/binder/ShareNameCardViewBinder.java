/*
 * Binds a shared name-card feed item: an image, a name, a description, a gender icon, and a bottom
 * bar that opens the share sheet. bindExtra calls bindImage, bindNameCardInfo and bindShareClick
 * in turn, and each returns silently if initSubViews did not find its views. Tapping the bottom
 * bar stores the title, image URL and owner id in fields, then opens WXEntryActivity with
 * shareHandler. Messages that come back to shareHandler either send an in-app share of sourceId or
 * reopen WXEntryActivity with those stored fields. responseListener reports the result of that
 * share.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedOnTouchListener;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

public class ShareNameCardViewBinder extends NewsfeedViewBinder {

    private RelativeLayout infoLayout;

    private TextView nameView;

    private TextView descriptionView;

    private ImageView genderView;

    private IconImageView grayImageView;

    private RelativeLayout bottomLayout;
    /**
     * shareTitle, shareImageUrl and ownerId are written only by the bottom-bar click and read by
     * shareHandler, so they hold the values of the card tapped last.
     */
    private String shareTitle;
    private String shareImageUrl;
    private long ownerId;
    /**
     * Set in bindShareClick to the bound card's user id and read by sendShare. A later bind of
     * another row replaces it before a pending share message is handled.
     */
    private long sourceId;

    public int displayMode;

    /**
     * Built on the main looper, so handleMessage runs on the UI thread whichever thread posts the
     * result.
     */
    protected Handler shareHandler = new Handler(RenrenApplication.getContext().getMainLooper()) {
        public void handleMessage(Message msg) {
            // Values 0 to 2 and 4 to 8 all send an in-app share, with msg.obj as the text and arg2
            // as the page id. Value 3 goes to handleShareMessage, which does nothing in this
            // class.
            switch (msg.what) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                String content = (String) msg.obj;
                int page = msg.arg2;
                Log.d("zhangsan ", "shareHandler pageId = " + page);
                sendShare(msg, null, content, page, responseListener);
                break;

            case 3:
                handleShareMessage(msg);
                break;
            }
            // Every positive value, including 3, then reopens WXEntryActivity with the stored card
            // fields, while 0 only sends the share. Values 1 and 2 set share_type to 6 and 7, and
            // values 4 to 8 set share_type 8 plus a share_to key. Value 3 sets no share_type.
            if (msg.what > 0) {
                Bundle param = new Bundle();
                param.putString("title", shareTitle);
                param.putString("img_url", shareImageUrl);
                param.putLong("onwerid", ownerId);
                param.putLong("source_id", ownerId);
                param.putString("type", "card");
                if(msg.what == 1) {
                    param.putInt("share_type", 6);
                }else if(msg.what == 2) {
                    param.putInt("share_type", 7);
                }else if(msg.what == 4) {
					param.putInt("share_type", 8);
					param.putString("share_to", "wx_wb");
				} else if(msg.what == 5) {
                    param.putInt("share_type", 8);
                    param.putString("share_to", "qq");
                }else if(msg.what == 6) {
                    param.putInt("share_type", 8);
                    param.putString("share_to", "wx_qq");
                }else if(msg.what == 7) {
                    param.putInt("share_type", 8);
                    param.putString("share_to", "qq_wb");
                }else if(msg.what == 8) {
                    param.putInt("share_type", 8);
                    param.putString("share_to", "wx_wb_qq");
                }
                WXEntryActivity.show(VarComponent.getRootActivity(), param);
            }
        }

    };

    /**
     * Only JsonObject responses are handled; any other response is ignored. On success, a
     * ShareRequestModel whose getType3() is 1 returns early with no broadcast or toast. Any other
     * success broadcasts the feed refresh action through the current activity and shows the
     * success toast. A network error gets the network-error toast, and any other error gets the
     * failure toast.
     */
    protected QueueCommend.OnResponseListener responseListener = new QueueCommend.OnResponseListener() {

        @Override
        public void onResponse(BaseRequest baseRequest, JsonValue response, BaseRequestModel<?> baseRequestModel) {
            if (response instanceof JsonObject) {
                JsonObject json = (JsonObject) response;
                if (Methods.noError(baseRequest, json)) {
                    // 强制刷新
					if (baseRequestModel instanceof ShareRequestModel
							&& ((ShareRequestModel) baseRequestModel).getType3() == 1) {
						return;
					}
                    VarComponent.getCurrentActivity().sendBroadcast(new Intent("com.meltavex.mobile.android.REFRESH_FEED_ACTION"));
                    Methods.showToast("星光直播分享成功", false);
                } else if (Methods.isNetworkError(json)) {
                    Methods.showToastByNetworkError();
                } else {
                    Methods.showToast("星光直播分享失败", false);
                }
            }

        };
    };

    public ShareNameCardViewBinder(int layoutId, BaseFragment ma) {
        super(layoutId, ma);
    }

    // 依次取标签、公司、学校、地址中第一个非空的，全部为空时为""
    public static String getDescription(NewsfeedEvent b) {
        if (!TextUtils.isEmpty(b.getFeedItem().getTag())) {
            return b.getFeedItem().getTag();
        } else if (!TextUtils.isEmpty(b.getFeedItem().getCompanyName())) {
            return b.getFeedItem().getCompanyName();
        } else if (!TextUtils.isEmpty(b.getFeedItem().getSchoolName())) {
            return b.getFeedItem().getSchoolName();
        } else if (!TextUtils.isEmpty(b.getFeedItem().getCardProvince()) || !TextUtils.isEmpty(b.getFeedItem().getCity())) {
            return b.getFeedItem().getCardProvince() == null ? b.getFeedItem().getCity() : b.getFeedItem().getCardProvince() + b.getFeedItem().getCity();
        } else {
            return "";
        }

    }

    /**
     * Returns a listener that only commits a fixed op-log event. bindExtra creates one for the
     * image and a separate one for the name and info views.
     */
    private OnClickListener createStatListener(final NewsfeedEvent b) {
        b.getFeedItem();
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Zn").setLabel("Da").commit();
            }
        };
    }

    /**
     * Shares the sourceId captured at bind time, with title as the text and pageId taken from the
     * message. The result goes to responseListener.
     */
    private void sendShare(Message msg, INetResponse response, String title, int pageId,
            QueueCommend.OnResponseListener responseListener) {
        Log.d("Lisi_Publisher", "shareHandlerResponse pageId = " + pageId);

        ServiceProvider.share(null, 0, sourceId, 157, 0, title, null, 0, 0, response, false,
                Methods.buildShareParams(
                        VarComponent.getCurrentActivity(), 0, true, 0), pageId, responseListener, null);
    }

    /**
     * Does nothing if the layout has no bottom bar. sourceId is taken at bind time, while the
     * title, image URL and owner id are only taken when the bar is tapped.
     */
    public void bindShareClick(final NewsfeedEvent b) {
        if (bottomLayout == null) {
            return;
        }
        sourceId = b.getFeedItem().getUserId();
        bottomLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OpLog.create("Zn").setLabel("Ba").commit();
                final Bundle bundle = new Bundle();
                shareImageUrl = b.getFeedItem().getThumbUrl();
                ownerId = b.getFeedItem().getUserId();
                bundle.putString("img_url", b.getFeedItem().getThumbUrl());
                bundle.putLong("onwerid", b.getFeedItem().getUserId());
                bundle.putString("title", b.getFeedItem().getName());
                bundle.putString("type", "card");
				bundle.putString("description", getDescription(b));

                ShareModel shareModel = new ShareModel();
                String[] urls = { b.getFeedItem().getThumbUrl() };
                shareModel.photoList = new ArrayList<String>(Arrays.asList(urls));
                // The title is the name, or the name followed by two spaces and the school. For
                // example, name "N" and school "S" give "N  S".
                StringBuilder title = new StringBuilder(b.getFeedItem().getName());
                if (!TextUtils.isEmpty(b.getFeedItem().getSchoolName())) {
                    shareTitle = title.append("  " + b.getFeedItem().getSchoolName()).toString();
                } else {
                    shareTitle = title.toString();
                }
                shareModel.content = shareTitle;
                shareModel.selected = false;

                // The list passed under photo_info_list always holds exactly one
                // default-constructed PhotoInfoModel.
                ArrayList<PhotoInfoModel> infoList = new ArrayList<PhotoInfoModel>();
                PhotoInfoModel model = new PhotoInfoModel();
                infoList.add(model);
                bundle.putParcelableArrayList("photo_info_list", infoList);
                WXEntryActivity.show(VarComponent.getRootActivity(), shareHandler, bundle);
            }
        });

    }

    /**
     * Returns if there is no image view. An empty URL sets the default icon directly. Otherwise
     * the image is loaded at the square dimen size, with the same icon as the stub and the failure
     * image. The click listener is attached in both cases.
     */
    public void bindImage(final String url, OnClickListener clickListener, int defaultIco) {
        if (grayImageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            grayImageView.setVisibility(View.VISIBLE);
            int imageSize = RenrenApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.vc_0_0_1_newsfeed_share_gray_image_size);
            LoadOptions mLoadOptions = new LoadOptions();
            mLoadOptions.setSize(imageSize, imageSize);
            mLoadOptions.imageOnFail = defaultIco;
            mLoadOptions.stubImage = defaultIco;
            grayImageView.loadImage(url, mLoadOptions, null);
        } else {
            grayImageView.setImageResource(defaultIco);
        }
        grayImageView.setOnClickListener(clickListener);
    }

    /**
     * Returns early unless all four views exist. An empty name hides nameView with INVISIBLE,
     * which keeps its space. An empty description or an empty sex flag uses GONE instead.
     */
    public void bindNameCardInfo(String name, String description, String sexFlag, OnClickListener onClickListener) {
        if (nameView == null || descriptionView == null || genderView == null || infoLayout == null) {
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            nameView.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
            nameView.setText(spannableStringBuilder);
            nameView.setOnClickListener(onClickListener);
        } else {
            nameView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(description)) {
        	descriptionView.setOnTouchListener(new NewsfeedOnTouchListener());
            descriptionView.setOnClickListener(onClickListener);
            descriptionView.setOnLongClickListener(super.createLongClickListener(description));
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);

        } else {
            descriptionView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sexFlag)) {
            // Only the exact value "男生" picks the male icon; any other non-empty flag shows the
            // female icon.
            if (sexFlag.equals("男生")) {
                genderView.setImageResource(R.drawable.newsfeed_share_namecard_male);
            } else {
                genderView.setImageResource(R.drawable.newsfeed_share_namecard_female);
            }
            genderView.setVisibility(View.VISIBLE);
        } else {
            genderView.setVisibility(View.GONE);
        }
        infoLayout.setOnClickListener(onClickListener);
    }

    @Override
    protected void bindExtra(NewsfeedEvent b) {
        bindImage(b.getFeedItem().getThumbUrl(), createStatListener(b), R.drawable.group_bg_album_image);
        bindNameCardInfo(b.getFeedItem().getName(), getDescription(b), b.getFeedItem().getGender(), createStatListener(b));
        bindShareClick(b);

    }

    @Override
    protected void initSubViews(View convertView) {
        grayImageView = (IconImageView) convertView.findViewById(R.id.share_gray_image);
        infoLayout = (RelativeLayout) convertView.findViewById(R.id.share_gray_info_layout);
        nameView = (TextView) convertView.findViewById(R.id.share_gray_name);
        descriptionView = (TextView) convertView.findViewById(R.id.share_gray_des);
        genderView = (ImageView) convertView.findViewById(R.id.share_gray_sex);
        bottomLayout = (RelativeLayout) convertView.findViewById(R.id.name_card_share_bottom_layout);
        // Only the image view is handed to addCachedView; the text and layout views are not.
        super.addCachedView(grayImageView);
    }

    public void handleShareMessage(Message msg) {

    }
}
