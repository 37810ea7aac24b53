/*
 * Extends the base record's timestamp, offset and partition with a Source.Info value that is set
 * once and returned by a getter.
 */
package unnamed;

public class SourceRecord extends BaseRecord {
    public final Source.Info sourceInfo;

    public SourceRecord(long timestamp, long offset, int kafkaPartition, Source.Info sourceInfo) {
        super(timestamp, offset, kafkaPartition);
        this.sourceInfo = sourceInfo;
    }

    public Source.Info getSourceInfo() {
        return this.sourceInfo;
    }
}
