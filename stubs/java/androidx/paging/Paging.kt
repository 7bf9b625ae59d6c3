/*
 * Stand-in for androidx paging (paging-common and paging-compose), which no registry here serves: one page that holds
 * the whole list. Only the members that the messaging UI library calls; see README.md, "Stand-ins".
 */
package androidx.paging

/** A list to show; here always one page. */
class PagingData<T : Any> private constructor(val items: List<T>) {
    companion object {
        fun <T : Any> from(data: List<T>): PagingData<T> = PagingData(data)
    }
}

sealed class LoadState {
    data object Loading : LoadState()
    data class NotLoading(val endOfPaginationReached: Boolean) : LoadState()
}

class LoadStates(val refresh: LoadState)

class CombinedLoadStates(val source: LoadStates)

/** The items loaded so far; null at an index not loaded. */
class ItemSnapshotList<T>(val items: List<T>) : AbstractList<T?>() {
    override val size: Int get() = items.size
    override fun get(index: Int): T? = items[index]
}
