/*
 * Binds one inserted promotional newsfeed entry to its row views, and routes each tap either to
 * the theme market and skin detail pages or to a web page. The constructor sets mode from the feed
 * item's type and then calls initActions. initActions registers the delete action and builds the
 * shared "more" listener that bindView later attaches. bindView fills an AppreciationHolder's
 * views and gives each clickable view a listener. Each listener first reports its own action code
 * through reportAction, then navigates according to mode.
 */
package com.meltavex.mobile.android.newsfeed.insert.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.insert.model.AppreciationData;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.setting.SkinDetailFragment;
import com.meltavex.mobile.android.setting.SkinModel;
import com.meltavex.mobile.android.setting.ThemeMarketFragment;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AppreciationAd extends NewsfeedEvent {
    // Clicks open the theme market / skin detail pages
    private static final int MODE_THEME = 1;
    // Clicks open a web page
    private static final int MODE_WEB = 0;
    /**
     * Set once in the constructor from the feed item's type. An int field starts at 0, so a type
     * other than 1 or 2 leaves it equal to MODE_WEB.
     */
    int mode;
    AppreciationData data;

    private View.OnClickListener moreClickListener;

    public AppreciationAd(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
        if(feedItem.getType() == 1) {
            mode = MODE_THEME;
        }else if(feedItem.getType() == 2) {
            mode = MODE_WEB;
        }
        // Runs after mode is set and before any bindView call, so moreClickListener already exists
        // when a holder receives it.
        initActions();
    }

    @Override
    protected final void initActions() {
        actionMap.put(ACTION_DELETE, createAction(feedItem));
        // Captured by the listener below, which looks up the handler by action name at click time.
        LinkedHashMap<String, View.OnClickListener> linkedHashMap = createActionMap();
        moreClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                // Dialog rows follow this array's order, so row position pos selects
                // moreActions[pos]. With one entry, only position 0 triggers the delete handler.
                String[] moreActions = {ACTION_DELETE};
                AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
                        // Positions outside the array are ignored rather than indexing past its
                        // end.
                        if(pos < moreActions.length) {
                            linkedHashMap.get(moreActions[pos]).onClick(v);
                        }
                    }
                };
                // A fresh dialog is built from the fragment's activity on every tap of the more
                // button.
                RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(fragment.getActivity()).setItems(moreActions, onItemClickListener, new int[]{0}).create();
                dialog.show();
            }
        };
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.INSERT_APPRECIATION_TEMPLATE;
    }

    /**
     * Forwards feed id, owner id, action code and ownType to reportInsertAction with a fixed
     * trailing 3. bindView uses codes 1 (action layout), 3 (cover), 4 (name), 5 (avatar), 6 (use
     * button) and 7 (footer); only the footer passes ownType 0.
     */
    private void reportAction(int action, int ownType) {
        NewsfeedInsertUtil.reportInsertAction(feedItem.getFeedId(),feedItem.getOwnerId(),action, ownType, 3);
    }

    @Override
    public final SpannableStringBuilder buildSpannableText() {
        return null;
    }

    @Override
    public final void onNetResponse(Message message, INetResponse iNetResponse, long mode) {

    }

    /**
     * Builds a SkinModel holding just the id and shows its detail page from the application
     * context, so it needs no activity reference.
     */
    private static void openSkinDetail(int skinId) {
        SkinModel skin = new SkinModel();
        skin.id = skinId;
        SkinDetailFragment.show(RenrenApplication.getContext(), skin);
    }

    /**
     * Meant for each bind of a holder. Every setOnClickListener call replaces the listener a
     * reused holder still carried from an earlier item.
     */
    public final void bindView(final AppreciationHolder holder) {
        holder.titleView.setText(feedItem.getTitle());

        holder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAction(1,1);
                if (mode == MODE_WEB) {
                    String pageUrl = "";
                    BaseWebViewFragment.show(VarComponent.getCurrentActivity(), pageUrl, null);
                } else if(mode == MODE_THEME) {
                    TerminalIAcitvity.showFragment(VarComponent.getCurrentActivity(), ThemeMarketFragment.class, null, null);
                }
            }
        });

        // The same listener instance, built once in initActions, is shared by every bind of this
        // event.
        holder.moreButton.setOnClickListener(moreClickListener);
        holder.moreButton.setImageResource(2131233001);

        String coverUrl = null;
        if (holder.coverImage.getTag() != null && holder.coverImage.getTag() instanceof String && !coverUrl.equals(holder.coverImage.getTag())) {
            holder.coverImage.setImageResource(2131234602);
        }
        holder.coverImage.setTag(coverUrl);

        // The same resource serves as both the stub while loading and the image on failure, and
        // async loads animate in.
        final LoadOptions lo1 = new LoadOptions();
        lo1.animationForAsync = true;
        lo1.imageOnFail = 2131234602;
        lo1.stubImage = 2131234602;
        holder.coverImage.loadImage(coverUrl, lo1, (ImageLoadingListener) null);
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAction(3,1);
                if(mode == MODE_WEB) {
                    String pageUrl = "";
                    BaseWebViewFragment.show(VarComponent.getCurrentActivity(), pageUrl, null);
                } else if(mode == MODE_THEME) {
                    int themeId = 0;
                    openSkinDetail(themeId);
                }
            }
        });

        holder.nameView.setText(null);
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAction(4,1);
                if(mode == MODE_WEB) {
                    String pageUrl = "";
                    BaseWebViewFragment.show(VarComponent.getCurrentActivity(), pageUrl, null);
                } else if(mode == MODE_THEME) {
                    int themeId = 0;
                    openSkinDetail(themeId);
                }
            }
        });

        // Unlike the other views, the avatar ignores mode and always opens a web page.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAction(5,1);
                String pageUrl = "";
                BaseWebViewFragment.show(VarComponent.getCurrentActivity(), pageUrl, null);
            }
        });

        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAction(6,1);
                if(mode == MODE_WEB) {
                    String pageUrl = "";
                    BaseWebViewFragment.show(VarComponent.getCurrentActivity(), pageUrl, null);
                } else if(mode == MODE_THEME) {
                    int themeId = 0;
                    openSkinDetail(themeId);
                }
            }
        });

        // The count argument fills the %d slot of the format text.
        holder.usersCountView.setText(String.format("等%d人也在使用", 0));

        holder.footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer only reports the tap and opens nothing.
                reportAction(7,0);
            }
        });

        ArrayList<String> thumbUrls = null;
        // The null check is re-evaluated on every pass, so a null list loads nothing. Otherwise
        // the list needs at least as many entries as the holder has thumb views, since i runs up
        // to thumbImages.size().
        for (int i=0; thumbUrls != null && i<holder.thumbImages.size(); i++) {
            holder.thumbImages.get(i).loadImage(thumbUrls.get(i));
        }

    }
}
