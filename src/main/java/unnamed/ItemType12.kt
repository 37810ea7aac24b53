package unnamed

/**
 * Item type 12; behavior comes from ItemTypeBase.
 */
class ItemType12 : DefaultSportConverter(12)
