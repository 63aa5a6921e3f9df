package com.meltavex.net.responses

/** The network library's response handle under the name these callers import. */
typealias DisposeDataHandle = com.obvadex.net.responses.DisposeDataHandle
