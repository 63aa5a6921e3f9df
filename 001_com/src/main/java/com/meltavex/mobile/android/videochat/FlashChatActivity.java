/*
 * Runs a video chat screen: a horizontal history of short clips (historyItems, drawn by
 * HistoryMsgAdapter) sits above one container that holds either a recording fragment or a playback
 * fragment. onCreate reads the chat partner from the intent, builds the views, asks a
 * FlashChatDataManager for the latest list and adds the recording fragment. The data manager
 * reports back through callbacks that merge items by sendTime and refresh the list. Playing an
 * item sets currentItem, currentIndex and currentVideoId, marks it viewed and passes its URL to
 * FlashChatWatchFragment; the recorder callbacks swap fragments and advance to the next clip.
 * Selection mode, the long-press dialog, sharing, deletion and a red-packet tip for group chats
 * all share selectedPositions, selectedItems and autoPlayIndex.
 */
package com.meltavex.mobile.android.videochat;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatDataManager;
import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatDataManager$IUpdate;
import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatMessageItem;
import com.meltavex.mobile.android.videochat.flashSession.FlashSessionDB;
import com.meltavex.mobile.android.videochat.flashSession.FlashSessionListRepose;
import com.meltavex.mobile.android.videochat.recorder.FlashChatGrabRedPacketUtils;
import com.meltavex.mobile.utils.PermissionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 闪拍聊天
 */
public class FlashChatActivity extends BaseActivity implements View.OnClickListener,FlashChatRecord, FlashChatDataManager$IUpdate {
    private static String TAG = FlashChatActivity.class.getSimpleName();
    /**
     * Static, so it can be read without an activity instance and outlives one. It holds the
     * sendTime of the clip being played, and -1 means none; onRecordStop, setRecordingEnabled and
     * onDestroy reset it.
     */
    public static long currentVideoId = -1L;

    /**
     * 5 * 60 * 1000 = 300000 ms. It is the progress bar's maximum while recording, and also the
     * age limit: an item whose startTime is at least this old and whose duration is 0 gets isSelf
     * = false before it is played.
     */
    public static int mProgressMax = 5 * 60 * 1000;
    private HListView historyList;
    private Fragment recordFragment;
    Fragment watchFragment;
    private FragmentManager fragmentManager;
    Fragment currentFragment;
    private Bundle args;
    private Session session;

    private TextView emptyHintView;
    private SpannableString emptyHintText;

    /**
     * The clip that is playing or was last picked. Its isVoice flag shows the row's mask, its
     * isGroup flag marks it paused, and isDeleted is set once it has been played.
     */
    FlashChatMessageItem currentItem;
    FlashChatDataManager dataManager;
    ProgressBar progressBar;

    LayoutInflater mInflater;

    /**
     * Oldest item at index 0 and newest at the end: onOlderMessages inserts at 0, and new items
     * are appended. Adapter positions are indexes into this list.
     */
    ArrayList<FlashChatMessageItem> historyItems = new ArrayList<>();
    HistoryMsgAdapter historyAdapter;

    /**
     * Set only when grabRedPacketUtils.showVideoTip reported that the tip was shown. It keeps
     * findAutoPlayIndex from moving the tip's row, and it decides whether a later tap turns the
     * tip setting off.
     */
    boolean redPacketPending;
    FlashChatGrabRedPacketUtils grabRedPacketUtils;

    /**
     * Index into historyItems of currentItem, or -1 when nothing is selected; setRecordingEnabled
     * uses it to advance to the next clip.
     */
    int currentIndex = -1;
    /**
     * 1 for a single chat and 2 for a group chat, set in initData; red-packet handling runs only
     * for 2.
     */
    public int chatType;
    public long chatUserId = 0;
    /**
     * Row chosen by findAutoPlayIndex to carry the red-packet tip, or -1. getView and the scroll
     * listener compare adapter positions with it.
     */
    int autoPlayIndex = -1;
    /**
     * Set by onRecordReset when it builds a new watch fragment from currentItem's arguments. The
     * row click that caused this then returns early instead of also calling setVideoUrl.
     */
    boolean watchFragmentJustCreated = false;
    /**
     * Position of the last delete request. setRecordingEnabled(true) plays whatever item has moved
     * into that slot, then sets this back to -1.
     */
    int deleteIndex = -1;

    /**
     * Last status reported by the record fragment. Any value other than READY blocks automatic
     * playback and makes updateEmptyView cover the list.
     */
    FlashChatRecordFragment$VideoStatus videoStatus = FlashChatRecordFragment$VideoStatus.READY;

    /**
     * 删除＋分享
     */
    private TextView shareButton;
    // 选中数量
    TextView selectedCountView;
    //删除按钮
    private TextView deleteButton;

    /**
     * 头部，历史记录
     */
    private View headerView;
    /**
     * Indicator inside the header that is shown only when the stored session has more unread clips
     * than the count known here.
     */
    private View unreadHintView;
    /**
     * Tappable header row that opens the older-history screen; updateUnreadHint controls whether
     * it is visible.
     */
    private View headerHintView;

    /**
     * View whose margin FlashChatChangeMarginUtil slides by slideDistance when selection mode is
     * entered or left.
     */
    private View animatedView;
    /**
     * 布局动画
     */
    private int slideDistance = Methods.dpToPx(51);
    /**
     * 标记编辑状态是否正在进行
     */
    private boolean selectMode = false;
    /**
     * 标记删除状态正在进行
     */
    private boolean deleteInProgress = false;

    /**
     * Caches the child views of one history row; getView stores it in the row's tag so that
     * recycled rows skip findViewById.
     */
    public class HistoryMsgHolder {
        private FlashChatActivity iActivity;

        public AutoAttachRecyclingImageView thumbView;
        public RelativeLayout maskLayout;
        public ImageView playIcon;
        public TextView nameView;
        public TextView timeView;
        public ImageView statusIcon;
        public CheckBox checkBox;
        public ProgressBar loadingBar;

        public HistoryMsgHolder(FlashChatActivity activity, View root) {
            iActivity = activity;

            thumbView = (AutoAttachRecyclingImageView) root.findViewById(R.id.flash_history_thumb);
            maskLayout = (RelativeLayout) root.findViewById(R.id.fl_mask);
            playIcon = (ImageView) root.findViewById(R.id.list_des);
            nameView = (TextView) root.findViewById(R.id.my_name);
            timeView = (TextView) root.findViewById(R.id.flash_history_time);
            statusIcon = (ImageView) root.findViewById(R.id.flash_multi_status_icon);
            checkBox = (CheckBox) root.findViewById(R.id.checkbox);
            loadingBar = (ProgressBar) root.findViewById(R.id.flash_history_loading);
        }
    }

    /**
     * Pause and resume toggle for a row's mask and play icon. item.isGroup serves as the paused
     * flag: true means paused, so a click resumes playback and clears it, and otherwise it pauses
     * and sets it.
     */
    private View.OnClickListener createItemClickListener(final HistoryMsgHolder holder,
            final FlashChatMessageItem item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    return;
                }
                // With no watch fragment there is no playback to control, so the click is ignored.
                if (watchFragment == null) {
                    return;
                }

