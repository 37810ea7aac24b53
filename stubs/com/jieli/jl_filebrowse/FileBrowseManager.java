// Stand-in for the watch vendor's file-browse SDK: lists a folder of a storage device of the
// simulated watch.
package com.jieli.jl_filebrowse;

import com.jieli.jl_filebrowse.bean.FileStruct;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.jieli.jl_filebrowse.interfaces.FileBrowseCallback;
import com.jieli.jl_rcsp.impl.RcspOpImpl;
import com.jieli.jl_rcsp.sim.SimulatedWatch;

import java.util.ArrayList;
import java.util.List;

public class FileBrowseManager {
    private static final FileBrowseManager instance = new FileBrowseManager();

    public static FileBrowseManager getInstance() {
        return instance;
    }

    /** The watch's storage devices that hold files; none when no watch is connected. */
    public List<SDCardBean> getStorageDevices() {
        return SimulatedWatch.isConnected() ? SimulatedWatch.storageDevices() : new ArrayList<>();
    }

    /**
     * Lists folder (null: the root folder) of sdCard; the answer comes on the main thread, an
     * error when no watch is connected.
     */
    public void browse(SDCardBean sdCard, FileStruct folder, final FileBrowseCallback callback) {
        if (!SimulatedWatch.isConnected()) {
            SimulatedWatch.post(() -> callback.onError(RcspOpImpl.ERR_NOT_CONNECTED));
            return;
        }
        final List<FileStruct> files = SimulatedWatch.listStorageFolder(sdCard.getIndex(), folder == null ? 0 : folder.getCluster());
        SimulatedWatch.post(() -> callback.onResult(files));
    }
}
