/*
 * List adapter for the room's managers. Each row shows an avatar, a name, a consume level and a
 * delete button. Rows are inflated once and reuse a ViewHolder kept in the view's tag, and
 * bindView fills the holder from the model at that position. The delete button passes to the
 * LiveRoomManagerHelper given through setManagerHelper, so the helper must be set before any row
 * is clicked.
 */
package com.meltavex.mobile.android.live.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

/**
 * 管理员的ListAdapter
 */
public class LiveRoomManagerListAdapter extends BaseAdapter {
    LiveRoomManagerHelper managerHelper;
    public ArrayList<LiveRoomAudienceModel> managers = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    class ViewHolder {
        ImageView deleteButton;
        RoundedImageView headImage;
        TextView levelText;
        TextView nameText;
    }

    public LiveRoomManagerListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies into the adapter's own list, so later changes to the argument do not affect it. No
     * change notification is sent here, so the caller must notify for the list to redraw.
     */
    public void setManagers(ArrayList<LiveRoomAudienceModel> managers) {
        this.managers.clear();
        this.managers.addAll(managers);
    }

    public void bindView(ViewHolder viewHolder, final LiveRoomAudienceModel audienceModel) {
        LoadOptions lo = new LoadOptions();
        // The avatar loads at 30 dp square and shows the default head if loading fails.
        int size = Methods.dpToPx(30);
        lo.setSize(size, size);
        lo.imageOnFail = R.drawable.common_default_head;
        viewHolder.headImage.loadImage(audienceModel.headUrl, lo, null);
        viewHolder.nameText.setText(audienceModel.name + "");
        ProfileIconUtils.getInstance().setConsumeLevelDefault(audienceModel.consumeLevelModel, viewHolder.levelText);
        // The listener is replaced on every bind, so a recycled row always acts on the member it
        // currently shows.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomManagerListAdapter.this.managerHelper.postCancelManagerDialog(audienceModel);
            }
        });
    }

    public void setManagerHelper(LiveRoomManagerHelper managerHelper) {
        this.managerHelper = managerHelper;
    }

    @Override
    public int getCount() {
        return this.managers.size();
    }

    @Override
    public Object getItem(int position) {
        return this.managers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change when the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the layout's root layout_ attributes are not
            // applied against the list.
            convertView = this.inflater.inflate(R.layout.live_room_manager_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.headImage = (RoundedImageView) convertView.findViewById(R.id.dialog_head_image);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.levelText = (TextView) convertView.findViewById(R.id.level_tv);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_manager);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(viewHolder, this.managers.get(position));
        return convertView;
    }
}
