/*
 * Shows the detail page for a shared name card: who shared it, their comment, and the card of the
 * person being shared. onCreateView inflates the layout and shows a progress bar, and
 * onViewCreated then finds the views, reads sourceId and ownerId from the arguments and asks the
 * server for the share detail. The response callback dismisses the progress bar, then either binds
 * the head, comment and card views on the UI thread or hides the content and shows an error view
 * or a deleted-content dialog. The view fields set in initViews are shared by every bind method,
 * so views must be found before any response arrives.
 */
package com.meltavex.mobile.android.shareContent;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.newsfeed.LongClickMenuListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHeadView;
import com.meltavex.mobile.android.newsfeed.NewsfeedOnTouchListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.view.CollapsibleTextView;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ShareNameCardCommentFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls so the layout is inflated only once; initViews and the error
     * view both search inside it.
     */
    private FrameLayout rootView;
    private LinearLayout contentLayout;
    private NewsfeedHeadView headView;
    private CollapsibleTextView titleTextView;
    private IconImageView grayImage;
    private RelativeLayout grayInfoLayout;
    private TextView grayName;
    private TextView grayDes;
    private ImageView graySex;
    private ClipboardManager clipboardManager;
    private View middleView;
    private EmptyErrorView errorView;

    private String ownerName = "";
    /**
     * Both ids stay 0 unless the arguments supply them, and requestDetail sends nothing while
     * either one is 0.
     */
    private long ownerId = 0;
    private long sourceId = 0;

    /**
     * Called from the network callback, so the progress bar check and dismissal are posted to the
     * UI thread instead of touching views directly.
     */
    private void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isProgressBarShow()) {
                    dismissProgressBar();
                }
            }
        });
    }

    /**
     * Reads the keys written by launch; a missing long key reads as 0 and a missing string as
     * null.
     */
    private void loadArguments() {
        Bundle bundle = args;
        if (bundle != null) {
            ownerName = bundle.getString("ownerName");
            ownerId = bundle.getLong("ownerId");
            sourceId = bundle.getLong("sourceId");
        }
    }

    /**
     * Each call builds a new menu listener around the given text and the clipboard service fetched
     * in onCreateView, so clipboardManager must be set before any bind method runs.
     */
    private View.OnLongClickListener createLongClickListener(final String s) {
        return new LongClickMenuListener(getActivity(), s, clipboardManager);
    }

    // Falls back from the popular tag to company, school, then location.
    private static String pickSubtitle(String popularTag, String companyName, String schoolName, String province, String city) {
        String sub = "";
        if (!TextUtils.isEmpty(popularTag)) {
            sub = popularTag;
        } else if (!TextUtils.isEmpty(companyName)) {
            sub = companyName;
        } else if (!TextUtils.isEmpty(schoolName)) {
            sub = schoolName;
        } else if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)) {
            if (province == null) {
                sub = city;
            } else {
                sub = province + city;
            }
        }
        return sub;
    }

    /**
     * Only uid is used when clicked; str is accepted but not read.
     */
    private View.OnClickListener createUserClickListener(final String str, final long uid) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click first, then opens the profile page, passing the uid as a string
                // under the "uid" key.
                OpLog.forAction("Zn").withTag("Da").commit();
                Bundle bundle = new Bundle();
                bundle.putString("uid", String.valueOf(uid));
                PersonalIndexActivity.Companion.start(VarComponent.getCurrentActivity(), bundle);
            }
        };
    }

    private SpannableStringBuilder formatTime(long time) {
        // A time of 0 or less yields null, which bindHeadView turns into an empty time label.
        return time <= 0 ? null : NewsfeedEvent.createTimeSpannable(DateFormat.formatFeedTime(time), 0L);
    }

    /**
     * Returns false in every case, so the caller still goes on to show the network or no-content
     * error view even after the deleted dialog has been posted.
     */
    private boolean handleErrorCode(JsonObject jsonObject) {
        long errorCode = jsonObject.getNum("error_code");
        // 20001: the shared content no longer exists
        if (errorCode == 20001) {
            showDeletedDialog();
        }
        return false;
    }

    private void loadGrayImage(final String photo, View.OnClickListener userListener, int stub) {
        // Returns early when the layout had no such view, leaving the card image unbound.
        if (grayImage == null) {
            return;
        }
        if (!TextUtils.isEmpty(photo)) {
            grayImage.setVisibility(View.VISIBLE);
            // The same pixel size is used for width and height, so the photo is loaded as a
            // square.
            int imgSize = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.vc_0_0_1_newsfeed_share_gray_image_size);
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.setSize(imgSize, imgSize);
            // The stub drawable serves both as the placeholder while loading and as the image
            // after a failed load; with no photo URL it is shown directly.
            loadOptions.imageOnFail = stub;
            loadOptions.stubImage = stub;
            grayImage.loadImage(photo, loadOptions, null);
        } else {
            grayImage.setImageResource(stub);
        }
        grayImage.setOnClickListener(userListener);
    }

    private void bindGrayInfo(String name, String bottomStr, String sex, View.OnClickListener userListener) {
        // All four card views must exist, otherwise nothing on the card is bound, not even the
        // layout's click listener.
        if (grayName == null || grayDes == null || graySex == null || grayInfoLayout == null) {
            return;
        }

        if (!TextUtils.isEmpty(name)) {
            grayName.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            grayName.setText(builder);
            grayName.setOnClickListener(userListener);
        } else {
            // INVISIBLE rather than GONE keeps the name's space in the layout, while the
            // description and gender icon below use GONE and collapse.
            grayName.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(bottomStr)) {
            // The touch listener, click, long-click copy menu and text are set together only when
            // a subtitle exists.
            grayDes.setOnTouchListener(new NewsfeedOnTouchListener());
            grayDes.setOnClickListener(userListener);
            grayDes.setOnLongClickListener(createLongClickListener(bottomStr));
            grayDes.setVisibility(View.VISIBLE);
            grayDes.setText(bottomStr);
        } else {
            grayDes.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(sex)) {
            // Only this exact string selects the male icon; any other non-empty gender value gets
            // the female icon.
            if (sex.equals("男生")) {
                graySex.setImageResource(R.drawable.newsfeed_share_namecard_male);
            } else {
                graySex.setImageResource(R.drawable.newsfeed_share_namecard_female);
            }
            graySex.setVisibility(View.VISIBLE);
        } else {
            graySex.setVisibility(View.GONE);
        }
        grayInfoLayout.setOnClickListener(userListener);
    }

    private void bindHeadView(String headUrl, final String name, final long uid, long time,
                              String vipIcon, String vipHeadIcon, String poi, boolean starIcon, boolean redHost) {
        if (headView == null) {
            return;
        }
        SpannableStringBuilder timeText = formatTime(time);
        // A null time label is passed as "", and vipHeadIcon is not passed to the head view.
        headView.setData(headUrl, redHost, starIcon, name, false, "", vipIcon, timeText != null ? timeText.toString() : "", poi, "");
        headView.setOnHeaderClickListener(new NewsfeedHeadView.OnHeaderClickListener() {
            @Override
            public void onHeadClick() {
                // Clicking the avatar or name reuses the same profile-opening listener as the
                // card, invoked by hand with the head view.
                createUserClickListener(name, uid).onClick(headView);
            }

            @Override
            public void onHeadLongClick() {
                createLongClickListener(name).onLongClick(headView);
            }

            @Override
            public void onVipClick() {
                // The VIP badge opens a fixed web page inside the app's web view fragment.
                BaseWebViewFragment.show(getActivity(), null, "http://vip.example/client/home?wc=2014111");
            }
        });
    }

    private void bindTitle(String commentText) {
        SpannableStringBuilder title = new SpannableStringBuilder();
        // Rich text parsing runs before the view check, so an empty comment leaves title empty and
        // hides the view below.
        if (!TextUtils.isEmpty(commentText)) {
            title.append(commentText);
            title = RichTextParser.getInstance().parse(VarComponent.getContext(), title.toString());
        }

        if (titleTextView == null) {
            return;
        }

        // The long-click copy menu receives the parsed text as a plain string, so any spans are
        // dropped from what is copied.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            titleTextView.setOnLongClickListener(createLongClickListener(title.toString()));
            titleTextView.setCollapsibleText(title, sourceId, 4);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        headView = (NewsfeedHeadView) rootView.findViewById(R.id.newsfeed_head_region);
        View title = rootView.findViewById(R.id.text_view_title);
        // The instanceof check leaves titleTextView null when the view is missing or of another
        // type, and bindTitle then returns early.
        if (title instanceof CollapsibleTextView) {
            titleTextView = (CollapsibleTextView) title;
        }
        grayImage = (IconImageView) rootView.findViewById(R.id.share_gray_image);
        grayInfoLayout = (RelativeLayout) rootView.findViewById(R.id.share_gray_info_layout);
        grayName = (TextView) rootView.findViewById(R.id.share_gray_name);
        grayDes = (TextView) rootView.findViewById(R.id.share_gray_des);
        graySex = (ImageView) rootView.findViewById(R.id.share_gray_sex);

        // The error view is attached inside the root view and is later shown or hidden by the
        // response callback.
        errorView = new EmptyErrorView(getActivity(), rootView);
    }

    private INetRequest requestDetail() {
        // With either id at 0, no request is made and null is returned.
        if (ownerId != 0 && sourceId != 0) {
            INetResponse iNetResponse = new INetResponse() {
                @Override
                public void response(final INetRequest req, final JsonValue obj, Throwable throwable) {
                    // The response is read as a JSON object without a type check; Methods.noError
                    // decides whether the request succeeded.
                    final JsonObject jsonObject = (JsonObject) obj;
                    // The progress bar is dismissed before the success check, so it goes away on
                    // both success and error.
                    dismissProgress();
                    if (Methods.noError(req, jsonObject)) {
                        final String headUrl = jsonObject.getString("head_url");
                        final String name = jsonObject.getString("user_name");
                        final long uid = jsonObject.getNum("user_id");
                        final long time = jsonObject.getNum("time");
                        final String vipIcon = jsonObject.getString("vip_icon_url_new");
                        final String vipHeadIcon = jsonObject.getString("vip_head_icon_url");
                        final String poi = jsonObject.getString("pname");
                        // Each flag is true only for its exact number; any other value, including
                        // a missing field, gives false.
                        final boolean starIcon = jsonObject.getNum("star_icon_flag") == 1;
                        final boolean redHost = jsonObject.getNum("red_host_flag") == 6;
                        final String forwardComment = jsonObject.getString("forward_comment");
                        final String grayName = jsonObject.getString("source_owner_name");
                        final long grayId = jsonObject.getNum("source_owner_id");
                        final String photo = jsonObject.getString("photo");
                        // The subtitle and gender come from this nested person_card object, while
                        // the card's name, id and photo come from the top level.
                        final JsonObject personCard = jsonObject.getJsonObject("person_card");
                        final String popularTag = personCard.getString("popular_tag");
                        final String companyName = personCard.getString("company_name");
                        final String schoolName = personCard.getString("school_name");
                        final String sex = personCard.getString("gender");
                        final String province = personCard.getString("province");
                        final String city = personCard.getString("city");

                        // All fields are read on the callback thread and captured as finals; only
                        // the view updates are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                contentLayout.setVisibility(View.VISIBLE);
                                errorView.hide();
                                bindHeadView(headUrl, name, uid, time, vipIcon, vipHeadIcon, poi, starIcon, redHost);
                                bindTitle(forwardComment);
                                // The photo and the card both get their own listener for the same
                                // card owner id, so a tap on either opens that owner's profile.
                                loadGrayImage(photo, createUserClickListener(grayName, grayId),
                                        R.drawable.group_bg_album_image);
                                bindGrayInfo(grayName, pickSubtitle(popularTag, companyName, schoolName, province, city),
                                        sex, createUserClickListener(grayName, grayId));
                            }
                        });

                    } else {
                        contentLayout.setVisibility(View.GONE);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A deleted-content code shows the dialog, but since
                                // handleErrorCode returns false the error view below is shown as
                                // well.
                                if (handleErrorCode(jsonObject)) {
                                    return;
                                }
                                // The error is reported as no network only when the device has no
                                // connection; any other failure shows the no-content state.
                                if (!Methods.isNetworkAvailable(getActivity(), false)) {
                                    errorView.show(R.drawable.common_ic_wuwangluo, R.string.common_no_network);
                                } else {
                                    errorView.show(R.drawable.common_ic_wu_content, R.string.no_content);
                                }
                            }
                        });
                    }
                }
            };
            // The response is delivered through iNetResponse; the request object is returned to
            // the caller.
            return ServiceProvider.getShareDetail(sourceId, ownerId, 0, 1, -1, -1, -1, iNetResponse, false, true);
        }
        return null;
    }

    /**
     * Writes the three values under the same keys that loadArguments reads, then opens this
     * fragment in its own host activity.
     */
    public static void launch(Context context, long sourceId, long ownerId, String ownerName) {
        Bundle bundle = new Bundle();
        bundle.putLong("sourceId", sourceId);
        bundle.putLong("ownerId", ownerId);
        bundle.putString("ownerName", ownerName);
        TerminalIAcitvity.show(context, ShareNameCardCommentFragment.class, bundle);
    }

    private void showDeletedDialog() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tapping the confirm button leaves this page by popping the fragment.
                RenrenConceptDialog build = new RenrenConceptDialog.Builder(getActivity()).setTitle(NewsfeedUtils.getString(R.string.no_content_or_delete)).setPositiveButton("确定", new View.OnClickListener() {
                    public void onClick(View v) {
                        getActivity().popFragment();
                    }
                }).create();

                // Any dismissal also pops the fragment, so the page is left however the dialog is
                // closed.
                build.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        getActivity().popFragment();
                    }
                });
                // Touches outside the dialog do not cancel it.
                build.setTouchOutsideCancelable(false);
                build.show();
            }
        });
    }

    @Override
    public View getMiddleView(Context c, ViewGroup container) {
        // The title view is created once and cached, so later calls return the same view with the
        // same text.
        if (middleView == null) {
            middleView = TitleBarUtils.createTitleTextView(c);
            TextView textView = (TextView) middleView;
            textView.setText("详情");
        }
        return middleView;
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The clipboard service is fetched here, before onViewCreated, so long-click menus bound
        // later can copy text.
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (rootView == null) {
            rootView = (FrameLayout) inflater.inflate(R.layout.share_name_card_comment_fragment, container);
        }
        initProgressBar(rootView);
        // The progress bar is shown only if initProgressBar set it up; it stays until the response
        // callback dismisses it.
        if (isInitProgressBar()) {
            showProgressBar();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before the request starts and ids read before it is built, because
        // requestDetail checks the ids and the callback binds into those views.
        initViews();
        loadArguments();
        requestDetail();
    }

}
