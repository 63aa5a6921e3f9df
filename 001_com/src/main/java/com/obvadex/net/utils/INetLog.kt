package com.obvadex.net.utils

/** The network log callback: the same interface as com.meltavex.net.utils.INetLog. */
typealias INetLog = com.meltavex.net.utils.INetLog
