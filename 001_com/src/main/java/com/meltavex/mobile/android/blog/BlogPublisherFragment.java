/*
 * Drives a blog editor screen hosted by InputPublisherActivity: a ListView with a title header, a
 * footer text input, and one row per BlogItem. In these rows, source type 1 means a photo whose
 * content is a local file path, and source type 3 means a text paragraph. The rows live in two
 * lists: items is what the user sees and edits, and savedItems is a copy refreshed at each commit
 * point, which cancel restores. photoList holds the photo rows in order, and getPhotoIndex maps a
 * row to its place there. The mode field (normal, text input, item edit, title edit) picks which
 * controls and title-bar views are live, and switchMode applies it. Drafts are stored through
 * SettingManager as a one-element JSON array, pruned of vanished photos on every resume, and
 * publishBlog hands the rows to a background task.
 */
package com.meltavex.mobile.android.blog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.model.BlogModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherLayout;
import com.meltavex.mobile.android.publisher.PublisherOpLog;
import com.meltavex.mobile.android.publisher.photo.PhotoEditActivity;
import com.meltavex.mobile.android.queue.BlogRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文字发布器 Fragment
 */
public class BlogPublisherFragment extends BaseFragment implements View.OnClickListener {

    private static int SOURCE_NORMAL = 1;
    private static int SOURCE_DRAFT = 2;

    /**
     * Only the multi value is used: openGallery sends it as the gallery filter mode.
     */
    private static int FILTER_MODE_SINGLE   = 1;
    private static int FILTER_MODE_MULTI    = 2;

    /**
     * Values of mode. switchMode and onKeyDown match them as the literals 1 to 4, so these numbers
     * must stay in step with those switch cases.
     */
    private static int MODE_NORMAL          = 1;
    private static int MODE_TEXT_INPUT      = 2;
    private static int MODE_ITEM_EDIT       = 3;
    private static int MODE_TITLE_EDIT      = 4;

    private static int MODE_DEFAULT = MODE_NORMAL;

    /**
     * Extra keys shared with GalleryActivity and PhotoEditActivity; both sides must agree on the
     * strings.
     */
    private static String EXTRA_UPLOAD_FROM = "upload_from";
    private static String EXTRA_REQUEST_CODE = "request_code";
    private static String EXTRA_PHOTO_INFO_LIST = "photo_info_list";
    private static String EXTRA_SELECTED_PHOTO_INFO_LIST = "selected_photo_info_list";
    private static String EXTRA_MAX_PHOTO_NUM = "max_photo_num";
    private static String EXTRA_CAMERA_FACING = "camera_facing";
    private static String EXTRA_NEED_PHOTO_EFFECT = "need_photo_effect";
    private static String EXTRA_NEED_PHOTO_TAG = "need_photo_tag";
    private static String EXTRA_SHOW_CAMERA = "show_camera";
    private static String EXTRA_MAX_COUNT = "max_count";
    /**
     * Request codes for startActivityForResult: add is 3, replace is 4, edit is 5.
     * onActivityResult also treats code 1 like an add.
     */
    private static int REQUEST_GALLERY_ADD = 3;
    private static int REQUEST_PHOTO_REPLACE = REQUEST_GALLERY_ADD + 1;
    private static int REQUEST_PHOTO_EDIT = REQUEST_PHOTO_REPLACE + 1;

    private static String EXTRA_GALLERY_MODE = "gallery_mode";
    private static String EXTRA_GALLERY_FILTER_MODE = "gallery_filter_mode";
    private static String EXTRA_SHOW_CAMERA_FLAG = "show_camera";
    private static String EXTRA_MAX_COUNT_FLAG = "max_count";
    private static String EXTRA_EXIT_MULTI_MODE = "exit_multi_mode";
    private static String EXTRA_GALLERY_SINGLE_TO_MULTI_ENABLED = "gallery_mode_single_2_multi_enable";

    /**
     * Sent to the gallery as the most photos it may return in one pick.
     */
    private static int MAX_PHOTO_COUNT = 30;

    private static String ACTION_UPDATE_PHOTO_PATH = "action.update.photo.path.to.rected";

    private static int number;

    /**
     * The host activity, cast in onCreate; it supplies the title bar, the send tab and finish().
     */
    InputPublisherActivity publisherActivity;

    /**
     * Current editing mode. The getLeftView, getMiddleView and getRightView methods read it to
     * decide which title-bar views to build.
     */
    int mode = MODE_DEFAULT;
    /** 博客框状态 */
    int entryMode;

    ListView listView;
    private InputPublisherLayout inputLayout;
    private FrameLayout progressContainer;
    private TextView saveDraftButton;
    LinearLayout toolbarLayout;
    private ImageView addPhotoButton;
    private ImageView addTextButton;

    private FrameLayout headerView;
    EditText titleEdit;
    private TextView headerAction;

    private FrameLayout footerView;
    private View footerAddView;
    private View footerNoteView;
    View footerExtra;
    EditText footerEdit;

    LinearLayout itemMenu;
    private ImageView deleteItemButton;
    private ImageView addPhotoItemButton;
    private ImageView editPhotoButton;

    private LinearLayout photoMenu;
    private ImageView deleteButton;
    private ImageView finishButton;
    /**
     * One popup reused for the row menus; its content view is swapped before each show, and
     * dismissPopupWindow closes it.
     */
    PopupWindow popupWindow;

    RenrenConceptDialog saveDraftDialog;
    RenrenConceptDialog cancelInputDialog;
    RenrenConceptDialog discardDialog;
    /** Offered when sending the blog failed: back to editing, or send again. */
    RenrenConceptDialog moreDialog;

    BlogPublisherFragment$BlogAdapter adapter;

    /**
     * items is the live list the adapter shows; savedItems is the last committed copy, which
     * cancel restores and getPhotoIndex counts.
     */
    LinkedList<BlogItem> items, savedItems;
    /**
     * Row and view holder of the text item being edited in item-edit mode; commitEdit and
     * confirmCancelInput check both for null before use.
     */
    BlogItem editingItem;
    BlogPublisherFragment$BlogAdapter$ViewHolder editingHolder;

    MultiImageManager imageManager;
    private long draftId;
    /**
     * Written into each saved draft and compared against the stored draft to tell whether anything
     * changed.
     */
    private long blogId;
    private InputMethodManager inputMethodManager;
    BlogRequestModel requestModel;

    private boolean initialized;
    private BroadcastReceiver photoReceiver;

