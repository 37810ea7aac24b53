/*
 * Folds a stream of paging events into one replayable state: inserts add pages at the front or
 * back or replace them all, drops remove pages from one end, and state updates only record load
 * states. The page deque, the placeholder counts and the load states are shared by the handlers
 * and read by snapshotEvents. snapshotEvents condenses them into a single Insert of every held
 * page or, when no pages are held, a single StateUpdate. Before any event has been handled, the
 * snapshot is an empty list.
 */
package unnamed

import unnamed.LoadState.NotLoading
import unnamed.PagingEvent.Drop
import unnamed.PagingEvent.Insert
import unnamed.PagingEvent.StateUpdate

class PageAccumulator<T : Any>(
) {
    private val pages = ArrayDeque<TransformablePage<T>>()
    private val loadStates = LoadStatesTracker()

    private var prependIndex = 0
    private var appendIndex = 0
    private var remoteState: LoadStates? = null
    private var initialized = false

    fun handleEvent(event: PagingEvent<T>) {
        // snapshots are only produced once at least one event has arrived
        initialized = true

        when (event) {
            is Insert -> handleInsert(event)
            is Drop -> handleDrop(event)
            is StateUpdate -> handleStateUpdate(event)
        }
    }

    fun snapshotEvents(): List<PagingEvent<T>> {
        if (!initialized) return listOf()
        val snapshot = loadStates.snapshot()

        val mutations = mutableListOf<PagingEvent<T>>()

        if (pages.isNotEmpty()) {
            // The placeholder counts come from the latest insert or drop that touched each end, so
            // the snapshot rebuilds the same list layout in one event.
            mutations += Insert.create(
                pages = pages.toList(),
                placeholdersBefore = prependIndex,
                placeholdersAfter = appendIndex,
                sourceLoadStates = snapshot,
                mediatorLoadStates = remoteState
            )
        } else {
            mutations += StateUpdate<T>(snapshot, remoteState)
        }

        return mutations
    }

    fun handleInsert(insert: Insert<T>) {
        loadStates.set(insert.sourceLoadStates)
        remoteState = insert.mediatorLoadStates

        when (insert.loadType) {
            LoadType.PREPEND -> {
                prependIndex = insert.placeholdersBefore
                // The batch is added from its last page to its first so that it keeps its own
                // order in front of the held pages; for example, held [C] plus batch [A, B]
                // becomes [A, B, C].
                for (idx in insert.pages.indices.reversed()) {
                    pages.addFirst(insert.pages[idx])
                }
            }
            LoadType.APPEND -> {
                appendIndex = insert.placeholdersAfter
                pages.addAll(insert.pages)
            }
            LoadType.REFRESH -> {
                pages.clear()
                this.appendIndex = insert.placeholdersAfter
                this.prependIndex = insert.placeholdersBefore
                this.pages += insert.pages
            }
        }
    }

    fun handleStateUpdate(stateUpdate: StateUpdate<T>) {
        loadStates.set(stateUpdate.sourceLoadStates)
        remoteState = stateUpdate.mediatorLoadStates
    }

    fun handleDrop(drop: Drop<T>) {
        loadStates.setState(
            type = drop.loadType,
            newState = NotLoading.Incomplete
        )

        // Only the two ends can be trimmed; a REFRESH drop throws IllegalArgumentException after
        // its load state has already been set.
        when (drop.loadType) {
            LoadType.PREPEND -> {
                prependIndex = drop.placeholdersRemaining
                // ArrayDeque.removeFirst throws NoSuchElementException when the deque runs empty,
                // so count must not exceed the pages held; the same holds for removeLast below.
                repeat(drop.count) { pages.removeFirst() }
            }
            LoadType.APPEND -> {
                appendIndex = drop.placeholdersRemaining
                repeat(drop.count) { pages.removeLast() }
            }
            else -> throw IllegalArgumentException(
                "Page drop type must be prepend or append"
            )
        }
    }
}
