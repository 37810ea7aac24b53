package unnamed

/**
 * The filter a workout's data source is built with; a session passes one to its data source.
 */
interface SportsFilter
