/*
 * Stand-in for the messaging SDK's common module (com.salesforce.android.smi.common), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.common.internal.util

import android.content.Context
import java.io.File

object FileUtil {
    /** The SDK's file directory (filesDir/smi), made when missing. */
    fun createDirectory(context: Context): File = File(context.filesDir, "smi").also { it.mkdirs() }
}

/** A companion base that builds one instance from the first argument it is given and keeps it. */
open class SingletonHolder<T, A>(private val creator: (A) -> T) {
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T = instance ?: synchronized(this) { instance ?: creator(arg).also { instance = it } }
}
