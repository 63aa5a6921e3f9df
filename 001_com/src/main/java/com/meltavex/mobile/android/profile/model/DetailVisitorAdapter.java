/*
 * Grid adapter for the visitor list with two display modes: in normal mode a cell opens the
 * visitor's profile, and in delete mode a cell carries a remove button. showDeleteIcon and
 * hideDeleteIcon flip the inherited supportDel flag and ask the base class to recompute its items.
 * getDeltaValue reads the same flag to choose the cell spacing. Each delete click removes the item
 * from mItems, records it in mRemoveItems and mRemoveIDStr, and then notifies an optional
 * DeleteVisitorsListener.
 */
package com.meltavex.mobile.android.profile.model;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.profile.ProfileAbstractGridAdapter;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.utils.DateFormat;

import java.util.ArrayList;

public class DetailVisitorAdapter extends ProfileAbstractGridAdapter<ProfileVisitor> {

    public DeleteVisitorsListener deleteListener;
    /**
     * Visitors removed in delete mode, in click order, matching the order of ids in mRemoveIDStr.
     */
    public ArrayList<ProfileVisitor> mRemoveItems = new ArrayList<ProfileVisitor>();
    /**
     * Comma-separated ids of removed visitors: removing 12 and then 34 gives "12,34". It starts
     * empty, so the first id gets no leading comma.
     */
    public String mRemoveIDStr = "";

    public DetailVisitorAdapter(BaseActivity context, long ownerId) {
        super(context, ownerId);
    }

    public void hideDeleteIcon() {
        supportDel = false;
        super.caculateItem();
    }

    public void setDeleteListener(DeleteVisitorsListener dl) {
        deleteListener = dl;
    }

    public void showDeleteIcon() {
        supportDel = true;
        super.caculateDelItem();
    }

    /**
     * 获得GridView的间隔
     */
    @Override
    public int getDeltaValue() {
        // The spacing is 15dp in delete mode and 8dp otherwise, converted with the display
        // density. On a density-2 screen that is 30 or 16 pixels, truncated by the int cast.
        if (supportDel) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    RenrenApplication.getContext().getResources().getDisplayMetrics());
        } else {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    RenrenApplication.getContext().getResources().getDisplayMetrics());
        }

    }

    /**
     * 正常态新鲜访客展示
     */
    @Override
    public void setConvertView(final ProfileVisitor item, LinearLayout outerLayout, AutoAttachRecyclingImageView headView, AutoAttachRecyclingImageView mRedStar, TextView firstLine,
                                  TextView secondLine) {
        final long uid = item.uid;
        final String name = item.name;
        long time = item.time;
        final String url = item.headUrl;
        long redStar = item.redStar;

        firstLine.setText(name);

        String newTime = DateFormat.formatTime(time);
        secondLine.setVisibility(View.VISIBLE);
        secondLine.setText(newTime);
        outerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click uses the final copies captured when this cell was bound, not whatever
                // item the view shows later.
                UserFragment2.openProfileWithHead(mActivity, uid, name, url);
            }
        });

        setPortrait(headView, url, item.headFrameUrl);
        // isZhubo takes precedence over redStar, so a visitor with both flags shows only the first
        // icon.
        if (item.isZhubo) {
            mRedStar.setVisibility(View.VISIBLE);
            mRedStar.setImageResource(R.drawable.common_vj_icon_44_44);
        } else if (redStar == 1) {
            mRedStar.setVisibility(View.VISIBLE);
            mRedStar.setImageResource(R.drawable.common_s_icon_44_44);
        } else {
            mRedStar.setVisibility(View.GONE);
        }
    }

    /**
     * 删除态新鲜访客
     */
    @Override
    public void setConvertView(final ProfileVisitor item, final LinearLayout outerLayout, AutoAttachRecyclingImageView headView, final AutoAttachRecyclingImageView mRedStar, TextView firstLine,
                                  TextView secondLine, final ImageButton delete) {

        // Boxed so that toString can build the id string in the click handler.
        final Long uid = item.uid;
        String name = item.name;
        String url = item.headUrl;
        long time = item.time;
        long redStar = item.redStar;

        firstLine.setText(name);

        // A recycled view may still carry the profile-opening listener from normal mode, so it is
        // cleared here.
        outerLayout.setOnClickListener(null);

        String newTime = DateFormat.formatTime(time);
        secondLine.setVisibility(View.VISIBLE);
        secondLine.setText(newTime);

        setPortrait(headView, url, item.headFrameUrl);
        // Only visibility is set in this mode; the image resource is left as the view already has
        // it.
        if (redStar == 1) {
            mRedStar.setVisibility(View.VISIBLE);
        } else {
            mRedStar.setVisibility(View.GONE);
        }

        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delete.setVisibility(View.GONE);
                mRedStar.setVisibility(View.GONE);
                // ProfileVisitor doesn't override equals, so this removes this exact instance and
                // not another entry with the same uid.
                mItems.remove(item);
                if (mRemoveIDStr.length() == 0)
                    mRemoveIDStr = uid.toString();
                else {
                    mRemoveIDStr = mRemoveIDStr + "," + uid.toString();
                }
                // The grid is refreshed before the listener is called, so it no longer shows the
                // item when delete runs.
                notifyDataSetChanged();

                mRemoveItems.add(item);

                if (deleteListener != null) {
                    deleteListener.delete(item);
                }
            }
        });

    }

    public interface DeleteVisitorsListener {
        public void delete(ProfileVisitor visitor);
    }


}
