/*
 * Immutable value holding a byte packet and the output file options it is to be written with,
 * exposed through the BytesToDiskSaver.In accessors, with value-based equals, hashCode and
 * toString. The constructor rejects null for both fields, so the later methods can dereference
 * them without checks.
 */
package unnamed;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.processing.Packet;

/**
 * Input holding a byte packet and the options of the file it is written to.
 */
public final class CaptureInput extends BytesToDiskSaver.In {
    public final Packet<byte[]> packet;
    public final ImageCapture.OutputFileOptions outputFileOptions;

    public CaptureInput(Packet<byte[]> packet, ImageCapture.OutputFileOptions outputFileOptions) {
        if (packet == null) {
            throw new NullPointerException("Null packet");
        }
        this.packet = packet;
        if (outputFileOptions == null) {
            throw new NullPointerException("Null outputFileOptions");
        }
        this.outputFileOptions = outputFileOptions;
    }

    @Override
    public ImageCapture.OutputFileOptions getOutputFileOptions() {
        return outputFileOptions;
    }

    @Override
    public Packet<byte[]> getPacket() {
        return packet;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Equality accepts any BytesToDiskSaver.In, not just CaptureInput, and compares through
        // its getters.
        if (other instanceof BytesToDiskSaver.In) {
            BytesToDiskSaver.In that = (BytesToDiskSaver.In) other;
            return packet.equals(that.getPacket()) && outputFileOptions.equals(that.getOutputFileOptions());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash combines both field hashes, so equal packet and options always give equal
        // hashes, as equals requires.
        return (packet.hashCode() ^ 0xf4243) * 1000003 ^ outputFileOptions.hashCode();
    }

    @Override
    public String toString() {
        return "In{packet=" + packet + ", outputFileOptions=" + outputFileOptions + "}";
    }
}
