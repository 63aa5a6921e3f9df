/*
 * Shows a paged list of the people who recently visited a profile, with pull-to-refresh and
 * load-more, an edit mode in which the profile owner can delete visitors, and a blurred overlay
 * with a VIP prompt when the viewer lacks permission. onCreateView reads the arguments and builds
 * the views, and the first page is requested only when the enter animation ends. visitorsCallback
 * merges each page into the shared visitors list, which the adapter displays. The fields
 * pageIndex, refreshing and permitToSee carry state between requests, the edit-button handler and
 * loadVipInfo, which onResume calls to recompute permission.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.live.util.BlurUtil;
import com.meltavex.mobile.android.live.vip.LiveVipService;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.profile.model.DetailVisitorAdapter;
import com.meltavex.mobile.android.profile.model.ProfileVisitor;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProfileVisitorFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener, DetailVisitorAdapter.DeleteVisitorsListener{

    private static final String TAG = ProfileVisitorFragment.class.getSimpleName();

    /**
     * Packs the launch arguments under the keys that readArguments reads back; newVisitor later
     * becomes newVisitorCount, which updateTipsText uses to choose its tip text.
     */
    public static void launchWithPermission(Context context, ProfileModel model, String source,  boolean permitToSee, int newVisitor) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putString("source", source);
        bundle.putBoolean("permitToSee", permitToSee);
        bundle.putInt("newVisitor", newVisitor);
        TerminalIAcitvity.showFragment(context, ProfileVisitorFragment.class, bundle, null);
    }

    /**
     * The right button's click listener matches on the text set here to choose its action, so
     * these labels must stay in step with the strings it compares against. The left slot is
     * swapped to the cancel button.
     */
    private void enterEditMode() {
        visitorListView.setHideHeader();
        visitorAdapter.showDeleteIcon();
        visitorAdapter.setItems(visitors);
        editButton.setText("完成");
        showCancelButton();
    }

    /**
     * Reverses enterEditMode and hands the current visitors list back to the adapter so the delete
     * icons disappear from every row.
     */
    private void exitEditMode() {
        visitorListView.setShowHeader();
        visitorAdapter.hideDeleteIcon();
        visitorAdapter.setItems(visitors);
        editButton.setText("编辑");
        showBackButton();
    }

    public static void show(Context context, ProfileModel model, String source, boolean permitToSee) {
        launchWithPermission(context, model, source, permitToSee, 0);
    }

    public static void showWithBadgeCount(Context context, ProfileModel model, String source, boolean permitToSee, int newVisitor) {
        launchWithPermission(context, model, source, permitToSee, newVisitor);
    }

    /**
     * Leaves out permitToSee and newVisitor, so readArguments gets the Bundle defaults false and
     * 0, and the permit layer starts visible.
     */
    public static void launch(Context context, ProfileModel model, String source) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putString("source", source);
        TerminalIAcitvity.showFragment(context, ProfileVisitorFragment.class, bundle, null);
    }


    private BaseActivity activity; //Fragment关联的Activity
    private View middleView;
	private ProfileModel profileModel;

    private ProfileDataHelper dataHelper;

    private long ownerId;
    private boolean isOwnProfile;

    private EmptyErrorView emptyErrorView;

    private ScrollOverListView visitorListView;
    private TextView noMoreView;
    private FrameLayout containerView;

    private DetailVisitorAdapter visitorAdapter;
    private ListViewScrollListener scrollListener;
    private String source;
    public int newVisitorCount;
    private FrameLayout permitLayer;
    private TextView permitText;
    private TextView editButton;
    /**
     * Tells visitorsCallback whether to clear the list before merging; the first load and
     * pull-to-refresh set it to true, and onMore sets it to false so pages append.
     */
    private AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * One-based page number, incremented after each successful response and reset to 1 by
     * onRefresh.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * When there is no more data, the footer depends on the item count: more than 3 items show the
     * list's no-more footer, 1 to 3 items show the separate noMoreView (for example, 2 items), and
     * 0 items hide both.
     */
    protected void updateFooter(final boolean hasMore) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden first so that only the branch for 1 to 3 items leaves it visible.
                noMoreView.setVisibility(View.GONE);
                if (visitorListView == null) {
                    return ;
                }
                if (hasMore) {
                    visitorListView.setShowFooter();
                } else {
                    if (visitorAdapter != null && visitorAdapter.getCount() != 0) {
                        if (visitorAdapter.getCount() > 3) {
                            visitorListView.setShowFooterNoMoreComments();
                        } else {
                            noMoreView.setVisibility(View.VISIBLE);
                            visitorListView.setHideFooter();
                        }
                    } else {
                        visitorListView.setHideFooter();
                    }
                }
            }
        });
    }

    /**
     * Adds the count only when it is positive; for example, visitorCount 12 gives the base title
     * followed by "(12)".
     */
    @Override
    public String onSetTitleString() {
        if (profileModel.visitorCount > 0) {
            return "最近来访" + "(" + profileModel.visitorCount + ")";
        } else {
        	return "最近来访";
        }
    }

    /**
     * The master list behind the adapter; deletions and merges change it directly and then pass it
     * back through setItems.
     */
    private ArrayList<ProfileVisitor> visitors = new ArrayList<ProfileVisitor>();

    /**
     * Starts from the launch argument, and loadVipInfo can later set it to true.
     */
    private boolean permitToSee = false;

    /**
     * Builds the overlay tip with a tappable VIP link. The owner, when there are new visitors,
     * gets a text that includes the count; everyone else gets a fixed text whose link covers its
     * first five characters.
     */
    public void updateTipsText() {
        if (Variables.user_id == ownerId && newVisitorCount > 0) {
            String tipsText_two = getResources().getString(R.string.profile_visitors_tips_two, newVisitorCount);
            //组织VIP文字展示带点击超链接
            SpannableString spannableString = new SpannableString(tipsText_two);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // source must be non-null here; it only decides which statistics event is
                    // logged before the VIP dialog opens.
                    if (source.equals("prof")) {
                        OpLog.create("Db").setElementId("Ba").setExtraId("Ba").commit();
                    } else {
                        OpLog.create("Da").setElementId("Aa").setExtraId("Aa").commit();
                    }
                    Bundle extras = new Bundle();
                    extras.putInt("live_vip_from_type_key", 9);
                    // Reloading VIP info when the dialog closes lets a purchase just made hide the
                    // overlay without leaving the screen.
                    LiveVipService.showOpenVipDialog(getActivity(), true, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            loadVipInfo();
                        }
                    }, extras);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0091ff"));
                    ds.setUnderlineText(false);
                }
            };
            // The span covers five characters starting where the VIP phrase is found in the
            // formatted text.
            int index = tipsText_two.indexOf("开通VIP");
            spannableString.setSpan(clickableSpan, index, index + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what routes taps to the ClickableSpan, and the transparent
            // highlight stops a coloured box from flashing on tap.
            permitText.setHighlightColor(Color.TRANSPARENT);
            permitText.setMovementMethod(LinkMovementMethod.getInstance());
            permitText.setText(spannableString);
        } else {
            String tipsText_one = getResources().getString(R.string.profile_visitors_tips_one);
            //组织VIP文字展示带点击超链接
            SpannableString spannableString = new SpannableString(tipsText_one);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (source.equals("prof")) {
                        OpLog.create("Db").setElementId("Ba").setExtraId("Ba").commit();
                    } else {
                        OpLog.create("Da").setElementId("Aa").setExtraId("Aa").commit();
                    }
                    Bundle extras = new Bundle();
                    extras.putInt("live_vip_from_type_key", 9);
                    // In this branch the dismiss listener does nothing, so the VIP state is
                    // refreshed only by the next onResume.
                    LiveVipService.showOpenVipDialog(getActivity(), true, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    }, extras);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0091ff"));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            permitText.setHighlightColor(Color.TRANSPARENT);
            permitText.setMovementMethod(LinkMovementMethod.getInstance());
            permitText.setText(spannableString);
        }
    }

    @Override
    public void delete(ProfileVisitor visitor) {
        visitors.remove(visitor);
    }


    @Override
    public void clear() {

    }

    @Override
    public View getMiddleView(Context context, final ViewGroup parentView) {
		// Kept so that visitorsCallback can rewrite the title with the latest count; that code
		// casts it to TextView.
		middleView = super.getMiddleView(getActivity(), parentView);
        return middleView;
    }

    /**
     * The button is created once and shown only when the viewed profile belongs to the current
     * user. One listener handles both modes by checking the button's current text.
     */
    @Override
    public View getRightView(Context context, ViewGroup parentView) {
		if(editButton == null) {
			editButton = TitleBarUtils.getRightTextView(context, "编辑");
		}
			if(ownerId == Variables.user_id) {
				editButton.setVisibility(View.VISIBLE);
				editButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						TextView others = (TextView) view;
						// Entering edit mode throws away removals left pending from an earlier
						// session that was cancelled.
						if (others.getText().equals("编辑")) {
							if (visitorAdapter != null && visitorAdapter.mRemoveItems.size() > 0) {
								visitorAdapter.mRemoveItems.clear();
								visitorAdapter.mRemoveIDStr = "";
							}
							enterEditMode();
						} else if (others.getText().equals("完成")) {
							// Calls the delete service only when items are marked and the id
							// string is non-empty. The local list is pruned right away without
							// waiting for the reply, and a result of 1 shows a toast and reloads
							// from page 1 on the UI thread.
							if (visitorAdapter.mRemoveItems.size() > 0 && !TextUtils.isEmpty(visitorAdapter.mRemoveIDStr)) {
								INetResponse DeleteVisitorsCallback = new INetResponse() {
									@Override
									public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
										if (jsonValue == null) {
											return;
										}
										final JsonObject result = (JsonObject) jsonValue;
										if (Methods.noError(iNetRequest, result)) {
											long resultNum = result.getNum("result");
											if (resultNum == 1) {
												Methods.showToast("删除成功!", false);
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														onRefresh();
													}
												});
											}
										}
									}
								};
								ServiceProvider.deleteVisitors(visitorAdapter.mRemoveIDStr, DeleteVisitorsCallback, false);
								visitors.removeAll(visitorAdapter.mRemoveItems);
							}
							// If visitors remain, it returns to normal mode. Otherwise it restores
							// the normal title bar by hand and shows the empty state.
							if (visitors.size() > 0) {
								exitEditMode();
								noMoreView.setVisibility(View.GONE);
							} else {
								visitorListView.setShowHeader();
								editButton.setText("编辑");
								visitorAdapter.hideDeleteIcon();
								showBackButton();
								emptyErrorView.showEmpty(R.drawable.common_ic_wuhaoyou, "暂无最近来访");
							}
						}
					}
				});
			} else {
				editButton.setVisibility(View.GONE);
			}
		return editButton;
    }

    /**
     * The first page is requested only after the enter animation; refreshing is set to true so the
     * callback starts from an empty list.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        refreshing.set(true);
        showProgressBar();
        requestVisitors();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before initViews, which needs ownerId, permitToSee and activity; EmptyErrorView
        // in turn needs the list view that initViews finds.
        readArguments();
        containerView = (FrameLayout) inflater.inflate(R.layout.vc_0_0_1_profile_visitor_container, container, false);
        initViews();
        emptyErrorView = new EmptyErrorView(activity, containerView, visitorListView);
        initProgressBar(containerView);
        return containerView;
    }

    @Override
    public void onDestroy() {
        if (visitors != null) {
            visitors.clear();
        }
        if (emptyErrorView != null) {
            emptyErrorView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so permission is checked again after returning from other screens.
        loadVipInfo();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 with refreshing set to true makes the callback replace the list
        // instead of appending to it.
        refreshing.set(true);
        pageIndex = 1;
        requestVisitors();
    }

    @Override
    public void onMore() {
        // With refreshing false the next page is appended, using the pageIndex left by the last
        // success.
        refreshing.set(false);
        requestVisitors();
    }

    /**
     * Nothing in this class resets it, so the blur is posted at most once per fragment instance.
     */
    boolean blurPending = false;

    /**
     * Posts the blur and tip text 500 ms later on the list view's handler, and only while the
     * viewer is not permitted.
     */
    public synchronized void scheduleBlur() {
        if (!blurPending && !permitToSee) {
            blurPending = true;
            visitorListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    blurBackground(permitLayer, visitorListView);
                    updateTipsText();
                }
            }, 500);
        }
    }

    public void initViews() {
        permitLayer = (FrameLayout) containerView.findViewById(R.id.permit_layer);
        permitText = (TextView) containerView.findViewById(R.id.permit_text);
        // Called before the list is set up, so the overlay's visibility already matches the
        // permitToSee argument.
        updatePermitLayer();
        noMoreView = (TextView) containerView.findViewById(R.id.visitor_no_more);
        visitorListView = (ScrollOverListView) containerView.findViewById(R.id.visitor_list_view);
        visitorListView.setOnPullDownListener(this);
        visitorListView.setItemsCanFocus(true);
        visitorListView.setFocusable(false);
        visitorListView.setAddStatesFromChildren(true);
        visitorListView.setFocusableInTouchMode(false);
        visitorListView.setVerticalFadingEdgeEnabled(false);
        visitorListView.setDivider(null);
        visitorListView.setHeaderDividersEnabled(false);
        visitorListView.setFooterDividersEnabled(false);

        // The adapter gets ownerId and this fragment as its delete listener, which is how delete()
        // is reached.
        visitorAdapter = new DetailVisitorAdapter(activity, ownerId);
        visitorAdapter.setDeleteListener(this);
        scrollListener = new ListViewScrollListener(visitorAdapter);
        visitorListView.setOnScrollListener(scrollListener);
        visitorListView.setScrollingCacheEnabled(false);
        visitorListView.setAdapter(visitorAdapter);
    }

    public void blurBackground(View view, View background) {
        // Requests a garbage collection before BlurUtil renders the list behind permitLayer.
        System.gc();
        BlurUtil blurUtil = new BlurUtil(activity);
        blurUtil.blur(view, background);
    }

    public void requestVisitors() {
        // Sends the request if the network is up, if there is no error view yet, or if items are
        // already shown; otherwise it shows the no-network view and stops the spinner.
        if (Methods.isNetworkAvailable(getActivity(), false) || emptyErrorView == null || (visitors != null && visitors.size() > 0)) {
            // Other people's profiles and the user's own profile use different endpoints; only the
            // own-profile call passes source.
            if (ownerId != Variables.user_id) {
                ServiceProvider.getOtherVisitors(ownerId, pageIndex, pageSize, 0x04, visitorsCallback, false);
            } else {
                ServiceProvider.getMyVisitors(ownerId, pageIndex, pageSize, 0x04, visitorsCallback, false, source);
            }
        } else {
            emptyErrorView.showError(R.drawable.common_ic_wuwangluo, R.string.common_no_network);
            dismissProgressBar();
        }
    }

    /**
     * Fetches the current user's profile info and parses it into profileModel. It then reads the
     * first entry of liveVipInfoList; if there is none, it returns before permission is updated or
     * the phone-binding result is applied.
     */
    public void loadVipInfo() {
        INetResponseWrapper rpCallback = new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest request, JsonObject response) {
                ProfileDataHelper.getInstance().parseProfileInfo(response, profileModel);
                JsonArray liveVipList = response.getJsonArray("liveVipInfoList");
                JsonObject targetJo = null;
                if (liveVipList != null && liveVipList.size() > 0) {
                    targetJo = (JsonObject) liveVipList.get(0);
                }
                if (targetJo == null) {
                    return ;
                }
                profileModel.liveVipState = (int) targetJo .getNum("liveVipState");
                // For example, vipLevel 1 with liveVipState 1 gives true; isVip false, vipLevel 0
                // and liveVipState 0 give false.
                permitToSee = profileModel.isVip || profileModel.vipLevel >= 2
                        || profileModel.liveVipState == 1;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only hides the layer; a false result leaves the overlay as it was.
                        if (permitToSee) {
                            updatePermitLayer();
                        }
                    }
                });
                BindPhoneUtils.applyBindMobileResult(response);
            }
        };
        ServiceProvider.getProfileInfo(Variables.user_id, -287293242L, rpCallback, false, 0, null, true);
    }

    /**
     * Runs each page response on the UI thread. On success it merges the page into visitors; on
     * failure it settles the footer and error views. In both cases it completes the pull and load
     * indicators.
     */
    INetResponse visitorsCallback = new INetResponse() {
        @Override
        public void response(final INetRequest request, final JsonValue obj, Throwable error) {
            final JsonObject result = (JsonObject) obj;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Methods.noError(request, result)) {
						if(emptyErrorView != null && emptyErrorView.getEmptyView() != null) {
							emptyErrorView.hide();
						}
                        if (refreshing.get()) {
                            visitors.clear();
                        }
                        // Incremented before the check below, so a value of 2 or less means the
                        // response just handled was page 1.
                        pageIndex++;
                        ArrayList<ProfileVisitor> newVisitors = dataHelper.parseVisitors(result, profileModel);
                        if (middleView != null) {
							((TextView)middleView).setText("最近来访(" + profileModel.visitorCount + ")");
						}
						// An empty first page hides the edit button, since there is nothing to
						// delete.
						if(pageIndex <= 2 && newVisitors.size() <= 0 && editButton != null) {
							editButton.setVisibility(View.GONE);
						}
                        // A full page means more may follow; with pageSize 20, 20 items give true
                        // and 13 give false.
                        boolean hasMore = newVisitors.size() >= pageSize;
                        int i = 0;
                        // Skips any visitor whose uid is already listed, keeping the first copy
                        // and the arrival order, so pages that overlap do not duplicate rows.
                        for (int length = newVisitors.size(); i < length; i++) {
                            int j = 0; boolean alreadyHas = false;
                            for (int z = visitors.size(); j < z; j++) {
                                if (visitors.get(j).uid == newVisitors.get(i).uid) {
                                    alreadyHas = true;
                                    break;
                                }
                            }
                            if (!alreadyHas) {
                                visitors.add(newVisitors.get(i));
                            }
                        }
                        updateFooter(hasMore);
                        Log.d("wht", "wht" + visitors);
                        visitorAdapter.setItems(visitors);
                        // Runs after every successful page, but blurPending limits the actual blur
                        // to one.
                        scheduleBlur();
                    } else {
                        updateFooter(false);
                        // The network-error view replaces the list only when nothing is shown yet.
                        if (Methods.isNetworkError(result)) {
                            if (visitorAdapter != null && visitorAdapter.getCount() == 0 && emptyErrorView != null) {
                                emptyErrorView.showNetworkError();
                            }
                        }
                    }

                    if (visitorListView != null) {
                        // Both completion calls are made whatever started the request, which
                        // resets either indicator.
                        visitorListView.refreshComplete();
                        visitorListView.loadMoreComplete();
                        if (visitorAdapter != null && visitorAdapter.getCount() == 0 && emptyErrorView != null) {
                            emptyErrorView.showEmpty(R.drawable.common_ic_wuhaoyou, "暂无最近来访");
                        }
                    }
                    dismissProgressBar();
                }
            });

        }
    };

    /**
     * Reads from args; profileModel must be present because ownerId is taken from its uid.
     */
    public void readArguments() {
        activity = getActivity();
        dataHelper = ProfileDataHelper.getInstance();
        Bundle bundle = args;
        profileModel = (ProfileModel) bundle.getSerializable("model");
        source = bundle.getString("source");
        permitToSee = bundle.getBoolean("permitToSee");
        newVisitorCount = bundle.getInt("newVisitor");
        ownerId = profileModel.uid;
        isOwnProfile = ownerId == Variables.user_id;
    }

    /**
     * Replaces whatever sits in the left slot of the title bar with a back control that calls the
     * activity's goBack.
     */
    public void showBackButton(){
        View leftView = TitleBarUtils.getLeftBackView(getActivity());
        ViewGroup container = titleBar.getLeftContainer();
        container.removeAllViews();
        container.addView(leftView);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().goBack();
            }
        });
    }

    /**
     * Registers the cancel text with the title bar and puts it in the left slot. It asks for
     * confirmation only when removals are pending; confirming leaves those items marked until the
     * next entry into edit mode clears them.
     */
    public void showCancelButton(){
        TextView cancelView = TitleBarUtils.getLeftTextView(getActivity(), "取消");
        registerTitleBarView(cancelView);
        ViewGroup container = titleBar.getLeftContainer();
        container.removeAllViews();
        container.addView(cancelView);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (visitorAdapter.mRemoveItems.size() > 0) {
                    new RenrenConceptDialog.Builder(getActivity())
                            .setMessage("确认放弃修改？")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    exitEditMode();
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }).create().show();
                } else {
                    exitEditMode();
                }
            }
        });
    }

    /**
     * When the viewer is not permitted, the text is blanked here and filled in later by the
     * delayed task in scheduleBlur.
     */
    public void updatePermitLayer() {
        if (permitToSee) {
            permitLayer.setVisibility(View.GONE);
        } else {
            permitLayer.setVisibility(View.VISIBLE);
            permitText.setText("");
        }
    }

}
