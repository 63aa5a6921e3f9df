package com.meltavex.base.activitys

/** The base activity under the name these callers import. */
typealias ObvaDexBaseActivity = com.obvadex.base.activitys.ObvaDexBaseActivity
