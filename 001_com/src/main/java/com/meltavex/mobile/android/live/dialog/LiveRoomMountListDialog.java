/*
 * Full-screen dialog that lists the user's mounts and links to a mount shop and to the user's own
 * mount list in a web view. Views and the backing list are created in onCreate, which runs on the
 * first show. updateMountList then refills that same list in place and notifies the adapter, and
 * showEmptyView swaps the list for an empty view. An item click listener can be set before or
 * after creation. Tapping the outer root dismisses the dialog.
 */
package com.meltavex.mobile.android.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.adapter.LiveRoomMountAdapter;
import com.meltavex.mobile.android.live.bean.LiveRoomMountBean;
import com.meltavex.mobile.android.utils.AppUtils;
import com.meltavex.mobile.android.webview.LiveCarWebViewFragment;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomMountListDialog extends Dialog implements View.OnClickListener {

    private ListView listView;
    private View emptyView;
    private LiveRoomMountAdapter adapter;
    private List<LiveRoomMountBean> mountList;
    private AdapterView.OnItemClickListener itemClickListener;

    public LiveRoomMountListDialog(Context context) {
        super(context, R.style.transparent_dialog);
    }

    /**
     * The dialog is shown at once, so onCreate has run and the views exist when this returns.
     */
    public static LiveRoomMountListDialog show(Activity activity) {
        LiveRoomMountListDialog instance = new LiveRoomMountListDialog(activity);
        instance.getWindow().setWindowAnimations(R.style.left_bottom_in_right_top_out_animaation);
        instance.setCanceledOnTouchOutside(true);
        instance.show();
        return instance;
    }

    public void updateMountList(List<LiveRoomMountBean> mountList){
        // Before onCreate mountList is null and the update is dropped. Afterwards the adapter
        // holds this same list, so clearing it, refilling it and calling notifyDataSetChanged
        // refreshes the rows. An empty input list still hides the empty view.
        if(this.mountList != null) {
            this.mountList.clear();
            this.mountList.addAll(mountList);

            adapter.notifyDataSetChanged();

            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public LiveRoomMountListDialog setItemClickListener(AdapterView.OnItemClickListener itemClickListenner) {
        this.itemClickListener = itemClickListenner;
        // Before onCreate the listener is only stored; onCreate applies it to the new list view.
        if(listView != null) {
            listView.setOnItemClickListener(itemClickListenner);
        }
        return this;
    }

    public void showEmptyView(){
        // Must be called after onCreate; before that, listView is null.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.live_room_mount_list_dialog:
                // The root view is sized to the screen, so taps outside the content land here and
                // dismiss.
                dismiss();
                break;
            case R.id.live_room_mount_list_dialog_mount_shop:
                LiveCarWebViewFragment.show(getContext(), "http://shop.example/car/carshop", "我的碎片", null, false, 1);
                // Each link opens its web page first and then closes this dialog.
                dismiss();
                break;
            case R.id.live_room_mount_list_dialog_my_mount:
                LiveCarWebViewFragment.show(getContext(), "http://shop.example/car/mycarlist", "我的碎片", null, false, 1);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mountList = new ArrayList<>();

        int width = ObvaDexDimensionUtilsKt.getScreenDimension(getContext(), true);
        int height = ObvaDexDimensionUtilsKt.getScreenDimension(getContext(), false);
        // The content view gets these screen dimensions so the root covers the screen and catches
        // outside taps.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        setContentView(AppUtils.inflateView(R.layout.live_room_mount_list_dialog), layoutParams);
        findViewById(R.id.live_room_mount_list_dialog).setOnClickListener(this);

        listView = findViewById(R.id.live_room_mount_list_dialog_listview);
        emptyView = findViewById(R.id.live_room_mount_list_dialog_mount_list_empty);

        adapter = new LiveRoomMountAdapter(getContext(), mountList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        findViewById(R.id.live_room_mount_list_dialog_my_mount).setOnClickListener(this);
        findViewById(R.id.live_room_mount_list_dialog_mount_shop).setOnClickListener(this);
        // The container has no case in onClick, but because it is clickable it consumes taps
        // inside the content, so they do not reach the root and dismiss the dialog.
        findViewById(R.id.live_room_mount_list_dialog_containner).setOnClickListener(this);
    }
}
