/*
 * Mutable holder for an optional output File, set at construction or later.
 */
package com.obvadex.renren.android.lib.base.utils

import java.io.File

internal class OutputFileTaker {
    var file: File? = null

    constructor() {}
    constructor(file: File?) {
        this.file = file
    }
}
