/*
 * Feeds the stamps of one group into the fragment's grid and handles taps on them. getView reuses
 * recycled cells through a GroupStampItemHolder kept in each cell's tag, loading the stamp's tiny
 * image and badge. A tap sends the stamp to applyStamp or downloadStamp depending on its status,
 * both of which go through StampUtils, and then pops the back stack so the panel closes.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.statisticsLog.OpLog;

import java.util.List;

class GroupStampsAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener, OnClickStampListener {
    private List<Stamp> stamps;

    private MiniStampGroupFragment fragment;

    public GroupStampsAdapter(MiniStampGroupFragment fragment, List stamps) {
        this.fragment = fragment;
        this.stamps = stamps;
    }

    private Stamp getStamp(int position) {
        return stamps.get(position);
    }

    @Override
    public final void applyStamp(Stamp stamp) {
        // The third argument is true only for a stamp with vip == 1 when the current user is not
        // VIP; the adapter itself is passed as the OnClickStampListener.
        StampUtils.requestStamp(stamp,
                this, stamp.vip == 1 && !UploadImageUtil.isUserVip(),
                fragment.activity);
    }

    @Override
    public final void onStampDismissed() {
    }

    @Override
    public final void downloadStamp(Stamp stamp) {
        StampUtils.prepareStamp(stamp);
        StampUtils.dispatchStamp(stamp);
        OpLog.create("Cm").setType("Ca").submit();
    }

    @Override
    public int getCount() {
        return stamps.size();
    }

    @Override
    public Object getItem(int position) {
        return getStamp(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id matches a stamp only while the list stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Stamp stamp;
        GroupStampItemHolder holder;
        // A null convertView means no recycled cell is offered: inflate stamp_select, look its
        // views up once and cache them in the holder tag so later calls skip findViewById.
        if (convertView == null) {
            holder = new GroupStampItemHolder(this, (byte) 0);
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.stamp_select, null);
            holder.stampImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.camera_stamp_select_image);
            holder.badge = (ImageView) convertView.findViewById(R.id.camera_stamp_select_badge);
            convertView.setTag(holder);
        } else {
            holder = (GroupStampItemHolder) convertView.getTag();
        }
        stamp = getStamp(position);
        holder.stampImage.loadImage(stamp.tinyUrl);
        StampUtils.showStampBadge(stamp,
                holder.badge);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // Status 1 applies the stamp, status 3 downloads it, and any other status does nothing
        // before the panel is dismissed; for example a stamp with status 2 only closes the panel.
        final int status = getStamp(position).status;
        if (status != 1) {
            if (status == 3) {
                downloadStamp(getStamp(position));
            }
        } else {
            applyStamp(getStamp(position));
        }
        FragmentManager fragmentManager = fragment.activity.getSupportFragmentManager();
        // Pops only when an entry exists, such as the one openStampGroup adds when it shows a
        // group panel.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }
}
