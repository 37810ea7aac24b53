package unnamed

typealias PageSource<T> = androidx.paging.PagingSource<Int, T>
