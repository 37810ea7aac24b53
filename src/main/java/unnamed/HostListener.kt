package unnamed

/**
 * Listener registered with an [ObservableHost].
 */
interface HostListener
