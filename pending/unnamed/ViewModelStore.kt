/*
 * Holds view models by string key in insertion order. Replacing a key calls onCleared on the
 * displaced model, and clearAll clears every model before emptying the map.
 */
package unnamed

import androidx.lifecycle.ViewModel

open class ViewModelStore {
    private val viewModels: MutableMap<String, ViewModel> = LinkedHashMap()

    fun clearAll() {
        for (viewModel in viewModels.values) {
            viewModel.clear()
        }
        viewModels.clear()
    }

    fun getViewModel(key: String): ViewModel? = viewModels[key]

    fun getKeys(): Set<String> = HashSet(viewModels.keys)

    fun put(key: String, viewModel: ViewModel) {
        val oldViewModel = viewModels.put(key, viewModel)
        oldViewModel?.onCleared()
    }
}
