/*
 * Exposes the tag field that BaseCallback's constructor sets, which here holds the request name.
 */
package unnamed;

/**
 * A {@link BaseCallback} for the app's server calls whose request name is also offered as
 * {@link #getName()}.
 */
public abstract class ApiResponseCallback<T> extends BaseCallback<T> {

    public ApiResponseCallback(String name) {
        super(name);
    }

    public String getName() {
        return tag;
    }
}
