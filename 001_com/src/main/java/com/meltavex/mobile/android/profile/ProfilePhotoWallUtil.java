/*
 * Loads a user's photo wall from the server and shows it in a grid inside a view stub; on the
 * owner's own profile it also lets them upload, replace and delete photos. Construction starts
 * loadPhotos, whose response fills photoList and calls refreshView. refreshView inflates the stub
 * once, builds the adapter and, for the owner, pads the list to four slots: one upload slot and
 * the rest placeholders. A tap on a cell records the chosen slot and mode in shared fields and
 * starts a crop; the crop listener uploads the result, and the upload response writes the new
 * photo into that slot and sends the new order to the server. Deleting reloads the whole list,
 * progress goes to an optional Handler, and UI work is posted to the application handler.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.profile.info.CompleteScoreHelper;
import com.meltavex.mobile.android.publisher.NoScrollGridView;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Vector;

public class ProfilePhotoWallUtil {

    /**
     * Message codes sent to the Handler given to setHandler. MSG_UPLOADING is sent when a cropped
     * photo is handed to the upload; MSG_UPLOAD_FAILED is sent on upload errors and also when an
     * uploaded item is applied.
     */
    public static final int MSG_UPLOADING = 110;
    public static final int MSG_UPLOAD_FAILED = 111;
    /**
     * Marks an item as a real photo in its position field, which otherwise holds the drawable
     * shown for an empty slot; clickedPosition and uploadPosition also start at this value.
     */
    public static final int NO_POSITION = -1;

    /**
     * Optional; every send checks for null, so progress messages are dropped until setHandler is
     * called.
     */
    private Handler handler;

    /**
     * Chooses owner mode (upload, replace, delete, tip text, padded slots) over visitor mode (a
     * tap opens the photo viewer and an empty wall is hidden).
     */
    private boolean isSelf = true;
    private int offset = 0;
    Context context;
    private View rootView;
    private LayoutInflater inflater;
    private NoScrollGridView photoGrid;
    private ViewStub stubView;
    private FrameLayout.LayoutParams photoLayoutParams;
    private View layoutView;
    private TextView tipView;

    /**
     * Backing list of the adapter; in owner mode it also holds the padding items, whose
     * mainImageUrl is empty.
     */
    public Vector<ProfilePhotoWallData> photoList = new Vector<ProfilePhotoWallData>();
    private ProfilePhotoWallAdapter adapter;

    /**
     * Slot chosen for replacement; addUploadedItem reads it only while replacing is true.
     */
    int clickedPosition = -1;
    boolean replacing = false;
    /**
     * Slot chosen from the upload cell; the uploaded photo is written into this index.
     */
    int uploadPosition = -1;
    /**
     * Passed to the upload request: 0 for a new photo in an upload slot, 1 for a replacement.
     */
    int cropType = 0;
    /**
     * Photo id passed to the upload request; 0 for a new photo, the replaced photo's id otherwise.
     */
    long photoId = 0;
    /**
     * Grid width in pixels, set by adjustGridWidth; getView sizes each cell from it, so it must be
     * set before the first getView.
     */
    private int itemWidth = 0;
    private long userId;
    public CompleteScoreHelper completeScoreHelper;

    /**
     * Both constructors start the network load at once; the grid is built only later, when the
     * response arrives.
     */
    public ProfilePhotoWallUtil(Context context, final View rootView, boolean self, long userId) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isSelf = self;
        this.userId = userId;
        this.rootView = rootView;
        loadPhotos(false);
    }

    /**
     * Same as the other constructor, but keeps a score helper that the adapter updates on each
     * notifyDataSetChanged.
     */
    public ProfilePhotoWallUtil(Context context, final View rootView, boolean self, long userId, CompleteScoreHelper tempCompleteScoreHelper) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isSelf = self;
        this.userId = userId;
        this.rootView = rootView;
        completeScoreHelper = tempCompleteScoreHelper;
        loadPhotos(false);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;

    }

    /**
     * Adapter over photoList. Besides binding cells, it owns the upload flow: cropListener,
     * uploadResponse, addUploadedItem, replaceItem and syncPhotoOrder.
     */
    public class ProfilePhotoWallAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Only the upper bound is checked; a position past the end gives null.
            if (photoList.size() > position) {
                return photoList.get(position);
            } else
                return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Runs after the user crops a photo started from bindClick. It reads the photoId and
         * cropType set there, so those must be set before startCropPhoto.
         */
        PhotoManager.CropListener cropListener = new PhotoManager.CropListener() {
            @Override
            public void onCropped(Uri uri) {
                // The progress message is posted to the application handler, while the upload
                // request itself starts straight away from this callback.
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    public void run() {
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_UPLOADING);
                        }
                    }
                });
                OpLog.create("Dj").setAction("Ba").submit();
                // The file at the cropped Uri's path is read into the request, and the reply is
                // handled by uploadResponse.
                ServiceProvider.uploadPhotoWallPhoto(Methods.readPhotoFile(uri.getPath()),
                        uploadResponse, userId, photoId,
                        cropType);
            }
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when convertView is null, and the
            // holder kept in its tag saves the lookup when the row is reused.
            PhotoHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.proifle_photo_wall_item, null);
                viewHolder = new PhotoHolder();
                viewHolder.image = (RoundedImageView) convertView.findViewById(R.id.profile_photo_wall_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PhotoHolder) convertView.getTag();
            }

            // Each cell is about half the grid width. Example: with itemWidth 500 and dipToPixels
            // giving 18 for 9 and 20 for 10, height is (500 - 18) / 2 = 241 and width is (500 -
            // 20) / 2 = 240.
            photoLayoutParams = (FrameLayout.LayoutParams) viewHolder.image.getLayoutParams();
            photoLayoutParams.height = (itemWidth - Methods.dipToPixels(9)) / 2;
            photoLayoutParams.width = (itemWidth - Methods.dipToPixels(10)) / 2;

            viewHolder.image.setLayoutParams(photoLayoutParams);
            // Items with no URL are padding slots; their position field is used as the drawable
            // resource id to show.
            if (TextUtils.isEmpty(photoList.get(position).mainImageUrl)) {
                viewHolder.image.setImageResource(photoList.get(position).position);
            } else {
                // Remote photos show the background drawable while loading and again if loading
                // fails.
                viewHolder.image.loadImage(photoList.get(position).mainImageUrl, null, new BaseImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions options, Drawable loadedImage, boolean animated) {
                        super.onLoadingComplete(imageUri, imageView, options, loadedImage, animated);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions options, FailReason failReason) {
                        imageView.setImageResource(R.drawable.profile_photo_bg);
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, RecyclingImageView imageView, LoadOptions options) {
                        imageView.setImageResource(R.drawable.profile_photo_bg);
                    }
                });
            }

            // Listeners are bound on every getView because a recycled view still carries the
            // listeners of an earlier row.
            bindClick(viewHolder, photoList.get(position), position);


            return convertView;

        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (completeScoreHelper != null) {
                completeScoreHelper.updateScore();
            }
        }

        /**
         * In owner mode the upload slot starts a fresh upload, a photo cell opens a
         * delete/replace/cancel dialog, and placeholder cells (empty URL, background drawable) do
         * nothing. In visitor mode any tap opens the photo viewer.
         */
        private void bindClick(PhotoHolder viewHolder, final ProfilePhotoWallData item, final int position) {


            if (isSelf) {
                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets the shared upload state so cropListener sends a new photo (id 0,
                        // type 0) and addUploadedItem writes into this slot.
                        if (item.position == R.drawable.profile_upload_photo && TextUtils.isEmpty(item.mainImageUrl)) {
                            photoId = 0;
                            cropType = 0;
                            replacing = false;
                            uploadPosition = position;
                            ((BaseActivity) context).startCropPhoto(cropListener);
                            OpLog.create("Dj").setAction("Aa").submit();
                        } else if (!TextUtils.isEmpty(item.mainImageUrl)) {
                            // Dialog item order matters: index 0 deletes, index 1 replaces, and
                            // index 2 (cancel) matches no branch and just closes the dialog.
                            String[] s = {"删除", "替换", "取消"};
                            RenrenConceptDialog.Builder renrenConceptDialog = new RenrenConceptDialog.Builder(context);
                            renrenConceptDialog.setItems(s, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                                    if (index == 0) {
                                        OpLog.create("Dj").setAction("Ca").submit();
                                        deletePhoto(item);
                                    } else if (index == 1) {
                                        OpLog.create("Dj").setAction("Cb").submit();

                                        // A replacement keeps the old photo's id for the upload
                                        // request and marks the slot, so addUploadedItem routes
                                        // the result to replaceItem.
                                        photoId = item.photoId;
                                        cropType = 1;
                                        replacing = true;
                                        clickedPosition = position;
                                        ((BaseActivity) context).startCropPhoto(cropListener);
                                    }
                                }
                            });
                            RenrenConceptDialog dialog = renrenConceptDialog.create();
                            dialog.show();
                        }
                    }
                });
            } else {

                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpLog.create("Dj").setAction("Da").submit();
                        // The viewer is opened with the tapped photo's user, album and photo ids.
                        RenrenPhotoActivity.showPhoto(((BaseActivity) context), item.userId, "", item.albumId, " ", item.photoId, -1, null);
                    }
                });
            }


        }

        /**
         * Applies one item from a successful upload reply. For a replacement the chosen slot is
         * overwritten; otherwise the upload slot gets the photo and is marked NO_POSITION, and the
         * next placeholder after it becomes the new upload slot.
         */
        private void addUploadedItem(final ProfilePhotoWallData item) {


            // Sends MSG_UPLOAD_FAILED, the same code showUploadError sends, before the item is
            // applied.
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                public void run() {
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                    }
                }
            });
            // replacing stays true after a replacement; it is cleared only when the user next taps
            // an upload slot.
            if (replacing && clickedPosition != NO_POSITION) {
                replaceItem(item);
                return;
            }

            photoList.get(uploadPosition).mainImageUrl = item.mainImageUrl;
            photoList.get(uploadPosition).largeImageUrl = item.largeImageUrl;
            photoList.get(uploadPosition).photoId = item.photoId;
            photoList.get(uploadPosition).albumId = item.albumId;
            // NO_POSITION makes bindClick and the promotion loop treat this slot as a photo rather
            // than as an upload slot or placeholder.
            photoList.get(uploadPosition).position = NO_POSITION;
            syncPhotoOrder();

            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {

                    // The next empty slot after the uploaded one becomes the upload slot
                    for (int i = uploadPosition + 1; i < photoList.size(); i++) {
                        // Example: with one photo the list is [photo, upload, bg, bg], and
                        // uploading into index 1 turns index 2 into the upload slot. When the
                        // upload went into the last slot no placeholder follows, so no upload slot
                        // is left.
                        if (photoList.get(i).position == R.drawable.profile_photo_bg) {
                            photoList.get(i).position = R.drawable.profile_upload_photo;
                            break;
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            });

        }

        /**
         * Sends the ids of all slots with a non-zero photoId, in list order, as a comma-separated
         * string. Example: ids 11, 0, 22 give "11,22"; the trailing comma is cut before sending,
         * and nothing is sent when no slot has a photo.
         */
        public void syncPhotoOrder() {
            String photoIds = "";
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).photoId != 0)
                    photoIds += photoList.get(i).photoId + ",";
            }

            INetResponse callback = new INetResponse() {
                @Override
                public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                    // Only a successful order update refreshes the grid; on failure the local list
                    // still keeps the new item.
                    if (Methods.noError(iNetRequest, (JsonObject) jsonValue, false)) {

                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            public void run() {

                                RenrenApplication.getApplicationHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                }
            };
            if (!TextUtils.isEmpty(photoIds))
                ServiceProvider.updatePhotoWallOrder(photoIds.substring(0, photoIds.length() - 1), callback);
        }

        /**
         * Copies the uploaded photo's fields, including the response item's position field, over
         * the slot picked for replacement, then resends the order.
         */
        private void replaceItem(final ProfilePhotoWallData item) {
            photoList.get(clickedPosition).mainImageUrl = item.mainImageUrl;
            photoList.get(clickedPosition).largeImageUrl = item.largeImageUrl;
            photoList.get(clickedPosition).photoId = item.photoId;
            photoList.get(clickedPosition).albumId = item.albumId;
            photoList.get(clickedPosition).position = item.position;
            syncPhotoOrder();
        }

        /**
         * Parses the upload reply on the application handler. A missing or empty photo list, a
         * reply that is not an object, or an error reply shows an upload error; each parsed item
         * goes to addUploadedItem.
         */
        private INetResponse uploadResponse = new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
                RenrenApplication.getApplicationHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.noError(iNetRequest, jsonObject)) {
                                JsonArray jsonArray = jsonObject.getJsonArray("photoInfoResponseList");
                                if (jsonArray == null || jsonArray.size() == 0) {
                                    showUploadError("");
                                    return;
                                }
                                int size = jsonArray.size();
                                JsonObject[] jsonObjects = new JsonObject[size];
                                jsonArray.copyInto(jsonObjects);
                                for (int i = 0; i < size; i++) {
                                    JsonObject object = jsonObjects[i];
                                    if (object != null) {
                                        ProfilePhotoWallData item = ProfilePhotoWallData.fromJson(object);
                                        if (item != null) {
                                            addUploadedItem(item);
                                        }
                                    }
                                }
                            } else {
                                // Error replies show the server's error_msg; if reading it throws,
                                // the trace is printed and no toast is shown.
                                try {
                                    String errorMsg = jsonObject.getString("error_msg");
                                    showUploadError(errorMsg);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            showUploadError("");
                        }

                    }
                });

            }
        };


        /**
         * Reports the failure to the Handler, then toasts the server message or, when that is
         * empty, a generic service error text.
         */
        private void showUploadError(String errorMsg) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
            }
            if (TextUtils.isEmpty(errorMsg)) {
                Methods.showToast("上传照片服务异常，请稍后再试哦", true);
            } else {
                Methods.showToast(errorMsg, true);
            }
        }

        /**
         * Holds the image view looked up once when a row is inflated; it is kept as the row's tag.
         */
        public class PhotoHolder {
            public View root;
            public RoundedImageView image;
        }
    }


    /**
     * Deletes a photo by id. On a result of 1 the whole wall is reloaded from the server and the
     * success toast is shown; other results and request errors toast a failure.
     */
    final void deletePhoto(final ProfilePhotoWallData item) {
        INetResponse callback = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                final JsonObject result = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, result, false)) {
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        public void run() {
                            if (result.getNum("result") == 1) {
                                // Reloading rather than removing the item locally lets refreshView
                                // rebuild the padding slots from the new count.
                                loadPhotos(true);
                            } else {
                                Methods.showToast("照片删除失败，请稍后再试", true);

                            }
                        }
                    });
                } else {
                    Methods.showToast("照片删除失败，lalalal", true);
                }

            }
        };
        ServiceProvider.deletePhotoWallPhoto(item.photoId, callback);
    }


    /**
     * Fetches the wall for userId; userDelete only decides whether the delete success toast is
     * shown after the reload.
     */
    private void loadPhotos(final boolean userDelete) {
        INetResponse infoResponse = new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                final JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject, false)) {
                    JsonArray jsonArray = jsonObject.getJsonArray("photoInfoResponseList");
                    if (photoList != null) {
                        // Clearing also drops the old padding slots, and refreshView adds them
                        // back for the owner. On an error reply the list is left as it was.
                        photoList.clear();
                    }
                    // An empty reply still calls refreshView, so the owner sees four empty slots
                    // while a visitor's wall is hidden.
                    if (jsonArray == null || jsonArray.size() == 0) {
                        refreshView();
                        return;
                    }
                    int size = jsonArray.size();
                    JsonObject[] jsonObjects = new JsonObject[size];
                    jsonArray.copyInto(jsonObjects);
                    for (int i = 0; i < size; i++) {
                        JsonObject object = jsonObjects[i];
                        if (object != null) {
                            ProfilePhotoWallData item = ProfilePhotoWallData.fromJson(object);
                            if (item != null) {
                                photoList.add(item);
                            }
                        }
                    }
                    refreshView();
                    if (userDelete) {
                        Methods.showToast("照片删除成功", true);
                    }


                } else {
                    refreshView();
                }
                    }
                });
            }
        };

        ServiceProvider.getPhotoWallPhotos(userId, infoResponse);
    }

    /**
     * Builds the grid on first use and redraws it. It must run after photoList is filled, since
     * owner mode pads the list from its current size.
     */
    private void refreshView() {

        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                // For a visitor with no photos the stub is never inflated; if it was inflated
                // earlier, the layout is hidden.
                if (isSelf == false) {
                    if (photoList == null || photoList.size() == 0) {
                        if (layoutView != null) {
                            layoutView.setVisibility(View.GONE);
                        }
                        return;
                    }
                }


                // Setup runs while stubView is null; once the stub is found it stays non-null, so
                // later calls reuse the same views and adapter. adjustGridWidth runs before the
                // adapter is created, so getView already has itemWidth.
                if (stubView == null) {
                    stubView = (ViewStub) rootView.findViewById(R.id.profile_photo_wall_stub);
                    if (stubView != null) {
                        stubView.inflate();
                    }
                    layoutView = rootView.findViewById(R.id.profile_photo_wall_layout);
                    tipView = (TextView) rootView.findViewById(R.id.profile_photo_wall_tip);
                    layoutView.setVisibility(View.VISIBLE);
                    photoGrid = (NoScrollGridView) rootView.findViewById(R.id.photo_list);
                    adjustGridWidth();
                    adapter = new ProfilePhotoWallAdapter();

                    photoGrid.setAdapter(adapter);
                }


                if (layoutView != null) {
                    layoutView.setVisibility(View.VISIBLE);
                }

                if (isSelf) {
                    tipView.setVisibility(View.VISIBLE);
                    // fillEmptySlots also notifies the adapter, so no separate notify is needed
                    // here.
                    fillEmptySlots();
                } else {
                    tipView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * The grid takes half the portrait screen width less a margin. Example: a width of 1080 pixels
     * and dipToPixels(20) of 40 give 540 - 40 = 500 pixels.
     */
    private void adjustGridWidth() {

        itemWidth = (Variables.screenWidthForPortrait / 2) - Methods.dipToPixels(20);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) photoGrid.getLayoutParams();
        ll.width = itemWidth;
        ll.height = ViewGroup.LayoutParams.MATCH_PARENT;
        photoGrid.setLayoutParams(ll);
    }

    /**
     * Used only in owner mode. Lists of four or more items are left as they are; shorter ones are
     * padded to four.
     */
    private void fillEmptySlots() {


        int size = photoList.size();


        if (size >= 4) {
            adapter.notifyDataSetChanged();
            return;
        }


        // Pad the wall to four slots: the first empty one is the upload slot, the rest are placeholders
        for (int i = size; i < 4; i++) {
            ProfilePhotoWallData emptyItem = new ProfilePhotoWallData();

            // Example: with one photo, index 1 gets the upload drawable and indexes 2 and 3 the
            // background, giving [photo, upload, bg, bg].
            if (i == size) {
                if (emptyItem.position != R.drawable.profile_upload_photo) {
                    emptyItem.position = R.drawable.profile_upload_photo;
                }
            } else {
                emptyItem.position = R.drawable.profile_photo_bg;
            }

            // getView and bindClick use the empty URL to tell padding slots from real photos.
            emptyItem.mainImageUrl = "";
            photoList.add(emptyItem);
        }
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }
}
