package unnamed

/** The watch functions the function filter sorts (the watch entries of MenuType). */
typealias FuncType = MenuType