                if (item.isGroup) {
                    ((FlashChatWatchFragment) watchFragment).resumePlayback();
                    // The icon mapping matches getView: chat_play_bn while playing, chat_stop_bn
                    // while paused.
                    holder.playIcon.setImageResource(R.drawable.chat_play_bn);
                    item.isGroup = false;
                } else {
                    ((FlashChatWatchFragment) watchFragment).pausePlayback();
                    holder.playIcon.setImageResource(R.drawable.chat_stop_bn);
                    item.isGroup = true;
                }
            }
        };
    }

    /**
     * Merges item into historyItems by sendTime, searching from the newest end. It returns the
     * index it updated, or -1 when the item was appended. Example with sendTimes [100, 200, 300]:
     * an item with 200 matches index 1, and its duration, isSelf and gifUrl are copied in, so the
     * method returns 1; an item with 400 matches nothing, is appended at index 3, and the method
     * returns -1.
     */
    private int addOrUpdateItem(FlashChatMessageItem item) {
        if (item == null) {
            return -1;
        }
        int updateIndex = -1;
        for (int index = historyItems.size() - 1; index >= 0; --index) {
            if (historyItems.get(index).sendTime != item.sendTime) { continue; }
            historyItems.get(index).duration = item.duration;
            historyItems.get(index).isSelf = item.isSelf;
            historyItems.get(index).gifUrl = item.gifUrl;
            // isNew is not overwritten on an item that is current (isVoice) or paused (isGroup),
            // so the clip being watched is not flagged new again.
            if (!historyItems.get(index).isVoice && !historyItems.get(index).isGroup) {
                historyItems.get(index).isNew = item.isNew;
            }
            updateIndex = index;
            break;
        }
        if (updateIndex == -1) {
            historyItems.add(item);
        }
        // The list change happens on the caller's thread, but the view refresh is posted to the UI
        // thread. That refresh recomputes the tip row, scrolls to the newest item and updates the
        // cover view.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            autoPlayIndex = findAutoPlayIndex();
            historyAdapter.notifyDataSetChanged();
            scrollToCurrent(true);
            updateEmptyView();
          }
        });
        return updateIndex;
    }

    /**
     * Picks the row for the red-packet tip. It recomputes only in group chats with the tip setting
     * on and a non-empty list, and only when no tip is pending or no row was chosen yet. In every
     * other case it returns the current autoPlayIndex unchanged, so a tip already shown stays on
     * its row.
     */
    final int findAutoPlayIndex() {
        int index = autoPlayIndex;
        if (chatType == 2 &&
                ((!redPacketPending) || autoPlayIndex == -1) &&
                SettingManager.getInstance().isRedPacketTipEnabled() &&
                historyItems != null &&
                historyItems.size() != 0) {
            index = -1;
            // First item that has not been played yet (isDeleted false) and carries a red packet
            // (isRead true) wins. Example: [played with packet, unplayed without packet, unplayed
            // with packet] gives 2, and no match gives -1.
            for (int i = 0; i < historyItems.size(); ++i) {
                if (historyItems.get(i).isDeleted) {
                    continue;
                }
                if (historyItems.get(i).isRead) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Bulk delete from the selection panel. Each selected position is sent to
     * dataManager.deleteFlashChat. deleteInProgress makes onItemChanged remove the item without
     * showing a result toast.
     */
    private void deleteSelected() {
        // An empty selection only shows a toast; nothing is deleted and the count label stays as
        // it is.
        if (selectedPositions.size() == 0) {
            Methods.showToast("您还没选中要删除的视频呢", true);
            return;
        }

        int progress = 0;
        selectedCountView.setVisibility(View.GONE);

        Iterator<Integer> iterator = selectedPositions.iterator();
        while (iterator.hasNext()) {
            int index = iterator.next();
            progress += 1;
            // When the last selected position is reached, a reset is scheduled 500 ms later on the
            // application handler. It clears currentIndex and both selection collections, then
            // refreshes the tip row and the list.
            if (progress == selectedPositions.size()) {
                RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      currentIndex = -1;
                      selectedPositions.clear();
                      selectedItems.clear();
                      autoPlayIndex = findAutoPlayIndex();
                      historyAdapter.notifyDataSetChanged();
                    }
                }, 500);
            }
            // Positions past the end of the list are skipped. deleteIndex ends up as the last
            // position that was sent for deletion.
            if (index < historyItems.size()) {
                deleteInProgress = true;
                dataManager.deleteFlashChat(historyItems.get(index));
                deleteIndex = index;
            }
        }

    }

    @Override
    public final void setRecordingEnabled(final boolean delete) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentItem != null) {
                    currentItem.isGroup = false;
                    currentItem.isVoice = false;
                    currentItem.isNew = false;
                }

                if (delete && deleteIndex != -1) {
                    // Example: deleting the last of 3 items leaves deleteIndex 2 with a size of 2,
                    // so 2 >= 2 and the recorder is shown again.
                    if (deleteIndex >= historyItems.size()) {
                        onRecordStop();
                        currentItem = null;
                        currentVideoId = -1L;
                    } else {
                        playItemAt(deleteIndex);
                    }
                    deleteIndex = -1;
                } else {
                    if (currentIndex < historyItems.size() - 1 && currentIndex != -1) {
                        playItemAt(currentIndex + 1);
                    } else {
                        onRecordStop();
                        currentItem = null;
                        currentVideoId = -1L;
                        currentIndex = -1;
                    }
                }
                autoPlayIndex = findAutoPlayIndex();
                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化删除和分享按钮
     */
    private void bindPanelViews() {
        // Binds the delete and share panel. onClick tells the buttons apart by view id, so all of
        // them share this activity as their listener.
        shareButton = (TextView) findViewById(R.id.flash_history_forward_button);
        selectedCountView = (TextView) findViewById(R.id.flash_history_checked_count);
        deleteButton = (TextView) findViewById(R.id.flash_history_delete_button);
        shareLayout = (FrameLayout) findViewById(R.id.flash_history_forward_layout);

        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

    }
    /**
     * Enters selection mode once; the guard makes repeated calls do nothing. The margin slide goes
     * from -slideDistance to 0, and the current fragment is switched to its cancel state.
     */
    private void enterSelectMode() {
        if (selectMode) {
            return;
        }
        selectMode = true;
        selectedPositions.clear();
        selectedItems.clear();

        FlashChatChangeMarginUtil op=new FlashChatChangeMarginUtil();
        op.setTarget(animatedView,2);
        op.setMarginRange(-slideDistance,0);
        animatedView.post(op);

        if (currentFragment instanceof FlashChatWatchFragment) {
            ((FlashChatWatchFragment)currentFragment).setCancelMode(true);
        } else if (currentFragment instanceof FlashChatRecordFragment) {
            ((FlashChatRecordFragment)currentFragment).showCancelState(true);
        }
    }

    /**
     * Leaves selection mode, sliding the margin back from 0 to -slideDistance and restoring the
     * layout of the fragment that is showing. It has no guard, so every call runs the slide.
     */
    final void exitSelectMode() {
        selectMode = false;

        FlashChatChangeMarginUtil op=new FlashChatChangeMarginUtil();
        op.setTarget(animatedView,2);
        op.setMarginRange(0,-slideDistance);
        animatedView.post(op);

        if (currentFragment instanceof FlashChatWatchFragment) {
            ((FlashChatWatchFragment) watchFragment).restoreLayout();
        }
        if (currentFragment instanceof FlashChatRecordFragment) {
            ((FlashChatRecordFragment)recordFragment).resetLayout();
        }
    }
    /**
     * Builds the styled text shown when there is no history. The span offsets are fixed to this
     * exact string: characters 2 to 5 take the init colour, and from 11 to the end take the
     * description colour at 12sp. Editing the text means updating these offsets.
     */
    private SpannableString buildEmptyHint() {
        String hint = "点击闪一下开始聊天 \n加上动态贴纸和变声器，让聊天更有趣~";
        SpannableString spanText = new SpannableString(hint);
        ForegroundColorSpan flashColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.flash_chat_init_color));
        ForegroundColorSpan descColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.flash_chat_desc_color));
        spanText.setSpan(flashColorSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(descColorSpan, 11, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(Methods.spToPx(12));
        spanText.setSpan(sizeSpan, 11, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Returns true when the activity should stay on the recorder, and false after it has set
     * currentItem, currentIndex and currentVideoId for a clip to play. A push of type
     * "flash_chatting" stays on the recorder. A push of type "flash_chat" merges the pushed item
     * and makes it current. Otherwise the first item not yet played is chosen, and an empty or
     * fully played list stays on the recorder.
     */
    private boolean selectInitialItem() {
        if (!TextUtils.isEmpty(pushType) && pushedItem != null) {
            if (pushType.equals("flash_chatting")) {
                return true;
            }
            if (pushType.equals("flash_chat")) {
                pushedItem.isGroup = false;
                pushedItem.isVoice = true;

                int index = addOrUpdateItem(pushedItem);
                currentItem = pushedItem;
                currentVideoId = currentItem.sendTime;
                // addOrUpdateItem returns -1 when it appended, so the pushed item is then the last
                // element.
                currentIndex = index == -1 ? historyItems.size() - 1 : index;

                return false;
            }
        }

        // An empty history shows the init hint over the list.
        if (historyItems == null || historyItems.size() == 0) {
            emptyHintView.setVisibility(View.VISIBLE);
            emptyHintView.setBackgroundResource(R.color.flash_chat_empty_init_bg);
            emptyHintView.setText(emptyHintText);
            return true;
        }

        emptyHintView.setVisibility(View.GONE);
        for (int i = 0; i < historyItems.size(); ++i) {
            if (!historyItems.get(i).isDeleted) {
                historyItems.get(i).isVoice = true;
                historyItems.get(i).isGroup = false;
                currentItem = historyItems.get(i);
                currentVideoId = historyItems.get(i).sendTime;
                currentIndex = i;
                return false;
            }
        }

        return true;
    }

    /**
     * 添加录像Fragment
     */
    private void addRecordFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        recordFragment = new FlashChatRecordFragment();
        ((FlashChatRecordFragment) recordFragment).setDataManager(dataManager);
        ((FlashChatRecordFragment) recordFragment).setRecordListener(this);
        transaction.add(R.id.fragment_flash_chat, recordFragment, "mRecordFragment");
        progressBar.setVisibility(View.INVISIBLE);
        currentFragment = recordFragment;
        recordFragment.setArguments(args);
        transaction.commit();
    }

    /**
     * Applies selectInitialItem's choice. When it says to stay on the recorder, the list scrolls
     * to its last item. Otherwise the recorder is hidden and, unless the watch fragment is already
     * current, a new watch fragment is added with currentItem's arguments. The clip is marked
     * viewed, and the unread counts drop by one only if it had not been played before.
     */
    final void playSelectedItem() {
        boolean toRecordFragment = selectInitialItem();
        if (toRecordFragment) {
            historyList.setSelection(historyItems.size() - 1);
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (recordFragment != null && recordFragment.isAdded()) {
            transaction.hide(recordFragment);
        }
        if (currentFragment != watchFragment) {
            if (watchFragment != null) {
                // The previous watch fragment's onDestroy is called directly before it is
                // replaced.
                watchFragment.onDestroy();
                watchFragment = null;
            }
            watchFragment = new FlashChatWatchFragment();
            ((FlashChatWatchFragment) watchFragment).setRecord(this);
            transaction.add(R.id.fragment_flash_chat, watchFragment, "mWatchFragment");
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.flash_chat_progress_play_bg));
            // The bar counts milliseconds, so a duration of 12 s gives a maximum of 12000.
            progressBar.setMax(currentItem.duration * 1000);

            currentFragment = watchFragment;
            args.putString("video_url", currentItem.playUrl);
            args.putInt("video_duration", currentItem.duration);
            // Example: startTime 6 minutes ago with duration 0 gives 360000 >= 300000, so isSelf
            // becomes false, and that value is sent as "is_live".
            if ((System.currentTimeMillis() - currentItem.startTime) >= mProgressMax && currentItem.duration == 0) {
              /*
               * 显示无效或不存在的视频
               */
                currentItem.isSelf = false;
            }
            args.putBoolean("is_live", currentItem.isSelf);
            args.putBoolean("has_red_packet", currentItem.isRead);
            args.putLong("video_id", currentItem.sendTime);
            args.putInt("video_type", currentItem.msgType);
            args.putLong("to_id", currentItem.groupId);
            watchFragment.setArguments(args);

            dataManager.markViewed(currentItem);
            // The isDeleted check makes the unread decrement happen once per item; setting
            // isDeleted afterwards stops a replay from counting again.
            if (!historyItems.get(currentIndex).isDeleted) {
                FlashSessionDB.decrementFlashUnread(chatUserId);
                unreadCount -= 1;
            }
            historyItems.get(currentIndex).isDeleted = true;
            scrollToCurrent(false);
            progressBar.setProgress(0);
            // commitAllowingStateLoss lets the transaction commit even after the activity state
            // has been saved, which matters when this runs from onNewIntent or from a posted
            // callback.
            transaction.commitAllowingStateLoss();
            autoPlayIndex = findAutoPlayIndex();
            historyAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 滚动时，查找第一个显示需要播放红包的item
     */
    private void setScrollListener() {
        historyList.setOnScrollListener(new AbsHListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsHListView view, int scrollState) {
                // 0: 停止滚动
                if (pendingScroll && scrollState == AbsHListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    historyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (autoPlayIndex >= firstVisibleItem && autoPlayIndex < firstVisibleItem + visibleItemCount
                        && SettingManager.getInstance().isRedPacketTipEnabled() && !redPacketHandled) {
                    pendingScroll = true;
                    return;
                }
                if (grabRedPacketUtils != null) {
                    grabRedPacketUtils.dismissVideoTip();
                }
            }
        });
    }

    /**
     * 根据历史记录和视频状态更新提示视图
     */
    final void updateEmptyView() {
        if (historyItems.size() == 0 ) {
            emptyHintView.setVisibility(View.VISIBLE);
            emptyHintView.setBackgroundResource(R.color.flash_chat_empty_init_bg);
            emptyHintView.setText(emptyHintText);
        } else {
            if (videoStatus != FlashChatRecordFragment$VideoStatus.READY) {
                emptyHintView.setBackgroundResource(R.color.flash_chat_empty_play_bg);
                emptyHintView.setText("");
                emptyHintView.setVisibility(View.VISIBLE);
            } else {
                emptyHintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs 1.5 s after a new message is appended. It does nothing while a clip is playing or the
     * recorder is busy; otherwise it makes the newest item current and onRecordReset switches to
     * the watch fragment.
     */
    private void playLatestItem() {
        if (currentFragment instanceof FlashChatWatchFragment) {
            return;
        }
        if (videoStatus != FlashChatRecordFragment$VideoStatus.READY) {
            return;
        }
        currentIndex = historyItems.size() - 1;
        currentItem = historyItems.get(currentIndex);
        currentVideoId = currentItem.sendTime;
        historyItems.get(currentIndex).isVoice = true;
        scrollToCurrent(false);
        onRecordReset();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * A new formatter on every call avoids sharing SimpleDateFormat, which is not thread-safe. The
     * output is month and day, then the 24-hour time on a second line, in the default time zone.
     */
    private static String formatTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd\nHH:mm");
        return dateFormat.format(new Date(time));
    }

    /**
     * Set only when the intent carries a serialized message; selectInitialItem reads it together
     * with pushedItem.
     */
    private String pushType;

    private FlashChatMessageItem pushedItem;

    /**
     * Finds the chat partner from one of three sources, in this order: a Session extra, a pushed
     * message, or plain extras. Fields that the chosen branch does not assign keep their earlier
     * values, which matters because onNewIntent calls this again.
     */
    private void initData() {
        Intent intent = getIntent();
        args = intent.getExtras();

        session = null;
        if (args != null) {
            session = (Session) args.getSerializable("flash_chat_session");
            if (session != null) {
                // Long.parseLong throws NumberFormatException if sid is not numeric.
                chatUserId = Long.parseLong(session.sid);
                if (session.source == MessageSource.SINGLE) {
                    chatType = 1;
                } else if (session.source == MessageSource.GROUP) {
                    chatType = 2;
                }

                mUserName = session.name;

            } else {
                if (intent.getSerializableExtra("flash_chat_message") != null) {
                    pushType = intent.getStringExtra("pushType");
                    pushedItem = (FlashChatMessageItem) intent.getSerializableExtra("flash_chat_message");
                    // For a pushed message the partner is the sender when groupId equals the
                    // signed-in user, and groupId otherwise. Example: with user_id 10, groupId 10
                    // and fromUid 42, chatUserId becomes 42.
                    chatUserId = (pushedItem.groupId == Variables.user_id) ? pushedItem.fromUid : pushedItem.groupId;
                    chatType = pushedItem.msgType;

                    if (chatType == 1) {
                        mUserName = pushedItem.fromName;
                    } else if (chatType == 2) {
                        mUserName = pushedItem.groupName;
                    }
                } else {
                    chatUserId = args.getLong("toUserId");
                    MessageSource source = (MessageSource) args.getSerializable("messageSource");
                    if (source == MessageSource.GROUP) {
                        chatType = 2;
                    } else if (source == MessageSource.SINGLE) {
                        chatType = 1;
                    }

                    mUserName = args.getString("userName");
                }
            }
        }
    }

    /**
     * Needs mInflater to be set first, because the header is inflated here, and needs chatUserId
     * and chatType from initData for FlashChatShareUtils.
     */
    private void initView() {
        historyList = (HListView) findViewById(R.id.flash_chat_list);
        progressBar = (ProgressBar) findViewById(R.id.flash_chat_progress);
        progressBar.setPadding(0, 0, 0, 0);
        // While recording, the bar's range is the 300000 ms limit; playback later replaces it with
        // duration * 1000.
        progressBar.setMax(mProgressMax);

        animatedView=findViewById(R.id.animated_view);

        emptyHintView = (TextView) findViewById(R.id.flash_empty_text_view);
        emptyHintView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 仅拦截点击
                    }
                }
        );

        setScrollListener();
        headerView=mInflater.inflate(R.layout.flash_list_head_view,null);
		headerHintView = headerView.findViewById(R.id.unread_hint);
		// Opens the older-history screen for result with request code 1. skipResume makes the next
		// onResume do nothing, so playback paused here is not restarted on return. It reads
		// historyItems.get(0), so the list must not be empty when the header can be tapped.
		headerHintView.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			  if (currentFragment instanceof FlashChatWatchFragment) {
				  ((FlashChatWatchFragment) watchFragment).pausePlayback();
			  }
			  skipResume = true;
			  Bundle bundle = new Bundle();
			  bundle.putString("userName", mUserName);
			  bundle.putLong("toId", chatUserId);
			  long lastId = 0;

			  // Anchor for the history query: the first item's msgId, or its sendTime - 1 when
			  // msgId is 0. Example: sendTime 5000 with msgId 0 gives 4999.
			  if (historyItems.get(0).msgId == 0) {
				  lastId = historyItems.get(0).sendTime  - 1;
			  } else {
				  lastId = historyItems.get(0).msgId;
			  }

			  bundle.putLong("lastMsgId", lastId);
			  bundle.putInt("chatType", chatType);
			  TerminalIAcitvity.showFragmentForResult(
					FlashChatActivity.this, FlashChatHistoryFragment.class, bundle, 1);
			  AnimationManager.overrideTransition(FlashChatActivity.this, true,
					AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
		  }
		});
        unreadHintView = headerView.findViewById(R.id.loading);
        headerHintView.setVisibility(View.GONE);
        unreadHintView.setVisibility(View.GONE);
        // The header takes the first list row, which is why scrollToCurrent adds 1 to data
        // indexes.
        historyList.addHeaderView(headerView);
        historyAdapter = new HistoryMsgAdapter(this);
        historyList.setAdapter(historyAdapter);

        // The share dialog forwards to shareUtils. When a share is launched, selection mode ends
        // and the rows lose their checkboxes.
        shareDialog = new FlashChatThirdShareDialog(this, R.style.BottomAnimDialog);
        shareUtils = new FlashChatShareUtils(Variables.user_id, chatUserId, chatType, this);
        shareDialog.setShareListener(shareUtils);
        shareUtils.setShareListener(new FlashChatShareUtils$ShareFlashChatListener() {
          @Override
          public final void onShareLaunched() {
            exitSelectMode();
            historyAdapter.setSelectMode(false);
            historyAdapter.notifyDataSetChanged();
          }
          @Override
          public final void dismissShareDialog() {
            shareDialog.dismiss();
          }
        });
    }

    /**
     * Consumed by the next onResume; set when the history screen is opened.
     */
    boolean skipResume = false;

    private FrameLayout shareLayout;

    private int pendingCount;
    private boolean pendingFlag;

    FlashChatThirdShareDialog shareDialog;
    FlashChatSessionDeleteDialog deleteDialog;

    private FlashChatShareUtils shareUtils;

    /**
     * Local unread count taken from onListLoaded and decremented on each first play;
     * updateUnreadHint compares it with the stored count.
     */
    int unreadCount = 0;

    /**
     * Selected adapter positions, with selectedItems holding the matching items that are passed to
     * shareUtils. The checkbox handler caps the selection at 10.
     */
    HashSet<Integer> selectedPositions = new HashSet<>();
    ArrayList<FlashChatMessageItem> selectedItems = new ArrayList<>();

    /**
     * Set once the tip row has been played or tapped while a tip was pending; the tip setting is
     * turned off at the same time. onDestroy clears it.
     */
    boolean redPacketHandled;
    boolean pendingScroll;

    // 标题上方的用户名
    String mUserName = "";

    /**
     * With isLatest, scrolls to position historyItems.size(), which is the last data row after the
     * header, but only when the last visible position is before it. Otherwise it scrolls to
     * currentIndex + 1 when currentIndex is in range. Example: with 5 items and last visible
     * position 3, it scrolls to 5.
     */
    final void scrollToCurrent(boolean isLatest) {
        int lastVisiblePosition = historyList.getLastVisiblePosition();
        if (isLatest && lastVisiblePosition < historyItems.size()) {
            historyList.smoothScrollToPosition(historyItems.size());
            return;
        }
        if (currentIndex < 0 || currentIndex >= historyItems.size()) {
            return;
        }
        historyList.smoothScrollToPosition(currentIndex + 1);
    }

    /**
     * Checkbox handler for one row in selection mode. It toggles the position and its item,
     * refusing an 11th selection, and keeps the count label in step.
     */
    class FlashOnClickListener implements View.OnClickListener {
        private FlashChatActivity activity;
        private int mIndex;

        FlashOnClickListener(FlashChatActivity activity, int index) {
            super();
            this.activity = activity;
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            if (activity.selectedPositions.contains(mIndex)) {
                activity.selectedPositions.remove(mIndex);
                activity.selectedItems.remove(activity.historyItems.get(mIndex));
            } else {
                if (activity.selectedPositions.size() < 10 ) {
                    activity.selectedPositions.add(mIndex);
                    activity.selectedItems.add(activity.historyItems.get(mIndex));
                } else {
                    Toast.makeText(activity, "最多只能选10个哦！", Toast.LENGTH_LONG).show();
                    // At the limit the adapter is refreshed, so the checkbox that was just tapped
                    // is redrawn unchecked from selectedPositions.
                    activity.historyAdapter.notifyDataSetChanged();
                }
            }

            if (activity.selectedPositions.size() > 0 ) {
                activity.selectedCountView.setText(activity.selectedPositions.size() + "");
                activity.selectedCountView.setVisibility(View.VISIBLE);
            } else {
                activity.selectedCountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 标注头部未读帖子数
     * @param show 是否显示头部
     * @param unread 已知的未读数
     */
    public final void updateUnreadHint(boolean show, int unread) {
        if (!show) {
            unreadHintView.setVisibility(View.GONE);
            headerHintView.setVisibility(View.GONE);
        } else {
            headerHintView.setVisibility(View.VISIBLE);
            Session session = (Session) new Select().from(Session.class).where(
                    "sid = ?", chatUserId).executeSingle();
            if (session == null) { return; }
            if (session.flashUnreadCount > unread && session.flashUnreadCount > 0) {
                unreadHintView.setVisibility(View.VISIBLE);
            } else {
                unreadHintView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Draws historyItems directly from the outer activity. Its selectMode field is separate from
     * the activity's and is changed only through setSelectMode.
     */
    public class HistoryMsgAdapter extends BaseAdapter {
        final FlashChatActivity activity;
        private boolean selectMode;

        public HistoryMsgAdapter(FlashChatActivity activity) {
            super();
            this.activity = activity;

            selectMode = false;
        }

        @Override
        public int getCount() {
            return historyItems == null ? 0 : historyItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled, so every listener and every visible state is set again on each bind
         * instead of being left from another position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final HistoryMsgHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.flash_chat_item_view, null);
                holder = new HistoryMsgHolder(activity, convertView);
                convertView.setTag(holder);
            } else {
                holder = (HistoryMsgHolder) convertView.getTag();
            }
            final FlashChatMessageItem item = historyItems.get(position);

            holder.playIcon.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }
            );

            FlashChatUtil.loadImageWithFallback(
                    holder.thumbView, item.gifUrl, R.drawable.chat_history_pause, holder.loadingBar);

            // Status icon, case 1: an unplayed group-chat item with a packet shows the packet
            // icon. On the tip row, while unhandled, the tip is placed one second later at the
            // thumbnail's screen position; the delay means the row has been attached and laid out
            // by then.
            if (!item.isDeleted && activity.chatType == 2 && item.isRead) {
                holder.statusIcon.setImageResource(R.drawable.icon_red_packet);
                holder.statusIcon.setVisibility(View.VISIBLE);
                if (activity.grabRedPacketUtils != null && SettingManager.getInstance().isRedPacketTipEnabled() && activity.autoPlayIndex == position) {
                    if (!activity.redPacketHandled) {
                      holder.thumbView.postDelayed(new Runnable() {
                        public void run() {
                          int[] thumbLocation = new int[2];
                          holder.thumbView.getLocationOnScreen(thumbLocation);
                          if (activity.grabRedPacketUtils.showVideoTip(thumbLocation[0], thumbLocation[1])) {
                              activity.redPacketPending = true;
                          }
                        }
                      }, 1000);
                    }
                }
            } else if (item.isDeleted && !item.isNew) {
                holder.statusIcon.setVisibility(View.GONE);
                if (activity.chatType == 2 && item.isRead &&
                        activity.grabRedPacketUtils != null && SettingManager.getInstance().isRedPacketTipEnabled() &&
                        activity.autoPlayIndex == position) {
                    if (!activity.redPacketHandled) {
                        activity.grabRedPacketUtils.dismissVideoTip();
                        if (activity.redPacketPending) {
                            activity.redPacketHandled = true;
                            SettingManager.getInstance().setRedPacketTipEnabled(false);
                        }
                    }
                }
            } else {
                // Case 3 covers every other item, including unplayed ones without a packet and
                // played ones still flagged new, and shows the new-item icon.
                holder.statusIcon.setImageResource(R.drawable.flash_multi_thumb_new);
                holder.statusIcon.setVisibility(View.VISIBLE);
            }

            holder.nameView.setText(item.fromName);
            holder.timeView.setText(formatTime(item.startTime));

            holder.maskLayout.setOnLongClickListener(createLongClickListener(position));
            holder.thumbView.setOnLongClickListener(createLongClickListener(position));
            // Tapping a thumbnail plays that row. It first settles the red-packet tip as in the
            // bind code, then moves the current flags from the old item to this one. From the
            // recorder, onRecordReset swaps in the watch fragment; when that fragment is new it
            // already has this item's arguments, so the handler stops there. Otherwise the
            // existing fragment gets setVideoUrl, and the item is marked viewed and counted once.
            holder.thumbView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!item.isDeleted && activity.chatType == 2 && item.isRead &&
                                    activity.grabRedPacketUtils != null && SettingManager.getInstance().isRedPacketTipEnabled() &&
                                    activity.autoPlayIndex == position) {
                                if (!activity.redPacketHandled) {
                                    activity.grabRedPacketUtils.dismissVideoTip();
                                    if (activity.redPacketPending) {
                                        activity.redPacketHandled = true;
                                        SettingManager.getInstance().setRedPacketTipEnabled(false);
                                    }
                                }
                            }

                            if (activity.currentItem != null) {
                                activity.currentItem.isGroup = false;
                                activity.currentItem.isVoice = false;
                            }
                            item.isVoice = true;
                            item.isGroup = false;
                            activity.currentItem = item;
                            activity.currentIndex = position;
                            currentVideoId = activity.currentItem.sendTime;

                            if(activity.currentFragment instanceof FlashChatRecordFragment) {
                                activity.onRecordReset();
                            }

                            if (activity.watchFragmentJustCreated) {
                                activity.watchFragmentJustCreated = false;
                                return;
                            }
                            activity.progressBar.setProgress(0);
                            activity.progressBar.setMax(activity.currentItem.duration * 1000);

                            if ((System.currentTimeMillis() - activity.currentItem.startTime) >= mProgressMax &&
                                    activity.currentItem.duration == 0) {
                                /*
                                 * 显示无效或不存在的视频
                                 */
                                activity.currentItem.isSelf = false;
                            }
                            ((FlashChatWatchFragment) activity.watchFragment).setVideoUrl(
                                    item.playUrl, activity.currentItem.duration, activity.currentItem.isSelf, activity.currentItem.isRead,
                                    activity.currentItem.sendTime, activity.currentItem.msgType, activity.currentItem.groupId);

                            activity.dataManager.markViewed(activity.currentItem);
                            if (!activity.currentItem.isDeleted) {
                                FlashSessionDB.decrementFlashUnread(activity.chatUserId);
                                activity.unreadCount -= 1;
                            }
                            activity.currentItem.isDeleted = true;
                            activity.currentItem.isNew = false;
                            activity.autoPlayIndex = activity.findAutoPlayIndex();
                            activity.historyAdapter.notifyDataSetChanged();
                        }
                    }
            );

            // The mask and the play icon both toggle pause and resume for this row's item.
            holder.maskLayout.setOnClickListener(createItemClickListener(holder, item));
            holder.playIcon.setOnClickListener(createItemClickListener(holder, item));
            if (item.isGroup) {
                holder.playIcon.setImageResource(R.drawable.chat_stop_bn);
            } else {
                holder.playIcon.setImageResource(R.drawable.chat_play_bn);
            }

            // The mask covers the row while its item is current or paused.
            if (item.isVoice || item.isGroup) {
                holder.maskLayout.setVisibility(View.VISIBLE);
            } else {
                holder.maskLayout.setVisibility(View.GONE);
            }

            // In selection mode the checkbox state comes from selectedPositions, so recycled rows
            // show the right checks; its listener is bound to this position.
            if (selectMode) {
                boolean checked = selectedPositions.contains(position);
                holder.checkBox.setChecked(checked);
                holder.checkBox.setVisibility(View.VISIBLE);

                FlashOnClickListener listener = new FlashOnClickListener(activity, position);
                holder.checkBox.setOnClickListener(listener);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            return convertView;
        }

        public final void setSelectMode(boolean selectMode) {
            this.selectMode = selectMode;
        }
    }

    /**
     * Long press opens the item dialog. The dialog is built once and reused, and setIndex tells it
     * which position it is acting on. Its callbacks receive that position back for delete,
     * multi-select and share, and printInfo writes the item's fields to LogMonitor after a bounds
     * check. Before showing, the selection is reset to just this position.
     */
    private View.OnLongClickListener createLongClickListener(final int position) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (deleteDialog == null) {
                    deleteDialog = new FlashChatSessionDeleteDialog(FlashChatActivity.this,true,
                            new FlashChatSessionDeleteDialog$DeleteItem() {
                                @Override
                                public final void deleteItem(int position) {
                                    deleteItemAt(position);
                                }
                                @Override
                                public final void selectMore(int position) {
                                    startSelectAt(position);
                                }
                                @Override
                                public final void shareItem(int position) {
                                    shareItemAt(position);
                                }
                            });
                    deleteDialog.setPrintInfo(new FlashChatSessionDeleteDialog$PrintInfo() {
                        @Override
                        public final void printInfo(int position) {
                            if (position >= 0 && position < historyItems.size()) {
                                FlashChatMessageItem item = historyItems.get(position);
                                StringBuilder sb = new StringBuilder();
                                sb.append("msgId==").append(item.sendTime).append("\n");
                                sb.append("lastMsgId==").append(item.msgId).append("\n");
                                sb.append("fromUserId==").append(item.fromUid).append("\n");
                                sb.append("toId==").append(item.groupId).append("\n");
                                sb.append("duration==").append(item.duration).append("\n");
                                sb.append("jointId==").append(item.endTime).append("\n");
                                sb.append("msgType==").append(item.msgType).append("\n");
                                sb.append("gifUrl==").append(item.gifUrl).append("\n");
                                sb.append("playUrl==").append(item.playUrl).append("\n" );
                                LogMonitor.INSTANCE.log(sb.toString());
                            }
                        }
                    });
                }
                deleteDialog.setIndex(position);
                selectedPositions.clear();
                selectedPositions.add(position);
                selectedItems.clear();
                selectedItems.remove(historyItems.get(position));
                historyAdapter.notifyDataSetChanged();
                deleteDialog.show();
                return true;
            }
        };
    }


    private void hideShareViews(int lastVisibleIndex) {
        headerHintView.setVisibility(View.GONE);
        unreadHintView.setVisibility(View.GONE);

    }



    /**
     * Plays the item at position in the existing watch fragment. watchFragment must be non-null
     * and position must be in range. The steps follow the thumbnail click: set the current item,
     * reset the progress bar, apply the age rule, call setVideoUrl, mark the item viewed and count
     * it once.
     */
    private void playItemAt(int position) {
        currentIndex = position;
        historyItems.get(currentIndex).isGroup = false;
        historyItems.get(currentIndex).isVoice = true;

        currentItem = historyItems.get(currentIndex);
        currentVideoId = currentItem.sendTime;
        currentItem.isGroup = false;
        currentItem.isVoice = true;
        progressBar.setProgress(0);
        progressBar.setMax(currentItem.duration * 1000);

        if ((System.currentTimeMillis() - currentItem.startTime) >= mProgressMax &&
                currentItem.duration == 0) {
            /*
             * 显示无效或不存在的视频
             */
            currentItem.isSelf = false;
        }
        ((FlashChatWatchFragment)watchFragment).setVideoUrl(
                currentItem.playUrl, currentItem.duration, currentItem.isSelf, currentItem.isRead,
                currentItem.sendTime, currentItem.msgType, currentItem.groupId);
        dataManager.markViewed(currentItem);

        if (!historyItems.get(currentIndex).isDeleted) {
            FlashSessionDB.decrementFlashUnread(chatUserId);
            unreadCount -= 1;
        }
        historyItems.get(currentIndex).isDeleted = true;
        scrollToCurrent(false);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Order matters here. initData must run first because grabRedPacketUtils and initView depend
     * on chatType and chatUserId, and mInflater must be set before initView inflates the header.
     * The adapter must exist before the data manager's callbacks refresh it, and fragmentManager
     * must be set before addRecordFragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initData();
        if (grabRedPacketUtils == null && chatType == 2) {
            grabRedPacketUtils = new FlashChatGrabRedPacketUtils(this);
        }
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    setContentView(R.layout.activity_flash_chat);

        emptyHintText = buildEmptyHint();

        initView();

        fragmentManager = getSupportFragmentManager();
        dataManager = new FlashChatDataManager(this, this, chatUserId, chatType);
        dataManager.loadLatestList();
        addRecordFragment();

        bindPanelViews();
        // Both receivers are unregistered in onDestroy.
        registerReceiver(hideNameReceiver, new IntentFilter("hide_name_in_flash_chat_activity"));
        registerReceiver(clearHistoryReceiver, new IntentFilter("clear_flash_chat_history_activity"));
        sendBroadcast(new Intent(BaseLiveRoomFragment.FLASH_CHAT_OPENED_ACTION));
        
        // Camera permission is requested first with code 1000 and audio with code 1001.
        // onRequestPermissionsResult chains the audio request after the camera grant and finishes
        // the activity if either is denied.
        if (!PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);
        } else if (!PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
        }
    }

    /**
     * Releases the data manager and clears the static current clip. If a tip had been shown, the
     * tip setting is turned off before the tip fields are reset.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataManager.destroy();
        currentVideoId = -1L;
	    if (hideNameReceiver != null) {
		    unregisterReceiver(hideNameReceiver);
		    hideNameReceiver = null;
	    }
	    if (clearHistoryReceiver != null) {
		    unregisterReceiver(clearHistoryReceiver);
		    clearHistoryReceiver = null;
	    }
	    if (grabRedPacketUtils != null) {
          grabRedPacketUtils.dismissVideoTip();
          grabRedPacketUtils = null;
	    }
	    if (redPacketPending) {
            SettingManager.getInstance().setRedPacketTipEnabled(false);
	    }
	    autoPlayIndex = -1;
	    redPacketHandled = false;
	    pendingScroll = false;
	    redPacketPending = false;
        // Fetches the session list and copies each changed flash_unread_count into a Session row
        // that already exists locally; sessions with no local row are not inserted.
        new FlashSessionListRepose(new FlashSessionListRepose.IResponse() {
            @Override
            public void onSessionsLoaded(List<Session> sessions) {
                for (Session session : sessions) {
                    Session existingSession = (Session) new Select().from(Session.class).where(
                            "sid = ?", session.sid).executeSingle();
                    if (existingSession != null && existingSession.flashUnreadCount != session.flashUnreadCount) {
                        new Update(Session.class)
                                .set("flash_unread_count = ?", session.flashUnreadCount)
                                .where("sid = ?", session.sid)
                                .execute();
                    }
                }
            }
        }).request();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while recording is passed to the record fragment and consumed; every other case
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!(currentFragment instanceof FlashChatRecordFragment)) {
                return super.onKeyDown(keyCode, event);
            } else {
                ((FlashChatRecordFragment) currentFragment).handleBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData's getIntent() return the new intent. The new clip is played
        // only when the recorder is showing and READY.
        setIntent(intent);
        initData();
        if (currentFragment == null) {
            return;
        }
        if (currentFragment instanceof FlashChatWatchFragment) {
            return;
        }
        if (videoStatus != FlashChatRecordFragment$VideoStatus.READY) {
            return;
        }
        playSelectedItem();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the current item paused so that onResume can restore it; currentItem is non-null
        // whenever the watch fragment is current.
        if (currentFragment instanceof FlashChatWatchFragment) {
            currentItem.isGroup = true;
            currentItem.isVoice = false;
            ((FlashChatWatchFragment) watchFragment).pausePlayback();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                // An empty or denied result finishes the activity, since both camera and audio are
                // needed.
                if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                } else if (!PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                    PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
                }
                break;
            case 1001:
                if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumes the one resume that follows the history screen, leaving its paused playback
        // untouched.
        if (skipResume) {
            skipResume = false;
            return;
        }
        // A paused clip is resumed and then paused again 50 ms later on the application handler,
        // so it is still paused afterwards.
        if (currentItem != null && currentItem.isGroup) {
            ((FlashChatWatchFragment) watchFragment).resumePlayback();
            RenrenApplication.getApplicationHandler().postDelayed(
                new Runnable() {
                    public void run() {
                        ((FlashChatWatchFragment) watchFragment).pausePlayback();
                    }
                }, 50);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards the hide-name broadcast to whichever fragment is current.
     */
    private BroadcastReceiver hideNameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentFragment instanceof FlashChatRecordFragment) {
                ((FlashChatRecordFragment)currentFragment).hideNameLabel();
            } else if (currentFragment instanceof FlashChatWatchFragment) {
                ((FlashChatWatchFragment)currentFragment).hideTitleTemporarily();
            }
        }
    };
    /**
     * Reloads the latest list, which reaches onListLoaded and replaces historyItems.
     */
    private BroadcastReceiver clearHistoryReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(dataManager!=null)
            dataManager.loadLatestList();
        }
    };

    @Override
    public final void onVideoStatusChange(FlashChatRecordFragment$VideoStatus status) {
        // Stores the recorder status that blocks automatic playback and refreshes the cover view.
        videoStatus = status;
        updateEmptyView();
    }

    @Override
    public final void onMessageAdded(final FlashChatMessageItem data) {
        LogMonitor.INSTANCE.log("addItemToHistory");
        addOrUpdateItem(data);
    }

    /**
     * Result of a delete request. After a bulk delete the item is removed without a toast, an
     * emptied list shows the hint and leaves selection mode through onRecordStart, and a deleted
     * current item moves playback on. A single delete removes the item on success or shows a toast
     * on failure.
     */
    @Override
    public final void onItemChanged(FlashChatMessageItem data, boolean success) {
        if (deleteInProgress) {
            historyItems.remove(data);
            if (historyItems.size() == 0) {
                emptyHintView.setVisibility(View.VISIBLE);
                emptyHintView.setBackgroundResource(R.color.flash_chat_empty_init_bg);
                emptyHintView.setText(emptyHintText);
                onRecordStart();
            }
            // The deleted item was current or paused, so setRecordingEnabled(true) picks what
            // follows from deleteIndex.
            if (data.isVoice || data.isGroup) {
                setRecordingEnabled(true);
            }
            return;
        }

        if (success) {
            historyItems.remove(data);
            autoPlayIndex = findAutoPlayIndex();
            historyAdapter.notifyDataSetChanged();
        } else {
            Methods.showToast("删除失败，请重试", true);
        }

        if (data.isVoice || data.isGroup) {
            setRecordingEnabled(true);
        }
        updateEmptyView();
    }

    /**
     * Replaces the whole history on the UI thread, then lets playSelectedItem choose a clip. The
     * empty path still calls it so that a pushed item can be merged or the hint shown;
     * updateUnreadHint runs only when data arrived.
     */
    @Override
    public final void onListLoaded(final ArrayList<FlashChatMessageItem> data, final boolean show, final int unread) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (historyItems != null) {
                    historyItems.clear();
                }
                if (data == null || data.size() == 0) {
                    playSelectedItem();
                    updateEmptyView();

                    historyAdapter.notifyDataSetChanged();
                    return;
                }

                historyItems.addAll(data);
                autoPlayIndex = findAutoPlayIndex();
                unreadCount = unread;
                updateUnreadHint(show, unreadCount);
                historyAdapter.notifyDataSetChanged();

                playSelectedItem();
                updateEmptyView();
            }
        });
    }

    /**
     * Keeps the items up to the anchor, drops every later item with a larger sendTime, and appends
     * the new items. Example: sendTimes [10, 20, 30, 40] with anchor 20 and items [25, 35] gives
     * start index 1, the removal of 30 and 40, then [10, 20, 25, 35]. An anchor that is not found
     * leaves the start at 0.
     */
    @Override
    public final void onListPrepended(Long anchorId, ArrayList<FlashChatMessageItem> items) {
        new StringBuilder("==deleteAndInsert==msg id ===").append(anchorId);
        if (items.size() == 0) {
            return;
        }
        new StringBuilder("==deleteAndInsert==addItems.size()=").append(items.size());

        int start_index = 0;
        for (int index = 0; index < historyItems.size(); ++index) {
            if (historyItems.get(index).sendTime == anchorId.longValue()) {
                start_index = index;
                break;
            }
        }

        // 删除锚点之后的部分，保留前面部分，再把新的记录添加到列尾
        new StringBuilder("==deleteAndInsert==max id").append(historyItems.get(historyItems.size() -1).sendTime);
        for (int index = start_index + 1; index < historyItems.size(); ++index) {
            if (historyItems.get(index).sendTime > anchorId) {
                new StringBuilder("==deleteAndInsert==addItems.size()  delete index =").append(index);
                historyItems.remove(index);
                // The index is stepped back after a removal so the element that shifted into this
                // slot is checked too.
                index--;
            }
        }
        historyItems.addAll(items);
        autoPlayIndex = findAutoPlayIndex();
        updateEmptyView();
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the selection and leaves selection mode when recording starts.
     */
    @Override
    public final void onRecordStart() {
      selectedPositions.clear();
      selectedItems.clear();

        historyAdapter.setSelectMode(false);
        historyAdapter.notifyDataSetChanged();

        exitSelectMode();
    }

    /**
     * Switches from playback back to the recorder, but only while this activity is on top. The
     * watch fragment is removed and nulled and the current item loses its flags. A missing
     * recorder is created and added; an existing one is prepared and then shown or added.
     */
    @Override
    public final void onRecordStop() {
        if (Variables.getTopActivity() == null) {
            return;
        }
        if (!(Variables.getTopActivity() instanceof FlashChatActivity)) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (watchFragment != null && watchFragment.isAdded()) {
            transaction.remove(watchFragment);
            watchFragment = null;
        }

        if (currentItem != null) {
            currentItem.isVoice = false;
            currentItem.isGroup = false;
            historyAdapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.INVISIBLE);

        if (recordFragment == null) {
            recordFragment = new FlashChatRecordFragment();
            ((FlashChatRecordFragment) recordFragment).setRecordListener(FlashChatActivity.this);
            transaction.add(R.id.fragment_flash_chat, recordFragment, "mRecordFragment");
            transaction.commitAllowingStateLoss();
            if (selectMode) {
                ((FlashChatRecordFragment)recordFragment).showCancelState(false);
            }
            return;
        }
        ((FlashChatRecordFragment) recordFragment).prepareForShow();
        if (recordFragment.isAdded()) {
            transaction.show(recordFragment);
        } else {
            transaction.add(R.id.fragment_flash_chat, recordFragment, "mRecordFragment");
        }
        transaction.commitAllowingStateLoss();
        if (selectMode) {
            ((FlashChatRecordFragment)recordFragment).showCancelState(false);
        }
        currentFragment = recordFragment;
    }

    /**
     * Switches from the recorder to playback, only while this activity is on top. When no watch
     * fragment exists, it builds one from currentItem (which must be non-null), marks the item
     * viewed and counts it once, and sets watchFragmentJustCreated for the row click that called
     * this. An existing fragment is simply shown again.
     */
    @Override
    public final void onRecordReset() {
        if (Variables.getTopActivity() == null) {
            return;
        }
        if (!(Variables.getTopActivity() instanceof FlashChatActivity)) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.flash_chat_progress_play_bg));
        progressBar.setProgress(0);
        if (recordFragment != null && recordFragment.isAdded()) {
            transaction.hide(recordFragment);
            ((FlashChatRecordFragment) recordFragment).resetLayout();
        }
        if (watchFragment == null) {
            watchFragmentJustCreated = true;
            watchFragment = new FlashChatWatchFragment();
            ((FlashChatWatchFragment) watchFragment).setRecord(this);
			((FlashChatWatchFragment) watchFragment).startInCancelMode = selectMode;
            transaction.add(R.id.fragment_flash_chat, watchFragment, "mWatchFragment");
            args.putString("video_url", currentItem.playUrl);
            args.putInt("video_duration", currentItem.duration);
            if ((System.currentTimeMillis() - currentItem.startTime) >= mProgressMax &&
                    currentItem.duration == 0) {
                /*
                * 显示无效或不存在的视频
                */
                currentItem.isSelf = false;
            }
            args.putBoolean("is_live", currentItem.isSelf);
            args.putBoolean("has_red_packet", currentItem.isRead);
            args.putLong("video_id", currentItem.sendTime);
            args.putInt("video_type", currentItem.msgType);
            args.putLong("to_id", currentItem.groupId);
            watchFragment.setArguments(args);

            dataManager.markViewed(currentItem);
            currentItem.isVoice = true;
            currentItem.isNew = false;
            if (!currentItem.isDeleted) {
                FlashSessionDB.decrementFlashUnread(chatUserId);
                unreadCount -= 1;
            }
            currentItem.isDeleted = true;

            progressBar.setMax(currentItem.duration * 1000);
            transaction.show(watchFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = watchFragment;

            autoPlayIndex = findAutoPlayIndex();
            historyAdapter.notifyDataSetChanged();

            return;
        }

        currentFragment = watchFragment;
        if (watchFragment.isAdded()) {
            transaction.show(watchFragment);
        } else {
            transaction.add(R.id.fragment_flash_chat, watchFragment, "mWatchFragment");
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Merges new messages by sendTime, searching from the newest end. Each appended item schedules
     * playLatestItem 1.5 s later, and that call returns early if a clip is already playing.
     * Example: with an empty list and two new messages, the first is added by the empty-list
     * branch and the second is appended after a search, so two plays are posted.
     */
    @Override
    public final void onNewMessages(ArrayList<FlashChatMessageItem> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        new StringBuilder("===insertNew==").append(data.size());
        for (int i = 0; i < data.size(); ++i) {
            FlashChatMessageItem item = data.get(i);
            if (historyItems.size() == 0) {
                historyItems.add(item);
                RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playLatestItem();
                    }
                }, 1500);
                continue;
            }
            int index = -1;
            for (int j = historyItems.size() - 1; j >= 0; --j) {
                if (historyItems.get(j).sendTime != item.sendTime) { continue; }
                historyItems.get(j).gifUrl = item.gifUrl;
                historyItems.get(j).duration = item.duration;
                if (!historyItems.get(j).isVoice && !historyItems.get(j).isGroup) {
                    historyItems.get(j).isNew = item.isNew;
                }
                index = j;
                break;
            }

            if (index == -1) {
                historyItems.add(item);
                RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playLatestItem();
                    }
                }, 1500);
            }
        }
        autoPlayIndex = findAutoPlayIndex();
        historyAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Walks data from last to first, inserting each unknown item at index 0, so data keeps its
     * order at the front. Example: data [1, 2, 3] with list [5] gives [3, 5], then [2, 3, 5], then
     * [1, 2, 3, 5]. Known items only have gifUrl and duration refreshed.
     */
    @Override
    public final void onOlderMessages(ArrayList<FlashChatMessageItem> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        new StringBuilder("insertOld item size").append(data.size());
        for (int i = data.size() - 1; i >= 0; --i) {
            FlashChatMessageItem item = data.get(i);
            int index = -1;
            for (int j = 0; j < historyItems.size(); ++j) {
                if (historyItems.get(j).sendTime != item.sendTime) { continue; }
                historyItems.get(j).gifUrl = item.gifUrl;
                historyItems.get(j).duration = item.duration;
                index = 0;
                break;
            }

            if (index == -1) {
                historyItems.add(0, item);
            }
        }
        autoPlayIndex = findAutoPlayIndex();
        historyAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Updates the item with the same sendTime instead of removing it: duration and isSelf are
     * copied, and isNew is copied unless the item is current or paused.
     */
    @Override
    public final void onItemDeleted(FlashChatMessageItem data) {
        new StringBuilder("=====updateItem===").append(data == null);
        if (data == null) {
            return;
        }
        for (FlashChatMessageItem item : historyItems) {
            if (item.sendTime != data.sendTime) { continue; }
            item.duration = data.duration;
            item.isSelf = data.isSelf;
            if (!item.isVoice && !item.isGroup) {
                item.isNew = data.isNew;
            }
            break;
        }
        autoPlayIndex = findAutoPlayIndex();
        historyAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Each call sets one value: a non-zero max sets only the range, and a zero max sets progress.
     * Example: (0, 15000) sets the maximum to 15000, and then (3000, 0) sets progress to 3000.
     */
    @Override
    public final void updateProgress(final int progress, final int max) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (max != 0) {
                    progressBar.setMax(max);
                } else {
                    progressBar.setProgress(progress);
                }
            }
        });
    }

    /**
     * Single delete from the long-press dialog; deleteInProgress false sends the result through
     * onItemChanged's success or failure branch.
     */
    public final void deleteItemAt(int position) {
        dataManager.deleteFlashChat(historyItems.get(position));
        deleteIndex = position;
        deleteInProgress = false;

    }
    /**
     * Multi-select from the dialog. It enters selection mode like enterSelectMode if needed, adds
     * this position and shows checkboxes. The count label is set to "1" because the long press had
     * reduced the selection to this one position.
     */
    public final void startSelectAt(int position) {
        if (!selectMode) {
            selectMode = true;
            selectedPositions.clear();
            selectedItems.clear();

            FlashChatChangeMarginUtil op=new FlashChatChangeMarginUtil();
            op.setTarget(animatedView,2);
            op.setMarginRange(-slideDistance,0);
            animatedView.post(op);

            if (currentFragment instanceof FlashChatWatchFragment) {
                ((FlashChatWatchFragment)currentFragment).setCancelMode(true);
            } else if (currentFragment instanceof FlashChatRecordFragment) {
                ((FlashChatRecordFragment)currentFragment).showCancelState(true);
            }
        }
        selectedPositions.add(position);
        selectedItems.add(historyItems.get(position));

        selectedCountView.setVisibility(View.VISIBLE);
        selectedCountView.setText("1");
        historyAdapter.setSelectMode(true);
        historyAdapter.notifyDataSetChanged();
    }



    /**
     * Shares one item from the dialog, replacing the selection with it before handing
     * selectedItems to the share dialog.
     */
    public final void shareItemAt(int position) {
        selectedPositions.clear();

        selectedItems.clear();
        selectedPositions.add(position);
        selectedItems.add(historyItems.get(position));
        shareUtils.setMessageItems(selectedItems);
        shareDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes from the history screen: 2 hides the header indicators and 3 re-checks them
        // against unreadCount. Both also call handleCancelAction(1) on a watch fragment that is
        // showing.
        if (resultCode == 2) {
            updateUnreadHint(false, 0);
            if (currentFragment instanceof FlashChatWatchFragment) {
                ((FlashChatWatchFragment) watchFragment).handleCancelAction(1);
            }
        } else if (resultCode == 3){
            updateUnreadHint(true, unreadCount);
            if (currentFragment instanceof FlashChatWatchFragment) {
                ((FlashChatWatchFragment) watchFragment).handleCancelAction(1);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Panel buttons: delete runs deleteSelected, and both share views share the current
        // selection or show a toast when it is empty.
        switch (v.getId()) {
            case R.id.flash_history_delete_button :
                deleteSelected();
                break;
            case R.id.flash_history_forward_button:
            case R.id.flash_history_forward_layout:
                if (selectedPositions.size() > 0) {
                    shareUtils.setMessageItems(selectedItems);
                    shareDialog.show();
                } else {
                    Toast.makeText(this, "您还没选呢！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
