/*
 * Gender values used by the profile screen, with converters to and from the integer codes of the
 * fetch and update requests.
 */
package com.meltavex.mobile.android.lbsgroup;

//性别
/*package*/  enum ComlpleteProfileFragment$Gender {
    MALE, FAMALE, NOTSET;

        /**
         * @param info_gender 值为：0（FAMALE） 1（MALE），其它值为未设置（NOTSET）
         */
        public static ComlpleteProfileFragment$Gender fromGetInfoFormat(int info_gender) {
            switch (info_gender) {
                case 0:
                    return FAMALE;
                case 1:
                    return MALE;
                default:
                    return NOTSET;
            }
        }

        /**
         * @param gender MALE 返回 0, FAMALE 返回 1.
         */
        public static int toUpdateInfoFormat(ComlpleteProfileFragment$Gender gender) {
            // Only MALE and FAMALE convert, and NOTSET throws, so updateProfile checks for NOTSET
            // first. A null argument fails at the switch with a NullPointerException.
            switch (gender) {
                case MALE:
                    return 0;
                case FAMALE:
                    return 1;
                default:
                    throw new IllegalArgumentException("不支持将性别设置为空");

            }
        }

}
