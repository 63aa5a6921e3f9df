/*
 * Supplies the stamps of one category page to a grid and reacts to taps on them. getView recycles
 * cells through MiniStampGroupPageItemHolder and gives every cell a fixed 72dp square size. A tap
 * either acts on the stamp itself, applying or downloading it by status through StampUtils, or
 * opens a MiniStampGroupFragment for the stamp's group in mini_stamp_select_frame, chosen by the
 * category id and selectMode. Each tap ends by popping the back stack when it holds any entry.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.publisher.photo.StampCategoryInfo;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

public class MiniStampGroupPageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, OnClickStampListener {
    private boolean selectMode; // 为true时点击表情直接使用，否则打开表情组

    private List<Stamp> stamps;
    private FragmentActivity activity;
    private StampCategoryInfo categoryInfo;
    private LayoutInflater mInflater;
    /**
     * Shared by every cell: a 72dp by 72dp size converted to pixels once in the constructor.
     */
    private AbsListView.LayoutParams itemLayoutParams;

    public MiniStampGroupPageAdapter(FragmentActivity activity, StampCategoryInfo categoryInfo, List<Stamp> stamps) {
        this.activity = activity;
        this.categoryInfo = categoryInfo;
        this.stamps = stamps;
        int dividerWidth = Variables.screenWidthForPortrait;
        dividerWidth = DisplayUtil.dpToPx(8);
        itemLayoutParams = new AbsListView.LayoutParams(DisplayUtil.dpToPx(72), DisplayUtil.dpToPx(72));
        mInflater = LayoutInflater.from(activity);
    }

    private void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
    private Stamp getStamp(int position) {
        return stamps.get(position);
    }

    private void downloadStampAt(int position) {
        downloadStamp(getStamp(position));
    }

    /**
     * Status 1 applies the stamp and status 3 downloads it; in select mode any other status does
     * nothing, while outside select mode the stamp's group is opened instead.
     */
    private void handleStampClick(int position) {
        if (selectMode) {
            Stamp stamp = getStamp(position);
            int status = stamp.status;
            if (status == 1) {
                applyStamp(stamp);
            } else if (status == 3) {
                downloadStamp(stamp);
            }
        } else {
            openStampGroup(position);
        }
    }
    /**
     * Same dispatch as handleStampClick, keyed on selectMode and then on status.
     */
    private void handleStampTouch(int position) {
        if (selectMode) {
            Stamp stamp = getStamp(position);
            final int status = stamp.status;
            if (status == 1) {
                applyStamp(stamp);
            } else if (status == 3) {
                downloadStamp(stamp);
            }
        } else {
            openStampGroup(position);
        }
    }

    /**
     * Same dispatch as handleStampClick, keyed on selectMode and then on status.
     */
    private void handleStampPress(int position) {
        if (selectMode) {
            Stamp stamp = getStamp(position);
            final int status = stamp.status;
            if (status == 1) {
                applyStamp(stamp);
            } else if (status == 3) {
                downloadStamp(stamp);
            }
        } else {
            openStampGroup(position);
        }
    }

    /**
     * Adds the group fragment over mini_stamp_select_frame and records the transaction on the back
     * stack so popBackStack can remove it; the tapped stamp and its groupId go along, and a
     * groupId of 0 makes the fragment show just this stamp.
     */
    private void openStampGroup(int position) {
        Stamp stamp = getStamp(position);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        MiniStampGroupFragment fragment = MiniStampGroupFragment.newInstance(categoryInfo, stamp.groupId, stamp);
        fragmentManager.beginTransaction().add(R.id.mini_stamp_select_frame, fragment).addToBackStack(null).commit();
    }

    @Override
    public final void applyStamp(Stamp stamp) {
        // Passes true as the third argument only when the stamp has vip == 1 and the user is not
        // VIP.
        StampUtils.requestStamp(stamp, this, stamp.vip == 1 && !UploadImageUtil.isUserVip(), activity);
    }

    @Override
    public final void onStampDismissed() {
    }

    @Override
    public final void downloadStamp(Stamp stamp) {
        // Same steps and the same OpLog entry as GroupStampsAdapter.downloadStamp.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Stamp stamp;
        MiniStampGroupPageItemHolder holder;
        // Inflates mini_stamp_select only when no recycled cell is offered, caching its views in
        // the holder tag; the fixed layout params are applied then, so reused cells keep them.
        if (convertView == null) {
            holder = new MiniStampGroupPageItemHolder(this);
            convertView = mInflater.inflate(R.layout.mini_stamp_select, null);
            holder.stampImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.mini_camera_stamp_select_image);
            holder.badge = (ImageView) convertView.findViewById(R.id.mini_camera_stamp_select_badge);
            convertView.setLayoutParams(itemLayoutParams);
            convertView.setTag(holder);
        } else {
            holder = (MiniStampGroupPageItemHolder) convertView.getTag();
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
        // Category -1 always downloads the tapped stamp, whatever its status or selectMode; for
        // example a status 1 stamp there is downloaded, not applied.
        if (-1L == categoryInfo.categoryId) {
            downloadStamp(getStamp(position));
        } else if (-2L == categoryInfo.categoryId) {
            if (!selectMode) {
                openStampGroup(position);
            } else {
                Stamp stamp = getStamp(position);
                final int status = stamp.status;
                if (status == 1) {
                    applyStamp(stamp);
                } else if (status == 3) {
                    downloadStamp(stamp);
                }
            }
        } else if (0L == categoryInfo.categoryId) {
            if (!selectMode) {
                openStampGroup(position);
            } else {
                Stamp stamp = getStamp(position);
                final int status = stamp.status;
                if (status == 1) {
                    applyStamp(stamp);
                } else if (status == 3) {
                    downloadStamp(stamp);
                }
            }
        } else if (!selectMode) {
            openStampGroup(position); // 其他情况下，选中表情即为选中组
        } else {
            Stamp stamp = getStamp(position);
            final int status = stamp.status;
            if (status == 1) {
                applyStamp(stamp);
            } else if (status == 3) {
                downloadStamp(stamp);
            }
        }
        // Runs after every branch, so one back-stack entry is popped per tap whenever the stack is
        // not empty.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }
}
