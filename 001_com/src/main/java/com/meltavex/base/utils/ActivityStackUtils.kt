package com.meltavex.base.utils

/** The activity stack helper under the name these callers import. */
typealias ActivityStackUtils = com.obvadex.base.utils.ActivityStackUtils
