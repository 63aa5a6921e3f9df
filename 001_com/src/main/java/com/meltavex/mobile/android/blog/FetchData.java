package com.meltavex.mobile.android.blog;

import android.os.Bundle;

/**
 * Fills the extras a full publisher opened from the blog's mini publisher starts with.
 */
public interface FetchData {

    void fetchData(Bundle extras);
}
