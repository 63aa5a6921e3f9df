package com.meltavex.net.listeners

/** The network library's upload listener under the name these callers import. */
typealias UploadFileListener<T> = com.obvadex.net.listeners.UploadFileListener<T>
