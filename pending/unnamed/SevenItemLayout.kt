package unnamed

/**
 * A BaseLayout built with seven items.
 */
class SevenItemLayout : BaseLayout(7)
