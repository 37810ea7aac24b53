/*
 * Immutable value describing one processing input: an output size, an integer image format and the
 * edge that carries processing requests. The constructor rejects a null size or edge, so the
 * getters, equals, hashCode and toString use the fields without checks. equals accepts any
 * ProcessingNode.Input and compares it through its getters.
 */
package unnamed;

import android.util.Size;

public final class OutputConfig extends ProcessingNode.Input {
    public final Size size;

    public final int format;

    public final Edge<ProcessingRequest> requestEdge;

    public OutputConfig(Size size, int format, Edge<ProcessingRequest> requestEdge) {
        if (size == null) {
            throw new NullPointerException("Null size");
        }
        this.size = size;
        this.format = format;
        if (requestEdge == null) {
            throw new NullPointerException("Null requestEdge");
        }
        this.requestEdge = requestEdge;
    }

    @Override
    public int getFormat() {
        return this.format;
    }

    @Override
    public Edge<ProcessingRequest> getRequestEdge() {
        return this.requestEdge;
    }

    @Override
    public Size getSize() {
        return this.size;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ProcessingNode.Input) {
            ProcessingNode.Input that = (ProcessingNode.Input) o;
            return this.size.equals(that.getSize()) && this.format == that.getFormat() && this.requestEdge.equals(that.getRequestEdge());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starting from 1, each field is folded in turn by multiplying the running value by
        // 1000003 and then XOR-ing in that field's hash.
        int h = 1;
        h *= 1000003;
        h ^= this.size.hashCode();
        h *= 1000003;
        h ^= this.format;
        h *= 1000003;
        h ^= this.requestEdge.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "In{"
                + "size=" + this.size
                + ", format=" + this.format
                + ", requestEdge=" + this.requestEdge
                + "}";
    }
}
