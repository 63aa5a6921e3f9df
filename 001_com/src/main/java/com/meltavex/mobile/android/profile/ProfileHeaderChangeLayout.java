/*
 * Drives the avatar in a profile header: it sizes the photo view, loads the head image of a
 * ProfileModel and handles taps on it. setModel must run first, because it sets the model, decides
 * isSelf by comparing the model uid with Variables.user_id and starts the first image load. On the
 * user's own profile, a tap opens a dialog whose first item starts a crop through the hosting
 * BaseActivity. cropListener uploads the cropped file, and on success headUrlResponse fetches the
 * new URL, updates and saves the model, and reloads the image. On another user's profile, a tap
 * opens the large image viewer.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatImageViewActivity;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ProfileHeaderChangeLayout {
    /**
     * Kept square: adjustPhotoSize gives it the same width and height.
     */
    private RoundedImageView photoView;

    private LinearLayout wallLayout;
    private View rootView;
    /**
     * Stays null until setModel runs; loadHeadImage and both network callbacks dereference it
     * without checking.
     */
    private ProfileModel model;
    private boolean isSelf = false;

    private long userId;

    private Context context;

    private int photoSize = 0;

    /**
     * The parent view must contain the photo view. The context is cast to Activity when viewing
     * another user's photo and to BaseActivity when cropping one's own.
     */
    public ProfileHeaderChangeLayout(View parent, Context context) {
        this.rootView = parent;
        this.context = context;
        initViews();
    }

    private void initViews() {

        photoView = (RoundedImageView) rootView
                .findViewById(R.id.profile_details_2015_photo);

        wallLayout = (LinearLayout) rootView
                .findViewById(R.id.profile_header_wall_layout);

        // Sizing runs before listeners are set and needs the photo's layout params to be
        // LinearLayout.LayoutParams, since adjustPhotoSize casts them.
        adjustPhotoSize();
        setListeners();
    }

    /**
     * The load is posted to the application handler, so it runs after the current message rather
     * than inline. isSelfNeedRefesh is true only when called from headUrlResponse after a new head
     * URL arrives.
     */
    private void loadHeadImage(final boolean isSelfNeedRefesh) {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {

                // The decode size is a square of this dimension, independent of photoSize, which
                // only sizes the view.
                int picHeadDefaultSize = RenrenApplication.getContext()
                        .getResources().getDimensionPixelSize(
                                R.dimen.edit_info_head_size_167);
                // The upload prompt drawable is used only when all three hold: own profile,
                // isDefaultHead equal to 1 and the prompt setting enabled. Every other case loads
                // model.headUrl.
                if (isSelf && model.isDefaultHead == 1
                        && SettingManager.getInstance().isHeadUploadPromptEnabled()) {
                    photoView
                            .setImageResource(R.drawable.common_default_head_upload);

                } else {
                    LoadOptions options = LoadOptions.defaultOption();
                    options.stubImage = R.drawable.common_default_head;
                    options.imageOnFail = R.drawable.common_default_head;
                    options.setSize(picHeadDefaultSize, picHeadDefaultSize);
                    photoView.loadImage(model.headUrl, options, new BaseImageLoadingListener(){
                        @Override
                        public void onLoadingStarted(String url, RecyclingImageView iv,LoadOptions options) {
                            // Besides the stubImage and imageOnFail options, the listener sets the
                            // default head itself when loading starts and when it fails.
                            iv.setImageResource(R.drawable.common_default_head);
                        }
                        @Override
                        public void onLoadingFailed(String url, RecyclingImageView iv,
                                                    LoadOptions options, FailReason failReason) {
                            iv.setImageResource(R.drawable.common_default_head);
                        }
                        @Override
                        public void onLoadingComplete(String uri,
                                                      RecyclingImageView iv, LoadOptions options,
                                                      Drawable result, boolean essence) {
                            super.onLoadingComplete(uri, iv, options, result, essence);
                        }
                    });
                }
                // The global head URL changes only for the user's own profile and only on the
                // refresh path, so a plain setModel never overwrites it.
                if (!isSelf) {
                    return;
                }
                if (isSelfNeedRefesh) {
                    Variables.head_url = model.headUrl;
                }
            }
        });

    }

    private void adjustPhotoSize() {
        // Half the portrait screen width minus 20 dp. For example, 1080 px wide at 3x density
        // gives 540 - 60 = 480 px for both sides.
        photoSize = Variables.screenWidthForPortrait / 2 - Methods.dpToPx(20);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoView
                .getLayoutParams();
        params.width = params.height = photoSize;
        photoView.setLayoutParams(params);
    }

    private void setListeners() {
        rootView.findViewById(R.id.profile_details_2015_photo)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View actionView) {
                        onPhotoClick();
                    }
                });
    }

    /**
     * Does nothing until a model is set; otherwise it reloads without touching the global head
     * URL.
     */
    private void refreshHead() {
        if (model == null) {
            return;
        }
        loadHeadImage(false);
    }

    /**
     * Handed to startHeadImageCrop. onCropped reads the cropped file at uri.getPath() into bytes
     * and uploads them, and the response is handled on the application handler.
     */
    private PhotoManager.CropListener cropListener = new PhotoManager.CropListener() {
        @Override
        public void onCropped(Uri uri) {
            INetResponse iNetResponse = new INetResponse() {
                @Override
                public void response(final INetRequest iNetRequest,
                                     final JsonValue jsonValue, Throwable throwable) {
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a JsonObject that passes noError and has result equal to 1
                            // counts as success. Any other outcome is dropped without a toast.
                            if (jsonValue instanceof JsonObject) {
                                JsonObject result = (JsonObject) jsonValue;
                                if (Methods.noError(iNetRequest, result)) {
                                    if (result.getNum("result") == 1) {
                                        Methods.showToastWithResStr(R.string.publisher_upload_headimage_success);
                                        if (isSelf) {

                                            // The follow-up request for the user's current head
                                            // URL is made only for the own profile, keyed by
                                            // model.uid.
                                            ServiceProvider.getHeadUrlbyUid(model.uid, 4, headUrlResponse);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            };
            ServiceProvider.uploadHeadImage(Methods.readFileBytes(uri.getPath()), 0, "10551",
                    "", iNetResponse, 0);
        }
    };

    /**
     * Walks url_list[0].user_urls.main_url. A null list, a null first element or an empty main_url
     * stops it without updating anything.
     */
    private INetResponse headUrlResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response,
                             Throwable error) {
            final JsonObject result = (JsonObject) response;
            if (Methods.noError(request, result)) {
                final JsonArray list = result.getJsonArray("url_list");
                if (list != null) {
                    final JsonObject obj = (JsonObject) list.get(0);
                    if (obj != null) {
                        final JsonObject urlObj = obj.getJsonObject("user_urls");
                        final String mainUrl = urlObj.getString("main_url");
                        if (!TextUtils.isEmpty(mainUrl)) {
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {

                                    // The model is updated before loadHeadImage(true), so the
                                    // reload uses the new URL. Clearing isDefaultHead also keeps
                                    // the upload prompt branch from being taken again.
                                    model.headUrl = mainUrl;
                                    if (model.isDefaultHead == 1) {
                                        model.isDefaultHead = 0;
                                        SettingManager.getInstance().setHeadUploadPromptEnabled(false);
                                    }
                                    if (isSelf) {
                                        // The model is saved only for the user's own profile.
                                        ProfileDataHelper.getInstance().saveProfileModel(context, model);
                                    }

                                    loadHeadImage(true);
                                }
                            });
                        }
                    }
                }

            }
        }
    };

    public void onPhotoClick() {
        if (isSelf) {
            String[] items = new String[] { "修改头像", "取消"};
            new RenrenConceptDialog.Builder(context).setItems(items, new AdapterView.OnItemClickListener(){

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // Only the first item starts the crop; other positions do nothing here.
                    if (position == 0){
                        ((BaseActivity)context).startHeadImageCrop(cropListener);
                    }
                }}).create().show();
        }else{
            if (null != model) {
                // Opens the viewer on largeUrl with the user's name and head URL as decoration;
                // the context must be an Activity.
                ChatImageViewActivity.launchViewerWithDecoration(model.largeUrl,true,false,(Activity) context,model.userName,model.headUrl,true);
            }
        }
    }

    /**
     * The model must be non-null, since its uid is read at once.
     */
    public void setModel(ProfileModel model) {
        this.model = model;
        isSelf = model.uid == Variables.user_id;
        userId = model.uid;
        refreshHead();
    }


}
