/*
 * Places sticker ("stamp") views on the host's StampViewContainer, tracks the copies it places,
 * and runs the panels used to pick, restyle and remove them. onCreate reads the saved stamps and
 * the "stamp_list" and "default_select_group_id" arguments, wires the host views, registers a
 * broadcast receiver, and adds pending then saved stamps once the container has a size. getView
 * builds the category pager. Picks that reach onStampApplied, or that arrive through the broadcast
 * receiver, end in addStampView, which feeds usedStamps and photoInfo.stampEditCount. onHide
 * writes usedStamps back to the photo info. onCreate must run before getView, show or reset, and
 * onDestroy unregisters the receiver that onCreate registered.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.StampDAO;
import com.meltavex.mobile.android.dao.StampJsonDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.log.LogUtil;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.InputFrameLayout;
import com.meltavex.mobile.android.publisher.PublisherOpLog;
import com.meltavex.mobile.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.mobile.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampEditView;
import com.meltavex.mobile.android.publisher.photo.stamp.StampEditViewStatusListener;
import com.meltavex.mobile.android.publisher.photo.stamp.StampPaser;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.publisher.photo.stamp.StampViewContainer;
import com.meltavex.mobile.android.publisher.photo.stamp.lib.StampLibActivity;
import com.meltavex.mobile.android.publisher.photo.stamp.mini.MiniStampCategoryAdapter;
import com.meltavex.mobile.android.publisher.photo.stamp.mini.MiniStampCategoryFragment;
import com.meltavex.mobile.android.publisher.photo.stamp.mini.MiniStampFragment;
import com.meltavex.mobile.android.publisher.photo.stamp.mini.MiniStampHotFragment;
import com.meltavex.mobile.android.publisher.photo.stamp.mini.MiniStampOftenFragment;
import com.meltavex.mobile.android.publisher.photo.stamp.mini.MiniStampThemeFragment;
import com.meltavex.mobile.android.publisher.photo.stamp.mini.StampAdapter;
import com.meltavex.mobile.android.publisher.photo.stamp.mini.StampChildListAdapter;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.MultiProcessSettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the callbacks through which the font adapter, the stamp pickers and StampEditView
 * outside-touch events reach this editor. Network replies that touch views are passed back to the
 * UI through activity.runOnUiThread before any view is changed.
 */
public class PhotoStampEditFunction extends PhotoEditFunction implements DiyStampFontAdapter.IDiyStampEditable, OnClickStampListener, StampEditView.OnOutsideTouchListener {
    View diyFontPanel;
    EditText stampTextInput;
    private View confirmButton;
    /**
     * Host-owned layer holding one StampEditView per placed stamp. Its width and height must be
     * nonzero before stamps are added, because addStampView passes them to
     * StampEditView.addToContainer.
     */
    StampViewContainer stampContainer;
    /**
     * Host toolbar that slides in from the left. animatePanel, showGroup and hideStampPanel set
     * its visibility together with that of closeButton and childListView.
     */
    View stampPanel;
    ViewPager miniStampPager;
    HListView stampListView;
    private MiniStampPagerAdapter pagerAdapter;
    /**
     * Holds one slot per entry in categories, in the same order. MiniStampPagerAdapter.getItem
     * fills the slots lazily, and every setupMiniCategories call replaces the array with a new,
     * empty one.
     */
    MiniStampFragment[] miniStampFragments;
    View diyToolbar;
    HListView categoryListView;
    HListView childListView;
    private HListView diyFontListView;
    private LinearLayout stampListLayout;
    /**
     * Host's stamp text view, used here as the panel's close control. Its visibility also records
     * how the panel was opened: visible after a user action, gone after a programmatic one.
     * hideStampPanel and the child-list click both read it.
     */
    TextView closeButton;
    private ImageView libraryButton;
    MiniStampCategoryAdapter categoryAdapter;
    StampAdapter stampAdapter;            // 父类表
    StampChildListAdapter childListAdapter;   // 子类表
    private InputFrameLayout inputFrame;
    DiyStampFontAdapter diyFontAdapter;
    StampPaser stampPaser;
    StampJsonDAO stampJsonDao;
    private View rootView;

    /**
     * Host photo model. stampEditCount is raised on every counted edit, and stamps receives
     * usedStamps in onHide.
     */
    PhotoInfoModel photoInfo;
    private static final String TAG = "PhotoStampEditFunction";
    /**
     * Copies of the stamps currently placed in the container, one per view. Access is synchronized
     * on the list itself. addStampView caps the size at 10, reset swaps in a fresh list, and
     * onHide hands the current list to photoInfo.stamps.
     */
    ArrayList<Stamp> usedStamps = new ArrayList<>();
    /**
     * Stamps passed in through the "stamp_list" argument. addInitialStamps places them once the
     * container has a size; a missing list becomes empty.
     */
    private ArrayList<Stamp> pendingStamps = new ArrayList<Stamp>();
    /**
     * Group to preselect, read from "default_select_group_id". Only values above zero trigger a
     * selection, so the Bundle's default of 0 selects nothing.
     */
    long defaultGroupId = 0;
    /**
     * Stamps already stored on photoInfo. addGroupStamps re-adds them; a null list is replaced by
     * an empty one.
     */
    private ArrayList<Stamp> savedStamps = new ArrayList<Stamp>();
    /**
     * Set by setInteractive. When the keyboard closes, the font panel and toolbar are hidden only
     * while this is true.
     */
    boolean hideOnKeyboardClose = true;
    /**
     * Tracked from the input frame's keyboard callbacks. hideSoftInput uses it to choose between
     * closing the IME and hiding the font panels.
     */
    boolean keyboardVisible = false;
    /**
     * When true, onStampApplied closes the stamp panel after a successful add. A child-list click
     * sets it to false while closeButton is visible, so a panel the user opened stays open.
     */
    boolean autoSelect = true;
    /**
     * Backing data for stampAdapter. loadStampChart appends fetched charts to it, and the
     * broadcast receiver moves a stamp within it.
     */
    protected ArrayList<Stamp> stampList = new ArrayList<Stamp>();
    /**
     * Per-group child lists keyed by group id. showGroup fills it from local JSON or from the
     * network, and the code in this class only adds entries.
     */
    Map<Long, List<Stamp>> groupStampCache = new HashMap<>();
    private BroadcastReceiver stampReceiver = null;
    private int lastDiyPosition;
    /**
     * Set by openStampLibrary. The next added stamp with a groupId above zero clears it and
     * reopens that group's child list.
     */
    boolean libraryOpened = false;
    /**
     * Pager categories. Position i here is pager page i and slot i of miniStampFragments. Entry 0
     * is the often-used entry, added before the cached or fetched categories.
     */
    List<StampCategoryInfo> categories = new ArrayList<>();
    private int savedDefaultPosition;
    private static String miniStampType = "mini_stamp";
    /**
     * Starts at 1, so the pager opens on the first category after the often-used entry. The
     * non-edited path in getView resets it to 0, as resetCategories does.
     */
    int currentCategoryIndex = 1;
    /**
     * Host interface that supplies the container, toolbar, lists, text input, photo info and the
     * isEdited flag.
     */
    PhotoStampEditable stampEditable;
    /**
     * @see StampViewContainer.OnSizeInitListener
     */
    StampViewContainer.OnSizeInitListener sizeInitListener;
    /**
     * Receives callbacks from each StampEditView. Most of them only raise stampEditCount, and
     * addGroupStamps later reads that count to decide whether restored stamps count as edits.
     */
    private StampEditViewStatusListener statusListener = new StampEditViewStatusListener() {
        @Override
        public final void onEditText() {
            // Editing a text stamp opens the toolbar and the font panel for the focused view.
            showDiyFont();
        }

        @Override
        public final void onStampChanged() {
            photoInfo.stampEditCount++;
        }

        @Override
        public final void onStampAdjusted() {
            photoInfo.stampEditCount++;
        }

        @Override
        public final void onStampModified() {
            photoInfo.stampEditCount++;
        }

        @Override
        public final void onStampSettled() {
        }

        @Override
        public final void onDrag() {
            Methods.logInfo("qbb", "onDrag");
            photoInfo.stampEditCount++;
        }

        @Override
        public final void onRotateOrZoom() {
            Methods.logInfo("qbb", "onRotateOrZoom");
            photoInfo.stampEditCount++;
        }

        @Override
        public final void onStampViewClicked(StampEditView stampEditView) {
            // Tapping a stamp that belongs to a group reopens that group's child list as a user
            // action. Stamps with groupId 0 leave the panel alone.
            final long groupId = stampEditView.getStamp().groupId;
            if (groupId > 0) {
                showGroup(groupId, true);
            }
        }

        @Override
        public final void onStampRemoved(Stamp stamp) {
            removeUsedStamp(stamp);
        }

        @Override
        public final void onEditableChanged(StampEditView stampEditView, boolean isEditable) {
            Methods.logInfo("qbb", "onEditableChanged isEditable:" + isEditable);
            // Clears the highlighted pick in the parent list whenever any view changes editable
            // state.
            if (stampAdapter != null) {
                stampAdapter.setStamp(null);
                stampAdapter.notifyDataSetChanged();
            }
            // With a single stamp on the photo, making a grouped stamp editable shows its group.
            // Any other case closes the keyboard and the stamp panel.
            if (StampEditView.getStampViewCount(stampContainer) == 1) {
                final long groupId = stampEditView.getStamp().groupId;
                if (groupId > 0 && isEditable) {
                    showGroup(groupId, true);
                } else {
                    hideSoftInput();
                    hideStampPanel();
                }
            } else {
                // With several stamps, only the topmost view reopens its group. A non-grouped
                // stamp that becomes editable only hides the panel, and in every other case
                // nothing changes.
                final StampEditView topStampView = StampEditView.getTopStampView(stampContainer);
                if (stampEditView == topStampView && isEditable && topStampView.getStamp().groupId > 0) {
                    showGroup(topStampView.getStamp().groupId, true);
                } else if (stampEditView.getStamp().groupId == 0 && isEditable) {
                    hideStampPanel();
                }
            }
        }
    };

