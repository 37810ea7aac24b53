/*
 * A mutable holder for a record list and the selected index. getTotal and toString read the list
 * at call time, so setList changes what they report.
 */
package unnamed;

import com.mivira.sdk.bean.device.MiviRaDeviceRecord;

import java.util.ArrayList;

/**
 * The history records in display order and the index of the one in use (-1 when none is).
 */
public class RecordListResult {
    private ArrayList<MiviRaDeviceRecord> list;
    /**
     * This index is never checked against the list, so after setList it may point past the end.
     */
    private int usingIndex;

    public RecordListResult(ArrayList<MiviRaDeviceRecord> list, int usingIndex) {
        this.list = list;
        this.usingIndex = usingIndex;
    }

    public ArrayList<MiviRaDeviceRecord> getList() {
        return list;
    }

    public void setList(ArrayList<MiviRaDeviceRecord> list) {
        this.list = list;
    }

    public int getUsingIndex() {
        return usingIndex;
    }

    public void setUsingIndex(int usingIndex) {
        this.usingIndex = usingIndex;
    }

    public int getTotal() {
        // A null list counts as zero rather than throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public String toString() {
        return "RecordListResult{usingIndex=" + usingIndex + ", list=" + list + "}";
    }
}
