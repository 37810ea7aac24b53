/*
 * Request fixed to request type 11, through BaseRequest.
 */
package unnamed

class Type11Request : BaseRequest(11)
