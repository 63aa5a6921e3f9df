/*
 * Profile page for one nearby user. Its arguments carry either a plain user id or a NearbyUserData
 * parcel, and the parcel also fills the header right away. onContentViewCreated then requests the
 * full profile and fills in the head image, name, gender, status, a grid of photo thumbnails and a
 * multi-line school summary. The add button sends a friend request; on success the viewer/user
 * pair goes into a static set, so the button is disabled when that profile is opened again in the
 * same process. A title-bar menu item blacklists the user, and static helpers push this fragment
 * onto either host activity type.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.friends.nearby.data.NearbyUserData;
import com.meltavex.mobile.android.friends.nearby.data.ProfileInfoResponseData;
import com.meltavex.mobile.android.friends.nearby.data.ProfileSchoolListResponseData;
import com.meltavex.mobile.android.friends.nearby.data.UsersGetInfoCollegeResponseData;
import com.meltavex.mobile.android.friends.nearby.data.UsersGetInfoElementarySchoolResponseData;
import com.meltavex.mobile.android.friends.nearby.data.UsersGetInfoHighSchoolResponseData;
import com.meltavex.mobile.android.friends.nearby.data.UsersGetInfoJuniorHighSchoolResponseData;
import com.meltavex.mobile.android.friends.nearby.data.UsersGetInfoUniversityResponseData;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.FeedImageView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.OnClick;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * menuMethods refers to moveToBlacklist by a plain string, so renaming that method without
 * changing this string detaches the menu item from it.
 */
@FlipperHeadMenu(menuTitles={R.string.nearby_people_more_add_black}, menuMethods={"moveToBlacklist"})
@ViewMapping(value=R.layout.nearby_user_profile)
public class NearbyUserProfileFragment extends BaseNearbyUserFragement {
    // Bundle keys written by the static open helpers and read back in readArguments; both sides
    // must use the same strings.
    private static String USER_ID_KEY = "userId";
    private static String NEARBY_USER_DATA_KEY = "nearbyUserData";
    private static int PROFILE_REQUEST_TYPE = 98366;
    // Sentinel for "no user". While userId holds it, loadUserProfile, addFriend and
    // moveToBlacklist all return without doing anything.
    private static long NO_USER_ID = -1;
    // Static, so it is shared by every instance of this fragment and lasts as long as the class
    // stays loaded. Entries have the form "viewerId.userId", are added only after a successful
    // friend request, and are never removed here.
    static HashSet<String> addedUserKeys = new HashSet<>();
    long userId = NO_USER_ID;
    ImageLoader imageLoader;
    @ViewMapping(value=R.id.user_profile_user_head_iamge)
    ImageView mHeadImageView;
    @ViewMapping(value=R.id.user_profile_user_name)
    TextView mNameView;
    @ViewMapping(value=R.id.user_profile_male_img)
    ImageView mGenderView;
    @ViewMapping(value=R.id.user_profile_user_age)
    private TextView mAgeView;
    @ViewMapping(value=R.id.user_status_txt)
    TextView mStatusView;
    @ViewMapping(value=R.id.basic_btn)
    Button mAddBtn;
    @ViewMapping(value=R.id.school_layer)
    View mSchoolsLayer;
    @ViewMapping(value=R.id.user_profile_schools_txt)
    TextView mSchools;
    @ViewMapping(value=R.id.new_photos_layer)
    View mNewPhotosLayer;
    @ViewMapping(value=R.id.user_profile_new_photos_txt)
    private TextView mNewPhotosTitle;
    @ViewMapping(value=R.id.user_profile_new_photos_list_view)
    FeedImageView mNewPhotos;

    // The parcel key is checked after the id key, so when both are present the parcel's id wins.
    // The header views are filled from the parcel before any network reply, which is why
    // imageLoader and the mapped views must already exist when this runs.
    private void readArguments() {
        if (hasArguments()) {
            Bundle arguments = this.args;
            if (arguments.containsKey(USER_ID_KEY)) {
                this.userId = arguments.getLong(USER_ID_KEY);
            }
            if (arguments.containsKey(NEARBY_USER_DATA_KEY)) {
                NearbyUserData nearbyUserData = (NearbyUserData) arguments.getParcelable(NEARBY_USER_DATA_KEY);
                this.userId = nearbyUserData.id;
                NearbyUserUtils.loadHeadImage(this.imageLoader, this.mHeadImageView, nearbyUserData.headUrl);
                this.mNameView.setText(nearbyUserData.name);
                NearbyUserUtils.setGenderIcon(this.mGenderView, nearbyUserData.gender);
                NearbyUserUtils.setAgeText(this.mAgeView, nearbyUserData.age);
            }
            // The key uses the current viewer's id, so a request sent while logged in as one
            // account does not disable the button for a different account.
            if (this.userId != NO_USER_ID && addedUserKeys.contains(buildUserKey(Variables.user_id, this.userId))) {
                disableAddButton();
            }
        }
    }

