/*
 * Shows a transparent popup with a vertical list of thanks messages; picking one passes it to an
 * outside listener and closes the popup. The constructor inflates the layout from getLayoutId and
 * measures it once to record contentHeight. It then calls bindViews, initExtras and
 * initRecyclerView in that order, and a subclass overriding these hooks must keep that order
 * because initRecyclerView uses the RecyclerView found by bindViews. setThanksMsgs fills the
 * adapter, and showAtAnchor uses the measured height to place the list above an anchor view.
 */
package com.meltavex.mobile.android.live.recorder.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.recorder.adapters.LiveRecordFinishSendMsgListAdapter;
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordFinishLoveUsersBean;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

public class LiveRecordFinishSendMsgPopupWindow extends PopupWindow implements LiveRecordFinishSendMsgListAdapter.OnItemClickListener {
    /**
     * 内容高度
     */
    private int contentHeight;

    /**
     * The context passed to the constructor, used to build the layout manager and the adapter.
     */
    public Context context;

    private OnItemClickListener itemClickListener;
    private RecyclerView recyclerView;
    private LiveRecordFinishSendMsgListAdapter adapter;

    public LiveRecordFinishSendMsgPopupWindow(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, getLayoutId(), null);
        setContentView(view);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightShow = ViewGroup.LayoutParams.WRAP_CONTENT;
        setWidth(width);
        setHeight(heightShow);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // A spec of 0 is MeasureSpec.UNSPECIFIED, so the view reports its natural height. The
        // height is taken before any adapter or data is attached, and later items do not change
        // it.
        view.measure(0, 0);
        contentHeight = view.getMeasuredHeight();
        // bindViews must run before initRecyclerView, which dereferences the view it finds.
        bindViews(view);
        initExtras();
        initRecyclerView();
    }

    protected int getLayoutId() {
        return R.layout.popu_live_record_finish_send_msg_list;
    }

    protected void initExtras() {

    }

    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LiveRecordFinishSendMsgListAdapter(context);
        recyclerView.setAdapter(adapter);
        // The popup is the adapter's own listener, so every item click goes through onItemClick
        // below.
        adapter.setOnItemClickListener(this);
    }

    protected void bindViews(View contentView) {
        recyclerView = contentView.findViewById(R.id.rcv_popu_live_record_finish_send_msg_list);
    }


    @Override
    public void onItemClick(int position, LiveRecordFinishLoveUsersBean.ThanksMsgBean msg) {
        // When no listener is set, a click neither forwards the message nor dismisses the popup.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, msg);
            dismiss();
        }
    }

    public void setThanksMsgs(LiveRecordFinishLoveUsersBean msgBean) {
        if (adapter != null) {
            // Replaces the adapter's data with the bean's message list; msgBean must not be null.
            adapter.setData(msgBean.thanksMsgList);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position, LiveRecordFinishLoveUsersBean.ThanksMsgBean msg);
    }

    public void showAtAnchor(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Left edge is fixed at 33dp from the screen edge, and the top is the anchor's top minus
        // the measured height. For example, an anchor at y=800 and a contentHeight of 240 give
        // y=560, so the popup ends where the anchor starts.
        showAtLocation(anchor, Gravity.NO_GRAVITY, ObvaDexDimensionUtilsKt.dpToPx(33), location[1] - contentHeight);
    }
}
