/*
 * Screen for editing a group's name, introduction, head image and cover photo grid, with the grid
 * backed by GroupInfoCoverPhotoAdapter. onCreate reads the launch arguments and registers a queue
 * status listener and a refresh broadcast receiver; onCreateView then wires the focus rules and
 * binds the grid, appending an empty "+" entry (id 0) while slots remain. Uploads go through
 * QueueManager: queue events put pending entries (photoId -1) at the front of the grid and later
 * take them out, and single-photo responses swap in the parsed photo. Grid edits copy the adapter
 * data, change the copy and post setData to the UI thread, while maxNum tracks the remaining
 * slots. Saving or leaving checks the text fields, submits name and intro, mirrors them into the
 * local room table and group cache, and pops the fragment.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.view.GroupMembersGridView;
import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.lbsgroup.album.LbsGroupAlbumUtil;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.GroupCoverSinglePhotoRequestModel;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.OnClick;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

@ViewMapping(R.layout.lbs_group_info_edit)
public class LbsGroupInfoEditFragment extends BaseFragment
        implements View.OnFocusChangeListener, PhotoManager.CropListener, PhotoManager.PickListener, MenuEvent.RefreshCallback {
    /**
     * Original introduction from the arguments. hasChanged compares the field against it, and a
     * null value means intro edits never count as a change.
     */
    String intro;
    String tag = "LbsGroupInfoEditFragment";
    @ViewMapping(R.id.lbs_group_info_edit_group_name)
    EditText mGroupName;
    @ViewMapping(R.id.lbs_group_info_edit_group_intro)
    EditText mGroupIntro;
    @ViewMapping(R.id.lbs_group_info_edit_extra_tip)
    TextView mGroupIntroExtraTip;
    @ViewMapping(R.id.lbs_group_info_edit_group_intro_layout)
    private View mGroupIntroLayout;
    @ViewMapping(R.id.lbs_group_cover_img_view)
    private GroupMembersGridView mGridView;
    /**
     * The intro counter switches to this span once the text exceeds MAX_INTRO_LENGTH and uses
     * normalSpan otherwise.
     */
    public ForegroundColorSpan redSpan;
    public ForegroundColorSpan normalSpan;
    /**
     * Built in onCreate and reused for each cover photo action dialog opened by onCoverPhotoClick.
     */
    RenrenConceptDialog.Builder dialogBuilder;
    GroupInfoCoverPhotoAdapter coverAdapter;
    /**
     * Cover photos that may still be added. It caps the picker count and enables the "+" tile
     * while above zero; uploads and the refresh broadcast lower it and deletes raise it.
     */
    int maxNum;
    /**
     * Initial grid from the arguments. bindData replaces null with an empty list and may append
     * the "+" entry before handing it to the adapter.
     */
    private ArrayList<GroupCovPhotoModel> coverPhotos;
    long id;
    /**
     * Holds the result of the latest hasChanged call.
     */
    boolean changed;
    /**
     * Set whenever a cover photo is added, deleted or announced by broadcast. A close without text
     * changes then reports RESULT_OK.
     */
    boolean photoChanged;
    String name;
    private String address;
    int type;
    /**
     * Total grid capacity, used by the queue listener to trim or restore the trailing "+" entry.
     */
    int maxPhotoCount;
    BaseActivity activity;
    private String url;
    /**
     * Id of the text field that most recently gained focus, 0 until one does; the touch guards and
     * checkInput branch on it.
     */
    int focusedViewId;
    @ViewMapping(R.id.lbs_group_head_img)
    RoundedImageView mGroupHeadImg;
    private MultiImageManager multiImageManager;
    /**
     * Pending placeholder lists keyed by queue request, in insertion order. Entries are added by
     * addRequest and removed on success, failure or drop.
     */
    protected LinkedHashMap<Object, List<GroupCovPhotoModel>> photoRequests;
    /**
     * Handles the refresh action. With extras it carries newly added cover photos to prepend.
     * Without extras, which is how onCropFinished sends it, it reloads the group info from the
     * server.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                photoChanged = true;
                if (intent.getExtras() != null) {
                    ArrayList<GroupCovPhotoModel> addedPhotos = (ArrayList<GroupCovPhotoModel>) intent.getSerializableExtra("new_cover_photos");
                    // Reversing and then inserting at 0 puts the photos ahead of the existing
                    // entries. Example: with 5 slots left, arrivals [a, b] become [b, a] at
                    // positions 0 and 1, and maxNum drops to 3.
                    int cnt = addedPhotos.size();
                    maxNum -= cnt;
                    Collections.reverse(addedPhotos);  //图片排列顺序
                    coverAdapter.getData().addAll(0, addedPhotos);
                } else {
                    refreshGroupInfo();
                }
            }
        }
    };


    /**
     * Filled by refreshGroupInfo from the server reply; updateHeadImage reads its head url.
     */
    protected GroupInfo groupInfo = new GroupInfo();

    /**
     * Sets only instance state that does not depend on arguments; arguments are read later in
     * onCreate.
     */
    public LbsGroupInfoEditFragment() {
        redSpan = new ForegroundColorSpan(0xffff0000);
        normalSpan = new ForegroundColorSpan(R.color.black);
        changed = false;
        photoChanged = false;
        multiImageManager = new MultiImageManager();
        photoRequests = new LinkedHashMap<>();
    }

    /**
     * Returns a new list with the adapter's current entries. Callers can build the next grid
     * contents in it without altering the displayed list until setData runs on the UI thread.
     */
    private List<GroupCovPhotoModel> getCoverPhotos() {
        List<GroupCovPhotoModel> photos = new ArrayList<>();
        photos.addAll(coverAdapter.getData());
        return photos;
    }

    /**
     * Called once from onCreate. It installs on the QueueManager singleton a listener that mirrors
     * upload progress in the grid, and onDestroy clears it by setting null.
     */
    private void registerQueueListener() {

        QueueCommend.NewFeedStatusListener newsFeedStatusListener = new QueueCommend.NewFeedStatusListener() {

            // Turns a queue request into placeholders with photoId -1 and the local path as
            // mainUrl. Group requests add placeholders only when flagged as group cover; other
            // request types add nothing and leave the grid alone.
            private void addRequest(final BaseRequestModel<?> requestModel) {
                List<GroupCovPhotoModel> pendingPhotos = new ArrayList<>();
                if (requestModel instanceof GroupRequestModel) {
                    GroupRequestModel groupRequest = (GroupRequestModel) requestModel;
                    String groupUrls = groupRequest.getImagePaths();
                    if (!groupRequest.isGroupCover()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(groupUrls)) {
                        // A multi-image group request stores all its paths in one comma-separated
                        // string, which gives one placeholder per path.
                        String[] urlList = groupUrls.split(",");
                        for (String url : urlList) {
                            GroupCovPhotoModel photoModel = new GroupCovPhotoModel();
                            photoModel.photoId = -1;
                            photoModel.mainUrl = url;
                            pendingPhotos.add(photoModel);
                        }
                    }
                } else if (requestModel instanceof GroupCoverSinglePhotoRequestModel) {
                    GroupCoverSinglePhotoRequestModel request = (GroupCoverSinglePhotoRequestModel) requestModel;
                    String url = request.imgPath;
                    GroupCovPhotoModel photoModel = new GroupCovPhotoModel();
                    photoModel.photoId = -1;
                    photoModel.mainUrl = url;
                    pendingPhotos.add(photoModel);
                }
                // Example with capacity 2, grid [p1, +] and one pending x: inserting gives [x, p1,
                // +], which is over capacity, so the last entry goes and [x, p1] remains.
                if (pendingPhotos.size() > 0) {
                    // Recorded so that onStart skips requests already handled in onAdd and
                    // removePendingPhotos can find these urls later.
                    photoRequests.put(requestModel, pendingPhotos);
                    List<GroupCovPhotoModel> data = getCoverPhotos();
                    Collections.reverse(pendingPhotos);
                    data.addAll(0, pendingPhotos);
                    if (data.size() > maxPhotoCount) {
                        data.remove(data.size() - 1);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            coverAdapter.setData(data);
                        }
                    });
                }
            }

            // Takes a request's placeholders out of the grid, fits the "+" entry to maxPhotoCount,
            // drops the map entry and posts the new list. A failure shows the upload-failed toast
            // first.
            private void removeRequest(final BaseRequestModel<?> requestModel, boolean failed) {
                if (failed) {
                    Methods.showToast(activity, R.string.upload_failed, false);
                }
                List<GroupCovPhotoModel> currentData = getCoverPhotos();
                removePendingPhotos(currentData, requestModel);
                // After the removal the grid can still be over capacity with a trailing "+", and
                // that entry is removed.
                if (currentData.size() > maxPhotoCount && currentData.get(currentData.size() - 1).photoId == 0) {
                    currentData.remove(currentData.size() - 1);
                }
                // 如果没有"+",添加
                if (currentData.size() < maxPhotoCount && currentData.size() > 0
                        && currentData.get(currentData.size() - 1).photoId != 0) {
                    // Example with capacity 3 and grid [p1, p2] left after removal: 2 < 3 and the
                    // last id is nonzero, so "+" is appended. An empty grid gets no "+".
                    GroupCovPhotoModel plusModel = new GroupCovPhotoModel();
                    currentData.add(plusModel);
                }
                photoRequests.remove(requestModel);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        coverAdapter.setData(currentData);
                    }
                });
            }

            // These callbacks synchronize on the listener object, so map and grid edits from
            // successive queue events do not interleave.
            @Override
            public synchronized void onAdd(BaseRequestModel<?> requestModel) {
                Log.d(tag, "onAdd");
                addRequest(requestModel);
            }

            @Override
            public synchronized void onStart(BaseRequestModel<?> requestModel) {
                Log.d(tag, "onStart");
                // Placeholders are added here only if onAdd did not already record this request.
                if (!photoRequests.containsKey(requestModel)) {
                    addRequest(requestModel);
                }
            }

            @Override
            public synchronized void onSuccess(BaseRequestModel<?> requestModel) {
                Log.d(tag, "onSuccess");
                // A request with exactly one placeholder keeps it in the grid and only leaves the
                // map. For single-photo requests the response listener replaces grid index 0 with
                // the parsed photo. Requests with several placeholders have all of them removed.
                if (photoRequests.containsKey(requestModel) && photoRequests.get(requestModel).size() == 1) {
                    photoRequests.remove(requestModel);
                } else {
                    removeRequest(requestModel, false);
                }
            }

            @Override
            public synchronized void onFailed(BaseRequestModel<?> requestModel) {
                Log.d(tag, "onFailed");
                removeRequest(requestModel, true);
            }

            @Override
            public synchronized void onDrop(BaseRequestModel<?> requestModel) {
                Log.d(tag, "onDrop");
                removeRequest(requestModel, true);
            }
        };
        QueueManager.getInstance();
        QueueManager.getInstance().setNewFeedStatusListener(newsFeedStatusListener);

    }

    /**
     * Deletes grid entries whose mainUrl is among the request's placeholders. It scans from the
     * front and stops after as many deletions as there are distinct urls. i only advances when
     * nothing is removed, because a removal shifts the next entry into slot i. Example: pending
     * {a, b} and grid [a, b, p1, +] remove index 0 twice and leave [p1, +]. A request with no map
     * entry changes nothing.
     */
    private void removePendingPhotos(List<GroupCovPhotoModel> allPhotos, BaseRequestModel<?> key) {
        List<GroupCovPhotoModel> targetList = photoRequests.get(key);
        if (targetList != null) {
            Set<String> urlSet = new HashSet<>();
            for (GroupCovPhotoModel photoModel : targetList) {
                urlSet.add(photoModel.mainUrl);
            }
            for (int delCount = 0, i = 0; delCount < urlSet.size() && i < allPhotos.size(); ) {
                String currentUrl = allPhotos.get(i).mainUrl;
                if (urlSet.contains(currentUrl)) {
                    allPhotos.remove(i);
                    delCount++;
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Fills the views from the argument fields and sets up the grid. It needs readArguments to
     * have run and the view to be inflated, which onCreate and onCreateView ensure.
     */
    private void bindData() {
        if (!TextUtils.isEmpty(name)) {
            mGroupName.setText(name);
            // Puts the cursor after the prefilled name and asks for focus; the focus listener
            // bound earlier can then record the name field.
            mGroupName.setSelection(mGroupName.getText().length());
            mGroupName.requestFocus();
        }
        if (!TextUtils.isEmpty(intro)) {
            mGroupIntro.setText(intro);
        }
        // Type 3 groups get their own intro hint, matching their optional intro in validateInput
        // and checkInput.
        if (type != 3) {
            mGroupIntro.setHint(getResources().getString(R.string.lbs_group_info_edit_intro_hint_normal));
        } else {
            mGroupIntro.setHint(getResources().getString(R.string.lbs_group_info_edit_intro_hint_for_lbsgroup));
        }
        if (!TextUtils.isEmpty(url) && url != null) {
            if (mGroupHeadImg != null) {
                LoadOptions options = new LoadOptions();
                options.imageOnFail = R.drawable.common_logo_icon_default;
                options.stubImage = R.drawable.common_logo_icon_default;
                mGroupHeadImg.loadImage(url, options, null);
            }
        }
        // The adapter is created only here, so getCoverPhotos and every later grid update depend
        // on bindData having run.
        coverAdapter = new GroupInfoCoverPhotoAdapter(this);
        mGridView.setAdapter(coverAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCoverPhotoClick(position);
            }
        });
        if (coverPhotos == null) {
            coverPhotos = new ArrayList<GroupCovPhotoModel>();
        }
        // The "+" tile is an empty model appended last, offered only while slots remain.
        if (maxNum > 0) {
            GroupCovPhotoModel addPhotoModel = new GroupCovPhotoModel();
            coverPhotos.add(addPhotoModel);
        }
        coverAdapter.setData(coverPhotos);
    }

    /**
     * Example with maxNum 3 and grid [p1, p2, +]: tapping position 2 opens the picker for up to 3
     * photos, and tapping position 0 (id > 0) opens the operations dialog for p1. Pending entries
     * (id -1) do nothing.
     */
    private void onCoverPhotoClick(int position) {
        if (maxNum > 0 && position == coverAdapter.getCount() - 1
                && coverAdapter.getItemId(position) == 0) {
            getBaseActivity().pickMultiPhotos(this, maxNum, 12);

        } else if (coverAdapter.getItemId(position) > 0) {
            // The handler keeps the tapped position, and its first item deletes the photo at that
            // position.
            dialogBuilder.setItems(getResources().getStringArray(R.array.GROUP_COVER_IMAGE_LIST_OPERATION), new LbsGroupInfoEditFragment$DeletePicListener(this, position));
            dialogBuilder.create(R.style.renren_conceptdialog_annoyBg).show();
        }
    }

    /**
     * Reloads group info from the server. On success it stores the info, refreshes the head image
     * and copies the main url into the matching chat session row. When offline it shows a toast
     * and returns.
     */
    private void refreshGroupInfo() {
        if (!Methods.isNetworkAvailable()) {
            Methods.showToast(getResources().getString(R.string.error_num_list), false);
            return;
        }
        INetResponse refreshGroupInfoResponse = new INetResponse() {
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    // checkResponse sorts the reply into one of the cases below, and tuple.second
                    // is the object each case reads.
                    final Pair<BaseNearbyUserFragment.NoErrorResult, JsonObject> tuple = BaseNearbyUserFragment.checkResponse(jsonValue, iNetRequest);
                    final JsonObject responseObject = tuple.second;
                    switch (tuple.first) {
                        case NETWORKERROR:
                            Methods.showToast(activity, R.string.error_num_list, false);
                            break;
                        case NOERROR:
                            System.out.println("json data:" + responseObject.toJsonString());
                            groupInfo.parse(responseObject);
                            GroupManager.INSTANCE.storeGroupInfo(groupInfo);

                            updateHeadImage();

                            // The session row is looked up by group id, and nothing is saved when
                            // no row matches.
                            Session session = new Select().from(Session.class).where("sid = ?", groupInfo.groupId).executeSingle();
                            if (session != null) {
                                session.largeHeadUrl = groupInfo.mainUrl;
                                session.save();
                            }
                            break;
                        case OTHERERROR:
                            long errorCode = responseObject.getNum("error_code");
                            String errorMsg = responseObject.getString("error_msg");
                            // Error 27100 shows the server message and also leaves the screen on
                            // the UI thread, hiding the keyboard; every other error only shows the
                            // message.
                            if (errorCode == 27100) {
                                Methods.showToast(errorMsg, false);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.popFragment();

                                        Methods.hideSoftInput(mGroupName);
                                    }
                                });

                            } else {
                                Methods.showToast(errorMsg, false);
                            }

                            break;
                        default:
                            break;
                    }
                }
            }
        };

        ServiceProvider.getGroupInfo(refreshGroupInfoResponse, id, 255000000, 255000000, 0, false);
    }

    /**
     * Posts to the UI thread because it is called from the network response. Empty urls and a
     * missing image view are skipped.
     */
    private void updateHeadImage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(groupInfo.groupHeadUrl)) {
                    if (mGroupHeadImg != null) {
                        LoadOptions options = new LoadOptions();
                        options.imageOnFail = R.drawable.common_logo_icon_default;
                        options.stubImage = R.drawable.common_logo_icon_default;
                        mGroupHeadImg.loadImage(groupInfo.groupHeadUrl, options, null);
                    }
                }
            }
        });
    }

    /**
     * Binds focus tracking, touch guards that hold the user in an incomplete field, and the intro
     * length counter. The touch listeners return false, so the EditText still handles the touch
     * itself.
     */
    private void bindFocusListeners() {
        mGroupName.setOnFocusChangeListener(this);
        mGroupIntro.setOnFocusChangeListener(this);

        mGroupName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Moving from the intro to the name is blocked when the intro is empty or
                    // shorter than MIN_INTRO_LENGTH, except for type 3 groups. In that case the
                    // name becomes unfocusable and the intro takes focus back. Example: a 6-char
                    // intro shows the hint toast and focus stays in the intro.
                    if (focusedViewId == mGroupIntro.getId() && type != 3) {

                        int cnt = mGroupIntro.getText().length();
                        if (cnt == 0) {
                            Methods.showToast(activity.getResources().getString(R.string.lbs_group_info_edit_input_intro),
                                    true, true);
                            disableEditing(mGroupName);
                            enableEditing(mGroupIntro);
                        } else if (cnt < LbsGroupInfoEditFragment.MIN_INTRO_LENGTH) {
                            Methods.showToast(activity.getResources().getString(R.string.lbs_group_info_edit_intro_hint_normal),
                                    true, true);
                            disableEditing(mGroupName);
                            enableEditing(mGroupIntro);
                        } else {
                            enableEditing(mGroupName);
                        }
                    } else {
                        enableEditing(mGroupName);
                    }
                }
                return false;
            }
        });
        mGroupIntro.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Same rule for moving from the name to the intro: the name needs
                    // MIN_NAME_LENGTH chars. A field disabled by a guard is made editable again on
                    // a later touch once the check passes.
                    if (focusedViewId == mGroupName.getId()) {
                        int cnt = mGroupName.getText().length();
                        if (cnt == 0) {
                            Methods.showToast(activity.getResources().getString(R.string.lbs_group_info_edit_hint_input_name),
                                    true, true);
                            disableEditing(mGroupIntro);
                            enableEditing(mGroupName);
                        } else if (cnt < MIN_NAME_LENGTH) {
                            Methods.showToast(activity.getResources().getString(R.string.lbs_group_info_edit_group_name_minimum),
                                    true, true);
                            disableEditing(mGroupIntro);
                            enableEditing(mGroupName);
                        } else {
                            enableEditing(mGroupIntro);
                        }
                    } else {
                        enableEditing(mGroupIntro);
                    }
                }
                return false;
            }
        });

        mGroupIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 305 chars shows "305/300" in red, and 120 chars shows "120/300" with
                // the normal span.
                int cnt = mGroupIntro.length();
                String text = cnt + "/" + MAX_INTRO_LENGTH;
                if (cnt > MAX_INTRO_LENGTH) {
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    style.setSpan(redSpan, 0, text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mGroupIntroExtraTip.setText(style);
                } else {
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    style.setSpan(normalSpan, 0, text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mGroupIntroExtraTip.setText(style);
                }
            }

        });
    }

    /**
     * Both focusable flags must be set for a touch to give the field focus, and requestFocus then
     * moves focus to it.
     */
    private static void enableEditing(EditText mEditText) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
    }

    /**
     * With both flags cleared, a touch cannot place the cursor in this field until enableEditing
     * runs.
     */
    private static void disableEditing(EditText mEditText) {
        mEditText.setFocusable(false);
        mEditText.setFocusableInTouchMode(false);
        mEditText.clearFocus();
    }

    /**
     * 验证输入参数
     */
    private boolean validateInput() {
        // Name is checked before intro, and the first failure shows a toast and returns false.
        // Lengths are raw EditText lengths, so surrounding spaces count: "  a" has length 3 and
        // passes the 2–20 name range.
        int nameLength = mGroupName.getText().length();
        int introLength = mGroupIntro.getText().length();
        if (nameLength <= 0 || mGroupName.getText().toString().trim().length() == 0) {
            Methods.showToast(activity.getResources()
                    .getString(R.string.lbs_group_info_edit_hint_input_name), true, true);
            // Whitespace-only input is cleared so the field shows its hint again.
            mGroupName.getText().clear();
            return false;
        } else if (nameLength < MIN_NAME_LENGTH || nameLength > MAX_NAME_LENGTH) {
            Methods.showToast(activity.getResources()
                    .getString(R.string.lbs_group_info_edit_group_name_minimum), true, true);
            return false;
        }

        // Non-type-3 groups need an intro of 10 to 300 chars.
        if (type != 3) {
            if (introLength <= 0 || mGroupIntro.getText().toString().trim().length() == 0) {
                Methods.showToast(activity.getResources()
                        .getString(R.string.lbs_group_info_edit_input_intro), true, true);
                mGroupIntro.getText().clear();
                return false;
            } else if (introLength < MIN_INTRO_LENGTH || introLength > MAX_INTRO_LENGTH) {
                Methods.showToast(activity.getResources()
                        .getString(R.string.lbs_group_info_edit_intro_length), true, true);
                return false;
            }
        } else {
            //只检查最大限制
            if (mGroupIntro.getText().toString().trim().length() == 0) {
                // For type 3 a whitespace-only intro is cleared and accepted, and an empty intro
                // passes.
                mGroupIntro.getText().clear();
            } else if (introLength > MAX_INTRO_LENGTH) {
                Methods.showToast(activity.getResources()
                        .getString(R.string.lbs_group_info_edit_intro_max_length_text), true, true);
                return false;
            }
        }
        return true;
    }


    /**
     * Tapping the head image starts the head photo pick with this fragment as listener;
     * onCropFinished uploads the cropped image.
     */
    @OnClick(R.id.lbs_group_head_img)
    private void uploadHeadImg() {
        getBaseActivity().pickHeadPhoto(this);
    }

    /**
     * 提交信息
     */
    private void submitGroupInfo() {
        // Sends the current name and intro without validating them, so callers run validateInput
        // or checkInput first.
        if (!Methods.isNetworkAvailable()) {
            Methods.showToast(getResources().getString(R.string.error_num_list), false);
            return;
        }
        INetResponse commitResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject responseObject = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, responseObject)) {
                        int code = (int) responseObject.getNum("code");
                        String summary = responseObject.getString("summary");
                        // Success needs code 1 and summary "SUCCESS". Then the room name is
                        // written to the local database, the cached GroupInfo is updated when
                        // present, RESULT_OK is set and the fragment closes.
                        if (code == 1 && summary.equals("SUCCESS")) {
                            DBEvent.sendDbRequest(new SampleDBUIRequest() {

                                @Override
                                public void dbOperation() {
                                    // Runs inside the DB request and reads the name from the field
                                    // at that moment.
                                    new Update(Room.class).set("room_name = ?", mGroupName.getText().toString()).where("groupid = ?", id).execute();
                                }

                                @Override
                                public void onDbOperationFinishInUI() {
                                }
                            });
                            Methods.showToast(getResources().getString(R.string.info_repair_success), false);
                            GroupInfo groupInfo = GroupManager.INSTANCE.getLocalGroupInfo(id);
                            if (groupInfo != null) {
                                groupInfo.groupName = mGroupName.getText().toString();
                                groupInfo.description = mGroupIntro.getText().toString();
                                GroupManager.INSTANCE.storeGroupInfo(groupInfo);
                            } else {
                                Log.d(tag, "group info is null:" + id);
                            }
                            setResult(Activity.RESULT_OK);
                            close();
                        } else {
                            Methods.showToast(summary, false);
                        }

                    } else {
                        int error_code = (int) responseObject.getNum("error_code");
                        String error_message = responseObject.getString("error_msg");
                        // Codes -97 and -99 get the same generic message as the offline check;
                        // other codes show the server text.
                        if (error_code == -97 || error_code == -99) {
                            Methods.showToast(getResources().getString(R.string.error_num_list), false);
                        } else {
                            Methods.showToast(error_message, false);
                        }
                    }
                }
            }
        };

        ServiceProvider.updateGroupInfo(commitResponse, id, mGroupName.getText()
                .toString(), mGroupIntro.getText().toString(), false);
    }


    /**
     * Sets the host activity's result with an empty intent, so only the code carries meaning.
     */
    private void setResult(int resCode) {
        Intent intent = new Intent();
        activity.setResult(resCode, intent);
    }

    @Override
    public void refresh() {

    }

    /**
     * Text counts as changed only when the original value was supplied and differs. Example: name
     * argument "Club" with "Club2" in the field gives true, while a null name argument ignores any
     * name edit.
     */
    private boolean hasChanged() {
        changed = (name != null && !mGroupName.getText().toString().equals(name))
                || (intro != null && !mGroupIntro.getText().toString().equals(intro));
        return changed;
    }

    @Override
    public View getRightTitleView(Context context, ViewGroup container) {
        // Changed text is validated and submitted, and the screen stays open when the input is
        // invalid. Otherwise the screen closes, reporting RESULT_OK only when cover photos
        // changed.
        TextView middleView = TitleBarUtils.getRightTextView(getBaseActivity(), getResources().getString(R.string.lbs_group_info_edit_save));
        middleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasChanged()) {
                    if (validateInput()) {
                        submitGroupInfo();
                    }
                } else {
                    if (photoChanged) {
                        setResult(Activity.RESULT_OK);
                    }
                    close();
                }
            }
        });
        return middleView;
    }

    /**
     * Hides the keyboard before popping so it does not stay over the previous screen.
     */
    final void close() {
        Methods.hideSoftInput(view);
        activity.popFragment();
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.lbs_group_info_edit_title);
    }

    @Override
    public View getLeftTitleView(Context context, ViewGroup container) {
        View leftView = TitleBarUtils.getLeftBackView(context);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }

        });
        return leftView;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled, and back() decides whether to close.
        back();
        return true;
    }

    /**
     * When the fields pass checkInput and the text changed, a dialog asks whether to submit:
     * confirming submits without validateInput and declining closes. When checkInput fails the
     * screen closes at once and edits are dropped. Unchanged text closes with RESULT_OK if photos
     * changed.
     */
    final void back() {
        if (checkInput()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (hasChanged()) {
                        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getBaseActivity());
                        builder.setTitle(R.string.lbs_group_info_edit_confirm_submit)
                                .setPositiveButton(R.string.lbs_group_info_edit_confirm_submit_positive, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        submitGroupInfo();
                                    }
                                })
                                .setNegativeButton(R.string.lbs_group_info_edit_confirm_submit_nagtive, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        close();
                                    }
                                })
                                .create(R.style.renren_conceptdialog_annoyBg)
                                .show();
                    } else {
                        if (photoChanged) {
                            setResult(Activity.RESULT_OK);
                        }
                        close();
                    }
                }
            });
        } else {
            close();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the annotated layout and fills the mapped fields, which the following lines use
        // at once.
        view = ViewMapUtil.inflate(this, inflater, null);
        mGroupHeadImg.setBorderColor(getResources().getColor(R.color.border_group_icon));  // 群组设置头像边框
        mGroupHeadImg.setBorderWidth(Methods.dpToPx(3));  // 3dp
        mGroupHeadImg.setCornerRadius(Methods.dpToPx(80));
        // Focus listeners are bound before bindData so the name field's requestFocus is recorded
        // in focusedViewId.
        bindFocusListeners();
        bindData();
        // Prepares the progress bar that uploads and deletes show and dismiss.
        initProgressBar((ViewGroup) view.getRootView());
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: activity is needed by the dialog builder and later toasts, and the
        // arguments are read before onCreateView so bindData sees them. The queue listener and
        // receiver registered below are removed in onDestroy.
        super.onCreate(savedInstanceState);
        activity = getBaseActivity();
        dialogBuilder = new RenrenConceptDialog.Builder(activity);
        readArguments();
        registerQueueListener();
        activity.registerReceiver(refreshReceiver,
                new IntentFilter("LbsGroupProfileFragment_refresh_action_tag"));
    }

    /**
     * Missing keys give 0 or null, and null args leave every field at its default. The keys match
     * ParamsBuilder.toBundle.
     */
    private void readArguments() {
        if (args != null) {
            id = args.getLong("id");
            url = args.getString("url");
            name = args.getString("name");
            args.getString("address");
            intro = args.getString("intro");
            type = args.getInt("type");
            coverPhotos = (ArrayList<GroupCovPhotoModel>) args.getSerializable("cover_photo_urls");
            maxNum = args.getInt("max_num");
            maxPhotoCount = args.getInt("max_photo_count");
        }
    }

    /**
     * Reads the cropped file into memory and uploads it as the head image. On code 1 it broadcasts
     * the refresh action without extras, which this fragment's receiver turns into
     * refreshGroupInfo and a head image reload.
     */
    @Override
    public void onCropFinished(Uri imageUri) {
        INetResponse uploadRes = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                final JsonValue jv = response;
                getBaseActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (jv instanceof JsonObject) {
                            JsonObject jsonData = (JsonObject) jv;
                            long result = jsonData.getNum("code");
                            if (result == 1) {
                                Methods.showToast("头像上传成功", true);
                                Intent intent = new Intent();
                                intent.setAction("LbsGroupProfileFragment_refresh_action_tag");
                                getBaseActivity().sendBroadcast(intent);
                            }
                        }
                    }
                });
            }
        };
        String photoPath = imageUri.getPath();
        byte[] buffer = Methods.toByteArray(photoPath);
        ServiceProvider.uploadGroupHeadImage(uploadRes, id, buffer);
    }

    /**
     * Turns the picked photos into one queue request: a single-photo request (type 31) for one
     * image, or else one multi-image group request (type 34) flagged as group cover. The queue
     * listener then shows placeholders for it.
     */
    @Override
    public void onPickFinished(ArrayList<PhotoInfoModel> res) {
        ArrayList<String> smallSizeImgPath = new ArrayList<String>();
        ArrayList<String> imgPath = new ArrayList<String>();

        if (res != null && res.size() > 0) {
            for (PhotoInfoModel photoInfoModel : res) {
                smallSizeImgPath.add(photoInfoModel.thumbnailPath);
                imgPath.add(photoInfoModel.filePath);
            }
        }

        try {
            if (res.size() > 0) {
                // 网络状态
                int netWorkType = Methods.getNetworkType(
                        RenrenApplication.getContext());
                // Upload quality: 1 on network type 1 (WIFI) or when the large-upload setting is
                // chosen, otherwise 2. Only the multi-image path uses it, saving with the
                // high-quality flag for 1.
                int type = 2;
                if (netWorkType == 1) { //WIFI
                    type = 1;
                } else {
                    if (SettingManager.getInstance().getPhotoUploadQuality() == R.id.setting_upload_large) {
                        type = 1;
                    }
                }

                if (imgPath.size() == 1) { // 单张
                    String path = imgPath.get(0);

                    // The progress bar stays until the response listener dismisses it on the UI
                    // thread.
                    if (hasProgressBar()) {
                        showProgressBar();
                    }

                    QueueCommend.OnResponseListener callback = new QueueCommend.OnResponseListener() {

                        @Override
                        public final void onResponse(BaseRequest request,
                                                     JsonValue jsonData, BaseRequestModel<?> requestModel) {

                            if (jsonData instanceof JsonObject) {
                                JsonObject result = (JsonObject) jsonData;
                                if (Methods.noError(request, result)) {
                                    photoChanged = true;
                                    maxNum--;
                                    GroupCovPhotoModel photoModel = new GroupCovPhotoModel();
                                    photoModel.parse(result);

                                    final List<GroupCovPhotoModel> data =
                                            getCoverPhotos();
                                    // Index 0 is where addRequest inserts pending placeholders.
                                    // The parsed photo takes that slot, so the grid length is
                                    // unchanged.
                                    data.remove(0);
                                    data.add(0, photoModel);
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            coverAdapter.setData(data);
                                        }
                                    });

                                } else {
                                    if (Methods.isNetworkError(result)) {
                                        Methods.showToast(activity.getResources()
                                                .getString(R.string.error_num_list), false);
                                    }
                                }
                            }

                            // Runs for every response, success or not, so the progress bar never
                            // stays up.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (hasProgressBar() && isProgressBarShowing()) {
                                        dismissProgressBar();
                                    }
                                }
                            });
                        }
                    };


                    GroupCoverSinglePhotoRequestModel request =
                            new GroupCoverSinglePhotoRequestModel(System
                                    .currentTimeMillis(), id, path);
                    request.prepare();
                    request.setTime(System.currentTimeMillis());
                    request.setRequestType(31);
                    request.setResponseListener(callback);

                    QueueManager m = QueueManager.getInstance();
                    m.addRequest(request, false);

                } else { // 多张
                    GroupRequestModel request =
                            new GroupRequestModel(imgPath.size(), type,
                                    "", NewsfeedUtils.getPhotoTagInfo(res), LbsGroupAlbumUtil.getPhotoExtraInfo(res));
                    request.setGroupId(id);
                    request.setPrivacy(0);
                    request.setDescription("");
                    request.setRequestType(34);
                    request.setGroupCover(true);
                    byte[] bmpBytes;

                    // Each existing file is copied with saveImage and added with order i + 1,
                    // starting at 1; paths whose file is missing are skipped.
                    for (int i = 0; i < imgPath.size(); i++) {
                        String path = imgPath.get(i);
                        long time = System.currentTimeMillis();

                        File file = new File(path);
                        if (file.exists()) {
                            String imagePath = "";
                            if (type == 1) {
                                imagePath = multiImageManager.saveImage(time, path,
                                        true, true);
                            } else {
                                imagePath = multiImageManager.saveImage(time, path,
                                        false,
                                        true);
                            }
                            Long imageTime = System.currentTimeMillis();

                            bmpBytes = ImageUtil.getBytes(ImageUtil.compressBitmap(imagePath,
                                    ImageUtil.decodeFile(imagePath)));
                            int index = imgPath.size();
                            request.addImage(imageTime, imagePath, i + 1);
                        }
                    }

                    QueueManager manager = QueueManager.getInstance();
                    // The whole multi-image request is queued once, after every image is added.
                    manager.addRequest(request, false);

                }
            }
        } catch (OutOfMemoryError m) {
            // An out-of-memory while decoding or compressing images is caught and logged; the
            // multi-image request is then never queued.
            m.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the onCreate registrations: the queue listener is cleared and the receiver
        // unregistered, then the keyboard is hidden.
        super.onDestroy();
        QueueManager.getInstance();
        QueueManager.getInstance().setNewFeedStatusListener(null);
        activity.unregisterReceiver(refreshReceiver);
        Methods.hideSoftInput(mGroupName);
    }

    /**
     * 上传单张照片进队列
     */
    private void uploadCoverPhoto(String imgPath) {
        // Same single-photo upload as the one-image branch of onPickFinished. It queues a type 31
        // request whose response puts the parsed photo at grid index 0, raises photoChanged,
        // decrements maxNum and dismisses the progress bar.
        if (hasProgressBar()) {
            showProgressBar();
        }
        QueueCommend.OnResponseListener callback = new QueueCommend.OnResponseListener() {

            @Override
            public final void onResponse(BaseRequest request,
                                         JsonValue jsonData, BaseRequestModel<?> requestModel) {

                if (jsonData instanceof JsonObject) {
                    JsonObject result = (JsonObject) jsonData;
                    if (Methods.noError(request, result)) {
                        photoChanged = true;
                        maxNum--;
                        GroupCovPhotoModel photoModel = new GroupCovPhotoModel();
                        photoModel.parse(result);
                        final List<GroupCovPhotoModel> data =
                                getCoverPhotos();
                        // Replaces the placeholder slot at index 0 instead of inserting, keeping
                        // the grid size.
                        data.remove(0);
                        data.add(0, photoModel);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                coverAdapter.setData(data);
                            }
                        });

                    } else {
                        if (Methods.isNetworkError(result)) {
                            Methods.showToast(activity.getResources()
                                    .getString(R.string.error_num_list), false);
                        }
                    }
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (hasProgressBar() && isProgressBarShowing()) {
                            dismissProgressBar();
                        }
                    }
                });
            }
        };


        GroupCoverSinglePhotoRequestModel request =
                new GroupCoverSinglePhotoRequestModel(System
                        .currentTimeMillis(), id, imgPath);
        request.prepare();
        request.setTime(System.currentTimeMillis());
        request.setRequestType(31);
        request.setResponseListener(callback);
        QueueManager m = QueueManager.getInstance();
        m.addRequest(request, false);

    }

    /**
     * Deletes the photo at a grid position on the server. On result 1 it removes that entry from a
     * copy, restores "+" when the grid had none, and raises maxNum. Example: capacity 9 with nine
     * photos and no "+", deleting position 3 leaves eight photos plus "+".
     */
    void deleteCoverPhoto(final int position) {
        if (!Methods.isNetworkAvailable()) {
            Methods.showToast(getResources().getString(R.string.error_num_list), false);
            return;
        }
        if (hasProgressBar()) {
            showProgressBar();
        }
        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject object = (JsonObject) response;
                    if (Methods.noError(request, object)) {
                        int result = (int) object.getNum("result");
                        if (result == 1) {
                            photoChanged = true;
                            maxNum++;
                            final List<GroupCovPhotoModel> photos = getCoverPhotos();
                            photos.remove(position);
                            // Reads the last adapter entry before the new list is applied; a
                            // nonzero id means no "+" was showing.
                            if (coverAdapter.getItemId(coverAdapter.getCount() - 1) != 0) {
                                photos.add(new GroupCovPhotoModel());
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    coverAdapter.setData(photos);
                                }
                            });

                        }
                    } else {
                        if (Methods.isNetworkError(object)) {
                            Methods.showToast(activity.getResources()
                                    .getString(R.string.error_num_list), false);
                        }
                    }
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (hasProgressBar() && isProgressBarShowing()) {
                            dismissProgressBar();
                        }
                    }
                });


            }

        };

        // The photo id is read when the request is sent, not when the reply arrives.
        long photoId = coverAdapter.getItemId(position);

        ServiceProvider.deleteGroupCoverPhoto(response, id, photoId, false);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only focus gains are recorded, so the id keeps the last focused field after focus
        // leaves.
        if (hasFocus) {
            focusedViewId = view.getId();
        }
    }

    // ====== static =====
    private static int MIN_INTRO_LENGTH = 10;
    /**
     * Length limits in chars, compared with EditText length() by the touch guards, the counter,
     * validateInput and checkInput.
     */
    private static int MAX_INTRO_LENGTH = 300;
    private static int MIN_NAME_LENGTH = 2;
    private static int MAX_NAME_LENGTH = 20;
    private static int MAX_INTRO_LENGTH_PLUS_ONE = 301;

    /**
     * Looser check used when leaving the screen, with no toasts. It returns true while no field
     * has been focused. The name needs MIN_NAME_LENGTH chars and a non-space, with no upper limit
     * here. Intro rules follow validateInput, and type 3 is only capped by MAX_INTRO_LENGTH.
     */
    @OnClick(R.id.lbs_group_info_edit_confirm)
    private boolean checkInput() {
        boolean nameAvailable = true;
        boolean introAvailable = true;
        if (focusedViewId != 0) {
            if (mGroupName.getText().toString().trim().length() == 0
                    || (mGroupName.length() < MIN_NAME_LENGTH)) {
                nameAvailable = false;
            }
            if (type != 3) {
                //非lbs群组无intro为不可用
                if ((mGroupIntro.getText().toString().trim().length() == 0)
                        || mGroupIntro.length() < MIN_INTRO_LENGTH
                        || mGroupIntro.length() > MAX_INTRO_LENGTH) {
                    introAvailable = false;
                }
            } else {
                //lbs群组只有过长不可用
                if (mGroupIntro.length() > MAX_INTRO_LENGTH) {
                    introAvailable = false;
                }
            }
        }
        return nameAvailable && introAvailable;
    }
}
