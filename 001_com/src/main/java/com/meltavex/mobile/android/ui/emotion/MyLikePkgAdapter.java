/*
 * Lists the user's like packages. Each row shows a thumbnail, name, description and VIP mark, plus
 * one action: a used label, a Use button or, in edit mode, a Delete button. The adapter keeps its
 * own list; setPkgs copies entries into it, use, delete and removePkgById act on it, and each
 * change redraws through notifyDataSetChanged. Package id 1 is handled apart: it has no
 * description, no delete, no limit check on use and no detail page. Tapping any other row outside
 * edit mode opens LikePkgDetailFragment.
 */
package com.meltavex.mobile.android.ui.emotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.like.type.LikePkg;
import com.meltavex.mobile.android.like.type.LikePkgManager;
import com.meltavex.mobile.android.setting.SkinListAdapter;
import com.meltavex.mobile.android.ui.emotion.common.MyLikeEmotionSkinFragment;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class MyLikePkgAdapter extends BaseAdapter {
    private Context context;
    /**
     * getPkgs hands out this same instance, so callers see and can change the live data.
     */
    private List<LikePkg> pkgs = new ArrayList<LikePkg>();
    private boolean editMode;
    private MyLikeEmotionSkinFragment fragment;

    public MyLikePkgAdapter(Context context,MyLikeEmotionSkinFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public List<LikePkg> getPkgs() {
        return pkgs;
    }

    public void setPkgs(List<LikePkg> pkgs) {
        // Clearing then copying keeps this list instance, so lists obtained from getPkgs stay
        // current. The list returned by getPkgs must not be passed back in, because clear would
        // empty it before the copy.
        this.pkgs.clear();
        this.pkgs.addAll(pkgs);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean edit) {
        this.editMode = edit;
        notifyDataSetChanged();
    }

    /**
     * Unmarks every package in the local list, redraws, then tells the manager to switch to random
     * mode.
     */
    public void clearInUse() {
        for(LikePkg pkg : pkgs) {
            pkg.inUse = false;
        }
        notifyDataSetChanged();
        LikePkgManager.setInRandom();
    }

    @Override
    public int getCount() {
        return pkgs.size();
    }

    @Override
    public Object getItem(int position) {
        return pkgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LikePkg pkg;
        SkinListAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new SkinListAdapter.ViewHolder();
            convertView = View.inflate(context,R.layout.my_skin_market_item, null);
            holder.logoView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.iv_skin_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.iv_skin_name);
            holder.describeView = (TextView) convertView.findViewById(R.id.iv_skin_describle);
            holder.vipView = (ImageView) convertView.findViewById(R.id.skin_vip);
            holder.useView = (TextView) convertView.findViewById(R.id.tv_use);
            holder.usedView = (TextView) convertView.findViewById(R.id.tv_used);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.dividerView = convertView.findViewById(R.id.line1);
            holder.bottomLine = (LinearLayout) convertView.findViewById(R.id.line2);
            // The id records the position the row was created for; it is set only here and not on
            // reuse.
            convertView.setId(position);
            convertView.setTag(holder);
        } else {
            holder = (SkinListAdapter.ViewHolder) convertView.getTag();
        }


        // A recycled row made for another position drops its old thumbnail before the new load
        // starts.
        if(position != convertView.getId()) {
            holder.logoView.setImageBitmap(null);
        }

        pkg = (LikePkg) getItem(position);
        holder.logoView.loadImage(pkg.thumbUrl);

        holder.nameView.setText(pkg.name);

        //皮肤描述
        if (pkg.pkgId == 1) {
            holder.describeView.setVisibility(View.GONE);
        } else {
            holder.describeView.setVisibility(View.VISIBLE);
            holder.describeView.setText(LikePkgManager.buildPkgDesc(pkg));
        }

        holder.vipView.setVisibility(pkg.isVipOnly ? View.VISIBLE : View.GONE);
        // Action priority: an in-use package shows only the used label in either mode, then id 1
        // is handled, then every other package.
        if (pkg.inUse) {
            holder.usedView.setVisibility(View.VISIBLE);
            holder.useView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
        } else if (pkg.pkgId == 1) {
            // In edit mode id 1 shows no action at all, because it has no delete button.
            if(editMode) {
                holder.usedView.setVisibility(View.GONE);
                holder.useView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
            } else {
                holder.usedView.setVisibility(View.GONE);
                holder.useView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.GONE);
                holder.useView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // markPkgInUse receives the whole list along with the chosen package;
                        // notifyDataSetChanged then redraws every row from its inUse flag.
                        LikePkgManager.markPkgInUse(pkgs, pkg);
                        notifyDataSetChanged();
                        LikePkgManager.sendSetPkgBroadcast(pkg.pkgId);
                        LikePkgManager.setPkgInUsePkg(pkg);
                    }
                });
            }
        } else {
            holder.usedView.setVisibility(View.GONE);
            if(editMode) {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.useView.setVisibility(View.GONE);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The package is removed from the local list and the rows are redrawn
                        // first. Then the fragment updates its random button, the delete is
                        // broadcast, and the manager deletes the package.
                        pkgs.remove(pkg);
                        notifyDataSetChanged();
                        fragment.updateRandomButton();
                        LikePkgManager.sendDeletePkgBroadcast(pkg.pkgId);
                        LikePkgManager.deletePkg(pkg, true);
                    }
                });
            } else {
                holder.deleteView.setVisibility(View.GONE);
                holder.useView.setVisibility(View.VISIBLE);
                holder.useView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A limited package with no uses left only gets a toast, and nothing is
                        // marked.
                        if (pkg.isLimitCount && pkg.limitCountLeft <= 0) {
                            Methods.showToast(R.string.limit_count_no_left, false);
                            return;
                        }
                        LikePkgManager.markPkgInUse(pkgs, pkg);
                        notifyDataSetChanged();
                        LikePkgManager.setPkgInUsePkg(pkg);
                        LikePkgManager.sendSetPkgBroadcast(pkg.pkgId);
                    }
                });
            }
        }

        /**
         * 非编辑模式，点击进入皮肤详情
         */
        if (!editMode) {
            if (pkg.pkgId == 1) {
                // Recycled rows may still carry a listener from another package, which made them
                // clickable; turning clickable off stops that listener from firing.
                convertView.setClickable(false);
            } else {
                // setOnClickListener makes the row clickable again after an earlier reuse disabled
                // it.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LikePkgDetailFragment.open(context,pkg);
                    }
                });
            }
        } else {
            // In edit mode no row opens the detail page, whatever listener it kept from earlier
            // use.
            convertView.setClickable(false);
        }

        return convertView;
    }

    /**
     * Finds the first package with this pkgId, passes it with the list to markPkgInUse, redraws,
     * then stops. An unknown id leaves everything as it was.
     */
    public void removePkgById(int pkgId) {
        for(LikePkg pkg : pkgs) {
            if(pkg.pkgId == pkgId) {
                LikePkgManager.markPkgInUse(pkgs,pkg);
                notifyDataSetChanged();
                return;
            }
        }
    }

}
