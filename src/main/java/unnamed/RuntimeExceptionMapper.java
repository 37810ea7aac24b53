/*
 * Adapts hutool's Supplier1 to wrap its argument in a new RuntimeException; an argument that is
 * not an Exception throws ClassCastException.
 */
package unnamed;

import cn.hutool.core.lang.func.Supplier1;

import java.util.function.Supplier;

public final class RuntimeExceptionMapper implements Supplier1 {

    @Override
    public final Object get(Object exception) {
        return new RuntimeException((Exception)exception);
    }

    @Override
    public Supplier toSupplier(Object value) {
        return Supplier1.super.toSupplier(value);
    }
}