    // The indicator is shown just before the request goes out. Whatever reply comes back first
    // clears the indicator; only a successful object reply changes the views. A network error
    // shows the shared network message. Other errors and non-object replies leave the page as it
    // was.
    private void loadUserProfile() {
        if (this.userId != NO_USER_ID) {
            INetResponse iNetResponse = new INetResponse() {
                @Override
                public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
                    // Called before the reply is inspected, so the indicator disappears even for
                    // null or failed replies.
                    NearbyUserProfileFragment.this.dismissLoading();
                    if (jsonValue instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        if (Methods.noError(iNetRequest, jsonObject)) {
                            final ProfileInfoResponseData profileInfo = ProfileInfoResponseData.parse(jsonObject);
                            NearbyUserProfileFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    NearbyUserUtils.loadHeadImage(NearbyUserProfileFragment.this.imageLoader, mHeadImageView, profileInfo.headUrl);
                                    mNameView.setText(profileInfo.name);
                                    // A gender of -1 leaves the icon as it is, for example as it
                                    // was set from the parcel in readArguments.
                                    if (profileInfo.gender != -1) {
                                        NearbyUserUtils.setGenderIcon(mGenderView, profileInfo.gender);
                                    }
                                    // Without a status the text view keeps whatever it already
                                    // showed.
                                    if (profileInfo.status != null) {
                                        mStatusView.setText(profileInfo.status.content);
                                    }
                                    // The layer hides only when the photo list is null or empty;
                                    // otherwise it is made visible after the grid is filled.
                                    if (profileInfo.photos == null || profileInfo.photos.size() == 0) {
                                        mNewPhotosLayer.setVisibility(View.GONE);
                                    } else {
                                        ArrayList thumbUrls = NearbyUserUtils.getPhotoUrls(profileInfo, true);
                                        final ArrayList photoUrls = NearbyUserUtils.getPhotoUrls(profileInfo, false);
                                        if (thumbUrls != null && thumbUrls.size() != 0) {
                                            // Thumbnails are square, with a side of one third of
                                            // the add button's width. A 720-pixel button gives 240
                                            // by 240 cells.
                                            int width = mAddBtn.getWidth() / 3;
                                            FeedImageView feedImageView = NearbyUserProfileFragment.this.mNewPhotos;
                                            FragmentActivity activity = NearbyUserProfileFragment.this.hostActivity;
                                            feedImageView.initImages(thumbUrls.size(), ImageView.ScaleType.CENTER_CROP, width, width);
                                            for (int i = 0; i < thumbUrls.size(); i++) {
                                                NearbyUserUtils.loadPhoto(NearbyUserProfileFragment.this.imageLoader, feedImageView, i, (String) thumbUrls.get(i));
                                                // The loop variable changes on every pass, so it is
                                                // copied into a final local for the click listener
                                                // to capture. Each thumbnail then opens the viewer
                                                // on its own position in the full-size list.
                                                final int index = i;
                                                feedImageView.setImageViewOnClickListener(i, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        PictureViewerActivity.show(getHostActivity(), photoUrls, index);
                                                        StatisticsManager.logClick(1, "1");
                                                    }
                                                });
                                            }
                                        }
                                        mNewPhotosLayer.setVisibility(View.VISIBLE);
                                    }
                                    ProfileSchoolListResponseData schoolList = profileInfo.schoolList;
                                    String schoolInfo = "";
                                    if (schoolList != null) {
                                        // The innermost call runs first, so sections appear in the
                                        // order elementary, junior, senior, college, university.
                                        // With only high schools [A, B] and universities [C], the
                                        // text is the senior label plus "： A, B", a newline, then
                                        // the university label plus "： C".
                                        schoolInfo = appendSchoolNames(appendSchoolNames(appendSchoolNames(appendSchoolNames(appendSchoolNames("", R.string.nearby_people_school_elementary, schoolList.elementarySchools), R.string.nearby_people_school_junior, schoolList.juniorHighSchools), R.string.nearby_people_school_senior, schoolList.highSchools), R.string.nearby_people_school_college, schoolList.colleges), R.string.nearby_people_school_university, schoolList.universities);
                                    }
                                    if (TextUtils.isEmpty(schoolInfo)) {
                                        mSchoolsLayer.setVisibility(View.GONE);
                                        // Returning here ends the Runnable, so the school text
                                        // view keeps its previous text while the layer is hidden.
                                        return;
                                    }
                                    mSchools.setText(schoolInfo);
                                    mSchoolsLayer.setVisibility(View.VISIBLE);
                                }
                            });
                        } else if (Methods.isNetworkError(jsonObject)) {
                            Methods.showNetworkError();
                        }
                    }
                }
            };
            showLoadingState();
            ServiceProvider.getProfileInfo(this.userId, PROFILE_REQUEST_TYPE, iNetResponse, false);
        }
    }

    // Disables the button, switches its text colour to a colour resource and replaces its label,
    // so the page shows the request as already sent.
    final void disableAddButton() {
        this.mAddBtn.setEnabled(false);
        this.mAddBtn.setTextColor(this.mAddBtn.getResources().getColor(2131361871));
        this.mAddBtn.setText(R.string.add_already);
    }

    // Uses the same viewer-plus-user key as readArguments and addFriend, so all three see the same
    // entries.
    private boolean isUserAdded() {
        return addedUserKeys.contains(buildUserKey(Variables.user_id, this.userId));
    }

    private void markUserAdded() {
        addedUserKeys.add(buildUserKey(Variables.user_id, this.userId));
    }

    // Joins the two ids with a dot; viewer 5 and user 42 give "5.42". The dot keeps pairs such as
    // (1, 23) and (12, 3) from producing the same key.
    private static String buildUserKey(long viewerId, long userId) {
        return Long.toString(viewerId) + "." + Long.toString(userId);
    }

    // Builds the same five-section school text as the profile reply handler, and returns "" for a
    // null list.
    private String buildSchoolInfo(ProfileSchoolListResponseData profileSchoolListResponseData) {
        return profileSchoolListResponseData != null ? appendSchoolNames(appendSchoolNames(appendSchoolNames(appendSchoolNames(appendSchoolNames("", R.string.nearby_people_school_elementary, profileSchoolListResponseData.elementarySchools), R.string.nearby_people_school_junior, profileSchoolListResponseData.juniorHighSchools), R.string.nearby_people_school_senior, profileSchoolListResponseData.highSchools), R.string.nearby_people_school_college, profileSchoolListResponseData.colleges), R.string.nearby_people_school_university, profileSchoolListResponseData.universities) : "";
    }

    // Picks the name from whichever of the five school reply types the entry is. Any other object
    // gives null.
    private static String getSchoolName(Object school) {
        if (school instanceof UsersGetInfoUniversityResponseData) {
            return ((UsersGetInfoUniversityResponseData) school).name;
        }
        if (school instanceof UsersGetInfoCollegeResponseData) {
            return ((UsersGetInfoCollegeResponseData) school).name;
        }
        if (school instanceof UsersGetInfoHighSchoolResponseData) {
            return ((UsersGetInfoHighSchoolResponseData) school).name;
        }
        if (school instanceof UsersGetInfoJuniorHighSchoolResponseData) {
            return ((UsersGetInfoJuniorHighSchoolResponseData) school).name;
        }
        if (school instanceof UsersGetInfoElementarySchoolResponseData) {
            return ((UsersGetInfoElementarySchoolResponseData) school).name;
        }
        return null;
    }

    /**
     * Returns text unchanged for a null or empty list, or when no entry yields a name. A newline
     * separates sections only, with none before the first. The label is followed by a full-width
     * colon and a space.
     */
    private String appendSchoolNames(String text, int labelResId, ArrayList<?> schools) {
        if (schools != null && schools.size() > 0) {
            String names = joinSchoolNames(schools);
            if (!TextUtils.isEmpty(names)) {
                if (!TextUtils.isEmpty(text)) {
                    text = text + "\n";
                }
                text = text + getFragmentResources().getString(labelResId) + "： " + names;
            }
        }
        return text;
    }

    // Entries that are not one of the five school types, or whose name is empty, add nothing. A
    // list of three named schools A, B, C gives "A, B, C".
    private String joinSchoolNames(ArrayList<?> schools) {
        String schoolName;
        String joined = "";
        if (schools != null && schools.size() > 0) {
            int size = schools.size();
            for (int i = 0; i < size; i++) {
                Object school = schools.get(i);
                if (school instanceof UsersGetInfoUniversityResponseData) {
                    schoolName = ((UsersGetInfoUniversityResponseData) school).name;
                } else if (school instanceof UsersGetInfoCollegeResponseData) {
                    schoolName = ((UsersGetInfoCollegeResponseData) school).name;
                } else if (school instanceof UsersGetInfoHighSchoolResponseData) {
                    schoolName = ((UsersGetInfoHighSchoolResponseData) school).name;
                } else if (school instanceof UsersGetInfoJuniorHighSchoolResponseData) {
                    schoolName = ((UsersGetInfoJuniorHighSchoolResponseData) school).name;
                } else if (school instanceof UsersGetInfoElementarySchoolResponseData) {
                    schoolName = ((UsersGetInfoElementarySchoolResponseData) school).name;
                } else {
                    schoolName = null;
                }
                if (!TextUtils.isEmpty(schoolName)) {
                    joined = joined + schoolName;
                    if (i < size - 1) {
                        joined = joined + ", ";
                    }
                }
            }
        }
        return joined;
    }

    // Wraps the bare id under the id key; readArguments then needs the profile reply to fill the
    // header.
    private static void openProfileById(Activity activity, long j) {
        Bundle bundle = new Bundle();
        bundle.putLong(USER_ID_KEY, j);
        startProfileFragment(activity, bundle);
    }

    // Pushes a new instance of this fragment with the bundle as its arguments. On any other
    // activity type nothing is opened.
    private static void startProfileFragment(Activity activity, Bundle bundle) {
        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).pushFragment(NearbyUserProfileFragment.class, bundle, null);
        } else if (activity instanceof TerminalIAcitvity) {
            ((TerminalIAcitvity) activity).pushFragment(NearbyUserProfileFragment.class, bundle, null);
        }
    }

    // Passes the whole parcel so the new page can show the name, head image, gender and age before
    // its profile request returns.
    public static void openProfileFromData(Activity activity, NearbyUserData nearbyUserData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(NEARBY_USER_DATA_KEY, nearbyUserData);
        startProfileFragment(activity, bundle);
    }

    // Applies a profile reply to the views in the same steps as the reply handler in
    // loadUserProfile. It touches views, so it has to run on the UI thread.
    private void showProfileInfo(ProfileInfoResponseData profileInfoResponseData) {
        NearbyUserUtils.loadHeadImage(this.imageLoader, this.mHeadImageView, profileInfoResponseData.headUrl);
        this.mNameView.setText(profileInfoResponseData.name);
        if (profileInfoResponseData.gender != -1) {
            NearbyUserUtils.setGenderIcon(this.mGenderView, profileInfoResponseData.gender);
        }
        if (profileInfoResponseData.status != null) {
            this.mStatusView.setText(profileInfoResponseData.status.content);
        }
        if (profileInfoResponseData.photos == null || profileInfoResponseData.photos.size() == 0) {
            this.mNewPhotosLayer.setVisibility(View.GONE);
        } else {
            ArrayList thumbUrls = NearbyUserUtils.getPhotoUrls(profileInfoResponseData, true);
            final ArrayList photoUrls = NearbyUserUtils.getPhotoUrls(profileInfoResponseData, false);
            if (thumbUrls != null && thumbUrls.size() != 0) {
                int width = this.mAddBtn.getWidth() / 3;
                FeedImageView feedImageView = this.mNewPhotos;
                FragmentActivity activity = this.hostActivity;
                feedImageView.initImages(thumbUrls.size(), ImageView.ScaleType.CENTER_CROP, width, width);
                for (int i = 0; i < thumbUrls.size(); i++) {
                    NearbyUserUtils.loadPhoto(this.imageLoader, feedImageView, i, (String) thumbUrls.get(i));
                    final int index = i;
                    feedImageView.setImageViewOnClickListener(i, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PictureViewerActivity.show(getHostActivity(), photoUrls, index);
                            StatisticsManager.logClick(1, "1");
                        }
                    });
                }
            }
            this.mNewPhotosLayer.setVisibility(View.VISIBLE);
        }
        ProfileSchoolListResponseData schoolList = profileInfoResponseData.schoolList;
        String str = "";
        if (schoolList != null) {
            str = appendSchoolNames(appendSchoolNames(appendSchoolNames(appendSchoolNames(appendSchoolNames("", R.string.nearby_people_school_elementary, schoolList.elementarySchools), R.string.nearby_people_school_junior, schoolList.juniorHighSchools), R.string.nearby_people_school_senior, schoolList.highSchools), R.string.nearby_people_school_college, schoolList.colleges), R.string.nearby_people_school_university, schoolList.universities);
        }
        if (TextUtils.isEmpty(str)) {
            this.mSchoolsLayer.setVisibility(View.GONE);
            return;
        }
        this.mSchools.setText(str);
        this.mSchoolsLayer.setVisibility(View.VISIBLE);
    }

    // Fills the header from list data, as readArguments does for the parcel. Unlike the profile
    // path, it sets the gender icon with no -1 check and also sets the age.
    private void showNearbyUser(NearbyUserData nearbyUserData) {
        NearbyUserUtils.loadHeadImage(this.imageLoader, this.mHeadImageView, nearbyUserData.headUrl);
        this.mNameView.setText(nearbyUserData.name);
        NearbyUserUtils.setGenderIcon(this.mGenderView, nearbyUserData.gender);
        NearbyUserUtils.setAgeText(this.mAgeView, nearbyUserData.age);
    }


    // The first list supplies the thumbnails, and their count sizes the grid. The second list is
    // handed to the picture viewer, with a tapped cell's position used as its index. An empty or
    // null first list leaves the grid as it was.
    private void showNewPhotos(ArrayList<String> arrayList, final ArrayList<String> arrayList2) {
        if (arrayList != null && arrayList.size() != 0) {
            int width = this.mAddBtn.getWidth() / 3;
            FeedImageView feedImageView = this.mNewPhotos;
            FragmentActivity activity = this.hostActivity;
            feedImageView.initImages(arrayList.size(), ImageView.ScaleType.CENTER_CROP, width, width);
            for (int i = 0; i < arrayList.size(); i++) {
                NearbyUserUtils.loadPhoto(this.imageLoader, feedImageView, i, arrayList.get(i));
                final int index = i;
                feedImageView.setImageViewOnClickListener(i, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PictureViewerActivity.show(getHostActivity(), arrayList2, index);
                        StatisticsManager.logClick(1, "1");
                    }
                });
            }
        }
    }

    // Bound to the add button through the OnClick annotation. Nothing is sent while userId is the
    // sentinel.
    @OnClick(value=R.id.basic_btn)
    private void addFriend() {
        if (this.userId != NO_USER_ID) {
            INetResponse iNetResponse = new INetResponse() {
                @Override
                public final void response(final INetRequest iNetRequest, final JsonValue jsonValue) {
                    // Every step of the reply, including hiding the indicator, runs in one
                    // Runnable on the UI thread.
                    NearbyUserProfileFragment.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NearbyUserProfileFragment.this.dismissLoading();
                            if (jsonValue != null && (jsonValue instanceof JsonObject)) {
                                JsonObject jsonObject = (JsonObject) jsonValue;
                                if (Methods.noError(iNetRequest, jsonObject)) {
                                    // Only a "result" of exactly 1 counts as success: it records
                                    // the pair and disables the button. Any other value shows a
                                    // different toast and leaves the button enabled, so the user
                                    // can try again.
                                    if (((int) jsonObject.getNum("result")) == 1) {
                                        Methods.showToast(2131099926, true);
                                        NearbyUserProfileFragment.addedUserKeys.add(buildUserKey(Variables.user_id, userId));
                                        disableAddButton();
                                    } else {
                                        Methods.showToast(2131099928, true);
                                    }
                                } else if (Methods.isNetworkError(jsonObject)) {
                                    Methods.showNetworkError();
                                }
                            } else {
                                // A null or non-object reply gets its own toast, separate from the
                                // error and non-1 result cases.
                                Methods.showToast(2131099927, true);
                            }
                        }
                    });
                }
            };
            // The request message is a formatted string resource that takes the viewer's own user
            // name as its argument.
            String string = getFragmentResources().getString(2131101680, Variables.user_name);
            showLoadingState();
            ServiceProvider.requestFriend(this.userId, string, iNetResponse, false, 10101, -1);
            StatisticsManager.logEvent(1, "13", String.valueOf(this.userId));
        }
    }

    @Override
    public final void onContentViewCreated(View view, Bundle bundle) {
        super.onContentViewCreated(view, bundle);
        this.imageLoader = ImageLoaderManager.getImageLoader(1, this.hostActivity);
        readArguments();
        loadUserProfile();
    }

    @Override
    public final BaseFlipperHead$Mode createFlipperHeadMode() {
        // Title bar for this page: type 1, flag set, and a title from a string resource with no
        // format arguments.
        return new BaseFlipperHead$ModeBuilder().setType(1).setFlag(true).setTitle(2131101676, new Object[0]).build();
    }

    @ProguardKeep
    public void moveToBlacklist() {
        if (this.userId != NO_USER_ID) {
            ServiceProvider.addToBlacklist(this.userId, null, false);
        }
    }
}
