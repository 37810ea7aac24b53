/*
 * Stores a camera2 OutputConfiguration, a physical camera id and a sharing flag together in an
 * OutputConfigState, which is passed to OutputRef as its ref. Every accessor reads or writes the
 * ref by casting it back to that state. OutputConfigState defines equals and hashCode over all
 * three values, so setting the id or marking sharing changes how a state compares and hashes.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import androidx.core.util.Preconditions;

import java.util.Objects;

/**
 * A wrapper class for {@link OutputConfiguration}.
 *
 * <p>Keeps the wrapped {@link OutputConfiguration} together with extra state so that
 * instances can be compared by value.
 */
public class OutputConfigurationWrapper extends OutputRef {

    /**
     * Builds a new OutputConfiguration for the given surface group and surface, and wraps it in a
     * fresh state.
     */
    public OutputConfigurationWrapper(int surfaceGroupId, Surface surface) {
        this(new OutputConfigState(new OutputConfiguration(surfaceGroupId, surface)));
    }

    public static OutputConfigurationWrapper wrap(OutputConfiguration config) {
        return new OutputConfigurationWrapper(new OutputConfigState(config));
    }

    public OutputConfigurationWrapper(Object ref) {
        super(ref);
    }

    @Override
    public Object getConfiguration() {
        // Only this getter checks the ref type before casting. The other accessors cast directly
        // and throw ClassCastException if ref is some other object, such as one given to the
        // Object constructor.
        Preconditions.checkArgument(ref instanceof OutputConfigState);
        return ((OutputConfigState) ref).mOutputConfiguration;
    }

    @Override
    public Surface getSurface() {
        return ((OutputConfiguration) getConfiguration()).getSurface();
    }

    @Override
    public String getPhysicalCameraId() {
        return ((OutputConfigState) ref).mPhysicalCameraId;
    }

    @Override
    public boolean isSharingEnabled() {
        return ((OutputConfigState) ref).mSharingEnabled;
    }

    /**
     * This method only ever sets the flag to true. Because the flag takes part in equals and
     * hashCode, mutating a state that is already stored as a hash key changes where it belongs.
     */
    @Override
    public void markSharingEnabled() {
        ((OutputConfigState) ref).mSharingEnabled = true;
    }

    @Override
    public void setPhysicalCameraId(String physicalCameraId) {
        ((OutputConfigState) ref).mPhysicalCameraId = physicalCameraId;
    }

    public static final class OutputConfigState {
        public final OutputConfiguration mOutputConfiguration;
        public String mPhysicalCameraId;
        public boolean mSharingEnabled;

        public OutputConfigState(OutputConfiguration outputConfiguration) {
            mOutputConfiguration = outputConfiguration;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof OutputConfigState)) {
                return false;
            }

            OutputConfigState otherState = (OutputConfigState) other;

            return Objects.equals(mOutputConfiguration, otherState.mOutputConfiguration)
                    && mSharingEnabled == otherState.mSharingEnabled
                    && Objects.equals(mPhysicalCameraId, otherState.mPhysicalCameraId);
        }

        @Override
        public int hashCode() {
            int result = 1;

            // Since * binds tighter than ^, each step computes (31 * result) ^ part. Starting from
            // 1, the first step gives 31 ^ the configuration's hash.
            result = 31 * result ^ mOutputConfiguration.hashCode();
            result = 31 * result ^ (mSharingEnabled ? 1 : 0);
            result = 31 * result ^ (mPhysicalCameraId == null ? 0 : mPhysicalCameraId.hashCode());

            return result;
        }
    }
}
