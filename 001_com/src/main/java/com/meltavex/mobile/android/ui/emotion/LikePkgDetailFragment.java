/*
 * Shows one like package: its banner, a four-column grid of its likes, the author and description,
 * and a status button whose role follows the package's load percent. open() puts the package in a
 * Bundle under "pkg". onCreate reads it back, onCreateView finds the views, and onViewCreated
 * fills them and calls updateState. updateState offers download at 0 percent, use or in-use at
 * 100, and a progress bar for any other value. Starting a download registers an observer on the
 * package; on each update it re-runs updateState on the UI thread, and it sends the loaded
 * broadcast whenever it finds the package at 100.
 */
package com.meltavex.mobile.android.ui.emotion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.like.type.Like;
import com.meltavex.mobile.android.like.type.LikeLoader;
import com.meltavex.mobile.android.like.type.LikePkg;
import com.meltavex.mobile.android.like.type.LikePkgManager;
import com.meltavex.mobile.android.like.type.LikePkgObserver;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.setting.SkinDownloadprogressBar;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;

public class LikePkgDetailFragment extends BaseFragment {

    public static final String TAG = "LikePkgDetailFragment";

    private FrameLayout rootView;
    private AutoAttachRecyclingImageView bigThumb;
    private LinearLayout progressLayout;
    private SkinDownloadprogressBar progressBar;
    private ImageView progressCancel;
    private TextView statusText;
    private GridView likeGrid;
    private TextView authorText;
    private TextView descText;
    private TextView limitUsageText;
    private TextView vipText;
    private LikeAdapter adapter;

    private LikePkg pkg;

    private BaseActivity activity;

