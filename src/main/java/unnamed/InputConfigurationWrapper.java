/*
 * Wraps a camera2 InputConfiguration, passed as a plain Object, behind an impl chosen by SDK
 * level. wrap returns null for null input and below API 23, an Api31Impl from API 31 up, and a
 * BaseImpl otherwise. Equality, hashing and toString all delegate to the impl, which in turn
 * delegates to the configuration.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.Objects;

/**
 * Helper for accessing features in {@link InputConfiguration}.
 */
public final class InputConfigurationWrapper {
    public final InputConfigurationImpl impl;

    public InputConfigurationWrapper(@NonNull InputConfigurationImpl impl) {
        this.impl = impl;
    }

    /**
     * Wraps an {@link InputConfiguration}.
     *
     * @param obj the {@link InputConfiguration} to be wrapped.
     * @return the {@link InputConfigurationWrapper} wrapping the {@link InputConfiguration}.
     */
    public static @Nullable InputConfigurationWrapper wrap(@Nullable Object obj) {
        if (obj == null) {
            return null;
        }
        // Api31Impl adds no members over BaseImpl, so this branch and the next behave the same.
        if (Build.VERSION.SDK_INT >= 31) {
            return new InputConfigurationWrapper(new Api31Impl(obj));
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return new InputConfigurationWrapper(new BaseImpl(obj));
        }
        return null;
    }

    /**
     * Returns the unwrapped {@link InputConfiguration}.
     *
     * @return the wrapped {@link InputConfiguration}, as an {@link Object}.
     */
    public @NonNull Object getConfiguration() {
        return impl.getConfiguration();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof InputConfigurationWrapper)) {
            return false;
        }
        // Only another wrapper can be equal, and the test falls to the impls, so wrappers built on
        // different SDK branches still match when their configurations are equal.
        return impl.equals(((InputConfigurationWrapper) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    @Override
    public @NonNull String toString() {
        return impl.toString();
    }

    public interface InputConfigurationImpl {
        @NonNull
        Object getConfiguration();
    }

    @RequiresApi(api = 23)
    public static class BaseImpl implements InputConfigurationImpl {
        public final InputConfiguration configuration;

        public BaseImpl(@NonNull Object obj) {
            // The cast throws ClassCastException if obj is not an InputConfiguration, so wrap
            // relies on callers passing one.
            configuration = (InputConfiguration) obj;
        }

        @NonNull
        @Override
        public Object getConfiguration() {
            return configuration;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (!(o instanceof InputConfigurationImpl)) {
                return false;
            }
            // Compares against any InputConfigurationImpl, not only a BaseImpl, using
            // Objects.equals on the two configurations.
            return Objects.equals(configuration,
                    ((InputConfigurationImpl) o).getConfiguration());
        }

        @Override
        public int hashCode() {
            return configuration.hashCode();
        }

        @Override
        public @NonNull String toString() {
            return configuration.toString();
        }
    }

    @RequiresApi(api = 31)
    public static final class Api31Impl extends BaseImpl {
        public Api31Impl(@NonNull Object obj) {
            super(obj);
        }
    }
}
