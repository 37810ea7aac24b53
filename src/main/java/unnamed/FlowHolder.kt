package unnamed

/**
 * Holds a flow; [empty] stands for having none.
 */
interface FlowHolder
