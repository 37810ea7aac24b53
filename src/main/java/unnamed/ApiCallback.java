/*
 * Fixes ResultCallback's result type to ApiResult for its subclasses.
 */
package unnamed;

public abstract class ApiCallback extends ResultCallback<ApiResult> {
}
