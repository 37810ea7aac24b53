package unnamed

/**
 * Holds the source, page size, scope and dispatcher that a single paged load needs.
 */
class PagedRequest<T : Any>(
    @JvmField val source: PageSource<T>,
    @JvmField val pageSize: Int,
    @JvmField val scope: PageScope,
    @JvmField val dispatcher: PageDispatcher
)
