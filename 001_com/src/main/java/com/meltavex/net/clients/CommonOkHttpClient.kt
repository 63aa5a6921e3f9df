package com.meltavex.net.clients

/** The network library's shared OkHttp client under the name these callers import. */
typealias CommonOkHttpClient = com.obvadex.net.clients.CommonOkHttpClient
