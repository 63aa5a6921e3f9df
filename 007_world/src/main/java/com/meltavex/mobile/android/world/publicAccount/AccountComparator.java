/*
 * Orders public accounts for sorting by comparing their account IDs as strings. The fragment sorts
 * its followed-account list with it before paging, so the grid shows accounts in ID order.
 */
package com.meltavex.mobile.android.world.publicAccount;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;

import java.util.Comparator;

class AccountComparator implements Comparator<PublicAccount> {
    
    private PublicAccountsFragment fragment;
    
    AccountComparator(PublicAccountsFragment fragment) {
    }
    
    private static int compareById(final PublicAccount op1, final PublicAccount op2) {
        int num = 0;
        if (op1 == null || op1.accountId == null || op2 == null || op2.accountId == null) {
            return num;
        }

        String s1 = (null == op1.accountId) ? null : op1.accountId;
        String s2 = (null == op2.accountId) ? null : op2.accountId;

        if (null != s1 && null != s2) {
            num = s1.compareTo(s2);
        }

        if (0 == num) {
            num = op1.accountId.compareTo(op2.accountId);
        }

        return num;
    }

    /**
     * A pair with a null account or null ID compares as equal (0). Otherwise the order is
     * String.compareTo on the IDs, which works character by character: "10" sorts before "9"
     * because '1' precedes '9'.
     */
    @Override
    public int compare(PublicAccount op1, PublicAccount op2) {
        // 按账号ID排序
        int num = 0;
        if (op1 == null || op1.accountId == null || op2 == null || op2.accountId == null) {
            return num;
        }

        String s1 = (null == op1.accountId) ? null : op1.accountId;
        String s2 = (null == op2.accountId) ? null : op2.accountId;

        if (null != s1 && null != s2) {
            num = s1.compareTo(s2);
        }

        if (0 == num) {
            num = op1.accountId.compareTo(op2.accountId);
        }

        return num;
    }
    
}
