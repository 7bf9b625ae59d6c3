/*
 * Function mapping each Detail to its id, returned typed as Any.
 */
package com.selvoza.androidapp.ui.transfers

import com.selvoza.fan.models.Detail
import kotlin.jvm.functions.Function1

private object DetailIdSelector : Function1<Detail, Any> {
    override fun invoke(detail: Detail): Any {
        return detail.id
    }
}
