package unnamed

import androidx.lifecycle.ViewModel

/**
 * The Health tab's ViewModel, scoped to HealthFragment. The cards' data comes from the app-wide
 * HealthDataStore and AppDataViewModel (MiviRaSdk), so it holds no state of its own.
 */
class HealthViewModel : ViewModel()
