package com.meltavex.mobile.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.model.SubscribeAccountModel;
import com.meltavex.mobile.android.model.SubscribeAccountModel.SubscribeAccount;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;

import java.util.LinkedList;
import java.util.List;

/**
 * 推荐订阅号的本地缓存, 按一级/二级目录存于 subscribe_account 表。
 */
public class SubscribeAccountDAO implements DAO {

    private static final String WHERE_CATEGORY = SubscribeAccount.CATEGORY_ID + " = ? AND "
            + SubscribeAccount.SUB_CATEGORY_ID + " = ?";

    /** 某目录下缓存的公共帐号, 没有时为空表 */
    public static List<PublicAccount> getAccounts(Context context, long categoryId, long subCategoryId) {
        List<PublicAccount> list = new LinkedList<PublicAccount>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(SubscribeAccountModel.getInstance().getUri(), null,
                    WHERE_CATEGORY, new String[] { String.valueOf(categoryId), String.valueOf(subCategoryId) },
                    SubscribeAccount._ID + " ASC");
            while (cursor != null && cursor.moveToNext()) {
                PublicAccount account = new PublicAccount();
                account.accountId = cursor.getString(cursor.getColumnIndex(SubscribeAccount.ACCOUNT_ID));
                account.accountName = cursor.getString(cursor.getColumnIndex(SubscribeAccount.ACCOUNT_NAME));
                account.headUrl = cursor.getString(cursor.getColumnIndex(SubscribeAccount.HEAD_URL));
                account.mainUrl = cursor.getString(cursor.getColumnIndex(SubscribeAccount.MAIN_URL));
                account.desc = cursor.getString(cursor.getColumnIndex(SubscribeAccount.DESC));
                account.type = cursor.getInt(cursor.getColumnIndex(SubscribeAccount.TYPE));
                account.serviceType = cursor.getInt(cursor.getColumnIndex(SubscribeAccount.SERVICE_TYPE));
                account.isFriend = cursor.getInt(cursor.getColumnIndex(SubscribeAccount.IS_FRIEND)) != 0;
                account.followCount = cursor.getLong(cursor.getColumnIndex(SubscribeAccount.FOLLOW_COUNT));
                list.add(account);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** 存入一页帐号; 同一目录下已有的同一帐号先删去, 不留重复行 */
    public static void saveAccounts(Context context, List accounts, long categoryId, long subCategoryId) {
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        ContentResolver cr = context.getContentResolver();
        for (Object item : accounts) {
            PublicAccount account = (PublicAccount) item;
            cr.delete(SubscribeAccountModel.getInstance().getUri(),
                    WHERE_CATEGORY + " AND " + SubscribeAccount.ACCOUNT_ID + " = ?",
                    new String[] { String.valueOf(categoryId), String.valueOf(subCategoryId), account.accountId });
            ContentValues values = new ContentValues();
            values.put(SubscribeAccount.ACCOUNT_ID, account.accountId);
            values.put(SubscribeAccount.ACCOUNT_NAME, account.accountName);
            values.put(SubscribeAccount.HEAD_URL, account.headUrl);
            values.put(SubscribeAccount.MAIN_URL, account.mainUrl);
            values.put(SubscribeAccount.DESC, account.desc);
            values.put(SubscribeAccount.TYPE, account.type);
            values.put(SubscribeAccount.SERVICE_TYPE, account.serviceType);
            values.put(SubscribeAccount.IS_FRIEND, account.isFriend);
            values.put(SubscribeAccount.FOLLOW_COUNT, account.followCount);
            values.put(SubscribeAccount.CATEGORY_ID, categoryId);
            values.put(SubscribeAccount.SUB_CATEGORY_ID, subCategoryId);
            cr.insert(SubscribeAccountModel.getInstance().getUri(), values);
        }
    }

    /** 删去全部缓存的订阅号 */
    public static void clearAccounts(Context context) {
        context.getContentResolver().delete(SubscribeAccountModel.getInstance().getUri(), null, null);
    }

    /** 更新某帐号的关注状态(各目录下的每一行) */
    public static void updateFriendStatus(Context context, String accountId, boolean isFriend) {
        ContentValues values = new ContentValues();
        values.put(SubscribeAccount.IS_FRIEND, isFriend);
        context.getContentResolver().update(SubscribeAccountModel.getInstance().getUri(), values,
                SubscribeAccount.ACCOUNT_ID + " = ?", new String[] { accountId });
    }
}
