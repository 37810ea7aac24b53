package unnamed

typealias ParameterBinding<S> = kotlinx.coroutines.ThreadContextElement<S>