    /**
     * Keeps the host as PhotoStampEditable so its view getters are available; the views themselves
     * are fetched in onCreate.
     */
    public PhotoStampEditFunction(Activity activity, PhotoStampEditable editable) {
        super(activity, editable);
        stampEditable = editable;
    }

    /**
     * Counts the removal as an edit only when the stamp was tracked, which relies on Stamp.equals
     * through contains. Removing a text stamp (textStamp 1) also closes the keyboard or the font
     * panels.
     */
    private void removeUsedStamp(Stamp stamp) {
        synchronized (usedStamps) {
            if (usedStamps.contains(stamp)) {
                usedStamps.remove(stamp);
                photoInfo.stampEditCount++;
            }
            new StringBuilder("removeStamp done size = ").append(usedStamps.size());
        }
        if (stamp.textStamp == 1) {
            hideSoftInput();
        }
    }

    /**
     * 新添加的贴纸进行存储
     *
     * @param stamp             增加的贴纸
     * @param needTransformSave 是否计入编辑次数
     */
    private void addUsedStamp(final Stamp stamp, boolean needTransformSave) {
        // The contains check makes a repeated add of an equal stamp do nothing, so the edit count
        // rises at most once per stamp. needTransformSave together with a non-null photoInfo
        // decides whether the add counts.
        synchronized (usedStamps) {
            if (!usedStamps.contains(stamp)) {
                usedStamps.add(stamp);
                if (needTransformSave && photoInfo != null) {
                    photoInfo.stampEditCount++;
                }
                new StringBuilder("addStamp done add mCurIndex = ").append(usedStamps.indexOf(stamp));
            }
        }
    }

