package unnamed

/**
 * The contact data a [ContactBaseViewModel] receives; it adds no members.
 */
class ContactData
