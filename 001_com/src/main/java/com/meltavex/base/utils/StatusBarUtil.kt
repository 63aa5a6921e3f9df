package com.meltavex.base.utils

/** The status bar helper under the name these callers import. */
typealias StatusBarUtil = com.obvadex.base.utils.StatusBarUtil
