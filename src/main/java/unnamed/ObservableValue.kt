/*
 * Gives short aliases to MutableLiveData's setter, poster and getter without changing how they
 * behave.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * MutableLiveData with the short names the view models use: update sets the value on the main
 * thread, post hands it to the main thread, current reads it.
 */
open class ObservableValue<T> : MutableLiveData<T> {

    constructor() : super()

    constructor(value: T) : super(value)

    fun update(value: T) {
        // setValue must run on the main thread; other threads use post.
        setValue(value)
    }

    /**
     * If several posts arrive before the main thread runs, only the last value is delivered.
     */
    fun post(value: T) {
        postValue(value)
    }

    fun current(): T? = getValue()
}
