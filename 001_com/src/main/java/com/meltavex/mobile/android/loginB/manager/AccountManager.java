/*
 * Static helpers over the stored account list, reached through the ACCOUNT DAO from DAOFactory.
 * getAccounts reads one JsonObject of user info and builds a ProfileModel with parseAccount for
 * each key in Variables.accountKeys. removeAccount deletes an account by its account string. If
 * the DAO lookup throws NotFoundDAOException, the error is printed and treated as no data.
 */
package com.meltavex.mobile.android.loginB.manager;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class AccountManager {

    /**
     * 删除一个账号
     */
    public static void removeAccount(ProfileModel model) {
        // model must be non-null; if the DAO is not found, nothing is deleted and the error is
        // only printed.
        try {
            AccountDAO accountDAO = (AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT);
            accountDAO.deleteAccount(Variables.getContext(), model.account);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null entry, which getAccounts relies on to skip missing accounts.
     */
    public static ProfileModel parseAccount(JsonObject userIems) {
        if (userIems == null) {
            return null;
        }
        ProfileModel config = new ProfileModel();
        config.name = userIems.getString("name");
        config.uid = userIems.getNum("uid");
        String headUrl = userIems.getString("head_url");
        config.headUrl = headUrl;
        config.account = userIems.getString("account");
        config.pwd = userIems.getString("pwd");
        config.thirdToken = userIems.getString("third_token");
        config.loginType = (int) userIems.getNum("login_type");
        config.openId = userIems.getString("open_id");

        // A flag of 2 marks the account secondary and 1 marks it primary; any other value leaves
        // both false.
        int userState = SettingManager.getInstance().getAccountFlag(config.uid);
        config.isFlagSecondary = userState == 2;
        config.isFlagPrimary = userState == 1;

        return config;
    }

    public static List<ProfileModel> getAccounts() {
        List<ProfileModel> accounts = new ArrayList<>();
        JsonObject r = null;

        try {
            AccountDAO accountDAO = (AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT);
            r = accountDAO.getUserInfo(Variables.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        // The result is empty, never null, when the DAO, the data or the key list is missing.
        // Entries that parse to null are skipped, so the list can be shorter than accountKeys.
        if (r != null && Variables.accountKeys != null) {
            for (int i = 0; i < Variables.accountKeys.length; i++) {
                ProfileModel model = parseAccount(r.getJsonObject(Variables.accountKeys[i]));
                if (model != null) {
                    accounts.add(model);
                }
            }
        }
        return accounts;
    }
}