    private TitleBar titleBar;
    View publishView;
    private View doneView;
    private View leftView;
    /**
     * Created in initViews but attached only in onResume and detached in onPause, so it runs only
     * while the fragment is resumed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    String mTitle;
    /**
     * Position in items of the row whose menu was opened, or -1. The delete, edit, replace and
     * result paths all act on this row.
     */
    int selectedIndex = -1;
    int leftCode;
    int rightCode;
    private TextView mTitleView;

    /**
     * Holds the other edit mode when one starts: enterItemEditMode sets it to text input and
     * enterTextInput sets it to item edit; it stays -1 before either runs.
     */
    int pendingState = -1;

    /** Window Y of the tapped text item, where its menu opens. */
    int selectedY;
    /** Window Y of the item being edited, set when its menu opens and read once by the adapter. */
    int curItemY;
    /** Bottom of the window's visible frame, updated on each layout pass. */
    int curRectBottomY;

    /**
     * 将 items 转换为 JSON 字符串
     */
    private static String itemsToJson(List<BlogItem> items) {
        // Returns the empty string both for a null or empty list and for a failed put, so
        // parseItems later reads either case as no rows.
        if (items != null && items.size() > 0) {
            JSONArray array = new JSONArray();
            try {
                // Each row becomes an object with four keys; for example, two rows give a
                // two-element array in list order.
                for (BlogItem b : items) {
                    JSONObject obj = new JSONObject();
                    obj.put("source_id", b.mSourceId);
                    obj.put("photo_id", b.photoId);
                    obj.put("source_type", b.mSourceType);
                    obj.put("content", b.mContent);
                    array.put(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
            return array.toString();
        } else {
            return "";
        }
    }

    /**
     * Switches to editing the selected text row in place. The adapter is refreshed so it redraws
     * rows under the new mode, and the menu is closed first.
     */
    final void enterItemEditMode() {
        pendingState = MODE_TEXT_INPUT;
        mode = MODE_ITEM_EDIT;
        switchMode(mode);
        adapter.notifyDataSetChanged();
        dismissPopupWindow();
        // With entryMode 101 the soft keyboard is toggled; otherwise focus goes to the row's own
        // EditText, which must first be made focusable.
        if (entryMode == 101) {
            toggleKeyboard();
        } else if (editingHolder != null && editingHolder.contentEdit != null) {
            editingHolder.contentEdit.setFocusable(true);
            editingHolder.contentEdit.setFocusableInTouchMode(true);
            editingHolder.contentEdit.requestFocus();
        }
        // Normal transcript mode keeps the list from jumping to the bottom while the user edits a
        // row in the middle.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }

    private void removeSelectedItem() {
        // Bounds check turns a stale or -1 selectedIndex into a no-op.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            dismissPopupWindow();
            items.remove(selectedIndex);
            // The snapshot is refreshed at once so a later cancel cannot bring the removed row
            // back. photoList is not touched here; this path is reached from the menu that
            // showItemMenu opens.
            copyItems(items, savedItems);
            adapter.notifyDataSetChanged();
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        }
    }

    private void openGalleryReplace() {
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        openGallery(REQUEST_PHOTO_REPLACE);
    }

    private void deleteSelectedPhoto() {
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            dismissPopupWindow();
            // The row is removed from items first, but getPhotoIndex counts savedItems, which
            // still holds the old rows until the copy below. For example, with rows [text, photo,
            // photo] and selectedIndex 2, it counts two photos and removes photoList[1].
            items.remove(selectedIndex);
            int idx = getPhotoIndex(selectedIndex);
            if (idx >= 0 && idx < photoList.size()) {
                photoList.remove(idx);
            }
            copyItems(items, savedItems);
            adapter.notifyDataSetChanged();
            updateButtonStates();
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        }
    }

    void publishBlog() {
        // Missing photo files are dropped before validation, so a blog whose photos have all
        // vanished fails the content check.
        removeDeletedPhotos();
        // State 1 demands both a non-blank title and non-blank content.
        if (validateContent(true, 1)) {
            requestModel = new BlogRequestModel();

            // Collects only the photo rows; their presence chooses the photo task over the plain
            // text task.
            List<BlogItem> list = new LinkedList<BlogItem>();
            for (BlogItem i : items) {
                if (i.mSourceType == 1) {
                    list.add(i);
                }
            }

            // The request carries every row, text and photo, in display order.
            requestModel.blogItems = items;
            requestModel.mTitle = mTitle;
            requestModel.ownerId = 0L;

            String extraInfo = NewsfeedUtils.getVipStampIdsOfPhotos(photoList);
            String extraData = buildPhotoIdList(photoList);
            requestModel.extraInfo = extraInfo;
            requestModel.extraData = extraData;

            // Both tasks get this fragment and run on a new thread. The activity is finished right
            // after start() without waiting for the upload.
            if (list.size() > 0) {
                new Thread(new BlogPublisherFragment$SubmitPhotoBlogTask(this, list)).start();
            } else {
                new Thread(new BlogPublisherFragment$SubmitBlogTask(this)).start();
            }

            // 发布后需要 finish 宿主 Activity
            publisherActivity.finish();
        }
    }

    private int getMaxSelectable() {
        // Returns 1 when Methods.shouldLimitSelection says selection is limited, otherwise the
        // count from settings.
        if (Methods.shouldLimitSelection(getActivity())) {
            return 1;
        } else {
            return SettingManager.getInstance().getMaxSelectableCount();
        }
    }

    final void saveDraft() {
        // State 0 fails only when the title and the content are both blank, so a title alone or a
        // single photo is enough to save.
        if (validateContent(true, 0)) {
            JSONArray content = new JSONArray();

            try {
                // The items list is stored as a JSON string inside the record, so loading has to
                // parse the content a second time through parseItems.
                JSONObject obj = new JSONObject();
                obj.put("userId", Variables.user_id);
                obj.put("blogId", blogId);
                obj.put("title", mTitle);
                obj.put("content", itemsToJson(items));
                obj.put("saveTime", System.currentTimeMillis());
                content.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
                content = null;
            }
            SettingManager.getInstance().setBlogDraft(content.toString());

            // Closes the keyboard and confirms with a toast; the editor stays open.
            hideSoftInput();
            Toast.makeText(getActivity(), "草稿保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the same draft record as saveDraft but skips validation, the keyboard and the toast.
     */
    private void saveDraftQuietly() {
        JSONArray content = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", Variables.user_id);
            obj.put("blogId", blogId);
            obj.put("title", mTitle);
            obj.put("content", itemsToJson(items));
            obj.put("saveTime", System.currentTimeMillis());
            content.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
            content = null;
        }
        SettingManager.getInstance().setBlogDraft(content.toString());
    }

    private static BlogModel loadDraft() {
        String draftJson = SettingManager.getInstance().getBlogDraft();
        // No stored draft, a draft that belongs to another user id, and a parse failure all return
        // null. Only the first array element is read.
        if (TextUtils.isEmpty(draftJson)) {
            return null;
        }
        long userId = Variables.user_id;
        BlogModel b = new BlogModel();
        try {
            JSONArray array = new JSONArray(draftJson);
            JSONObject obj = array.getJSONObject(0);
            long ownerId = obj.getLong("userId");
            if (userId != ownerId) {
                return null;
            }
            b.blogId = obj.getLong("blogId");
            b.title = obj.getString("title");
            b.content = obj.getString("content");
            b.saveTime = obj.getLong("saveTime");
            return b;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    final void confirmCancelInput() {
        // Built once and reused; its negative button keeps editing and its positive button runs
        // ConfirmCancelListener.
        if (cancelInputDialog == null) {
            cancelInputDialog = new RenrenConceptDialog.Builder(getActivity())
                    .setMessage("撤销输入？")
                    .setNegativeButton(R.string.send_blog_direct_tip_continue_write, new BlogPublisherFragment$KeepEditingListener(this))
                    .setPositiveButton(R.string.common_confirm_ok_btn, new BlogPublisherFragment$ConfirmCancelListener(this))
                    .create();
        }
        // Checks whether the editor for the current mode is empty: the title field, the edited
        // row, or the footer input.
        boolean isEmpty;
        if (mode == MODE_TITLE_EDIT) {
            isEmpty = TextUtils.isEmpty(titleEdit.getText().toString());
        } else if (mode == MODE_ITEM_EDIT) {
            // In item-edit mode, missing editing references count as not empty, so the dialog is
            // shown instead of a silent discard.
            isEmpty = editingItem != null && editingHolder != null && editingHolder.contentEdit != null
                    && TextUtils.isEmpty(editingHolder.contentEdit.getText().toString());
        } else {
            isEmpty = TextUtils.isEmpty(footerEdit.getText().toString());
        }
        // An empty editor is discarded without asking: rows roll back to the last snapshot, the
        // title text is reset to mTitle and locked, and the mode returns to normal.
        if (isEmpty) {
            copyItems(savedItems, items);
            if (mode == MODE_TITLE_EDIT) {
                titleEdit.setText(mTitle);
                titleEdit.setFocusableInTouchMode(false);
                titleEdit.setFocusable(false);
                titleEdit.setEnabled(false);
            }
            cancelInputDialog.dismiss();
            mode = MODE_NORMAL;
            switchMode(mode);
            // With entryMode 100 only the keyboard is hidden and the adapter is not refreshed.
            if (entryMode == 100) {
                hideSoftInput();
                return;
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            cancelInputDialog.show();
        }
    }

    private void openGalleryPicker() {
        // Any open edit is committed first so typed text is not lost while the gallery is open.
        if (mode == MODE_TEXT_INPUT || mode == MODE_ITEM_EDIT || mode == MODE_TITLE_EDIT) {
            commitEdit(false);
        }
        // Always-scroll makes the list follow new photos, which onActivityResult appends at the
        // end.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        openGallery(REQUEST_GALLERY_ADD);
    }

    private void enterTextInput() {
        // Commits any open edit before starting a new paragraph in the footer input, which is
        // cleared for it.
        if (mode == MODE_TEXT_INPUT || mode == MODE_ITEM_EDIT || mode == MODE_TITLE_EDIT) {
            commitEdit(false);
        }
        pendingState = MODE_ITEM_EDIT;
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        dismissPopupWindow();
        mode = MODE_TEXT_INPUT;
        switchMode(mode);
        footerEdit.setText("");
        if (entryMode == 101) {
            toggleKeyboard();
        } else {
            footerEdit.requestFocus();
        }
        // The header is list position 0, so items.size() is the last item row; for example, with 3
        // items it selects position 3, bringing the footer input just below into view.
        listView.setSelection(items.size());
    }

    final void toggleKeyboard() {
        // Toggles rather than shows, with HIDE_NOT_ALWAYS, so the same call closes the keyboard if
        // it is open.
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens the text item menu (delete, edit) at the window Y of the tapped item.
     */
    final void showItemMenu() {
        dismissPopupWindow();
        // Recorded before showing so the adapter can place the edited row relative to where the
        // menu opened.
        curItemY = selectedY;
        popupWindow.setContentView(photoMenu);
        // A null background removes the popup's default frame around the menu layout.
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(listView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, selectedY);
    }

    /**
     * Returns true only when a popup was actually showing and got closed.
     */
    final boolean dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    private void ensureTitleBar() {
        // Taken from the host activity the first time; the listener is then re-registered on every
        // call so the title bar builds its views from this fragment.
        if (titleBar == null) {
            titleBar = publisherActivity.titleBar;
        }

        titleBar.setTitleBarListenerForcible(this);
    }

    private void updateButtonStates() {
        // Does nothing until both buttons exist; initViews and getRightView create them.
        if (saveDraftButton != null && publishView != null) {
            // A title that collapseRuns turns into a single space is all spaces; for example, "
            // " collapses to " ". That title, with no rows, disables both buttons.
            if ((TextUtils.isEmpty(mTitle) || " ".equals(collapseRuns(mTitle))) && items.size() == 0) {
                saveDraftButton.setEnabled(false);
                publishView.setEnabled(false);
                return;
            }

            // Saving a draft is allowed only in normal mode, while publishing stays enabled in
            // every mode once there is something to send.
            if (mode == MODE_NORMAL) {
                saveDraftButton.setEnabled(true);
            } else {
                saveDraftButton.setEnabled(false);
            }
            publishView.setEnabled(true);
        }
    }

    private void showFullScreenGuide() {
        // Shown at most once: the setting is cleared right after the guide appears.
        if (SettingManager.getInstance().isShowBlogGuide()) {
            FullScreenGuideView guideView = new FullScreenGuideView(getActivity());
            guideView.addGuideImage(R.drawable.full_screen_guide_for_blog, Gravity.BOTTOM | Gravity.LEFT, Methods.dipToPx(65), 0, 0, Methods.dipToPx(5), null);
            guideView.show();
            SettingManager.getInstance().setShowBlogGuide(false);
        }
    }

    private int getLeftCode() {
        return leftCode;
    }

    private int getRightCode() {
        return rightCode;
    }

    private boolean isDraftUnchanged() {
        // With no stored draft, the current state always counts as changed.
        BlogModel d = BlogPublisherFragment.loadDraft();
        if (d == null) {
            return false;
        }

        // Unchanged means the same blogId, the same title and the same serialized rows as the
        // stored draft.
        return d.blogId == blogId
                && ((d.title == null && mTitle == null) || d.title.equals(mTitle))
                && d.content.equals(itemsToJson(items));
    }

    final void removeDeletedPhotos() {
        // Drops photo rows whose file has vanished from items and photoList, tells the user, and
        // prunes the same photos from the stored draft.
        LinkedList<BlogItem> deletedPhotos = new LinkedList<BlogItem>();
        int notDeletedCount = 0;
        boolean shouldRefresh = false;

        int i = 0;
        while (i < items.size()) {
            // notDeletedCount is the number of surviving photos before row i, which is this
            // photo's index in photoList since earlier missing ones are already gone. For example,
            // with photos A (missing), B and C (missing), A removes photoList[0], B raises the
            // count to 1, and C removes photoList[1], leaving [B].
            if (items.get(i).mSourceType == 1) {
                if (!fileExists(items.get(i).mContent)) {
                    deletedPhotos.add(items.get(i));
                    items.remove(i);
                    int index = notDeletedCount;
                    if (index >= 0 && index < photoList.size()) {
                        photoList.remove(index);
                    }
                    shouldRefresh = true;
                    // 已删除当前项，下标不前进
                    continue;
                }
                notDeletedCount++;
            }
            i++;
        }

        // The toast says all photos were deleted when none survived, and some were deleted
        // otherwise.
        if (shouldRefresh) {
            String msg = (notDeletedCount == 0 ? "抱歉，您添加的图片已被删除" : "抱歉，您添加的图片部分已被删除");
            Methods.showToast(msg, false);
            copyItems(items, savedItems);
            adapter.notifyDataSetChanged();
            updateButtonStates();

            if (loadDraft() != null) {
                // The stored owner id is read again from the raw JSON; -1 marks a parse failure,
                // and Variables.user_id is then written instead.
                long user_id = -1L;
                String draftJson = SettingManager.getInstance().getBlogDraft();
                try {
                    JSONArray array = new JSONArray(draftJson);
                    JSONObject obj = array.getJSONObject(0);
                    user_id = obj.getLong("userId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BlogModel bm = loadDraft();
                LinkedList<BlogItem> drafts = parseItems(bm.content);
                boolean shouldUpdate = false;

                // For each vanished photo, only the first draft row with the same path is removed;
                // the break keeps duplicates of one path from being dropped together.
                if (drafts != null && deletedPhotos != null && deletedPhotos.size() > 0) {
                    shouldUpdate = false;
                    for (int j = 0; j < deletedPhotos.size(); j++) {
                        for (int k = 0; k < drafts.size(); k++) {
                            if (drafts.get(k).mSourceType == 1
                                    && drafts.get(k).mContent.equals(deletedPhotos.get(j).mContent)) {
                                shouldUpdate = true;
                                drafts.remove(k);
                                break;
                            }
                        }
                    }
                }

                if (shouldUpdate) {
                    // The draft is rewritten if it still has content or a title that is not all
                    // spaces or all newlines; otherwise it is cleared by storing null. The &&
                    // binds tighter than ||, so the title checks form one group.
                    boolean allRemoved = (drafts.size() == 0 || isBlankContent(drafts));
                    if (!allRemoved || !TextUtils.isEmpty(bm.title) && !" ".equals(collapseRuns(bm.title)) && !"\n".equals(collapseRuns(bm.title))) {
                        JSONArray array = new JSONArray();

                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("userId", user_id == -1 ? Variables.user_id : user_id);
                            obj.put("blogId", bm.blogId);
                            obj.put("title", bm.title);
                            obj.put("content", itemsToJson(drafts));
                            // The original saveTime is kept, so pruning does not look like a fresh
                            // save.
                            obj.put("saveTime", bm.saveTime);
                            array.put(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            array = null;
                        }

                        SettingManager.getInstance().setBlogDraft(array.toString());
                    } else {
                        SettingManager.getInstance().setBlogDraft(null);
                    }
                }
            }
        }
    }

    private void initViews(LayoutInflater inflater, ViewGroup parent) {
        // Needs initData to have run already: it reads mTitle and sets the adapter created there.
        ensureTitleBar();
        inputLayout = (InputPublisherLayout) parent.findViewById(R.id.content_panel);
        progressContainer = (FrameLayout) parent.findViewById(R.id.progress_container);
        initProgressBar(progressContainer);
        saveDraftButton = (TextView) parent.findViewById(R.id.save_draft_btn);
        parent.findViewById(R.id.toolbar_panel);
        addPhotoButton = (ImageView) parent.findViewById(R.id.add_photo_btn);
        addTextButton = (ImageView) parent.findViewById(R.id.add_text_btn);
        headerView = (FrameLayout) inflater.inflate(R.layout.publisher_dept_header_layout, null);
        titleEdit = (EditText) headerView.findViewById(R.id.publisher_dept_header_title);
        // A title that is blank or all spaces is left out of the field rather than shown.
        if (!TextUtils.isEmpty(mTitle) && !" ".equals(collapseRuns(mTitle))) {
            titleEdit.setText(mTitle);
        }

        titleEdit.addTextChangedListener(new BlogPublisherFragment$TitleTextWatcher(this));
        headerAction = (TextView) headerView.findViewById(R.id.publisher_dept_header_action);
        headerAction.setOnClickListener(new BlogPublisherFragment$HeaderActionListener(this));
        footerView = (FrameLayout) inflater.inflate(R.layout.publisher_dept_footer_layout, null);
        footerAddView = footerView.findViewById(R.id.footer_add_note);
        footerNoteView = footerView.findViewById(R.id.footer_text_note);
        footerExtra = footerView.findViewById(R.id.footer_extra);
        footerEdit = (EditText) footerView.findViewById(R.id.text_paragraph_input);

        // API level 21 and above gets its own cursor drawable resource.
        if (Methods.isApiLevelAtLeast(21)) {
            setCursorDrawable(footerEdit, R.drawable.cursor_dept_21);
        } else {
            setCursorDrawable(footerEdit, R.drawable.cursor_dept);
        }

        listView = (ListView) parent.findViewById(R.id.input_list);

        itemMenu = (LinearLayout) inflater.inflate(R.layout.menu_paragraph_item, null);
        deleteItemButton = (ImageView) itemMenu.findViewById(R.id.delete_item_btn);
        addPhotoItemButton = (ImageView) itemMenu.findViewById(R.id.add_photo_item_btn);
        editPhotoButton = (ImageView) itemMenu.findViewById(R.id.edit_photo_item_btn);

        photoMenu = (LinearLayout) inflater.inflate(R.layout.menu_photo_item, null);
        deleteButton = (ImageView) photoMenu.findViewById(R.id.menu_photo_delete_btn);
        finishButton = (ImageView) photoMenu.findViewById(R.id.menu_photo_finish_btn);

        inputLayout.setOnKeyboardChangeListener(new BlogPublisherFragment$KeyboardChangeListener(this));
        // The header and footer are added before setAdapter; older platform versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerView, null, true);
        listView.addFooterView(footerView, null, true);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        adapter.notifyDataSetChanged();
        updateButtonStates();
        listView.setOnTouchListener(new BlogPublisherFragment$ListTouchListener(this));
        saveDraftButton.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);
        addTextButton.setOnClickListener(this);
        titleEdit.setOnFocusChangeListener(new BlogPublisherFragment$TitleFocusListener(this));
        footerView.setOnClickListener(this);
        deleteItemButton.setOnClickListener(this);
        addPhotoItemButton.setOnClickListener(this);
        editPhotoButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Attached in onResume, not here, so its layout callbacks start only when the fragment is
        // resumed.
        mOnGlobalLayoutListener = new BlogPublisherFragment$GlobalLayoutListener(this);
    }

    static void setCursorDrawable(EditText view, int res) {
        // Sets TextView's private mCursorDrawableRes by reflection. If the field is missing or
        // inaccessible, the error is printed and the default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(view, res);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void copyItems(LinkedList<BlogItem> source, LinkedList<BlogItem> target) {
        // Target is cleared and refilled with new BlogItem instances built from each source item.
        // Source and target must be different lists: passing the same list empties it.
        target.clear();

        for (BlogItem i : source) {
            target.add(new BlogItem(i));
        }
    }

    private boolean isBlankContent(LinkedList<BlogItem> items) {
        // An empty list is blank. Any photo makes the list non-blank. Text counts as blank only
        // when it collapses to a single "\n", so "\n\n\n" is blank but "" is not.
        if (items.size() == 0) {
            return true;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).mSourceType == 1) {
                return false;
            } else if (!"\n".equals(collapseRuns(items.get(i).mContent))) {
                return false;
            }
        }
        return true;
    }

    final void commitEdit(boolean close) {
        // In text-input mode, non-empty footer text becomes a new type-3 row at the end; empty
        // text adds nothing.
        if (mode == MODE_TEXT_INPUT) {
            if (!TextUtils.isEmpty(footerEdit.getText().toString())) {
                BlogItem item = new BlogItem();
                item.mSourceType = 3;
                item.mContent = footerEdit.getText().toString();
                items.add(item);
            }
        } else if (mode == MODE_ITEM_EDIT) {
            // An edited row that is emptied is removed through removeSelectedItem, which relies on
            // selectedIndex still pointing at that row.
            if (editingItem != null && editingHolder != null && editingHolder.contentEdit != null) {
                if (!TextUtils.isEmpty(editingHolder.contentEdit.getText().toString())) {
                    editingItem.mContent = editingHolder.contentEdit.getText().toString();
                } else {
                    removeSelectedItem();
                }
            }
            copyItems(items, savedItems);
        } else {
            // Every other mode, title edit included, reads the title field into mTitle and locks
            // it again.
            mTitle = titleEdit.getText().toString();
            titleEdit.setFocusableInTouchMode(false);
            titleEdit.setFocusable(false);
            titleEdit.setEnabled(false);
        }
        // switchMode(1) also copies items into savedItems, so each commit refreshes the snapshot.
        mode = MODE_NORMAL;
        switchMode(mode);

        // With close and entryMode 100, only the keyboard is hidden and the adapter is not
        // refreshed.
        if (close && entryMode == 100) {
            hideSoftInput();
            return;
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void startGallery(int requestCode, Bundle bundle) {
        // Launches the gallery with an optional bundle of extras; the result comes back under
        // requestCode.
        dismissPopupWindow();
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    final void switchMode(int mode) {
        ensureTitleBar();
        // Case labels are the mode constants' values. Only control states change here; the
        // title-bar views follow mode when they are next requested.
        switch (mode) {
            case 1: {
                // Returning to normal snapshots items, re-enables editing buttons and restores the
                // send tab.
                copyItems(items, savedItems);
                headerAction.setVisibility(View.VISIBLE);
                headerAction.setEnabled(true);
                addPhotoButton.setEnabled(true);
                addTextButton.setEnabled(true);
                updateButtonStates();
                footerAddView.setVisibility(View.VISIBLE);
                footerEdit.setVisibility(View.GONE);
                publisherActivity.showSendTab(true);
                break;
            }
            case 2: {
                publisherActivity.showSendTab(false);
                headerAction.setVisibility(View.VISIBLE);
                headerAction.setEnabled(true);
                saveDraftButton.setEnabled(false);
                footerAddView.setVisibility(View.GONE);
                // The footer note is shown only when the last row is a photo.
                if (items.size() > 0 && items.get(items.size() - 1).mSourceType == 1) {
                    footerNoteView.setVisibility(View.VISIBLE);
                } else {
                    footerNoteView.setVisibility(View.GONE);
                }
                footerEdit.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                publisherActivity.showSendTab(false);
                headerAction.setVisibility(View.VISIBLE);
                headerAction.setEnabled(true);
                saveDraftButton.setEnabled(false);
                footerAddView.setVisibility(View.VISIBLE);
                footerEdit.setVisibility(View.GONE);
                break;
            }
            case 4: {
                publisherActivity.showSendTab(false);
                headerAction.setVisibility(View.GONE);
                titleEdit.setFocusable(true);
                titleEdit.setFocusableInTouchMode(true);
                titleEdit.requestFocus();
                titleEdit.setEnabled(true);
                // The cursor is placed at the end of the existing title.
                titleEdit.setSelection(titleEdit.getText().toString().length());
                saveDraftButton.setEnabled(false);
                footerAddView.setVisibility(View.VISIBLE);
                footerEdit.setVisibility(View.GONE);
                break;
            }
        }
    }

    private void editSelectedPhoto(int enterCode) {
        // A photo whose file has vanished is deleted along with its photoList entry instead of
        // being edited.
        if (!fileExists(items.get(selectedIndex).mContent)) {
            deleteSelectedPhoto();
            Methods.showToast("抱歉，您添加的图片已被删除无法被编辑", false);
        } else {
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            dismissPopupWindow();
            if (!TextUtils.isEmpty(items.get(selectedIndex).mContent)) {
                // GIFs and images that fail ImageUtil.isTooHighOrTooWidth get a toast instead of
                // the editor.
                if (!items.get(selectedIndex).mContent.toLowerCase().endsWith(".gif")) {
                    if (!ImageUtil.isTooHighOrTooWidth(items.get(selectedIndex).mContent, 1.f / 3, 3)) {
                        Intent intent = new Intent();
                        // The editor receives the whole photoList and this photo's index in it;
                        // onActivityResult reads back the entry at that same index.
                        intent.putExtra("index", getPhotoIndex(selectedIndex));
                        intent.putExtra(EXTRA_UPLOAD_FROM, 16);
                        intent.putExtra(EXTRA_NEED_PHOTO_EFFECT, true);
                        intent.putExtra(EXTRA_NEED_PHOTO_TAG, false);
                        intent.putExtra(EXTRA_PHOTO_INFO_LIST, photoList);
                        intent.putExtra(EXTRA_REQUEST_CODE, REQUEST_PHOTO_EDIT);
                        Methods.prepareIntent(intent);
                        intent.setClass(getActivity(), PhotoEditActivity.class);
                        startActivityForResult(intent, REQUEST_PHOTO_EDIT);
                    } else {
                        Methods.showToast("图片超规，不支持编辑功能", true);
                    }
                } else {
                    Methods.showToast("gif格式的图片不支持编辑", true);
                }
            }
        }
    }

    private void openGallery(int requestCode) {
        // Requires external storage in the "mounted" state; otherwise only a no-SD-card toast is
        // shown.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Methods.showToastWithResStr(R.string.photo_upload_tip_no_sdcard);
        } else {
            StatisticsLog.PUBLISHER_BUTTON_CLICK.log()
                    .setValue("3")
                    .commit();

            dismissPopupWindow();
            android.content.Intent intent = new android.content.Intent();
            intent.putExtra(EXTRA_MAX_COUNT, MAX_PHOTO_COUNT);
            intent.putExtra(EXTRA_UPLOAD_FROM, 16);
            intent.putExtra(EXTRA_NEED_PHOTO_EFFECT, false);
            intent.putExtra(EXTRA_NEED_PHOTO_TAG, false);
            intent.putExtra(EXTRA_SHOW_CAMERA, true);
            // The current photoList is sent as the existing selection, with the request code sent
            // both as an extra and as the result code.
            intent.putExtra(EXTRA_SELECTED_PHOTO_INFO_LIST, photoList);
            intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
            intent.putExtra(EXTRA_GALLERY_FILTER_MODE, FILTER_MODE_MULTI);
            intent.putExtra(EXTRA_SHOW_CAMERA_FLAG, true);
            intent.setClass(getActivity(), GalleryActivity.class);
            startActivityForResult(intent, requestCode);
            // Applies the transition animation right after the gallery activity starts.
            AnimationManager.applyTransition(getActivity(), false, AnimationManager.ActivityAnimationType.RENREN_DEFAULT_BACK);
        }
    }

    // 已选图片列表
    ArrayList<PhotoInfoModel> photoList;

    static String buildPhotoIdList(ArrayList<PhotoInfoModel> photos) {
        // Appends filterType plus a comma for each STARLIGHT-filtered photo; for example, two such
        // photos give "v,v," with v their filterType, and no such photos give "".
        String photoIds = "";
        if (photos != null && photos.size() > 0) {
            for (PhotoInfoModel pim : photos) {
                if (pim.filterType == FilterType.STARLIGHT.ordinal()) {
                    photoIds = photoIds + pim.filterType + ",";
                }
            }
        }
        return photoIds;
    }

    private void setLeftCode(int i) {
        leftCode = i;
    }

    private void setRightCode(int i) {
        rightCode = i;
    }

    private int getPhotoIndex(int position) {
        // Counts photo rows in savedItems from 0 through position and subtracts one, giving the
        // row's index in photoList, or -1 if none. For example, with [text, photo, text, photo]
        // and position 3, it returns 1. The position must be below savedItems.size().
        int index = -1;
        for (int i = 0; i <= position; i++) {
            if (savedItems.get(i).mSourceType == 1) {
                index++;
            }
        }
        return index;
    }

    private LinkedList<BlogItem> parseItems(String data) {
        // Returns null for empty input and for any parse error, so one bad entry drops every row.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        LinkedList<BlogItem> list = new LinkedList<BlogItem>();
        JSONArray array = null;
        try {
            array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                BlogItem b = new BlogItem();
                b.mSourceId = obj.getLong("source_id");
                b.photoId = obj.getInt("photo_id");
                b.mSourceType = obj.getInt("source_type");
                // Preview fields start cleared; the adapter fills them when rows are drawn.
                b.previewImage = null;
                b.previewView = null;
                b.previewWidth = 0;
                b.previewHeight = 0;
                b.previewReady = false;
                int sourceType = b.mSourceType;
                b.mContent = obj.getString("content");
                list.add(b);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return list;
    }

    private static String collapseRuns(String source) {
        // Collapses each run of one repeated character to a single copy; for example, "aaab  b"
        // becomes "ab b". Callers use it to test for all-space or all-newline text.
        if (source == null) {
            return source;
        }
        StringBuilder sb = new StringBuilder();
        char temp;
        int i = 0;
        int n = source.length();
        while (i < n) {
            temp = source.charAt(i);
            sb.append(temp);
            // Advances i past every repeat of temp, so the next outer pass starts at the next
            // different character.
            while (true) {
                i++;
                if (i<n && source.charAt(i) == temp) {
                } else {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private static boolean fileExists(String path) {
        // A missing file, or any exception such as a null path in the File constructor, gives
        // false.
        try {
            File f = new File(path);
            if (f.exists() == false) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    final boolean validateContent(boolean showErrorMessage, int state) {
        // Has a side effect: it refreshes mTitle from the title field before checking.
        mTitle = titleEdit.getText().toString();

        String errorMsg = null;
        // For publish (state 1), the title check runs last, so its message replaces the content
        // message when both fail. For example, a title of "  " with one photo fails publish with
        // the title message but passes a draft save.
        if (state == 1) {
            if (items.size() == 0 || isBlankContent(items)) {
                errorMsg = "请添加内容";
            }
            if (TextUtils.isEmpty(mTitle) || " ".equals(collapseRuns(mTitle)) || "\n".equals(collapseRuns(mTitle))) {
                errorMsg = "请添加标题";
            }
        } else {
            // For drafts, only a blank title together with blank content fails.
            if ((items.size() == 0 || isBlankContent(items)) && (TextUtils.isEmpty(mTitle) || " ".equals(collapseRuns(mTitle)) || "\n".equals(collapseRuns(mTitle)))) {
                errorMsg = "请添加内容后再保存";
            }
        }

        if (!TextUtils.isEmpty(errorMsg)) {
            if (showErrorMessage) {
                Methods.showToast(errorMsg, false);
            }
            return false;
        }
        return true;
    }

    final void hideSoftInput() {
        if (inputMethodManager != null) {
            // Uses the list's window token, so it needs the views to be attached.
            inputMethodManager.hideSoftInputFromWindow(listView.getWindowToken(), 0);
        }
    }

    private void initData() {
        items = new LinkedList<BlogItem>();
        savedItems = new LinkedList<BlogItem>();
        photoList = new ArrayList<PhotoInfoModel>();

        // A stored draft for this user restores blogId, the title and the rows.
        BlogModel draft = loadDraft();
        if (draft != null) {
            blogId = draft.blogId;
            mTitle = draft.title;
            List<BlogItem> dataList = parseItems(draft.content);
            if (dataList != null) {

                if (dataList.size() > 0) {
                    items.addAll(dataList);

                    // photoList is rebuilt from the draft's photo rows in the same order, so
                    // getPhotoIndex positions line up with it.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).mSourceType == 1) {
                            int aid = MultiImageManager.getImageId(RenrenApplication.getContext(), dataList.get(i).mContent);
                            PhotoInfoModel photoInfoModel = new PhotoInfoModel(aid, dataList.get(i).mContent);
                            photoList.add(photoInfoModel);
                        }
                    }
                }

            }
        }

        // The snapshot starts equal to the restored rows, so a cancel before any commit returns to
        // the draft.
        copyItems(items, savedItems);
        adapter = new BlogPublisherFragment$BlogAdapter(this);
        popupWindow = new PopupWindow(getActivity());
        // Touches outside the popup can reach it, so a tap elsewhere can close the row menu.
        popupWindow.setOutsideTouchable(true);
        imageManager = new MultiImageManager();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        QueueCommend.getInstance();
        new BlogPublisherFragment$InitCallback(this);
    }

    public final void showSaveDraftDialog(String msg) {
        // Finishes the activity directly when nothing is worth saving or the stored draft already
        // matches; otherwise it asks. The dialog is built once, so only the first call's msg is
        // ever shown.
        if (validateContent(false, 0)) {
            BlogModel newer = loadDraft();

            boolean unchanged = newer != null && newer.blogId == blogId
                    && ((newer.title == null && mTitle == null) || newer.title.equals(mTitle))
                    && newer.content.equals(itemsToJson(items));
            if (!unchanged) {
                if (saveDraftDialog == null) {
                    saveDraftDialog = new RenrenConceptDialog.Builder(getActivity())
                            .setMessage(msg)
                            .setNegativeButton("不保存", new BlogPublisherFragment$SaveDraftNegativeListener(this))
                            .setPositiveButton("保存", new BlogPublisherFragment$SaveDraftPositiveListener(this))
                            .create();
                }
                saveDraftDialog.show();
            } else {
                publisherActivity.finish();
            }
        } else {
            publisherActivity.finish();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publisher_dept, container, false);
        // initData must come first: it creates the lists, the adapter and mTitle, which initViews
        // reads.
        initData();
        initViews(inflater, (ViewGroup) view);
        return view;
    }

    @Override
    public View getLeftView(Context context, ViewGroup container) {
        // In normal mode the left view is a close icon that goes back; in any editing mode it is a
        // cancel text.
        if (mode == MODE_NORMAL) {
            leftView = TitleBarUtils.getLeftCloseView(context);
            registerTitleBarView(leftView, R.drawable.common_titlebar_icon_close, R.drawable.common_titlebar_icon_close_bg);
            leftView.setOnClickListener(new BlogPublisherFragment$BackClickListener(this));
        } else {
            leftView = TitleBarUtils.getLeftTextView(context, "取消");
            registerTitleBarView((TextView) leftView);
            leftView.setOnClickListener(new BlogPublisherFragment$CancelClickListener(this));
        }
        return leftView;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        View view;
        // Normal mode shows the host activity's middle view; editing modes show a fixed
        // text-editing title.
        if (mode == MODE_NORMAL) {
            view = publisherActivity.getMiddleView(context, container);
        } else {
            mTitleView = TitleBarUtils.getTitleView(context);
            mTitleView.setText("文字编辑");
            view = mTitleView;
        }
        return view;
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        View view;
        if (mode == MODE_NORMAL) {
            // Kept in publishView so updateButtonStates can enable or disable it; editing modes
            // show a done button instead.
            publishView = TitleBarUtils.getRightTextView(context, "发布");
            registerTitleBarView(publishView, R.drawable.common_titlebar_icon_pub_1, R.drawable.common_titlebar_icon_pub_2);
            publishView.setOnClickListener(new BlogPublisherFragment$PublishClickListener(this));
            view = publishView;
        } else {
            doneView = TitleBarUtils.getRightHighlightTextView(context, "完成");
            doneView.setOnClickListener(new BlogPublisherFragment$DoneClickListener(this));
            view = doneView;
        }
        return view;
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        // The editor returns the full photo list; only the entry at this photo's index is used to
        // replace both the row and its photoList slot.
        if (req == REQUEST_PHOTO_EDIT) {
            if (res == Activity.RESULT_OK) {

                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<PhotoInfoModel> photoResult = bundle.getParcelableArrayList(EXTRA_PHOTO_INFO_LIST);
                    int index = getPhotoIndex(selectedIndex);

                    // The index must lie inside both photoList and the returned list; otherwise
                    // the result is ignored.
                    if (photoResult != null && photoResult.size() > 0 && index >= 0 && index < photoList.size()
                            && index < photoResult.size()) {
                        BlogItem item = new BlogItem();
                        item.mSourceType = 1;
                        item.mContent = photoResult.get(index).filePath;
                        item.photoId = Integer.valueOf(photoResult.get(index).photoId);
                        items.remove(selectedIndex);
                        items.add(selectedIndex, item);
                        photoList.remove(index);
                        photoList.add(index, photoResult.get(index));

                        copyItems(items, savedItems);
                        adapter.notifyDataSetChanged();
                        updateButtonStates();
                    }
                }
            }
        } else if (req == REQUEST_PHOTO_REPLACE) {
            // Result from GalleryActivity (Replace Photo)
            if (res == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<PhotoInfoModel> photoResult = bundle.getParcelableArrayList(EXTRA_PHOTO_INFO_LIST);
                    int idx = getPhotoIndex(selectedIndex);
                    // The first returned photo replaces the selected row, and the rest are
                    // inserted right after it in both lists. For example, with selected row 2 at
                    // photo index 1 and results [P, Q, R], rows 2 to 4 become P, Q, R and
                    // photoList indexes 1 to 3 follow.
                    if (photoResult != null && photoResult.size() > 0 && idx >= 0 && idx < photoList.size()) {
                        for (int i = 0; i < photoResult.size(); i++) {
                            BlogItem item = new BlogItem();
                            item.mSourceType = 1;
                            item.mContent = photoResult.get(i).filePath;
                            item.photoId = Integer.valueOf(photoResult.get(i).photoId);
                            if (i == 0) {
                                items.remove(selectedIndex);
                                items.add(selectedIndex, item);
                                photoList.remove(idx);
                                photoList.add(idx, photoResult.get(i));
                            } else {
                                items.add(selectedIndex + i, item);
                                photoList.add(idx + i, photoResult.get(i));
                            }
                        }
                        copyItems(items, savedItems);
                        adapter.notifyDataSetChanged();
                        updateButtonStates();
                    }
                }
            }
        } else if (req == 1 || req == REQUEST_GALLERY_ADD) {
            // Result from GalleryActivity (Add Photo)
            if (res == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // 从 Bundle 提取所选照片列表
                    ArrayList<PhotoInfoModel> photoResult = bundle.getParcelableArrayList(EXTRA_PHOTO_INFO_LIST);
                    // Added photos go to the end of both items and photoList, keeping their order
                    // aligned.
                    if (photoResult != null && photoResult.size() > 0) {
                        for (int i = 0; i < photoResult.size(); i++) {
                            BlogItem item = new BlogItem();
                            item.mSourceType = 1;
                            item.mContent = photoResult.get(i).filePath;
                            item.photoId = Integer.valueOf(photoResult.get(i).photoId);
                            items.add(item);
                            photoList.add(photoResult.get(i));
                        }
                        // Each successful result also refreshes the snapshot, the list and the
                        // button states.
                        copyItems(items, savedItems);
                        adapter.notifyDataSetChanged();
                        updateButtonStates();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; each branch logs its operation code and returns.
        int id = view.getId();

        // 保存草稿按钮
        if (id == R.id.save_draft_btn) {
            PublisherOpLog.log("Lc");
            saveDraft();
            return;
        }

        // 添加照片按钮
        if (id == R.id.add_photo_btn) {
            PublisherOpLog.log("La");
            openGalleryPicker();
            return;
        }

        // 添加文字按钮
        if (id == R.id.add_text_btn) {
            PublisherOpLog.log("Lb");
            enterTextInput();
            return;
        }

        // 添加照片菜单（菜单项）
        if (id == R.id.add_photo_item_btn) {
            PublisherOpLog.log("Ma");
            openGalleryReplace();
            return;
        }

        // 编辑照片菜单（菜单项）
        if (id == R.id.edit_photo_item_btn) {
            PublisherOpLog.log("Mb");
            // Same checks and launch as editSelectedPhoto, run inline.
            if (!fileExists(items.get(selectedIndex).mContent)) {
                deleteSelectedPhoto();
                Methods.showToast("抱歉，您添加的图片已被删除无法被编辑", false);
            } else {
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                dismissPopupWindow();
                if (!TextUtils.isEmpty(items.get(selectedIndex).mContent)) {
                    if (!items.get(selectedIndex).mContent.toLowerCase().endsWith(".gif")) {
                        if (!ImageUtil.isTooHighOrTooWidth(items.get(selectedIndex).mContent, 1.f / 3, 3)) {
                            Intent intent = new Intent();
                            intent.putExtra("index", getPhotoIndex(selectedIndex));
                            intent.putExtra(EXTRA_UPLOAD_FROM, 16);
                            intent.putExtra(EXTRA_NEED_PHOTO_EFFECT, true);
                            intent.putExtra(EXTRA_NEED_PHOTO_TAG, false);
                            intent.putExtra(EXTRA_PHOTO_INFO_LIST, photoList);
                            intent.putExtra(EXTRA_REQUEST_CODE, REQUEST_PHOTO_EDIT);
                            Methods.prepareIntent(intent);
                            intent.setClass(getActivity(), PhotoEditActivity.class);
                            startActivityForResult(intent, REQUEST_PHOTO_EDIT);
                        } else {
                            Methods.showToast("图片超规，不支持编辑功能", true);
                        }
                    } else {
                        Methods.showToast("gif格式的图片不支持编辑", true);
                    }
                }
            }
            return;
        }

        // 删除照片按钮（菜单项）
        if (id == R.id.delete_item_btn) {
            // Removes both the row and its photoList entry, unlike the delete button on the other
            // menu.
            PublisherOpLog.log("Mc");
            deleteSelectedPhoto();
            return;
        }

        // 删除按钮（菜单项，menu_photo_item 中的）
        if (id == R.id.menu_photo_delete_btn) {
            // Removes only the row; photoList stays as it is.
            removeSelectedItem();
            return;
        }

        // 完成按钮（菜单项）
        if (id == R.id.menu_photo_finish_btn) {
            enterItemEditMode();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an InputPublisherActivity; the cast assumes it.
        publisherActivity = (InputPublisherActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back in normal mode offers to save a draft; back in any editing mode asks to drop
            // the current input. Super's result is still returned either way.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                switch (mode) {
                    case 1: {
                        showSaveDraftDialog("是否需要保存草稿？");
                        break;
                    }
                    case 2:
                    case 3:
                    case 4: {
                        confirmCancelInput();
                        break;
                    }
                    default:
                        break;
                }
            }
            return super.onKeyDown(keyCode, event);
        } catch (java.lang.IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed here and added in onResume, so the listener is attached once per resume.
        if (mOnGlobalLayoutListener != null) {
            inputLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so photos deleted while away, for example during a gallery pick,
        // are pruned before the list is shown.
        removeDeletedPhotos();
        if (mOnGlobalLayoutListener != null) {
            inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        showTitleBar(false);
        ensureTitleBar();
        updateButtonStates();
        // Same one-time guide as showFullScreenGuide: the flag is cleared after the first display.
        if (SettingManager.getInstance().isShowBlogGuide()) {
            FullScreenGuideView guideView = new FullScreenGuideView(getActivity());
            guideView.addGuideImage(R.drawable.full_screen_guide_for_blog, Gravity.BOTTOM | Gravity.LEFT, Methods.dipToPx(65), 0, 0, Methods.dipToPx(5), null);
            guideView.show();
            SettingManager.getInstance().setShowBlogGuide(false);
        }
    }
}
