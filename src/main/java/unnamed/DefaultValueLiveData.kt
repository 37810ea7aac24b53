package unnamed

/**
 * getValue calls defaultValue again each time the stored value is null.
 */
open class DefaultValueLiveData<T>(
    val defaultValue: () -> T
) : ObservableValue<T>() {

    override fun getValue(): T
        {
            return super.value ?: defaultValue()
        }
}
