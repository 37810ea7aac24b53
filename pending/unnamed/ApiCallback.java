package unnamed;

/**
 * Callback type for results of type ApiResult.
 */
public interface ApiCallback extends ResultCallback<ApiResult> {
}
