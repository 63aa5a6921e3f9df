/*
 * Plain data for one blacklisted user: uid, display name and avatar URL. Setters fill the fields,
 * and the adapter reads them for binding, opening the profile and building the delete request. The
 * checked flag can only be reached inside this class.
 */
package com.meltavex.mobile.android.friends.blacklist;

public class BlackListFriendMode {
    private boolean checked;
    private String headUrl;
    private String name;
    private long uid;

    private boolean isChecked() {
        return this.checked;
    }

    private void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final String getHeadUrl() {
        return this.headUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final long getUid() {
        return this.uid;
    }

    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }
}
