/*
 * Shows friend anchors in a fixed-size centered dialog through a shared AnchorFriendAdapter, with
 * an empty image when the list has no entries. The view tree is inflated in the constructor, so
 * setAnchorList works before or after show(), and onCreate only attaches it.
 */
package com.meltavex.mobile.android.live.recorder.liveconnect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友主播列表面板
 */
public class LiveAnchorFriendListDialog extends Dialog {
    private Activity activity;

    private View rootView;
    /**
     * Dialog-owned copy of the anchors; the adapter is given this list, not the caller's.
     */
    private List<LiveConnectItem> anchorList = new ArrayList<>();
    private LayoutInflater inflater;
    private AnchorFriendAdapter adapter;
    private ImageView emptyView;

    public LiveAnchorFriendListDialog(Context context, AnchorFriendAdapter adapter) {
        super(context, R.style.share_dialog);
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        this.activity = (Activity) context;
        this.adapter = adapter;
        initViews();
    }

    private void initViews() {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.anchor_list_dialog, null);

        emptyView = rootView.findViewById(R.id.empty_view);

        ScrollOverListView listView = rootView.findViewById(R.id.anchor_list);
        listView.setRefreshable(false);
        listView.setAdapter(adapter);
    }

    public void setAnchorList(List<LiveConnectItem> anchorList) {
        this.anchorList.clear();
        this.anchorList.addAll(anchorList);
        // The empty image tracks the copied list, so an empty input shows it and any entry hides
        // it.
        if (this.anchorList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.updateItems(this.anchorList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(rootView);
    }

    @Override
    public void show() {
        super.show();
        // Opening clears the stored anchors; fresh entries arrive later through setAnchorList.
        anchorList.clear();

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // The window is 280 by 365 dp converted to pixels, centered on screen.
        lp.width = DisplayUtil.dpToPx(280.0F);
        lp.height = DisplayUtil.dpToPx(365.0F);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }
}
