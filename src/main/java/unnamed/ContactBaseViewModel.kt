/*
 * Abstract ResultCallback base whose result type is fixed to ContactData.
 */
package unnamed

abstract class ContactBaseViewModel : ResultCallback<ContactData>()
