/*
 * Message of five string fields keyed by tags 0 to 4. writeTo emits them in tag order and readFrom
 * reads the same tags back in the same order.
 */
package unnamed;

public final class DeviceInfo2 extends ProtoMessage implements Cloneable {
    public String deviceId = "";
    public String deviceName = "";
    public String model = "";
    public String firmware = "";
    public String serial = "";

    @Override
    public final void writeTo(ProtoOutput output) {
        // Tag 0 is written without a null check, while tags 1 to 4 are skipped when null.
        output.writeString(deviceId, 0);
        if (deviceName != null) output.writeString(deviceName, 1);
        if (model != null) output.writeString(model, 2);
        if (firmware != null) output.writeString(firmware, 3);
        if (serial != null) output.writeString(serial, 4);
    }

    @Override
    public final void readFrom(ProtoInput input) {
        // Only tag 0 is read with true as the second argument.
        deviceId = input.readString(0, true);
        deviceName = input.readString(1, false);
        model = input.readString(2, false);
        firmware = input.readString(3, false);
        serial = input.readString(4, false);
    }

    @Override
    public final void appendTo(StringBuilder builder, int indentLevel) {
    }
}
