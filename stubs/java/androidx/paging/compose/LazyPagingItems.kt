/*
 * Stand-in for androidx paging (paging-common and paging-compose), which no registry here serves: one page that holds
 * the whole list. Only the members that the messaging UI library calls; see README.md, "Stand-ins".
 */
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.paging.CombinedLoadStates
import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The items of a paging flow for a lazy list; loading until the flow gives its first PagingData. */
class LazyPagingItems<T : Any> internal constructor(private val data: PagingData<T>?) {
    val itemSnapshotList: ItemSnapshotList<T> = ItemSnapshotList(data?.items.orEmpty())
    val itemCount: Int get() = itemSnapshotList.size
    val loadState = CombinedLoadStates(LoadStates(if (data == null) LoadState.Loading else LoadState.NotLoading(true)))

    operator fun get(index: Int): T? = itemSnapshotList[index]

    fun peek(index: Int): T? = itemSnapshotList[index]
}

@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val items = remember(this) { map { LazyPagingItems(it) } }
    return items.collectAsState(LazyPagingItems<T>(null)).value
}

fun <T : Any> LazyPagingItems<T>.itemKey(key: ((item: T) -> Any)? = null): (index: Int) -> Any = { index ->
    val item = peek(index)
    if (key == null || item == null) index else key(item)
}

fun <T : Any> LazyPagingItems<T>.itemContentType(contentType: ((item: T) -> Any?)? = null): (index: Int) -> Any? = { index ->
    val item = peek(index)
    if (contentType == null || item == null) null else contentType(item)
}
