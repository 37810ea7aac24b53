/*
 * Builds the flow of paged data once, at construction, by handing a page-source factory, an
 * optional start key, the config and an optional remote mediator to PageFetcher. The secondary
 * constructor passes no mediator.
 */
package unnamed

class Pager<Key:Any, Value:Any>(
    config: PagingConfig,
    initialKey: Key?,
    remoteMediator: PagingDataSource<Key, Value>?,
    pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    val pagingFlow: Flow<PagingData<Value>>

    constructor(
        config: PagingConfig,
        initialKey: Key? = null,
        pagingSourceFactory: () -> PagingSource<Key, Value>
    ) : this(config, initialKey, null, pagingSourceFactory)

    init {
        // A SuspendingSourceFactory is passed as its create reference; any other factory is
        // wrapped in a lambda that calls it.
        pagingFlow = PageFetcher<Key,Value>(
            if (pagingSourceFactory is SuspendingSourceFactory) pagingSourceFactory::create
            else { { pagingSourceFactory() } },
            initialKey, config, remoteMediator
        ).flow()
    }
}
