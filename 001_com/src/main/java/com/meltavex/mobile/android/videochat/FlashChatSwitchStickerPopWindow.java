/*
 * Shows a horizontal strip of stickers in a popup below an anchor view and reports picks and
 * dismissal to one callback. setStickers fills the shared stickers list, puts a none entry first
 * and marks entries whose address matches selectedModel. The adapter and its click listeners read
 * and change that list and selectedModel directly. Download progress reported through
 * updateDownloadState changes one entry's flags and schedules a refresh.
 */
package com.meltavex.mobile.android.videochat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.videochat.dysticker.DyStickerUtil;

import java.util.ArrayList;

public class FlashChatSwitchStickerPopWindow extends PopupWindow {

    private Activity mActivity;
    LayoutInflater mInflater;
    private View contentView;
    private HListView listView;
    FlashChatSwitchStickerPopWindow$SwitchStickerListAdapter adapter;
    FlashChatSwitchStickerPopWindow$SwitchStickerCallBack callBack;
    ArrayList<FlashChatStickerDataModel> stickers = new ArrayList<>();
    private String TAG = "FlashChatSwitchStickerPopWindow";
    FlashChatStickerDataModel selectedModel;

    /**
     * selectedModel must not be null: its imgUrl is read here and again on each tap in the click
     * listener.
     */
    public FlashChatSwitchStickerPopWindow(Activity mActivity,FlashChatStickerDataModel selectedModel) {
        super();
        this.mActivity = mActivity;
        this.selectedModel = selectedModel;
        new StringBuilder("===mcrrent sticker==").append(selectedModel.imgUrl);
        initView();
    }

    private void initView() {
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(R.layout.fragment_video_chat_switch_sticker_list, null);
        setContentView(contentView);
        // The popup is full width, as tall as its content and unfocusable, and touches outside it
        // do not dismiss it. It closes through toggle or an explicit dismiss.
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.black_background));

        listView = (HListView) contentView.findViewById(R.id.lv_popwindow);
        // The adapter is built after mInflater is set, because each holder inflates its cell with
        // it.
        adapter = new FlashChatSwitchStickerPopWindow$SwitchStickerListAdapter(this);
        listView.setAdapter(adapter);
    }

    public final void toggle(View v, int yOffset) {
        if (!isShowing()) {
            // The popup is shifted right by half the anchor's layout width; for example, 200 gives
            // 100. MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2) gives -1 by integer division.
            int width = v.getLayoutParams().width;
            showAsDropDown(v, width / 2, 0);
        } else {
            dismiss();
        }
    }

    /** key: the picked sticker's download address. */
    public interface Callback {
        void onItemSelected(String key);

        void onDismiss();
    }

    /**
     * Wraps a key-based Callback so that each pick reports the sticker's address; this replaces
     * any callback set before.
     */
    public final void setCallBack(final Callback callback) {
        setCallBack(new CallbackAdapter(callback));
    }

    private static class CallbackAdapter implements FlashChatSwitchStickerPopWindow$SwitchStickerCallBack {
        private final Callback callback;

        CallbackAdapter(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onStickerSelected(FlashChatStickerDataModel model) {
            // A null model maps to a null key.
            callback.onItemSelected(model == null ? null : model.address);
        }

        @Override
        public void onDismiss() {
            callback.onDismiss();
        }
    }

    /**
     * May be null, since both dismiss and the click listener check for null before calling it.
     */
    public final void setCallBack(FlashChatSwitchStickerPopWindow$SwitchStickerCallBack callBack) {
        this.callBack = callBack;
    }

    public final void setStickers(ArrayList<FlashChatStickerDataModel> list) {
        // A null list leaves the current entries in place.
        if (list != null) {
            stickers.clear();
            stickers.addAll(list);
        }
        // Leading "no sticker" entry
        FlashChatStickerDataModel model = new FlashChatStickerDataModel();
        // category carries the drawable resource id that the adapter shows when an entry has no
        // image URL.
        model.category = R.drawable.flashchat_sticker_none;
        model.dataType = -1;
        // Placed at index 0, which the adapter treats as the entry without a download state.
        stickers.add(0,model);

        // Each entry, the none entry included, loses its old mark and gets isDynamic from the
        // cache check on its address. It is marked again if its non-empty address equals
        // selectedModel's.
        for (FlashChatStickerDataModel item : stickers) {
            if (item != null) {
                item.selected = false;
                item.isDynamic = DyStickerUtil.isCached(item.address);
                if (selectedModel != null && !TextUtils.isEmpty(selectedModel.address) && !TextUtils.isEmpty(item.address)
                        && item.address.equals(selectedModel.address)) {
                    item.selected = true;
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    public final void updateDownloadState(String downloadAddress,boolean isDownloading,boolean isCached){
    	
    	// Only the first entry with this address changes: loaded takes isDownloading and isDynamic
    	// takes isCached. For example, (addr, true, false) shows the progress bar, and (addr,
    	// false, true) shows neither icon.
    	for(FlashChatStickerDataModel item : stickers) {
    		if(!TextUtils.isEmpty(item.address) && item.address.equals(downloadAddress)) {
    			item.loaded = isDownloading;
    			item.isDynamic = isCached;
    			
    			// The refresh is queued on the application handler rather than run on the caller's
    			// thread.
    			RenrenApplication.getApplicationHandler().post(new FlashChatSwitchStickerPopWindow$1(this));
    			
    			break;
    		}
    	}
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        if (callBack!=null) {
            callBack.onDismiss();
        }
        stickers.clear();
    }
}
