package com.meltavex.mobile.android.loginfree.register;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.reward.bindphone.BackgroundThreads;
import com.meltavex.mobile.android.reward.bindphone.ContactLoader;
import com.meltavex.mobile.android.reward.bindphone.LocationLoader;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ClickMapping;
import com.meltavex.mobile.utils.OnClick;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;

/**
 * First registration step: the user enters a name, the name is checked, and then nearby schools
 * are looked up if a location fix exists.
 */
@ViewMapping(id = 2130903266)
public class InputNameFragment extends BaseRegisterFragment
{

    @ViewMapping(id = 2131428586)
    EditText mNameEditText;
    @ViewMapping(id = 2131428587)
    Button mNextButton;
    private INetResponse checkNameResponse;
    final INetResponse schoolListResponse;

    public InputNameFragment()
    {
        schoolListResponse = new InputNameFragment$1(this);
        checkNameResponse = new InputNameFragment$2(this);
    }

    private String getInputName()
    {
        return mNameEditText.getText().toString().trim();
    }

    public final void onViewDestroyed()
    {
    }

    protected final View createPageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		View v = ViewMapUtil.inflateView(this, inflater, null);
        ClickMapping.bindView(v, this);
        // The loaders are stored on the shared BackgroundThreads singleton.
        // BaseGetSchoolFragment$2 and InputNameFragment$2 read INSTANCE.mLocationLoader, so this
        // view has to be created before them.
        BackgroundThreads.INSTANCE.mLocation = new BaseLocationImpl(pageActivity.getApplicationContext());
        // mLocation must be assigned before this line, because the location loader is built from it.
        BackgroundThreads.INSTANCE.mLocationLoader = new LocationLoader(BackgroundThreads.INSTANCE.mLocation);
        BackgroundThreads.INSTANCE.mContactLoader = new ContactLoader();
        BackgroundThreads.INSTANCE.mLocation.init();
        BackgroundThreads.INSTANCE.mLocation.setup(false, true);
        BackgroundThreads.INSTANCE.mLocation.setEnabled(true);
        BackgroundThreads.INSTANCE.mLocation.setShowDialog(false);
        BackgroundThreads.INSTANCE.mLocationLoader.start();
        showStringMessage(2131101643, new Object[0]);
        setHeadVisible(false);
		return v;
    }

    public final boolean b_(int keyCode)
    {
        // 4 is KeyEvent.KEYCODE_BACK. Back opens exitDialog instead of leaving, and the event is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            exitDialog.show();
            return true;
        }
        else
            return false;
    }

    public final void g_()
    {
        super.g_();
        BackgroundThreads.INSTANCE.mLocation.start();
    }

    public final void h_()
    {
        super.h_();
        BackgroundThreads.INSTANCE.mLocation.stop();
    }

    @OnClick(ids = 2131428587)
    void next()
    {
        // Runs before the empty-name check, so even a tap with an empty name can start contact
        // loading. The preference counts as 1 when it is unset.
        if (PreferenceManager.getDefaultSharedPreferences(pageActivity).getInt("is_allow_upload_contact", 1) == 1 && !BackgroundThreads.INSTANCE.mContactLoader.isStarted())
            BackgroundThreads.INSTANCE.mContactLoader.start();
        String name = mNameEditText.getText().toString().trim();
        // Names made only of whitespace count as empty once trimmed.
        if (TextUtils.isEmpty(name))
        {
            Methods.showToast(2131100342, false);
            return;
        } else
        {
            showProgress();
            // The dialog stays up here. checkNameResponse either hides it or leaves it for
            // schoolListResponse.
            ServiceProvider.checkName(name, checkNameResponse);
            return;
        }
    }
}
