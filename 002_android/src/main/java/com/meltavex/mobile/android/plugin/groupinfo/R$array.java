/*
 * Maps array resource names to integer IDs whose second byte, 0x06, marks the array type under the
 * 0x7f package byte.
 */
package com.meltavex.mobile.android.plugin.groupinfo;

public final class R$array {
    /**
     * A string ID shares this name but has type byte 0x09, so the two IDs never collide.
     */
    public static final int groupprofile_groupid_longclick_items=0x7f060000;
    public static final int lbs_member_admin_delmember=0x7f060001;
    public static final int lbs_member_group_del_admin=0x7f060002;
    public static final int lbs_member_group_set_admin=0x7f060003;
    public static final int lbs_member_group_transfer_delete=0x7f060004;
    public static final int select_group_cover_photo_item=0x7f060005;

    public R$array() {
        super();
    }
}
