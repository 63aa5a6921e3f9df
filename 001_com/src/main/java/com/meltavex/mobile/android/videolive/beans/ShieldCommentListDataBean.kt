/*
 * Response payload holding the list of rejected comment strings.
 */
package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

@Keep
data class ShieldCommentListDataBean(val rejectList: MutableList<String>) {
}