    /**
     * Slides stampPanel by its own width. Showing moves it from x = -width to 0; hiding moves it
     * from 0 to -width. Example: a 720 px panel hidden with duration 500 travels left 720 px in
     * half a second.
     */
    private void animatePanel(final boolean show, long duration) {
        final TranslateAnimation ani = show ? new TranslateAnimation(-stampPanel.getWidth(), 0, 0, 0) :
                new TranslateAnimation(0, -stampPanel.getWidth(), 0, 0);
        ani.setDuration(duration);
        // Keeps the panel at its end position after the animation finishes. showGroup calls
        // clearAnimation before showing, so a panel left slid out by this setting can be shown
        // again.
        ani.setFillAfter(true);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Only the hide animation ends by setting the panel, close button and child list to
            // GONE. The show animation leaves visibility as showGroup set it.
            public void onAnimationEnd(Animation animation) {
                if (!show) {
                    stampPanel.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    childListView.setVisibility(View.GONE);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        stampPanel.startAnimation(ani);
    }

    /**
     * Replaces the child list with one group's stamps and scrolls back to the start. An empty list
     * leaves the selection untouched.
     */
    private void fillChildList(long groupId, List<Stamp> stampList) {
        childListAdapter.setCategoryStamps(groupId, stampList);
        // setSelection is only called when the adapter has rows, so an empty group is not
        // scrolled.
        if (childListAdapter.getCount() > 0) {
            childListView.setSelection(0);
        }
    }

    /**
     * 添加贴纸显示到画面上
     * @return true if stamp has been added successfully, otherwise, false.
     */
    private boolean addStampView(Stamp stamp, boolean needTransformSave) {
        // A null stamp is rejected before any checks run. Every rejection returns false, so
        // onStampApplied records no usage and leaves the panel as it is.
        if (stamp == null) {
            return false;
        }
        new StringBuilder("addStampView mUsedStampList.size = ").append(usedStamps.size());
        // Ten placed stamps is the limit. With ten already in usedStamps, an eleventh shows the
        // toast and is not added.
        if (usedStamps != null && usedStamps.size() >= 10) {
            Methods.showToast("最多只能使用 10 张贴纸", true);
            return false;
        }
        // A stamp with status 1 is routed back through StampUtils.useStamp instead of being
        // placed, but only once stampAdapter exists; before that such a stamp is placed normally.
        if (stamp.status == 1 && stampAdapter != null) {
            StampUtils.useStamp(stamp, this, false, activity);
            return false;
        }
        // Randomizing happens on the source stamp before it is copied, so the placed copy carries
        // the randomized values.
        if (stamp.random == 1) {
            RandomStampUtil.randomize(stamp);
        }
        Stamp used = null;
        try {
            new StringBuilder("addStampView addStamp container width = ").append(stampContainer.getContainerWidth()).append(" height = ").append(stampContainer.getContainerHeight());
            // Each placed view gets its own copy, so editing one view does not change the list
            // item or other placements. copy can throw CloneNotSupportedException, which is caught
            // below.
            used = stamp.copy();
            // When the container refuses the copy, the source stamp is given status 1, the value
            // that sends it through useStamp on its next add. Its local file and its StampDAO
            // record are then deleted off the UI thread.
            if (!StampEditView.addToContainer(stampContainer, used, statusListener, stampContainer.getContainerWidth(), stampContainer.getContainerHeight())) {
                stamp.status = 1;
                // the stamp could not be shown, drop its local file and record
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(stamp.localPath);
                        file.delete();
                        new StampDAO().deleteStampById(RenrenApplication.getContext(), stamp.id);
                    }
                }).start();
                return false;
            }
            addUsedStamp(used, needTransformSave);
            // After a trip to the stamp library, the first grouped stamp placed reopens its group
            // as a user action and clears libraryOpened.
            if (libraryOpened && used.groupId > 0) {
                libraryOpened = false;
                showGroup(stamp.groupId, true);
            }
            return true;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requests chart page 1 with page size Integer.MAX_VALUE without login. The parsed stamps are
     * appended to the field list, which the local stampList variable shadows inside the callback,
     * hence the qualified PhotoStampEditFunction.this.
     */
    private void loadStampChart() {
        ServiceProvider.getChartListWithoutLogin(false, 1, Integer.MAX_VALUE, (new INetResponse() {

            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, jsonObject)) {
                        new StringBuilder("loadStampsOnLogOff: ").append(jsonObject.toJsonString());
                        List<Stamp> stampList = stampPaser.parseStamps(jsonObject);
                        if (stampList != null) {
                            // Appends rather than replaces, so calling this again adds the same
                            // charts again.
                            PhotoStampEditFunction.this.stampList.addAll(stampList);
                        }
                    }
                    // Runs for every JSON object reply, including error replies, so the adapter is
                    // reset and the default group is looked for even when nothing was added.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyDefaultSelection();
                        }
                    });
                }
            }
        }));
    }

    /**
     * Single-page setup used when there is no edit session: the category strip is hidden and the
     * pager starts at index 0.
     */
    private void resetCategories() {

        currentCategoryIndex = 0;
        (rootView.findViewById(R.id.photo_stamp_category_scroll)).setVisibility(View.GONE);
        setupMiniCategories();

    }

    /**
     * Adds the often-used entry, then prefers cached categories. With a usable cache the pager is
     * built at once and the network only refreshes the cache for next time. Otherwise it fetches,
     * caches and rebuilds on the UI thread. A cache value that does not parse to a JsonObject
     * skips both branches. categories is not cleared first, so the entries add to whatever it
     * already holds.
     */
    private void loadCategories() {
        categories.add(new StampCategoryInfo(-1, StampCategoryInfo.OFTEN_USED_NAME));
        JsonValue objCategory = JsonParser.parse(StampUtils.getCachedJson("type_stamp_lib_category"));
        if (objCategory instanceof JsonObject) {
            List<StampCategoryInfo> categoryList = StampPaser.parseCategories((JsonObject) objCategory);
            if (!Methods.isEmptyList(categoryList)) {
                categories.addAll(categoryList);
                setupMiniCategories();
                // The refresh only rewrites the cache when count is above zero, and it does not
                // rebuild the pager; new categories appear on a later build.
                ServiceProvider.getStampCategoryList( false, (new INetResponseWrapper() {

                    @Override
                    public void onSuccess(INetRequest request, JsonObject jsonObject) {
                        // update cached categories.
                        if (jsonObject.getNum("count") > 0) {
                            StampUtils.putCachedJson("type_stamp_lib_category", jsonObject.toJsonString());
                        }
                    }
                }));
            } else {
                // Parsed categories are stored only for an error-free, non-empty reply, but
                // setupMiniCategories runs for any JSON object reply, so the pager is built even
                // if only the often-used entry exists.
                ServiceProvider.getStampCategoryList( false, (new INetResponse() {

                    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.noError(iNetRequest, jsonObject)) {
                                List<StampCategoryInfo> categoryList = StampPaser.parseCategories(jsonObject);
                                if (!Methods.isEmptyList(categoryList)) {
                                    categories.addAll(categoryList);
                                    StampUtils.putCachedJson("type_stamp_lib_category", jsonValue.toJsonString());
                                }
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setupMiniCategories();
                                }

                            });
                        }
                    }
                }));
            }
        }
    }

    /**
     * Creates the stamp JSON DAO, the parent adapter, the parser and the broadcast receiver, as
     * onCreate does. A missing DAO type turns into an IllegalStateException. This copy registers
     * the receiver with the two-argument form on all API levels.
     */
    private void initDaosAndAdapters() {
        try {
            stampJsonDao = (StampJsonDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STAMP_JSON);
        } catch (NotFoundDAOException e) {
            throw new IllegalStateException("there is no DAOFactory.DAOTYPE.STAMP_JSON");
        }
        stampAdapter = new StampAdapter(activity);
        stampPaser = new StampPaser(activity);
        // Handles the same two extras as the receiver built in onCreate: "addStamp" moves a stamp
        // within stampList, and "changeStamp" highlights a stamp and places it on the photo. A
        // single intent may carry both extras.
        stampReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Stamp stamp = intent.getParcelableExtra("addStamp");
                if (stamp != null) {
                    int positionurl = -1;
                    for (int i = 0; i < stampList.size(); i++) {
                        if (stamp.equals(stampList.get(i))) {
                            positionurl = i;
                        }
                    }
                    if (positionurl != -1) {
                        stampList.remove(positionurl);
                    }

                    int pos = -1;
                    for (int i = 0; i < stampList.size(); i++) {
                        Stamp currentStamp = stampList.get(i);
                        if (stamp.limited == 1) {
                            if (currentStamp.status == 3) {
                                pos = i;
                                break;
                            }
                        } else {
                            if (i != 0 && currentStamp.limited == 0) {
                                pos = i;
                                break;
                            }
                        }
                    }

                    if (pos != -1) {
                        stampList.add(pos, stamp);
                    }
                    Methods.log("插入贴纸位置为：" + pos);
                    if (stampAdapter != null) {
                        stampAdapter.setData(stampList);
                    }
                }

                stamp = intent.getParcelableExtra("changeStamp");
                if (stamp != null) {
                    if (stampAdapter != null) {
                        stampAdapter.setStamp(stamp);
                    }
                    addStampView(stamp, true);
                }
            }
        };
        // Registration is paired with the unregisterReceiver call in onDestroy.
        activity.registerReceiver(stampReceiver, new IntentFilter("com.meltavex.mobile.android.publisher.photo"));
    }

    /**
     * Wires the host views exactly as onCreate does: the close button, the child list with its
     * click handling, the font list, the keyboard listener and the confirm button. It reads
     * everything from stampEditable, so the host views must already exist.
     */
    private void initViews() {
        Methods.reportEvent(92);
        stampContainer = stampEditable.getStampContainer();
        stampEditable.setOutsideTouchListener(this);
        closeButton = stampEditable.getStampTextView();

        childListView = stampEditable.getStyleList();
        stampPanel = stampEditable.getToolbar();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpLog.forPage("Cn").setAction("Aa").submit();
                hideStampPanel();
            }

        });
        childListAdapter = new StampChildListAdapter(activity);
        childListView.setAdapter(childListAdapter);
        childListView.setCacheColorHint(0);
        childListView.setSelector(R.drawable.filepicker_image_selector);
        // The close button's visibility decides autoSelect. When the user opened the panel, it
        // stays open after a pick; otherwise the pick closes it. VIP stamps for non-VIP users only
        // show a tip.
        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (closeButton.getVisibility() == View.VISIBLE) {
                    OpLog.forPage("Cn").setAction("Ab").submit();
                    autoSelect = false;
                } else {
                    autoSelect = true;
                }
                Stamp stamp = childListAdapter.getChildStampAt(position);
                if (stamp.vip == 1 && !UploadImageUtil.isVip()) {
                    // non-VIP but need VIP.
                    StampUtils.showVipStampTip(stamp, PhotoStampEditFunction.this, activity);
                    return;
                }
                StampUtils.handleStampClick(activity, stamp, PhotoStampEditFunction.this);
            }
        });
        inputFrame = stampEditable.getInputFrame();
        diyToolbar = stampEditable.getStyleListContainer();
        diyFontListView = stampEditable.getColorList();
        diyFontPanel = stampEditable.getColorListContainer();
        stampTextInput = stampEditable.getStampEditText();
        confirmButton = stampEditable.getConfirmView();
        diyFontAdapter = new DiyStampFontAdapter(activity, stampContainer, diyFontListView, this);
        diyFontListView.setAdapter(diyFontAdapter);
        // State 100 is logged as KEYBOARD_SHOW and 101 as KEYBOARD_HIDE. Any other value falls to
        // default and changes nothing. On hide, the font panel and toolbar close only while
        // hideOnKeyboardClose is true.
        inputFrame.setOnKeyboardChangeListener(new InputFrameLayout.KeyboardChangeListener() {
            public final void onKeyboardChange(int state) {
                switch (state) {
                    default:
                        break;
                    case 100:
                        Methods.logInfo("PhotoStampEditFunction", "KEYBOARD_SHOW");
                        keyboardVisible = true;
                        return;
                    case 101:
                        Methods.logInfo("PhotoStampEditFunction", "KEYBOARD_HIDE");
                        keyboardVisible = false;
                        if (hideOnKeyboardClose) {
                            hideDiyFont();
                            hideDiyToolbar();
                        }
                        return;
                }
            }
        });
        // Confirming text entry closes the keyboard when it is up, or the font panels when it is
        // not.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideSoftInput();
            }
        });
    }

    /**
     * Needs rootView inflated and stampListView and stampListLayout found; it then looks up the
     * pager, library button and category list the same way getView does.
     */
    private void initMiniViews() {
        stampListView.setVisibility(View.GONE);
        stampListLayout.setVisibility(View.VISIBLE);
        miniStampPager = (ViewPager) rootView.findViewById(R.id.photo_stamp_pager);
        libraryButton = (ImageView) rootView.findViewById(R.id.photo_stamp_library);
        categoryListView = (HListView) rootView.findViewById(R.id.photo_stamp_category_list);
        libraryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStampLibrary();
            }
        });
       
    }

    /**
     * Waits for a nonzero container size before adding stamps, because addStampView places views
     * using the container's width and height. The listener unregisters itself on first call so the
     * additions run once. Stamps start locked until show unlocks them.
     */
    private void restoreWhenSized() {
        if (stampContainer.getContainerWidth() == 0 || stampContainer.getContainerHeight() == 0) {
            sizeInitListener = new StampViewContainer.OnSizeInitListener() {
                @Override
                public final void onSizeInit() {
                    // Clearing both the container's listener and the field prevents a second size
                    // callback from adding the same stamps again.
                    stampContainer.setOnSizeInitListener(null);
                    sizeInitListener = null;
                    // 添加初始贴纸列表
                    addInitialStamps();
                    // 添加已保存的贴纸列表
                    addGroupStamps();
                    StampEditView.setLocked(true, stampContainer);
                }
            };
            stampContainer.setOnSizeInitListener(sizeInitListener);
        } else {
            // 添加初始贴纸列表
            addInitialStamps();
            // 添加已保存的贴纸列表
            addGroupStamps();
            StampEditView.setLocked(true, stampContainer);
        }
    }

    /**
     * Rebuilds the category strip and pager from the current categories, keeping
     * currentCategoryIndex selected. A category tap jumps the pager without animation. Each call
     * creates a new adapter and fragment array.
     */
    final void setupMiniCategories() {

        categoryAdapter = new MiniStampCategoryAdapter(activity, categories);
        categoryAdapter.setSelectedPosition(currentCategoryIndex);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                miniStampPager.setCurrentItem(position, false);
            }
        });
        // The array length fixes the page count, because MiniStampPagerAdapter.getCount returns
        // it.
        miniStampFragments = new MiniStampFragment[categories.size()];
        pagerAdapter = new MiniStampPagerAdapter(this);
        miniStampPager.setAdapter(pagerAdapter);
        miniStampPager.setCurrentItem(currentCategoryIndex);
        pagerAdapter.notifyDataSetChanged();

        // addOnPageChangeListener adds rather than replaces, so each call registers one more
        // listener on the same pager.
        miniStampPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The entry animation runs only when the page's fragment already exists and the
                // index really changed. Its direction follows the index: moving from page 1 to
                // page 3 plays animateInFromRight, and moving from 3 to 1 plays animateInFromLeft.
                if (miniStampFragments != null && miniStampFragments.length > position && miniStampFragments[position] != null) {
                    if (currentCategoryIndex == position) {
                        return;
                    }
                    if (currentCategoryIndex < position) {
                        miniStampFragments[position].animateInFromRight();
                    } else {
                        miniStampFragments[position].animateInFromLeft();
                    }
                }
                currentCategoryIndex = position;
                categoryAdapter.setSelectedPosition(position);
                // keep the selected category centered
                int offset = Variables.screenWidthForPortrait / 2 - categoryAdapter.columnWidth / 2;
                categoryListView.smoothScrollToPositionFromLeft(position, offset, 200);
            }
        });
    }

    /**
     * Loads stampList into the adapter, then clicks the first row whose group matches
     * defaultGroupId and scrolls to it. A defaultGroupId of 0 or below, or no match, leaves the
     * list unselected.
     */
    private void applyDefaultSelection() {
        stampAdapter.setData(stampList);
        if (defaultGroupId > 0) {
            for (int i = 0; i < stampList.size(); i++) {
                Stamp stamp = stampList.get(i);
                if (stamp != null && stamp.groupId == defaultGroupId) {
                    // The click is passed the child view at index i, the item's position and its
                    // id, so the list's own click handling runs as if the user had tapped the row.
                    stampListView.performItemClick(stampListView.getChildAt(i), i, stampListView.getItemIdAtPosition(i));
                    stampListView.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * 添加初始贴纸列表
     */
    final void addInitialStamps() {
        // 添加初始贴纸列表
        if (!pendingStamps.isEmpty()) {
            // Only the first pending stamp is checked. Each failed check returns before the loop,
            // so no pending stamp is placed when the first one needs VIP the user lacks, has
            // expired, or is unavailable.
            if (pendingStamps.get(0).vip == 1 && !UploadImageUtil.isVip()) {
                showStampDialog(pendingStamps.get(0), true);
                return;
            }
            // A limited stamp whose expireTime is earlier than System.currentTimeMillis() counts
            // as expired, so expireTime is compared in milliseconds.
            if (pendingStamps.get(0).limited == 1 && pendingStamps.get(0).expireTime < System.currentTimeMillis()) {
                return;
            }
            if (StampUtils.isStampUnavailable(pendingStamps.get(0), activity)) {
                return;
            }
            // A grouped first stamp opens its group with autoSelect off, so the panel stays open
            // after later picks.
            if (pendingStamps.get(0).groupId > 0) {
                autoSelect = false;
                showGroup(pendingStamps.get(0).groupId, true);
            }
        }
        // Every pending stamp goes through addStampView, so the ten-stamp cap and the status,
        // random and container checks apply to each one.
        for (Stamp stamp : pendingStamps) {
            addStampView(stamp, true);
        }
    }

    /**
     * Does the same group lookup and click as applyDefaultSelection, without reloading
     * stampAdapter first.
     */
    private void selectDefaultItem() {
        if (defaultGroupId > 0) {
            for (int i = 0; i < stampList.size(); i++) {
                Stamp stamp = stampList.get(i);
                if (stamp != null && stamp.groupId == defaultGroupId) {
                    stampListView.performItemClick(stampListView.getChildAt(i), i, stampListView.getItemIdAtPosition(i));
                    stampListView.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * 添加已保存的贴纸列表
     */
    final void addGroupStamps() {
        // Restores the photo's stored stamps. Whether they count as edits is decided once, before
        // the loop.
        if (!savedStamps.isEmpty()) {
            // Example: with stampEditCount 0 and three saved stamps not yet in usedStamps, each
            // add counts and the count ends at 3. With a count already above zero, the stamps
            // return without changing it.
            boolean isNotEdited = photoInfo.stampEditCount == 0;
            for (Stamp stamp : savedStamps) {
                addStampView(stamp, isNotEdited);
            }
        }
    }

    /**
     * Does nothing when the panel is already GONE. Otherwise it clears the parent-list highlight,
     * then slides the panel out when the user opened it, or hides the panel, close button and
     * child list at once when it was opened programmatically.
     */
    final void hideStampPanel() {
        if (stampPanel.getVisibility() != View.GONE) {
            if (stampAdapter != null) {
                stampAdapter.setStamp(null);
                stampAdapter.notifyDataSetChanged();
            }
            // A visible close button means showGroup ran as a user action and slid the panel in,
            // so it is slid back out over 500 ms.
            if (closeButton.getVisibility() == View.VISIBLE) {
                animatePanel(false, 500);
            } else {
                closeButton.setVisibility(View.GONE);
                childListView.setVisibility(View.GONE);
                stampPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 若设置项开启，搜索贴纸，只有一个结果时弹出提示
     */
    private void checkChartPrompt() {
        // getInstance is called before the static getSharedPreferences. When the stamp-search flag
        // is on, the search runs with the hint text, page 1 and page size 1, and the prompt
        // appears only when both the count and the parsed list hold exactly one stamp.
        MultiProcessSettingManager.getInstance();
        if (MultiProcessSettingManager.getSharedPreferences().getBoolean(MultiProcessSettingManager.KEY_STAMP_SEARCH, false)) {
            ServiceProvider.getChartBySearch(new INetResponse() {
                public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                    if (jsonValue instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        if (jsonObject.getNum("count") != 1) {
                            return;
                        }
                        final List<Stamp> list = stampPaser.parseStampArray(jsonObject.getJsonArray("photo_chart_list"));
                        if (list.size() != 1) {
                            return;
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    StampUtils.showStampPrompt(list.get(0), PhotoStampEditFunction.this, activity);
                                    MultiProcessSettingManager.getInstance();
                                    // Turning the flag off after the prompt means it is shown at
                                    // most once per flag setting; commit writes it synchronously.
                                    MultiProcessSettingManager.getSharedPreferences().edit().putBoolean(MultiProcessSettingManager.KEY_STAMP_SEARCH, false).commit();
                                }

                            });
                        }
                    }
                }


            }, activity.getString(R.string.photo_stamp_search_hint),
                    1, 1, false);
        }
    }

    /**
     * Marks the trip to the library so that the next grouped stamp added reopens its group. A
     * visible panel is slid out quickly (80 ms) before StampLibActivity starts.
     */
    private void openStampLibrary() {
        libraryOpened = true;
        if (stampPanel.getVisibility() == View.VISIBLE) {
            animatePanel(false, 80);
        }
        Intent intent = new Intent(activity, StampLibActivity.class);
        activity.startActivity(intent);
        PublisherOpLog.log("Dd");
    }

    /**
     * Clearing focus takes the cursor out of stampTextInput when the font panel closes.
     */
    final void hideDiyFont() {
        if (diyFontPanel.getVisibility() != View.GONE) {
            diyFontPanel.setVisibility(View.GONE);
            stampTextInput.clearFocus();
        }
    }

    final void hideDiyToolbar() {
        if (diyToolbar.getVisibility() != View.GONE) {
            diyToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the toolbar and, on the font panel's transition to visible, loads the focused stamp's
     * font and text and attaches the view as a text watcher. It assumes a focused stamp view
     * exists and that fontIndex lies within DiyStampFont.values().
     */
    private void showDiyFont() {
        if (diyToolbar.getVisibility() != View.VISIBLE) {
            diyToolbar.setVisibility(View.VISIBLE);
        }
        if (diyFontPanel.getVisibility() != View.VISIBLE) {
            diyFontPanel.setVisibility(View.VISIBLE);
            stampTextInput.requestFocus();
            StampEditView stampEditView = StampEditView.getFocusedStampView(stampContainer);
            Stamp stamp = stampEditView.getStamp();
            // fontIndex is used directly as an index into the enum's values, so an index past the
            // last font throws.
            diyFontAdapter.selectFont(DiyStampFont.values()[stamp.fontIndex]);

            diyFontAdapter.notifyDataSetChanged();
            String text = stamp.text;
            stampTextInput.setText(text);
            if (!TextUtils.isEmpty(text)) {
                stampTextInput.setSelection(text.length());
            }
            // The watcher is attached only inside the visibility check, so a panel that is already
            // showing does not attach the view again.
            stampTextInput.addTextChangedListener(stampEditView);
        }
        // Runs on every call: it hides the stamp panel and asks the IME to show for
        // stampTextInput.
        refreshDisplay();
    }

    /**
     * Builds one of two dialogs from the texts UploadImageUtil supplies, using index 0 for the
     * title and 1 and 2 for the messages. The dialog cannot be cancelled, so a button choice is
     * needed to close it.
     */
    private void showStampDialog(final Stamp stamp, final boolean canTry) {
        final String[] dialogInfo = UploadImageUtil.getVipDialogTexts(stamp);
        final PhotoDialog.Builder dialogBuilder;
        // A stamp the user has already tried gets a single button that opens the VIP page and
        // marks the VIP guide as shown; the third button is cleared.
        if (UploadImageUtil.hasTriedStamp(stamp.id)) {
            PhotoDialog.Builder baseBuilder = (new PhotoDialog.Builder(activity))
                    .setCancelable(false)
                    .setTitle(dialogInfo[0])
                    .setMessage(dialogInfo[1], -1)
                    .setSubMessage(dialogInfo[2], -1);
            String positiveText = dialogInfo[3];
            String negativeText = dialogInfo[4];
            dialogBuilder = baseBuilder
                    .setPositiveButton(2131755470, 2131821148, 2131233196, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    InnerWebViewFragment.show(RenrenApplication.getContext(), "http://vip.example/client/home");
                                    UploadImageUtil.setVipGuideShown(true);
                                }

                            })
                    .setThirdButton(null, -1, -1, null);
        } else {
            PhotoDialog.Builder baseBuilder = (new PhotoDialog.Builder(activity))
                    .setCancelable(false)
                    .setTitle(dialogInfo[0])
                    .setMessage(dialogInfo[1], -1)
                    .setSubMessage(dialogInfo[2], -1);
            String positiveText = dialogInfo[3];
            String negativeText = dialogInfo[4];
            // The first button of the untried dialog highlights the stamp, then either opens its
            // group or applies it through useStamp; the second button opens the VIP page.
            dialogBuilder = baseBuilder
                    .setPositiveButton(2131757204, -1, -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (stampAdapter != null) {
                                stampAdapter.setStamp(stamp);
                                stampAdapter.notifyDataSetChanged();
                            }
                            // A grouped stamp opens its group only when canTry is false. Example:
                            // addInitialStamps passes true, so even a grouped pending stamp goes
                            // straight to useStamp.
                            if (stamp.groupId > 0 && !canTry) {
                                showGroup(stamp.groupId, false);
                            } else {
                                StampUtils.useStamp(stamp, PhotoStampEditFunction.this, false, activity);
                            }
                        }
                    })
                    .setNegativeButton(2131755470, -1, -1, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    InnerWebViewFragment.show(RenrenApplication.getContext(), "http://vip.example/client/home");
                                    UploadImageUtil.setVipGuideShown(true);
                                }

                            });
        }
        dialogBuilder.create().show();
    }

    /**
     * VIP stamps always show the dialog here, whether or not the user is a VIP. Unavailable stamps
     * stop silently, and all others are highlighted and open their group programmatically.
     */
    private void selectStamp(Stamp stamp) {
        if (stamp.vip == 1) {
            showStampDialog(stamp, false);
        } else if (StampUtils.isStampUnavailable(stamp, activity)) {
            return;
        } else {
            stampAdapter.setStamp(stamp);
            stampAdapter.notifyDataSetChanged();
            showGroup(stamp.groupId, false);
        }
    }

    /**
     * Makes the panel and child list visible, then fills the child list for groupId from the
     * in-memory cache, the local JSON store or the network, in that order. Each result that yields
     * stamps is stored in groupStampCache so the next call for the group fills synchronously.
     */
    final void showGroup(long groupId, boolean isByUserAction) {
        // make sure stamp panel and child list is showing
        stampPanel.clearAnimation();
        stampPanel.setVisibility(View.VISIBLE);
        childListView.setVisibility(View.VISIBLE);
        // A user action shows the close button and slides the panel in, unless it is already
        // visible. A programmatic call hides the close button, so hideStampPanel will later hide
        // the panel without animation.
        if (isByUserAction) {
            if (closeButton.getVisibility() != View.VISIBLE) {
                closeButton.setVisibility(View.VISIBLE);
                animatePanel(true, 500);
            }
        } else {
            closeButton.setVisibility(View.GONE);
            childListView.setVisibility(View.VISIBLE);
        }
        // entity not changed
        if (groupId == childListAdapter.categoryId && childListAdapter.getCount() > 0) {
            return;
        }
        // Clearing first means the previous group's items vanish while the new ones load, so no
        // stale rows can be picked.
        childListAdapter.clear();
        // if in group stamp cache
        if (groupStampCache.size() > 0 && groupStampCache.containsKey(groupId)) {
            List<Stamp> stampList = groupStampCache.get(groupId);
            fillChildList(groupId, stampList);
        } else {
            new AsyncTask<Void, Void, List<Stamp>>() {

                @Override
                protected List<Stamp> doInBackground(Void... voids) {
                    // read the group's stamps from the local cache
                    if (stampEditable.isEdited()) {
                        // Local JSON is read only when the host reports an edit session; otherwise
                        // null is returned and the network path runs.
                        String jsonString = stampJsonDao.getGroupStampJson(activity, groupId);
                        JsonValue obj = JsonParser.parse(jsonString);
                        if (obj instanceof JsonObject) {
                            return stampPaser.parseStamps((JsonObject) obj);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(List<Stamp> stampList) {
                    // A local hit is shown right away. When in an edit session, the group is then
                    // refetched (page 0, size 1000) only to refresh the stored JSON; the list on
                    // screen and the cache entry stay as read.
                    if (!Methods.isEmptyList(stampList)) { // 有缓存
                        groupStampCache.put(groupId, stampList);
                        fillChildList(groupId, stampList);
                        INetResponseWrapper netResponseWrapper = new INetResponseWrapper() {

                            @Override
                            public void onSuccess(INetRequest request, JsonObject response) {
                                StampUtils.saveGroupStampJson(groupId, response.toJsonString());
                            }
                        };
                        if (stampEditable.isEdited()) {
                            // This refresh updates the stored JSON only, so newer stamps appear
                            // the next time the group is read from the local store.
                            ServiceProvider.getChartListByGroup(netResponseWrapper, groupId, false, 0, 1000);
                        }
                    } else {    // no cached data
                        // Only a reply that parses to a non-empty list is stored and shown. Other
                        // replies leave the cleared child list empty.
                        INetResponse response = new INetResponse() {

                            @Override
                            public void response(INetRequest request, JsonValue jsonValue, Throwable throwable) {
                                if (jsonValue instanceof JsonObject) {
                                    JsonObject obj = (JsonObject) jsonValue;
                                    final List<Stamp> stampList = stampPaser.parseStamps(obj);
                                    if (!Methods.isEmptyList(stampList)) {
                                        if (stampEditable.isEdited()) {
                                            StampUtils.saveGroupStampJson(groupId, obj.toJsonString());
                                        }
                                        groupStampCache.put(groupId, stampList);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                fillChildList(groupId, stampList);
                                            }

                                        });
                                    }
                                }
                            }
                        };
                        // An edit session fetches with login (page 0, size Integer.MAX_VALUE);
                        // otherwise the no-login request is used with the same size.
                        if (stampEditable.isEdited()) {
                            ServiceProvider.getChartListByGroup(response, groupId, false, 0, Integer.MAX_VALUE);
                        } else {
                            ServiceProvider.getChartListByGroupWithoutLogin(false, groupId, Integer.MAX_VALUE, 0, response);
                        }
                    }
                }
            }.execute();
        }
    }
 
    /**
     * 隐藏键盘或其他键盘项
     */
    final void hideSoftInput() {
        // With the keyboard up, only the IME is closed; the font panels then close through the
        // keyboard-hide callback if hideOnKeyboardClose allows it. With the keyboard down, the
        // font panels are hidden directly.
        if (keyboardVisible) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(stampTextInput.getWindowToken(), 0);
        } else {
            hideDiyFont();
            hideDiyToolbar();
        }
    }

    /**
     * 初始化数据
     * @param args
     */
    private void restoreState(Bundle args) {
        // init saved photo info
        photoInfo = stampEditable.getPhotoInfo();
        // With no photo info, savedStamps keeps its current value, and the null check below
        // ensures it is at least an empty list.
        if (photoInfo != null) {
            savedStamps = photoInfo.stamps;
        }
        if (savedStamps == null) {
            savedStamps = new ArrayList<Stamp>();
        }
        // restore pending stamps
        pendingStamps = args.getParcelableArrayList("stamp_list");
        // A Bundle without "stamp_list" gives null, which becomes an empty list, so
        // addInitialStamps can always iterate.
        if (pendingStamps == null) {
            pendingStamps = new ArrayList<>();
        }
        // Bundle.getLong returns 0 for a missing key, which means no default group.
        defaultGroupId = args.getLong("default_select_group_id");
    }

    /**
     * Switches from picking to typing: the stamp panel is hidden and the IME is asked to show for
     * the stamp text field.
     */
    @Override
    public final void refreshDisplay() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        hideStampPanel();
        inputMethodManager.showSoftInput(stampTextInput, 0);
    }

    /**
     * Pausing keeps the container visible, and stopping hides it.
     */
    @Override
    public final void onPause() {
        LogUtil.trace("PhotoStampEditFunction", this);
        stampContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStop() {
        LogUtil.trace("PhotoStampEditFunction", this);
        stampContainer.setVisibility(View.GONE);
    }

    /**
     * The third argument to useStamp is true when the stamp is not a VIP stamp or the user is a
     * VIP.
     */
    @Override
    public final void onStampClicked(Stamp stamp) {
        StampUtils.useStamp(stamp, this, stamp.vip != 1 || UploadImageUtil.isVip(), activity);
    }

    /**
     * Inflates and wires the editor layout only once and returns the cached rootView after that.
     * An edit session gets the search prompt and the cached-or-fetched categories; otherwise the
     * category strip is hidden and the pager starts at page 0.
     */
    @Override
    public final View getView() {
        if (rootView == null) {
            rootView = (LayoutInflater.from(activity)).inflate(R.layout.renren_stamp_editor_for_mini, null);
            // 显示贴纸列表。
            stampListLayout = (LinearLayout) rootView.findViewById(R.id.photo_stamp_library_header);
            stampListView = (HListView)rootView.findViewById(R.id.photo_stamp_library_list);
            stampListView.setVisibility(View.GONE);
            stampListLayout.setVisibility(View.VISIBLE);
            miniStampPager = (ViewPager) rootView.findViewById(R.id.photo_stamp_pager);
            libraryButton = (ImageView) rootView.findViewById(R.id.photo_stamp_library);
            categoryListView = (HListView)rootView.findViewById(R.id.photo_stamp_category_list);
            libraryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openStampLibrary();
                }
            });

            // isEdited and stampPaser are used here, so onCreate must already have run.
            if (stampEditable.isEdited()) {
                MultiProcessSettingManager.getInstance();
                // Same one-time single-result search prompt as checkChartPrompt, with the same
                // page size of 1 and the same flag reset.
                if (MultiProcessSettingManager.getSharedPreferences().getBoolean(MultiProcessSettingManager.KEY_STAMP_SEARCH, false)) {
                    ServiceProvider.getChartBySearch(new INetResponse() {
                        public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                            if (jsonValue instanceof JsonObject) {
                                JsonObject jsonObject = (JsonObject) jsonValue;
                                if (jsonObject.getNum("count") != 1) {
                                    return;
                                }
                                final List<Stamp> list = stampPaser.parseStampArray(jsonObject.getJsonArray("photo_chart_list"));
                                if (list.size() != 1) {
                                    return;
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            StampUtils.showStampPrompt(list.get(0), PhotoStampEditFunction.this, activity);
                                            MultiProcessSettingManager.getInstance();
                                            MultiProcessSettingManager.getSharedPreferences().edit().putBoolean(MultiProcessSettingManager.KEY_STAMP_SEARCH, false).commit();
                                        }

                                    });
                                }
                            }
                        }


                    }, activity.getString(R.string.photo_stamp_search_hint),
                            1, 1, false);
                }
                // Often-used always comes first, so categories cached or fetched later start at
                // page 1, matching the initial currentCategoryIndex of 1.
                categories.add(new StampCategoryInfo(-1, StampCategoryInfo.OFTEN_USED_NAME));
                JsonValue objCategory = JsonParser.parse(StampUtils.getCachedJson("type_stamp_lib_category"));
                {
                    // A cache value that does not parse to a JsonObject is treated as an empty
                    // list, so it falls through to the network fetch below.
                    List<StampCategoryInfo> categoryList = objCategory instanceof JsonObject ? StampPaser.parseCategories((JsonObject) objCategory) : new ArrayList<StampCategoryInfo>();
                    if (!Methods.isEmptyList(categoryList)) {
                        categories.addAll(categoryList);
                        setupMiniCategories();
                        // With cached categories the pager is already built, so this reply only
                        // refreshes the stored JSON, and only when count is above zero.
                        ServiceProvider.getStampCategoryList(false, (new INetResponseWrapper() {

                            @Override
                            public void onSuccess(INetRequest request, JsonObject jsonObject) {
                                // update cached categories.
                                if (jsonObject.getNum("count") > 0) {
                                    StampUtils.putCachedJson("type_stamp_lib_category", jsonObject.toJsonString());
                                }
                            }
                        }));
                    } else {
                        // Builds the pager on the UI thread for any JSON object reply, with
                        // whatever categories the reply added.
                        ServiceProvider.getStampCategoryList( false, (new INetResponse() {

                            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                                if (jsonValue instanceof JsonObject) {
                                    JsonObject jsonObject = (JsonObject) jsonValue;
                                    if (Methods.noError(iNetRequest, jsonObject)) {
                                        List<StampCategoryInfo> categoryList = StampPaser.parseCategories(jsonObject);
                                        if (!Methods.isEmptyList(categoryList)) {
                                            categories.addAll(categoryList);
                                            StampUtils.putCachedJson("type_stamp_lib_category", jsonValue.toJsonString());
                                        }
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setupMiniCategories();
                                        }

                                    });
                                }
                            }
                        }));
                    }
                }
            } else {

                // Outside an edit session the pager starts at page 0 and the category strip is
                // hidden; categories gets no entries in this branch.
                currentCategoryIndex = 0;
                (rootView.findViewById(R.id.photo_stamp_category_scroll)).setVisibility(View.GONE);
                setupMiniCategories();

            }
        }
        return rootView;
    }

    /**
     * Saves the current container width and every stamp view's state into the photo info, then
     * hands over usedStamps. The list is shared by reference, so later adds and removals show
     * through until reset swaps in a new list.
     */
    @Override
    public final void onHide() {
        new StringBuilder("onPhotoEditDone mStampContainer.getWidth = ").append(stampContainer.getWidth());
        if (photoInfo != null && stampContainer != null) {
            photoInfo.stampContainerWidth = stampContainer.getWidth();
            StampEditView.saveStamps(stampContainer);
            // StampEditView.saveStamps runs first so the stamps handed over carry the views'
            // latest state.
            photoInfo.stamps = usedStamps;
        }
    }

    @Override
    public final void onEditRestart() {
    }

    /**
     * Clears stamp focus only while this function is showing; when hidden it does nothing.
     */
    @Override
    public final void requestStampFocus() {
        if (isShowing()) {
            StampEditView.setFocus(null, stampContainer);
        }
    }

    /**
     * A stamp that was actually placed has its usage recorded. The panel then closes only when
     * autoSelect is true, so picks made from a panel the user opened keep it open.
     */
    @Override
    public final void onStampApplied(Stamp stamp) {
        boolean added = addStampView(stamp, true);
        if (added) {
            StampUtils.recordStampUsage(stamp);
            if (autoSelect) {
                hideStampPanel();
            }
        }
    }

    /**
     * onHide runs before focus is cleared and the stamps are locked, so the saved state reflects
     * the last edits. The panel is hidden last.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        LogUtil.trace("PhotoStampEditFunction", this);
        onHide();
        StampEditView.setFocus(null, stampContainer);
        StampEditView.setLocked(true, stampContainer);
        hideStampPanel();
    }

    /**
     * Only controls whether a closing keyboard also hides the font panel and toolbar.
     */
    @Override
    public final void setInteractive(boolean enable) {
        hideOnKeyboardClose = enable;
    }

    /**
     * Rebuilds the container from the photo info: old views and the usedStamps list are dropped,
     * pending stamps are re-added only when resetStamp is true, and saved stamps are always
     * re-added. Stamps end up locked unless this function is showing.
     */
    @Override
    public final void reset(boolean resetStamp) {
        libraryOpened = false;
        usedStamps = new ArrayList<Stamp>();
        stampContainer.removeAllViews();
        stampContainer.setEnabled(false);
        photoInfo = stampEditable.getPhotoInfo();
        // Reads photoInfo.stamps directly, so the host must supply photo info at this point.
        savedStamps = photoInfo.stamps;
        if (savedStamps == null) {
            savedStamps = new ArrayList<Stamp>();
        }
        if (resetStamp) {
            // 添加初始列表
            addInitialStamps();
        }
        // 添加用户贴纸列表
        addGroupStamps();
        // Lock state follows visibility, so a reset while hidden keeps stamps from being dragged.
        if (isShowing()) {
            StampEditView.setLocked(false, stampContainer);
        } else {
            StampEditView.setLocked(true, stampContainer);
        }
    }

    /**
     * Always reports itself as resident.
     */
    @Override
    public final boolean isResident() {
        return true;
    }

    /**
     * The Bundle passed here supplies the arguments, so it must not be null:
     * getParcelableArrayList is called on it unchecked. Setup order matters, because the receiver
     * and listeners below call into the helpers and adapters created first.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.trace("PhotoStampEditFunction", this);
        // 重新获取上层中已经用过的贴纸
        photoInfo = stampEditable.getPhotoInfo();
        if (photoInfo != null) {
            savedStamps = photoInfo.stamps;
        }
        if (savedStamps == null) {
            savedStamps = new ArrayList<Stamp>();
        }
        // 重新获取贴纸图片列表
        pendingStamps = savedInstanceState.getParcelableArrayList("stamp_list");
        // A missing list becomes empty, so later loops over pendingStamps stay safe.
        if (pendingStamps == null) {
            pendingStamps = new ArrayList<>();
        }
        // A missing key gives 0, which selects no default group.
        defaultGroupId = savedInstanceState.getLong("default_select_group_id");

        // 获取贴纸缓存的 DAO
        try {
            // A missing STAMP_JSON DAO is turned into an IllegalStateException, so creation fails
            // instead of leaving stampJsonDao null.
            stampJsonDao = (StampJsonDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STAMP_JSON);
        } catch (NotFoundDAOException e) {
            throw new IllegalStateException("there is no DAOFactory.DAOTYPE.STAMP_JSON");
        }
        stampAdapter = new StampAdapter(activity);
        stampPaser = new StampPaser(activity);
        // 将添加贴纸时广播列表，进行位置调整，重新添加贴纸
        stampReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The "addStamp" extra moves the stamp within stampList: the last equal entry is
                // removed, then the stamp is reinserted at a computed position. If no position is
                // found, it stays out of the list.
                Stamp stamp = intent.getParcelableExtra("addStamp");
                if (stamp != null) {
                    // 先找从贴纸列表删除
                    int positionurl = -1;
                    // The loop does not break, so positionurl ends at the last index whose entry
                    // equals the stamp.
                    for (int i = 0; i < stampList.size(); i++) {
                        if (stamp.equals(stampList.get(i))) {
                            positionurl = i;
                        }
                    }
                    if (positionurl != -1) {
                        stampList.remove(positionurl);
                    }
                    // 后找确定插入位置
                    int pos = -1;
                    // A limited stamp (limited 1) goes before the first entry with status 3. Any
                    // other stamp goes before the first unlimited entry at index 1 or later, so
                    // index 0 is never displaced. Example: in [A(limited 0), B(limited 1),
                    // C(limited 0)] an unlimited stamp skips A at 0 and B at 1, then lands at 2,
                    // before C.
                    for (int i = 0; i < stampList.size(); i++) {
                        Stamp currentStamp = stampList.get(i);
                        if (stamp.limited == 1) {
                            if (currentStamp.status == 3) {
                                pos = i;
                                break;
                            }
                        } else {
                            if (i != 0 && currentStamp.limited == 0) {
                                pos = i;
                                break;
                            }
                        }
                    }
                    // With pos still -1 the stamp is not reinserted, and the adapter shows the
                    // list without it.
                    if (pos != -1) {
                        stampList.add(pos, stamp);
                    }
                    Methods.log("插入贴纸位置为：" + pos);
                    // 重新设置贴纸列表
                    if (stampAdapter != null) {
                        stampAdapter.setData(stampList);
                    }
                }
                // 直接把贴纸添加到画面上
                stamp = intent.getParcelableExtra("changeStamp");
                if (stamp != null) {
                    if (stampAdapter != null) {
                        stampAdapter.setStamp(stamp);
                    }
                    // The "changeStamp" extra highlights the stamp and places it straight on the
                    // photo as a counted edit, subject to addStampView's checks.
                    addStampView(stamp, true);
                }
            }
        };
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from sending here; older
        // releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(stampReceiver, new IntentFilter("com.meltavex.mobile.android.publisher.photo"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(stampReceiver, new IntentFilter("com.meltavex.mobile.android.publisher.photo"));
        }
        Methods.reportEvent(92);
        // 贴纸依附层
        stampContainer = stampEditable.getStampContainer();
        stampEditable.setOutsideTouchListener(this);
        // The host's stamp text view serves as the panel's close button; a tap logs the action and
        // hides the panel.
        closeButton = stampEditable.getStampTextView();
        // 加载贴纸列表并初始化
        childListView = stampEditable.getStyleList();
        stampPanel = stampEditable.getToolbar();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpLog.forPage("Cn").setAction("Aa").submit();
                hideStampPanel();
            }

        });
        childListAdapter = new StampChildListAdapter(activity);
        childListView.setAdapter(childListAdapter);
        childListView.setCacheColorHint(0);
        childListView.setSelector(R.drawable.filepicker_image_selector);
        // A visible close button means the user opened the panel, so autoSelect turns off and the
        // panel stays open after the pick. VIP stamps for non-VIP users only show a tip and stop.
        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (closeButton.getVisibility() == View.VISIBLE) {
                    OpLog.forPage("Cn").setAction("Ab").submit();
                    autoSelect = false;
                } else {
                    autoSelect = true;
                }
                Stamp stamp = childListAdapter.getChildStampAt(position);
                // Only stamps with vip 1 are gated, and only while UploadImageUtil.isVip() is
                // false.
                if (stamp.vip == 1 && !UploadImageUtil.isVip()) {
                    // non-VIP but need VIP.
                    StampUtils.showVipStampTip(stamp, PhotoStampEditFunction.this, activity);
                    return;
                }
                StampUtils.handleStampClick(activity, stamp, PhotoStampEditFunction.this);
            }
        });
        inputFrame = stampEditable.getInputFrame();
        diyToolbar = this.stampEditable.getStyleListContainer();
        diyFontListView = this.stampEditable.getColorList();
        diyFontPanel = stampEditable.getColorListContainer();
        stampTextInput = stampEditable.getStampEditText();
        confirmButton = stampEditable.getConfirmView();

        // 获取贴纸字体列表
        diyFontAdapter = new DiyStampFontAdapter(activity, stampContainer, diyFontListView, this);
        diyFontListView.setAdapter(diyFontAdapter);
        // Keyboard state 100 (logged as KEYBOARD_SHOW) sets keyboardVisible; 101 (KEYBOARD_HIDE)
        // clears it and may hide the font panels. Other states are ignored.
        inputFrame.setOnKeyboardChangeListener(new InputFrameLayout.KeyboardChangeListener() {
            public final void onKeyboardChange(int state) {
                switch (state) {
                    default:
                        break;
                    case 100:
                        Methods.logInfo("PhotoStampEditFunction", "KEYBOARD_SHOW");
                        keyboardVisible = true;
                        return;
                    case 101:
                        Methods.logInfo("PhotoStampEditFunction", "KEYBOARD_HIDE");
                        keyboardVisible = false;
                        if (hideOnKeyboardClose) {
                            hideDiyFont();
                            hideDiyToolbar();
                        }
                        return;
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideSoftInput();
            }
        });
        // Stamp placement needs the container's size, so until both width and height are nonzero
        // the additions wait for a one-shot size listener. Stamps start locked either way.
        if (stampContainer.getContainerWidth() == 0 || stampContainer.getContainerHeight() == 0) {
            sizeInitListener = new StampViewContainer.OnSizeInitListener() {
                @Override
                public final void onSizeInit() {
                    stampContainer.setOnSizeInitListener(null);
                    sizeInitListener = null;
                    // 添加初始贴纸列表
                    addInitialStamps();
                    // 添加已保存的贴纸列表
                    addGroupStamps();
                    StampEditView.setLocked(true, stampContainer);
                }
            };
            stampContainer.setOnSizeInitListener(sizeInitListener);
        } else {
            // 添加初始贴纸列表
            addInitialStamps();
            // 添加已保存的贴纸列表
            addGroupStamps();
            StampEditView.setLocked(true, stampContainer);
        }
    }

    /**
     * Unregisters the receiver registered in onCreate; a second unregister of the same receiver
     * would throw IllegalArgumentException.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogUtil.trace("PhotoStampEditFunction", this);
        activity.unregisterReceiver(stampReceiver);
    }

    /**
     * Any key that reaches this method pops the fragment back stack while it has entries, and the
     * key is reported as handled. Only an empty back stack passes the key to the superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogUtil.trace("PhotoStampEditFunction", this);
    }

    /**
     * Makes the container visible again and unlocks the stamps for editing. The adapter is
     * reloaded only when stampList holds more than one stamp.
     */
    @Override
    public final void show() {
        super.show();
        LogUtil.trace("PhotoStampEditFunction", this);
        stampContainer.setVisibility(View.VISIBLE);
        if (stampList.size() > 1) {
            stampAdapter.setData(stampList);
        }
        // Unlocking lets the placed stamps be moved while this function is on screen; dismiss and
        // reset lock them again.
        StampEditView.setLocked(false, this.stampContainer);
    }



    /**
     * Builds pager pages from the editor's categories. Each page's fragment is stored into
     * miniStampFragments so that the page listener can animate it later.
     */
    private static class MiniStampPagerAdapter extends FragmentPagerAdapter {

        private PhotoStampEditFunction editFunction;

        public MiniStampPagerAdapter(PhotoStampEditFunction editFunction) {
            super(editFunction.activity.getSupportFragmentManager());
            this.editFunction = editFunction;
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.trace(null, this);
           // A fragment is created only once per slot; later calls return the stored instance.
           if (editFunction.miniStampFragments[position] == null) {
                StampCategoryInfo cate = editFunction.categories.get(position);
                // Category id -1 maps to MiniStampOftenFragment, -2 to MiniStampHotFragment and 0
                // to MiniStampThemeFragment; every other id gets MiniStampCategoryFragment.
                if (cate.categoryId == -1L) {
                    editFunction.miniStampFragments[position] = MiniStampOftenFragment.newInstance(cate);
                } else if (cate.categoryId == -2L) {
                    editFunction.miniStampFragments[position] = MiniStampHotFragment.newInstance(cate);
                } else if (cate.categoryId == 0) {//theme
                    editFunction.miniStampFragments[position] = MiniStampThemeFragment.newInstance(cate);
                } else {
                    editFunction.miniStampFragments[position] = MiniStampCategoryFragment.newInstance(cate);
                }
            }
            return editFunction.miniStampFragments[position];
        }

        @Override
        public int getCount() {
            // The page count is the array length fixed by setupMiniCategories, not the live size
            // of categories.
            return editFunction.miniStampFragments.length;
        }
    }
}
