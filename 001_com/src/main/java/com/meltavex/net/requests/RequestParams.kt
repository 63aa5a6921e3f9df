package com.meltavex.net.requests

/** The network library's request parameters under the name these callers import. */
typealias RequestParams = com.obvadex.net.requests.RequestParams
