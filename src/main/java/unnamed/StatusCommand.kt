/*
 * A BaseRequest subclass that only supplies the constructor argument 38.
 */
package unnamed

class StatusCommand : BaseRequest(38)