    public static void open(Context context,LikePkg pkg) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("pkg", pkg);
        TerminalIAcitvity.show(context, LikePkgDetailFragment.class, bundle);
    }

    /**
     * Redraws the status area from pkg.getLoadPercent(). Only exactly 0 and exactly 100 have their
     * own cases, and every other value, including anything outside 0..100, shows the progress bar.
     * It touches views, so it runs on the UI thread after onCreateView has found them.
     */
    private void updateState() {
        int loadPercent = pkg.getLoadPercent();
        switch (loadPercent) {
            case 0:
                // A VIP-only package seen by a non-VIP user shows only a notice text, and the
                // progress area is hidden.
                if(pkg.isVipOnly && !Variables.isVip) {
                    statusText.setText(R.string.only_vip_can_download);
                    statusText.setEnabled(true);
                    progressLayout.setVisibility(View.GONE);
                } else {
                    statusText.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    statusText.setText("下载");
                    statusText.setTextAppearance(RenrenApplication.getContext(), R.style.common_blue_big_button);
                    statusText.setBackgroundResource(R.drawable.common_btn_blue_selector);
                    statusText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checks run in order: a non-VIP user is logged and sent to the web
                            // page, a VIP below pkg.vipLevel gets a toast, and only a VIP at or
                            // above that level starts the download.
                            if(!Variables.isVip) {
                                OpLog.forCategory("Hj").setAction("Dd").setLabel(pkg.name).submit();
                                InnerWebViewFragment.show(activity,"http://i.example/client/home");
                            } else if(Variables.vipLevel<pkg.vipLevel){
                                Methods.showToast(String.format(getResources().getString(R.string.vip_level_detail_hint)),false);
                            } else {
                                OpLog.forCategory("Hj").setAction("Db").setLabel(pkg.name).submit();
                                // The observer is registered before loadPkg is called, so it
                                // receives every update that load raises.
                                pkg.addObserver(new LikePkgObserver() {
                                    @Override
                                    public void onPkgUpdated(LikePkg pkg) {
                                        Methods.logInfo(TAG,pkg.toString()+"|"+pkg.getLoadPercent());
                                        Methods.logInfo(TAG,LikePkgDetailFragment.this.pkg.toString()+"|"+LikePkgDetailFragment.this.pkg.getLoadPercent());
                                        // Reads the fragment's own pkg rather than the callback
                                        // argument, and broadcasts its pkgId each time an update
                                        // finds it at 100.
                                        if(LikePkgDetailFragment.this.pkg.getLoadPercent()==100) {
                                            LikePkgManager.sendLoadedPkgBroadcast(LikePkgDetailFragment.this.pkg.pkgId);
                                        }
                                        // updateState touches views, so it is posted to the UI
                                        // thread instead of being called directly inside the
                                        // callback.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateState();
                                            }
                                        });
                                    }
                                });
                                LikeLoader.loadPkg(pkg);
                            }
                        }
                    });
                }
                break;
            case 100 :
                statusText.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                // An in-use package gets a disabled-style label with white text and no new
                // listener; any other loaded package gets a Use button.
                if(pkg.inUse) {
                    statusText.setText(R.string.detail_in_use);
                    statusText.setBackgroundResource(R.drawable.common_btn_disabled_using);
                    statusText.setTextColor(NewsfeedUtils.getColor(R.color.white));
                } else {
                    statusText.setText(R.string.use_hint);
                    statusText.setTextAppearance(RenrenApplication.getContext(), R.style.common_blue_big_button);
                    statusText.setBackgroundResource(R.drawable.common_btn_blue_selector);
                    statusText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A limited package with no uses left only gets a toast. For example,
                            // isLimitCount true with limitCountLeft 0 stops here.
                            if (pkg.isLimitCount && pkg.limitCountLeft<= 0) {
                                Methods.showToast(R.string.limit_count_no_left,false);
                                return;
                            }
                            OpLog.forCategory("Hj").setAction("Dc").setLabel(pkg.name).submit();
                            // inUse is set before updateState so the redraw takes the in-use
                            // branch at once. The manager is updated afterwards and the change is
                            // broadcast with pkgId.
                            pkg.inUse = true;
                            updateState();
                            LikePkgManager.setPkgInUsePkg(pkg);
                            LikePkgManager.sendSetPkgBroadcast(pkg.pkgId);
                        }
                    });
                }
                break;
            default:
                statusText.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                try {
                    // Dividing by 100.0f gives a float fraction: 45 becomes 0.45f, where integer
                    // division would give 0.
                    progressBar.setProgress(pkg.getLoadPercent() / 100.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        // args comes from the base fragment. finishFragment is requested when there are no
        // arguments or when no package is found under "pkg".
        if (args == null) {
            activity.finishFragment();
        }
        pkg = args.getParcelable("pkg");

        if (pkg == null) {
            activity.finishFragment();
        }
        // The grid adapter is created here but attached in onViewCreated. Its count and items are
        // read from pkg.likes each time the grid asks.
        adapter = new LikeAdapter();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of fragment_like_pkg_detail must be a FrameLayout, or this cast fails.
        rootView = (FrameLayout) View.inflate(activity,R.layout.fragment_like_pkg_detail,null);
        bigThumb = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.big_thumb_iv);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.progress_ll);
        progressCancel = (ImageView) rootView.findViewById(R.id.progress_cancel);
        progressBar = (SkinDownloadprogressBar) rootView.findViewById(R.id.progress);
        statusText = (TextView) rootView.findViewById(R.id.status_tv);
        likeGrid = (GridView) rootView.findViewById(R.id.like_gv);
        authorText = (TextView) rootView.findViewById(R.id.author_tv);
        descText = (TextView) rootView.findViewById(R.id.desc_tv);
        limitUsageText = (TextView) rootView.findViewById(R.id.limit_pkg_usage_tv);
        vipText = (TextView) rootView.findViewById(R.id.vip_pkg_tv);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String onSetTitleString() {
        return pkg.name;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bigThumb.loadImage(pkg.bannerUrl);
        // Called here and not in onCreate because it needs the views found in onCreateView.
        updateState();
        likeGrid.setAdapter(adapter);
        authorText.setText(String.format(getResources().getString(R.string.author_prefix),pkg.author));
        descText.setText(pkg.description);

        //vip双轨制描述
        if (pkg.isVipOnly) {
            // vipText shows only for VIP-only packages whose vipLevel the user's level reaches.
            // For example, user level 3 with package level 2 shows it, and user level 1 hides it.
            if (Variables.vipLevel >= pkg.vipLevel) {
                limitUsageText.setText(LikePkgManager.buildUsageDesc(pkg));
                vipText.setVisibility(View.VISIBLE);
                vipText.setText(LikePkgManager.buildVipLimitText(pkg));
            } else {
                limitUsageText.setText(LikePkgManager.buildVipLevelDesc(pkg));
                vipText.setVisibility(View.GONE);
            }
        } else {
            limitUsageText.setText(LikePkgManager.buildRatioDesc(pkg));
            vipText.setVisibility(View.GONE);
        }

        limitUsageText.setText(LikePkgManager.buildPkgDesc(pkg));

    }

    /**
     * Each cell is a square a quarter of the portrait screen width, holding one like image centred
     * by padding.
     */
    private class LikeAdapter extends BaseAdapter {
        /**
         * For example, a 1080 px portrait width gives 270 px cells.
         */
        private int itemWidth = (Variables.screenWidthForPortrait) / 4;
        private AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth,itemWidth);
        /**
         * Padding centres a 40 dp image: with 270 px cells and 40 dp equal to 120 px, each side
         * gets 75 px. Math.max keeps the padding at 0 when a cell is narrower than the image.
         */
        private int padding = Math.max((itemWidth - DisplayUtil.dpToPx(40.0F))/2,0);

        @Override
        public int getCount() {
            return pkg.likes.size();
        }

        @Override
        public Like getItem(int position) {
            return pkg.likes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AutoAttachRecyclingImageView view;
            if (convertView == null) {
                view = new AutoAttachRecyclingImageView(activity);
                view.setLayoutParams(layoutParams);
                view.setPadding(padding,padding,padding,padding);
                // The id records the position the view was created for and is not changed when the
                // view is reused.
                view.setId(position);
            } else {
                view = (AutoAttachRecyclingImageView) convertView;
            }

            // A recycled view made for another position has its old bitmap cleared before the new
            // load. A view made at 0 and reused at 8 is cleared; reused at 0 again, it is not.
            if(position != view.getId()) {
                view.setImageBitmap(null);
            }

            view.loadImage(getItem(position).picUrl);

            return view;
        }
    }
}
