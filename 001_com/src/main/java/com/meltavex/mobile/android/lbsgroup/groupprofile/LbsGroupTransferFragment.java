/*
 * Lets the user pick a group member and hand the group identified by the "group_id" argument over
 * to them. onCreate reads the group id and the UI strings, onCreateView builds the member list
 * with a progress bar showing, and onEnterAnimationEnd fetches the members; the network callback
 * parses them into members and posts to mHandler, which binds a new adapter and hides the progress
 * bar. Tapping a row toggles the selection, stored both in selectedMemberName and in
 * adapter.currentUserId. The title-bar right button asks for confirmation and then calls
 * doTransfer, which sends adapter.currentUserId as the new owner, updates the cached group info on
 * success and broadcasts a refresh before closing.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.lbsgroup.adapter.GroupMemberAdapter;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class LbsGroupTransferFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQUEST_CODE = 1;
    private static int sequence = 1;
    /**
     * Created in onCreateView around the frame and list; the network callbacks use it to show the
     * empty state or a network error in place of the list.
     */
    EmptyErrorView emptyErrorView;
    BaseFragment fragment;
    long groupId;
    /**
     * Filled only by addMembers, which appends without clearing; mHandler hands this same list to
     * each new adapter it builds.
     */
    ArrayList<FreshmanMembersData> members = new ArrayList<>();
    private String noSelectionTip;
    private View backBtnView;
    private String titleText;
    private String rightButtonText;
    private LinearLayout listContainer;
    ScrollOverListView listView;
    GroupMemberAdapter adapter;
    /**
     * Acts as the selection flag: null or "" means no member is chosen, and onClick refuses to go
     * on in that case.
     */
    String selectedMemberName;
    String transferSuccessPrefix;
    String transferFailedMessage;
    BaseActivity activity;
    FreshmanMembersData selectedMember;
    /**
     * Created on the thread that builds the fragment, so handleMessage runs there. The member
     * callback sends a message once the response has been handled, whether the request succeeded
     * or not, so the adapter is rebuilt from members and the progress bar shown in onCreateView is
     * dismissed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            LbsGroupTransferFragment.this.adapter = new GroupMemberAdapter(LbsGroupTransferFragment.this.activity, LbsGroupTransferFragment.this.members);
            LbsGroupTransferFragment.this.listView.setAdapter(LbsGroupTransferFragment.this.adapter);
            if (LbsGroupTransferFragment.this.isProgressBarShow()) {
                LbsGroupTransferFragment.this.dismissProgressBar();
            }
        }
    };
    TextView rightButton;

    /**
     * The bundle should carry a long under "group_id", which onCreate reads; without it getLong
     * yields 0.
     */
    public static void start(Context context, Bundle bundle) {
        TerminalIAcitvity.show(context, LbsGroupTransferFragment.class, bundle, 1, null);
    }

    /**
     * Same as start, kept as a second entry point.
     */
    public static void show(Context context, Bundle bundle) {
        start(context, bundle);
    }

    /**
     * Handles the back key itself by popping this fragment and returns true to report that it was
     * handled.
     */
    @Override
    public boolean controlSelfBackKey() {
        getActivity().popFragment(0, null);
        return true;
    }

    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        if (this.backBtnView == null) {
            this.backBtnView = TitleBarUtils.createBackButton(context);
            this.backBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().popFragment(0, null);
                }
            });
        }
        return this.backBtnView;
    }

    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        if (this.rightButton == null) {
            this.rightButton = TitleBarUtils.createRightTextView(context, this.rightButtonText);
            this.rightButton.setOnClickListener(this);
        }
        return this.rightButton;
    }

    /**
     * Called for the right title-bar button. With no member chosen it shows the tip; otherwise it
     * shows a dialog whose message is formatted with the chosen name, and only its positive button
     * starts the transfer.
     */
    @Override
    public void onClick(View view) {
        if (this.selectedMemberName == null || this.selectedMemberName.equals("")) {
            Methods.showToast(this.noSelectionTip, false);
        } else {
            new RenrenConceptDialog.Builder(this.activity).setMessage(getResources().getString(2131756101, this.selectedMemberName)).setPositiveButton(2131755617, new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    doTransfer();
                }
            }).setCanceledOnTouchOutside(true).create().show();
        }
    }

    @Override
    public String onSetTitleString() {
        return this.titleText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(this.activity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.listContainer = new LinearLayout(this.activity);
        this.listContainer.setBackgroundDrawable(getResources().getDrawable(2131234471));
        this.listView = new ScrollOverListView(this.activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.listView.setLayoutParams(layoutParams);
        ScrollOverListView scrollOverListView = this.listView;
        scrollOverListView.setRefreshable(false);
        scrollOverListView.setDivider(getResources().getDrawable(2131234426));
        this.listView.setDividerHeight(DisplayUtil.dipToPx(2.0f));
        this.listView.setFooterDividersEnabled(false);
        // Handles each row tap as a toggle. For example, with nothing chosen, tapping the member
        // with id 42 sets currentUserId to 42, stores the name and makes the right button
        // clickable; tapping 42 again matches currentUserId, so it resets to -1 and the name to
        // "".
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                // The row id is cast to int and used as the adapter position to look up the tapped
                // member.
                LbsGroupTransferFragment.this.selectedMember = (FreshmanMembersData) LbsGroupTransferFragment.this.adapter.getItem((int) rowId);
                // group admins cannot receive the group
                if (LbsGroupTransferFragment.this.selectedMember.isGroupAdmin == 1) {
                    return;
                }
                // Comparing with the adapter's currentUserId tells whether the tapped row is the
                // one already chosen.
                if (LbsGroupTransferFragment.this.adapter.currentUserId.longValue() == LbsGroupTransferFragment.this.selectedMember.id) {
                    LbsGroupTransferFragment.this.rightButton.setClickable(false);
                    LbsGroupTransferFragment.this.adapter.currentUserId = -1L;
                    LbsGroupTransferFragment.this.selectedMemberName = "";
                } else {
                    LbsGroupTransferFragment.this.rightButton.setClickable(true);
                    LbsGroupTransferFragment.this.adapter.currentUserId = LbsGroupTransferFragment.this.selectedMember.id;
                    LbsGroupTransferFragment.this.selectedMemberName = LbsGroupTransferFragment.this.selectedMember.name;
                }
                // Redraws the rows so the adapter can show the new currentUserId as selected.
                LbsGroupTransferFragment.this.adapter.notifyDataSetChanged();
            }
        });
        this.listContainer.addView(this.listView);
        frameLayout.addView(this.listContainer);
        this.emptyErrorView = new EmptyErrorView(this.activity, frameLayout, this.listView);
        initProgressBar(frameLayout);
        // Turned on here and turned off by mHandler once the member request has been answered.
        Methods.setProgressBarVisible(this.fragment, true);
        return frameLayout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = getActivity();
        this.fragment = this;
        Bundle args = this.args;
        if (args != null) {
            // getLong returns 0 when the key is missing, so a bundle without "group_id" leaves
            // groupId at 0.
            this.groupId = args.getLong("group_id");
        }
        this.rightButtonText = this.activity.getResources().getString(2131756087);
        this.titleText = this.activity.getResources().getString(2131756089);
        this.noSelectionTip = this.activity.getResources().getString(2131756088);
        this.transferSuccessPrefix = getResources().getString(2131756103);
        this.transferFailedMessage = getResources().getString(2131756102);
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        ServiceProvider.getMembers(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                if (value instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) value;
                    if (Methods.noError(request, jsonObject)) {
                        // A count of 0 or less shows the empty view instead of parsing
                        // member_list.
                        if (((int) jsonObject.getNum("count")) > 0) {
                            LbsGroupTransferFragment.this.addMembers(jsonObject.getJsonArray("member_list"));
                        } else {
                            LbsGroupTransferFragment.this.emptyErrorView.showEmpty(2131234353, "");
                        }
                    } else {
                        // Only a network error changes the view here; other errors leave the list
                        // as it is.
                        LbsGroupTransferFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jsonObject.getString("error_msg");
                                if (Methods.isNetworkError(jsonObject)) {
                                    LbsGroupTransferFragment.this.emptyErrorView.showNetworkError();
                                }
                            }
                        });
                    }
                    // Sent on success and on error alike, but only when the response is a
                    // JsonObject; for any other value no message goes out and the progress bar
                    // stays up.
                    LbsGroupTransferFragment.this.mHandler.sendEmptyMessage(0);
                }
            }
        }, this.groupId, false);
    }

    private void initListView(FrameLayout frameLayout) {
        this.listContainer = new LinearLayout(this.activity);
        this.listContainer.setBackgroundDrawable(getResources().getDrawable(2131234471));
        this.listView = new ScrollOverListView(this.activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.listView.setLayoutParams(layoutParams);
        ScrollOverListView scrollOverListView = this.listView;
        scrollOverListView.setRefreshable(false);
        scrollOverListView.setDivider(getResources().getDrawable(2131234426));
        this.listView.setDividerHeight(DisplayUtil.dipToPx(2.0f));
        this.listView.setFooterDividersEnabled(false);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                LbsGroupTransferFragment.this.selectedMember = (FreshmanMembersData) LbsGroupTransferFragment.this.adapter.getItem((int) rowId);
                // group admins cannot receive the group
                if (LbsGroupTransferFragment.this.selectedMember.isGroupAdmin == 1) {
                    return;
                }
                if (LbsGroupTransferFragment.this.adapter.currentUserId.longValue() == LbsGroupTransferFragment.this.selectedMember.id) {
                    LbsGroupTransferFragment.this.rightButton.setClickable(false);
                    LbsGroupTransferFragment.this.adapter.currentUserId = -1L;
                    LbsGroupTransferFragment.this.selectedMemberName = "";
                } else {
                    LbsGroupTransferFragment.this.rightButton.setClickable(true);
                    LbsGroupTransferFragment.this.adapter.currentUserId = LbsGroupTransferFragment.this.selectedMember.id;
                    LbsGroupTransferFragment.this.selectedMemberName = LbsGroupTransferFragment.this.selectedMember.name;
                }
                LbsGroupTransferFragment.this.adapter.notifyDataSetChanged();
            }
        });
        this.listContainer.addView(this.listView);
        frameLayout.addView(this.listContainer);
        this.emptyErrorView = new EmptyErrorView(this.activity, frameLayout, this.listView);
    }

    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            this.groupId = bundle.getLong("group_id");
        }
    }

    private void loadStrings() {
        this.rightButtonText = this.activity.getResources().getString(2131756087);
        this.titleText = this.activity.getResources().getString(2131756089);
        this.noSelectionTip = this.activity.getResources().getString(2131756088);
        this.transferSuccessPrefix = getResources().getString(2131756103);
        this.transferFailedMessage = getResources().getString(2131756102);
    }

    /**
     * Reached only from the confirmation dialog. Sends groupId and adapter.currentUserId, the
     * chosen member's id, as the new owner. With no network it hides the progress bar, shows a
     * toast and sends nothing.
     */
    private void doTransfer() {
        Methods.setProgressBarVisible(this.fragment, true);
        if (!Methods.isNetworkAvailable()) {
            Methods.setProgressBarVisible(this.fragment, false);
            Methods.showToast(getResources().getString(2131756360), false);
            return;
        }
        ServiceProvider.transferGroup(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                // Three outcomes: an error response shows the failure dialog; a reply with a code
                // other than 1 shows its summary text as a toast; code 1 is the success path
                // below.
                if (value instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) value;
                    if (Methods.noError(request, jsonObject)) {
                        int code = (int) jsonObject.getNum("code");
                        String summary = jsonObject.getString("summary");
                        if (code != 1) {
                            Methods.showToast(summary, false);
                        } else {
                            LbsGroupTransferFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // record the new owner in the locally cached group info
                                    GroupInfo localGroupInfo = GroupManager.INSTANCE.getLocalGroupInfo(LbsGroupTransferFragment.this.groupId);
                                    if (localGroupInfo != null) {
                                        localGroupInfo.ownerId = LbsGroupTransferFragment.this.adapter.currentUserId;
                                        localGroupInfo.memberRole = 3;
                                        GroupManager.INSTANCE.storeGroupInfo(localGroupInfo);
                                    }
                                    // The dialog can't be closed by touching outside it, so the
                                    // user has to press its button, which is what sends the
                                    // broadcast and closes this screen.
                                    new RenrenConceptDialog.Builder(LbsGroupTransferFragment.this.activity).setMessage(LbsGroupTransferFragment.this.transferSuccessPrefix + LbsGroupTransferFragment.this.selectedMemberName).setNegativeButton(2131755617, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The broadcast carries the refresh action and a true
                                            // "GroupInfo2TransferSuccess" extra, so any receiver
                                            // registered for that action learns the transfer went
                                            // through.
                                            Intent intent = new Intent();
                                            intent.putExtra("GroupInfo2TransferSuccess", true);
                                            intent.setAction("LbsGroupProfileFragment_refresh_action_tag");
                                            LbsGroupTransferFragment.this.activity.sendBroadcast(intent);
                                            LbsGroupTransferFragment.this.activity.popFragment(1, -1, null);
                                        }
                                    }).setCanceledOnTouchOutside(false).create().show();
                                }
                            });
                        }
                    } else {
                        LbsGroupTransferFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new RenrenConceptDialog.Builder(LbsGroupTransferFragment.this.activity).setMessage(LbsGroupTransferFragment.this.transferFailedMessage).setNegativeButton(2131755617, null).setCanceledOnTouchOutside(false).create().show();
                            }
                        });
                    }
                }
                // Runs after every response, whatever its value, so the progress bar shown at the
                // start of doTransfer is always hidden.
                Methods.setProgressBarVisible(LbsGroupTransferFragment.this.fragment, false);
            }
        }, this.groupId, this.adapter.currentUserId, false);
    }

    /**
     * Reads each object in the array into a FreshmanMembersData and appends it to members. Numeric
     * fields come from getNum and are cast: is_group_admin and user_gender to int, while user_id
     * is stored as it is for comparison with adapter.currentUserId. It does not rebuild the
     * adapter itself; the handler message sent after it does that.
     */
    public final void addMembers(JsonArray jsonArray) {
        JsonObject[] jsonObjects = new JsonObject[jsonArray.size()];
        jsonArray.copyInto(jsonObjects);
        for (JsonObject jsonObject : jsonObjects) {
            FreshmanMembersData freshmanMembersData = new FreshmanMembersData();
            freshmanMembersData.headUrl = jsonObject.getString("user_head_url");
            freshmanMembersData.isGroupAdmin = (int) jsonObject.getNum("is_group_admin");
            freshmanMembersData.name = jsonObject.getString("user_name");
            freshmanMembersData.school = jsonObject.getString("university_name");
            freshmanMembersData.id = jsonObject.getNum("user_id");
            freshmanMembersData.gender = (int) jsonObject.getNum("user_gender");
            this.members.add(freshmanMembersData);
        }
    }

    private void loadMembers() {
        ServiceProvider.getMembers(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                if (value instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) value;
                    if (Methods.noError(request, jsonObject)) {
                        if (((int) jsonObject.getNum("count")) > 0) {
                            LbsGroupTransferFragment.this.addMembers(jsonObject.getJsonArray("member_list"));
                        } else {
                            LbsGroupTransferFragment.this.emptyErrorView.showEmpty(2131234353, "");
                        }
                    } else {
                        LbsGroupTransferFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jsonObject.getString("error_msg");
                                if (Methods.isNetworkError(jsonObject)) {
                                    LbsGroupTransferFragment.this.emptyErrorView.showNetworkError();
                                }
                            }
                        });
                    }
                    LbsGroupTransferFragment.this.mHandler.sendEmptyMessage(0);
                }
            }
        }, this.groupId, false);
    }
}
