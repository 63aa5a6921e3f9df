package com.meltavex.mobile.android.account;

import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.model.ChatHistoryModel;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本机登录过的账号: 账号 id -> 账号信息(uid, account, pwd, ticket, name, sessionkey, srt_key, isdefault)
 * 存在应用私有目录的一个 JSON 文件里
 */
public class AccountStore {

    private static AccountStore instance;

    private final JsonObject accounts = new JsonObject();

    public static synchronized AccountStore getInstance() {
        if (instance == null) {
            instance = new AccountStore();
            instance.load(com.meltavex.mobile.android.config.ConfigConstants.accountFile);
        }
        return instance;
    }

    private static File fileOf(String fileName) {
        Context context = RenrenApplication.getContext();
        return context == null ? new File(fileName) : new File(context.getFilesDir(), fileName);
    }

    private void load(String fileName) {
        File file = fileOf(fileName);
        if (!file.exists()) {
            return;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JsonObject stored = JsonObject.parseObject(new String(data, 0, read, "UTF-8"));
            if (stored != null) {
                for (String id : stored.getKeys()) {
                    accounts.put(id, stored.getJsonValue(id));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public String[] getAccountIds() {
        return accounts.getKeys();
    }

    public JsonObject getAccount(String id) {
        return accounts.getJsonObject(id);
    }

    public void putAccount(String id, JsonObject account) {
        accounts.put(id, account);
    }

    /**
     * 当前用户与 toChatId 的聊天记录第 page 页(每页 20 条, 最新的在前)
     */
    public static Cursor queryChatHistory(Context context, int page, long toChatId) {
        return context.getContentResolver().query(ChatHistoryModel.getInstance().getUri(), null,
                "uid = ? and tochatid = ?",
                new String[] { String.valueOf(Variables.user_id), String.valueOf(toChatId) },
                "_id DESC limit " + (page * 20) + ",20");
    }

    /**
     * 注销: 默认账号的会话(sessionkey, srt_key, ticket)作废, clearPassword 时连密码一起清掉, 写回文件
     */
    public static void onLogout(Context context, boolean clearPassword) {
        AccountStore store = getInstance();
        for (String id : store.getAccountIds()) {
            JsonObject account = store.getAccount(id);
            if (account != null && "1".equals(account.getString("isdefault"))) {
                account.putString("sessionkey", "");
                account.putString("srt_key", "");
                account.putString("ticket", "");
                if (clearPassword) {
                    account.putString("pwd", "");
                }
            }
        }
        save(com.meltavex.mobile.android.config.ConfigConstants.accountFile);
    }

    /** 清掉当前账号: 会话和密码都作废(注销并忘记密码) */
    public static void clearAccount(Context context) {
        onLogout(context, true);
    }

    /** 重置登录状态: 默认账号的会话作废(密码保留), 写回文件 */
    public static void reset(Context context) {
        onLogout(context, false);
    }

    /**
     * 重置账号设置: 所有账号都不再是默认账号, clearPassword 时密码一起清掉, 写回文件
     */
    public static void resetSettings(Context context, boolean clearPassword) {
        AccountStore store = getInstance();
        for (String id : store.getAccountIds()) {
            JsonObject account = store.getAccount(id);
            if (account != null) {
                account.putString("isdefault", "0");
                if (clearPassword) {
                    account.putString("pwd", "");
                }
            }
        }
        save(com.meltavex.mobile.android.config.ConfigConstants.accountFile);
    }

    /** 保存用的密码形式(同 PasswordEncoder.encode) */
    public static String encrypt(String password) {
        return com.meltavex.mobile.util.PasswordEncoder.encode(password);
    }

    /** 退出程序: 账号列表写回文件 */
    public static void onExit(Context context) {
        save(com.meltavex.mobile.android.config.ConfigConstants.accountFile);
    }

    /** 存一张头像图片(如通讯录联系人的头像), key 为之后取图用的 url/键; 存成功返回 true */
    public static boolean savePhoto(byte[] data, String key) {
        try {
            return ((com.meltavex.mobile.android.dao.PicDAO) com.meltavex.mobile.android.dao.DAOFactory
                    .getInstance().getDAO(com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE.PIC))
                    .saveImage(data, key);
        } catch (com.meltavex.mobile.android.exception.NotFoundDAOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 把账号列表写回文件 */
    public static synchronized void save(String fileName) {
        if (instance == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(fileName));
            out.write(instance.accounts.toJsonString().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
