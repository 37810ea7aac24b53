/*
 * A BaseRequest subclass fixed to the constructor argument 27.
 */
package unnamed

class ConstantTag : BaseRequest(27)
