package unnamed

/** The feedback form (PhotoPickerFragment.2.kt) names FeedbackViewModel so. */
typealias PhotoPickerViewModel = FeedbackViewModel
