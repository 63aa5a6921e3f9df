/*
 * Shows one group vote, with its creator, title, time, status, choice limit and choices, and lets
 * the user vote or, if they created it, end it. Loading starts when the entry animation ends or on
 * pull-down: loadVoteInfo fetches the vote and tags each choice with a row type, then
 * bindVoteInfo, run on the UI thread, fills the header and hands the rows to VoteAdapter. The
 * adapter writes ticks into selectedItems, which submitVote sends. A successful vote or end posts
 * a GroupVote message to the group chat. onCreateView must have run before any load completes,
 * because binding uses the views, buttons and adapter it creates.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.lbsgroup.model.VoteInfo;
import com.meltavex.mobile.android.lbsgroup.model.VoteItemInfo;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.mobile.android.network.talk.xmpp.node.SelectedItem;
import com.meltavex.mobile.android.network.talk.xmpp.node.SelectedItems;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ViewMapping(R.layout.fragment_vote_detail)
public class VoteDetailFragment extends BaseFragment implements OnPullDownListener {
    private static final String TAG = "VoteDetailFragment";
    
    @ViewMapping(R.id.name)
    TextView name;
    private static int footerType = 1;
    private static int submittedType = 0;
    
    /**
     * Cap on the number of choices in a vote: loadVoteInfo adds the add row only below this count,
     * and onActivityResult trims the list back to it.
     */
    private static int maxItemCount = 10;
    
    private static int typeVoted = 2;
    
    private static int votingCountLimit = 1000;

    @ViewMapping(R.id.voting_limit)
    TextView choiceLimit;

    @ViewMapping(R.id.head_img)
    RoundedImageView headImg;

    @ViewMapping(R.id.vote_title)
    TextView content;

    @ViewMapping(R.id.voting_count)
    TextView voteCount;

    @ViewMapping(R.id.time_text)
    TextView time;

    @ViewMapping(R.id.status_text)
    TextView status;

    ScrollOverListView listView;
    
    /**
     * Set in onCreate; VoteAdapter uses it to inflate rows and to open the add-choice screen.
     */
    BaseActivity hostActivity;
    
    /** 投票Id */
    long voteId;
    
    /** 群Id */
    long groupId;

    /**
     * Null until the first successful load, and replaced by a new object on each reload.
     */
    VoteInfo voteInfo;


    VoteAdapter adapter;
    

    private View footerView;
    
    private Button submitButton;
    
    /**
     * Rows built by loadVoteInfo, including the add row when there is one; the adapter copies them
     * in setData, and onActivityResult inserts new choices here.
     */
    List<VoteItemInfo> items = new ArrayList<VoteItemInfo>();
    
    /**
     * Choices ticked through the adapter; cleared at the start of each load and read by the submit
     * methods.
     */
    ArrayList<VoteItemInfo> selectedItems = new ArrayList<VoteItemInfo>();
    
    /**
     * Made visible only for the vote's creator while the vote is open.
     */
    Button endButton;

    /**
     * Reads the same two keys that open writes and onCreate reads.
     */
    private void loadArguments() {
        if (args != null) {
            voteId = args.getLong("vote_id");
            groupId = args.getLong("group_id");
        }
    }
    
    /**
     * Passes the ids in a Bundle so that onCreate can read them from args.
     */
    public static void open(BaseActivity act, long voteId, long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("vote_id", voteId);
        bundle.putLong("group_id", groupId);
        act.pushFragment(VoteDetailFragment.class, bundle, null);
    }

    /**
     * Clearing both lists before the request means a reload drops any ticks the user has not
     * submitted.
     */
    final void loadVoteInfo() {
        items.clear();
        selectedItems.clear();
        ServiceProvider.getVoteInfo(new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue response, Throwable error) {
                if (response instanceof JsonObject) {
                    JsonObject json = (JsonObject) response;
                    if (Methods.noError(req, json)) {
                        voteInfo = new VoteInfo();
                        voteInfo.fromJson(json);

                        // A vote the user has already cast or one that has ended gets result rows
                        // (type 2) and no add row; an open vote gets tickable rows (type 0).
                        if (voteInfo.isVote || voteInfo.isOver) {
                            VoteItemInfo item;
                            for (VoteItemInfo voteItem: voteInfo.voteItems) {
                                item = voteItem;
                                item.type = 2;
                                items.add(item);
                            }
                        } else {
                            VoteItemInfo item;

                            for (VoteItemInfo voteItem : voteInfo.voteItems) {
                                item = voteItem;
                                item.type = 0;
                                items.add(item);
                            }

                            // The add row (type 1) goes last and is added only while there are
                            // fewer than 10 choices: 9 choices give 10 rows with it, and 10
                            // choices give none.
                            if (voteInfo.isAllowAddItem && voteInfo.voteItems.size() < maxItemCount) {
                                item = new VoteItemInfo();
                                item.type = 1;
                                items.add(item);

                            }
                        }
                        // Binding touches views, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindVoteInfo();
                            }
                        });

                    } else if (Methods.isNetworkError(json)) {
                        // A network error shows a tip in the list and a toast; other error
                        // responses add nothing here.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.showErrorTip(getResources().getString(R.string.network_error));
                                Methods.showToast(R.string.network_error, false);
                            }
                        });
                    }

                }
                // Runs for every response, successful or not, ending the pull-down state and
                // hiding any progress bar that was shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.refreshComplete();
                        if (isInitProgressBar() && isProgressBarShow()) {
                            dismissProgressBar();
                        }
                    }
                });
            } 
        }, voteId, groupId, false);
    }
    
    private void bindVoteInfo() {
        
        adapter.setData(items);
        
        name.setText(voteInfo.creatorName);
         
        // The head image loads only when a URL exists; both the placeholder and the failure image
        // are the default head.
        if (!TextUtils.isEmpty(voteInfo.headUrl) && headImg != null) {
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            headImg.loadImage(voteInfo.headUrl, options, null);
        }

        headImg.setOnClickListener(new View.OnClickListener() {
                           
                            @Override
                            public void onClick(View v) {
                                UserFragment2.openProfileWithHead(hostActivity,
                                        voteInfo.creatorId, voteInfo.creatorName, voteInfo.headUrl);
                            }
                        });
        
        // createTime is expected in the form yyyy-MM-dd HH:mm:ss; a string that does not parse is
        // logged, and the time text stays as it was.
        if (!TextUtils.isEmpty(voteInfo.createTime) && time != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date time = format.parse(voteInfo.createTime);

                this.time.setText(DateFormat.formatTime(time.getTime()));

            } catch (ParseException e) {
                    Log.d(TAG, e.getMessage());

            }
        }

        content.setText(voteInfo.title);
        
        // The button follows the vote's state: an ended vote disables it with the over text and
        // hides the end button, a vote already cast disables it with the submitted text, and
        // otherwise it stays clickable.
        if (voteInfo.isOver) {
            setSubmitState(false, R.string.group_vote_over);
            
            endButton.setVisibility(View.GONE);
            
        } else {
            if (voteInfo.isVote) {
                setSubmitState(false, R.string.vote_submitted);
                
            } else {
                setSubmitState(true, R.string.vote_submit);
                
            }
            
            // Only the vote's creator gets the end button made visible here.
            if (voteInfo.creatorId == Variables.user_id) {
                endButton.setVisibility(View.VISIBLE);
            }
        }

        // An expiredTime of 0 means there is no deadline, so only the over or not-over text is
        // shown.
        if (voteInfo.expiredTime == 0) {
            status.setText(voteInfo.isOver ? 
                    getResources().getString(R.string.group_vote_over) : 
                    getResources().getString(R.string.group_vote_not_over));
        } else {
            try {
                // For an ended vote, endTime is parsed in the same pattern and compared with
                // expiredTime in milliseconds: a deadline later than the end time selects
                // vote_state_vote_ended_timeout, otherwise group_vote_over.
                if (voteInfo.isOver) {
                    Date over = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(voteInfo.endTime);
                    if (voteInfo.expiredTime > over.getTime()) {
                        status.setText(R.string.vote_state_vote_ended_timeout);
                        
                    } else {
                        status.setText(R.string.group_vote_over);
                        
                    }
                } else {
                    // An open vote with a deadline shows it as year, month and day with Chinese
                    // unit characters, followed by hour and minute.
                    SimpleDateFormat expiredTime = new SimpleDateFormat("yyyy年M月dd日" + "HH:mm");
                    status.setText(RenrenApplication.getContext()
                            .getResources().getString(R.string.vote_expired, 
                                    expiredTime.format(new Date(voteInfo.expiredTime))));
                }
                
            } catch (ParseException e) {
                Log.d(TAG, e.getMessage());
            }
        }

        // A maxVoteCount of 1 means single choice, -1 means no limit, and any other value is shown
        // as the limit; the adapter applies the same three cases to clicks.
        if (voteInfo.maxVoteCount == 1) {
            choiceLimit.setText(R.string.is_single_choice);
            
        } else if (voteInfo.maxVoteCount != -1) {
            choiceLimit.setText(RenrenApplication.getContext().getResources()
                    .getString(R.string.limit_choice, voteInfo.maxVoteCount));
        } else {
            choiceLimit.setText(R.string.no_limit);
        }

        // A userCount of 0 leaves the vote count text untouched.
        if (voteInfo.userCount != 0) {
            voteCount.setText(
                    getResources().getString(R.string.group_vote_count_info, Integer.valueOf(voteInfo.userCount)));
        }
    }
    
    /**
     * Sends the ticked choices; with none ticked it only shows an error toast.
     */
    private void submitVote() {
        if (selectedItems.size() > 0) {
            if (isInitProgressBar()) showProgressBar();

            // The request carries the item id when exactly one choice is ticked, or 0 otherwise,
            // together with the whole selection list.
            ServiceProvider.voteLBSGroup(new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                    boolean succeed = false;
                    if (jsonValue instanceof JsonObject) {
                        JsonObject jsObj = (JsonObject) jsonValue;

                        if(Methods.noError(request, jsObj)) {
                            // Only a result of 1 counts as success; any other result, error
                            // response or non-object reply falls through to the dismiss step
                            // below.
                            int result = (int) jsObj.getNum("result");
                            if (result == 1) {
                                succeed = true;

                                // The chat message lists the titles of the chosen items and sets
                                // the vote state to "2".
                                GroupVote vote = voteInfo.toGroupVote();
                                vote.userMessage = getActivity().getString(R.string.vote_success_user_message);
                                SelectedItems items = new SelectedItems();
                                items.item = new ArrayList<SelectedItem>();
                                for (VoteItemInfo voteItem : selectedItems) {
                                    SelectedItem items1 = new SelectedItem();
                                    items1.title = voteItem.content;
                                    items.item.add(items1);
                                }

                                vote.selectedItems = items;
                                vote.voteState = "2";

                                ChatMessageModel.sendGroupVote(String.valueOf(groupId), vote);

                                if (isInitProgressBar())
                                    showProgressBar();

                                // loadVoteInfo clears selectedItems, so it has to come after the
                                // loop above that copies their titles; the progress bar stays up
                                // until that reload hides it.
                                loadVoteInfo();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setSubmitState(false, R.string.vote_submitted);
                                    }
                                });
                            }
                        } 
                    }
                    // On failure the progress bar is hidden here, because no reload will hide it.
                    if (!succeed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isInitProgressBar() && isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                            }
                        });
                    }
                }
            }, voteId, groupId, selectedItems.size() == 1 ? selectedItems.get(0).itemId : 0, selectedItems, false);
        } else{
            Methods.showToast(R.string.no_selection_error, true);
        }
    }

    /**
     * Same request and success handling as submitVote, but without the check for an empty
     * selection.
     */
    private void submitVoteRequest() {
        if (isInitProgressBar()) showProgressBar();

        ServiceProvider.voteLBSGroup(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                boolean succeed = false;
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsObj = (JsonObject) jsonValue;

                    if(Methods.noError(request, jsObj)) {
                        int result = (int) jsObj.getNum("result");
                        if (result == 1) {
                            succeed = true;

                            GroupVote vote = voteInfo.toGroupVote();
                            vote.userMessage = getActivity().getString(R.string.vote_success_user_message);
                            SelectedItems items = new SelectedItems();
                            items.item = new ArrayList<SelectedItem>();
                            for (VoteItemInfo voteItem : selectedItems) {
                                SelectedItem items1 = new SelectedItem();
                                items1.title = voteItem.content;
                                items.item.add(items1);
                            }

                            vote.selectedItems = items;
                            vote.voteState = "2";

                            ChatMessageModel.sendGroupVote(String.valueOf(groupId), vote);

                            if (isInitProgressBar())
                                showProgressBar();

                            loadVoteInfo();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setSubmitState(false, R.string.vote_submitted);
                                }
                            });
                        }
                    }
                }
                if (!succeed) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isInitProgressBar() && isProgressBarShow()) {
                                dismissProgressBar();
                            }
                        }
                    });
                }
            }
        }, voteId, groupId, selectedItems.size() == 1 ? selectedItems.get(0).itemId : 0, selectedItems, false);


    }
    
    /**
     * Asks for confirmation first: only the positive button calls endVote, and the negative button
     * has no listener.
     */
    private void confirmEndVote() {
        View.OnClickListener positiveClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endVote();
            }
        };
        
        new RenrenConceptDialog.Builder(this.getActivity()).setMessage(R.string.confirm_end_vote_message)
                                                            .setPositiveButton(R.string.network_status_ok, positiveClick)
                                                            .setNegativeButton(R.string.network_status_cancel, null)
                                                            .create().show();
        
    }
    
    /**
     * Ends the vote on the server, passing the current user's id; on a result of 1 it posts a
     * GroupVote with state "3" to the group chat.
     */
    private void endVote() {
        if (isInitProgressBar()) showProgressBar();

        ServiceProvider.endVote(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsObj = (JsonObject) jsonValue;

                    if(Methods.noError(request, jsObj)) {
                        int result = (int) jsObj.getNum("result");
                        if (result == 1) {
                            GroupVote vote = voteInfo.toGroupVote();
                            vote.userMessage = getActivity().getString(R.string.end_vote_success_message);


                            vote.voteState = "3";

                            ChatMessageModel.sendGroupVote(String.valueOf(groupId), vote);

                            // Instead of reloading, this switches the screen to the ended state in
                            // place: the flag, the status text, the buttons and the rows are all
                            // updated here.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setSubmitState(false, R.string.group_vote_over);
                                    endButton.setVisibility(View.GONE);
                                    voteInfo.isOver = true;

                                    status.setText(voteInfo.expiredTime == 0 ? 
                                            R.string.group_vote_over : R.string.vote_state_vote_ended_timeout);

                                    // A last row whose voteId is 0 is taken to be the add row and
                                    // is removed, since an ended vote takes no new choices.
                                    if (adapter.items.get(adapter.getCount() - 1).voteId == 0) {
                                        adapter.items.remove(adapter.getCount() - 1);
                                    }

                                    // Every remaining row becomes a result row and is unticked;
                                    // selectedItems itself is left as it was.
                                    for (VoteItemInfo item : adapter.items) {
                                        item.type = 2;
                                        item.selected = false;
                                    }

                                    adapter.notifyDataSetChanged();
                                    Methods.showToast(R.string.vote_ended, false);
                                }
                            });
                        }
                    }
                }
                // As in loadVoteInfo, this runs for every response and hides the progress bar.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isInitProgressBar() && isProgressBarShow()) {
                            dismissProgressBar();
                        }
                    }
                });
            }
        }, voteId, groupId, Variables.user_id, false);
    }
    
    /**
     * state enables or disables the submit button, and textRes sets its label.
     */
    final void setSubmitState(boolean state, int textRes) {
            submitButton.setEnabled(state);
            submitButton.setText(textRes);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        // Code 801 carries the new choices in the new_items extra.
        case 801:
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<VoteItemInfo> newItems = (ArrayList<VoteItemInfo>) data.
                        getSerializableExtra("new_items");
                
                for (VoteItemInfo item : newItems) {
                    item.type = 0;
                    // Each new choice is inserted before the last row, which keeps the add row at
                    // the end.
                    items.add(items.size() - 1, item);
                }

                // If the list now has more than 10 rows, the last one, the add row, is dropped: 8
                // choices plus the add row, with 2 added, give 11 rows and leave 10 choices.
                if (items.size() > maxItemCount) {
                    items.remove(items.size() - 1); 
                }
                adapter.setData(items);
            } else {
                // Otherwise, rebinding resets the add row's hint color, which its click had
                // changed.
                adapter.notifyDataSetChanged();
            }
                break;
            
            default:
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept for the adapter and for opening the creator's profile.
        hostActivity = this.getActivity();
        if (args != null) {
            voteId = args.getLong("vote_id");
            groupId = args.getLong("group_id");
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vote_detail_layout, null);
        listView = (ScrollOverListView) rootView.findViewById(R.id.lv);

        // The header comes from ViewMapUtil, given this fragment, whose @ViewMapping annotations
        // name the header layout and fields such as name and headImg.
        View headerView = ViewMapUtil.inflateView(this, inflater, null);

        footerView = inflater.inflate(R.layout.vote_detail_footer_layout, null);

        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setDivider(null);
        listView.setOnPullDownListener(this);
        listView.setOnScrollListener(new ListViewScrollListener(new VoteAdapter(this)));
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFooterDividersEnabled(true);
        // The submit and end buttons live in the footer and are looked up before any load, so
        // bindVoteInfo can set them.
        submitButton = (Button) footerView.findViewById(R.id.submit_button);

        submitButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        submitVote();
                    }
                });

        endButton = (Button) footerView.findViewById(R.id.end_vote_button);

        endButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                confirmEndVote();
            }
        });

        // This is the adapter that bindVoteInfo fills and endVote edits.
        adapter = new VoteAdapter(this);
        listView.setAdapter(adapter);

        // The progress bar is attached to the header's root view; the show and dismiss calls
        // throughout the class rely on it being set up here.
        initProgressBar((ViewGroup)headerView.getRootView());
        return rootView;
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.action_bar_title_vote_detail);
    }


    /**
     * Pull-down reload; loadVoteInfo calls refreshComplete when the response arrives.
     */
    @Override
    public void onRefresh() {
        loadVoteInfo();
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // The first load waits for the entry animation and shows the progress bar that
        // loadVoteInfo later hides.
        if (isInitProgressBar()) showProgressBar();
        loadVoteInfo();
    }

    @Override
    public void onMore() {
    }

}
