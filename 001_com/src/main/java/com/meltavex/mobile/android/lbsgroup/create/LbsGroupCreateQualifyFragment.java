/*
 * Shows whether the user may create a location-based group, as two checklist rows (complete
 * profile, bind phone) and a create button. On resume and after any activity result it asks the
 * server for the qualification flags. It stores them locally through LbsGroupCreateUtil and copies
 * them into the fields, then recomputes canCreate and the tip text in refreshQualifyStatus and
 * redraws the rows in refreshViews. The fields are state shared between the network callback,
 * which writes them on the application handler, and the click listeners, which read them. Views
 * must be bound by initView before initListeners runs, since the listeners and refreshViews use
 * them.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.lbsgroup.ComlpleteProfileFragment;
import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class LbsGroupCreateQualifyFragment extends MiniPublishFragment {


    private static String TAG;
    private static long mUserId = 0;
    private static String mUserName = null;
    private static final String bindPhoneFromTag = "bind_phone";
    
    private RelativeLayout profileLayout;
    private TextView mProfileText;
    RelativeLayout bindPhoneLayout;
    TextView bindPhoneHint;
    private ImageView profileIcon;
    ImageView bindPhoneIcon;
    
    private TextView statusText;
    private boolean hasPendingCheck = false;
    /**
     * When true, the create button closes this fragment instead of opening the create screen; only
     * restoreFromBundle sets it.
     */
    Boolean isFromCreateGroup = false;
    
    /**
     * Qualification flags use 1 for yes; refreshQualifyStatus tests for exactly 1, while
     * refreshViews and the profile check accept any positive value.
     */
    long hasProfileCompleted = 0;
    long canCreate = 0;
    long isRealName = 0;
    long isRealHeadImg = 0;
    long hasGender = 0;
    long hasSchool = 0;
    long hasMobileBinded = 0;
    int  groupCreatedCount = 0;
    int  canCreateCount = 0;
    /**
     * Stays null until refreshQualifyStatus picks a tip, and is never cleared afterwards; the
     * create button shows it as a toast when creation is not allowed.
     */
    String  qualifyMessage = null;
    
    
    private SharedPreferences preferences;
    
    private static OnBindPhoneListener bindPhoneListener;
    
    Activity mActivity;

    Button createButton;

    private View mRootView;
    
    /**
     * 绑定手机号的Listener
     */
    public interface OnBindPhoneListener {
        
        public void onPhoneBound();
        
    }
    
    /**
     * Attaches handlers to the create button and both checklist rows, then calls refreshViews so
     * the rows show the restored flags before the server answers.
     */
    private void initListeners() {
    	new StringBuilder(" can click ").append(createButton.isEnabled());
    	createButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read at click time, so the button acts on the most recent result of
                // checkQualification or restoreFromBundle.
                if(canCreate == 1){
                    if(isFromCreateGroup){
                        //从创建组群界面进入资格界面时，关闭资格界面
                        ((BaseActivity)mActivity).popFragment();
                    }else{
                        // With no bundle, the create screen opens with default arguments.
                        LbsGroupCreateFragment.launch(mActivity, null);
                    }
                }else{
                    Toast.makeText(getActivity(), qualifyMessage, Toast.LENGTH_SHORT).show();
                }
                
            }
        });
    	
    	profileLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the current head-image flag so the profile screen receives what this
                // screen last learned.
                bundle.putLong("is_real_head_img", isRealHeadImg);
                ComlpleteProfileFragment.launch(mActivity, bundle);
            }
        });
    	
    	bindPhoneLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String EVERY_FOUR_TH_FROM = "http://safe.example/redirect/3g/bindmobile?id=";
                // A logged-in user gets a web page for binding, built from the constant prefix
                // plus Variables.user_id; anyone else is sent to WelcomeActivity to log in first.
                if (Methods.isLoggedIn(RenrenApplication.getContext())) {
                    String url = EVERY_FOUR_TH_FROM + Variables.user_id;
                    Bundle b = new Bundle();
                    b.putString("titleLeft", null);
                    b.putString("titleMiddle", null);
                    b.putString("url", url);
                    // Tags the launch with bind_phone so BoundPhoneFragment can tell where it was
                    // opened from.
                    b.putString("launch_from_fragment", bindPhoneFromTag);
                    getActivity().pushFragment(BoundPhoneFragment.class, b,
                            null);
                } else {
                    Intent intent = new Intent();
                    // Passes showDesktopAfterLogin as false and this class name as from.
                    intent.putExtra("showDesktopAfterLogin", false);
                    intent.putExtra("from", getClass().getName());
                    WelcomeActivity.launch(mActivity, intent);
                }
                
            }
        });
        
        refreshViews();
	}

    /**
     * Derives canCreate and the tip text from the flags; it can only raise canCreate to 1 and
     * returns at once if it is already 1.
     */
    final void refreshQualifyStatus() {
        if (canCreate == 1) {
            // 已经允许创建，无需toast 没有完善资料
            return;
        }
        // 从后到前设置提示信息，越后设置的优先级越高
        if (hasMobileBinded != 1) {
            qualifyMessage = getResources().getString(
                    R.string.lbs_group_create_qualify_disable_tip_bind_phone);
        }
        // Example: phone unbound and no school gives the bind-phone tip first, then, since
        // qualifyMessage is no longer null, the combined tip replaces it; with only the profile
        // incomplete, the complete-profile tip is used.
        if (isRealName != 1 || isRealHeadImg != 1 || hasGender != 1
                || hasSchool != 1) {
            qualifyMessage = (qualifyMessage != null ? getResources()
                    .getString(
                            R.string.lbs_group_create_qualify_disable_tip_both)
                    : getResources().getString(
                            R.string.lbs_group_create_qualify_disable_tip_complete_profile));
        }

        
        // All five flags must be exactly 1; a can_create_count of 0 still passes the count test,
        // only a negative count blocks.
        if (hasMobileBinded == 1
                && isRealName == 1
                && isRealHeadImg == 1
                && hasGender == 1
                && hasSchool == 1
                && canCreateCount >= 0) {
            canCreate = 1;
        }
        
    }
    
    
    /**
     * Requests the flags for Variables.user_id; only a JsonObject answer that Methods.noError
     * accepts changes anything, so on failure the screen keeps its previous state.
     */
    private void checkQualification(){
        ServiceProvider.isQualifiedToCreateGroup(new INetResponse() {
            
            @Override
            public void response(INetRequest arg0, JsonValue jsonValue, Throwable arg2) {
                new StringBuilder("isQualifiedToCreateGroup ").append(jsonValue.toJsonString());
                if (jsonValue instanceof JsonObject) {
                    final JsonObject js = (JsonObject) jsonValue;
                    if (Methods.noError(arg0, js)) {
                        // Field writes and view updates run on the application handler, not on the
                        // thread that delivers the response.
                        RenrenApplication.getApplicationHandler().post(new Runnable() {

                            @Override
                            public void run() {

                                // 记录到本地
                                LbsGroupCreateUtil.saveQualifyInfo(js);

                                // 是否有权限创建组
                                canCreateCount = (int) js
                                        .getNum("can_create_count");
                                groupCreatedCount = (int) js
                                        .getNum("group_created_count");
                                hasMobileBinded = (int) js
                                        .getNum("has_mobile_binded");
                                isRealName = (int) js.getNum("is_real_name");
                                hasSchool = (int) js.getNum("has_school");
                                hasGender = (int) js.getNum("has_gender");
                                isRealHeadImg = (int) js
                                        .getNum("is_real_head_img");

                                // Re-reads has_mobile_binded; when it is 1 the phone row is locked
                                // in the same way as disablePhoneBinding and canCreate is
                                // recomputed, otherwise refreshQualifyStatus does not run here and
                                // canCreate and qualifyMessage keep their earlier values.
                                long qualifySummary = js.getNum("has_mobile_binded");

                                if ((int) qualifySummary == 1) {
                                    new StringBuilder( "qualify summary: ").append(qualifySummary);
                                    bindPhoneLayout.setClickable(false);
                                    bindPhoneHint.setVisibility(View.GONE);
                                    bindPhoneIcon
                                            .setImageResource(R.drawable.lbs_group_create_complete_icon_selector);
                                    refreshQualifyStatus();
                                }

                                // The button is enabled and focusable exactly when canCreate is 1.
                                if (canCreate == 1) {
                                    createButton.setFocusable(true);
                                    createButton.setEnabled(true);
                                } else {
                                    createButton.setFocusable(false);
                                    createButton.setEnabled(false);
                                }

                                // Sets hasProfileCompleted to 1 when all four profile flags are
                                // positive; this method never sets it back to 0.
                                if (hasSchool > 0 && hasGender > 0
                                        && isRealHeadImg > 0 && isRealName > 0) {
                                    hasProfileCompleted = 1;
                                }
                                refreshViews();
                            }
                        });

                    }
                }
            }
        }, Variables.user_id, false);
    }

    /*
     * 手机已绑定：禁用绑定入口并刷新创建资格
     */
    private void disablePhoneBinding(){
        // Does the same as the phone-bound branch of checkQualification.
        bindPhoneLayout.setClickable(false);
        bindPhoneHint.setVisibility(View.GONE);
        bindPhoneIcon
                .setImageResource(R.drawable.lbs_group_create_complete_icon_selector);
        refreshQualifyStatus();
    }
    
    /**
     * Needs mRootView to be inflated first.
     */
    private void initView() {
        mRootView.findViewById(R.id.create_group_condition);
        
        profileLayout = (RelativeLayout) mRootView.findViewById(R.id.create_group_condition_profile_layout);
        
        profileIcon = (ImageView) mRootView.findViewById(R.id.create_group_condition_profile_next_icon);
        
        bindPhoneLayout = (RelativeLayout) mRootView.findViewById(R.id.create_group_condition_phone_layout);
        
        bindPhoneIcon = (ImageView) mRootView.findViewById(R.id.create_group_condition_phone_next_icon);
        
        createButton = (Button) mRootView.findViewById(R.id.create_group_button);
        
        mProfileText = (TextView) mRootView.findViewById(R.id.create_group_condition_profile_text);
        bindPhoneHint = (TextView)mRootView.findViewById(R.id.create_group_condition_phone_text);
        new StringBuilder("can_create ").append(canCreate);
    }

    /**
     * With a null bundle the fields keep their defaults of 0 and false; counts are read as longs
     * and narrowed to int.
     */
    private void restoreFromBundle(Bundle savedInstanceState) {
        if(savedInstanceState == null) return;
        hasProfileCompleted = savedInstanceState.getLong("has_profile_completed");
        canCreate = savedInstanceState.getLong("can_create");
        isRealName = savedInstanceState.getLong("is_real_name");
        isRealHeadImg = savedInstanceState.getLong("is_real_head_img");
        hasGender = savedInstanceState.getLong("has_gender");
        hasMobileBinded = savedInstanceState.getLong("has_mobile_binded");
        groupCreatedCount = (int) savedInstanceState.getLong("group_created_count");
        canCreateCount = (int) savedInstanceState.getLong("can_create_count");
        isFromCreateGroup = savedInstanceState.getBoolean("is_from_create_group", false);
        // Recomputed right after loading so canCreate and qualifyMessage agree with the restored
        // flags.
        refreshQualifyStatus();
        new StringBuilder().append(canCreate).append(" ").append(isRealName).append(" ").append(isRealHeadImg).append(" ").append(hasGender).append(" ").append(hasSchool).append(" ").append(hasMobileBinded).append(" ").append(groupCreatedCount).append(" ").append(canCreateCount);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Keeps the host activity for the listeners, which launch screens and pop fragments
        // through it.
        mActivity = getActivity();
        mRootView = inflater.inflate(R.layout.create_group_condition, container, false);
        
        long userId = Variables.user_id;
        String userName = Variables.user_name;

        // Flags come from args, not from savedInstanceState.
        restoreFromBundle(args);
        // Order matters: initListeners ends in refreshViews, which uses the views bound here.
        initView();
        initListeners();
        return mRootView;
    }


	@Override
    public String onSetTitleString() {
        return getActivity().getString(R.string.lbs_group_create);
    }



    /**
     * 根据资格信息刷新状态
     * 
     */
    public void refreshViews() {
        // Each row is disabled and shows the completed icon when its flag is positive, and is
        // enabled with the next icon otherwise.
        if (hasMobileBinded > 0) {
            bindPhoneHint.setVisibility(View.GONE);
            bindPhoneLayout.setEnabled(false);
            bindPhoneIcon
                    .setImageResource(R.drawable.lbs_group_create_complete_icon_selector);
        } else {
            bindPhoneHint.setVisibility(View.VISIBLE);
            bindPhoneLayout.setEnabled(true);
            bindPhoneIcon
                    .setImageResource(R.drawable.lbs_group_create_next_icon_selector);
        }
        if (hasProfileCompleted > 0) {
            profileLayout.setEnabled(false);
            mProfileText.setVisibility(View.GONE);
            profileIcon
                    .setImageResource(R.drawable.lbs_group_create_complete_icon_selector);
        } else {
            profileLayout.setEnabled(true);
            mProfileText.setVisibility(View.VISIBLE);
            profileIcon
                    .setImageResource(R.drawable.lbs_group_create_next_icon_selector);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, whatever its request or result code, triggers a new server check, so
        // returning from login, binding or profile screens updates the checklist.
        checkQualification();
    }


    @Override
    public void onCreate(Bundle arg0) {
        // Opens the same MY_PREF file that LbsGroupCreateUtil.saveQualifyInfo writes.
        RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        super.onCreate(arg0);
    }


    @Override
    public void onResume() {
        // Every resume sends a new qualification request, issued before super.onResume.
        checkQualification();
        super.onResume();
    }

}
