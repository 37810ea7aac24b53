/*
 * An immutable holder for a paging source, page size, coroutine scope and dispatcher, exposed as
 * Java fields.
 */
package unnamed

import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineDispatcher as PageDispatcher
import kotlinx.coroutines.CoroutineScope as PageScope

class PagedRequest<T : Any>(
    @JvmField val source: PagingSource<Int, T>,
    @JvmField val pageSize: Int,
    @JvmField val scope: PageScope,
    @JvmField val dispatcher: PageDispatcher
)
