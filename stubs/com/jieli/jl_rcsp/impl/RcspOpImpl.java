// Stand-in for the watch vendor's RCSP SDK: the RCSP/watch operation core the app's watch manager
// builds on (listeners, device info, commands, large data, watch-face files). It works against
// the one simulated watch (com.jieli.jl_rcsp.sim.SimulatedWatch); results arrive on the main looper.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_fatfs.utils.FatUtil;
import com.jieli.jl_rcsp.interfaces.OnOperationCallback;
import com.jieli.jl_rcsp.interfaces.data.OnDataEventCallback;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener;
import com.jieli.jl_rcsp.interfaces.rcsp.RcspCommandCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnUpdateResourceCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.WatchConfigure;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.base.CommonResponse;
import com.jieli.jl_rcsp.model.command.SearchDevCmd;
import com.jieli.jl_rcsp.model.command.custom.CustomCmd;
import com.jieli.jl_rcsp.model.command.watch.PushInfoDataToDeviceCmd;
import com.jieli.jl_rcsp.model.data.SendParams;
import com.jieli.jl_rcsp.model.device.DeviceInfo;
import com.jieli.jl_rcsp.model.device.ExternalFlashMsg;
import com.jieli.jl_rcsp.sim.SimulatedWatch;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

public class RcspOpImpl {
    /** Error code of an operation tried while the watch is not connected. */
    public static final int ERR_NOT_CONNECTED = 4114;

    // ---- listeners ----

    public void registerOnRcspCallback(OnRcspCallback callback) {
        if (callback != null && !SimulatedWatch.rcspCallbacks.contains(callback)) SimulatedWatch.rcspCallbacks.add(callback);
    }

    public void unregisterOnRcspCallback(OnRcspCallback callback) {
        SimulatedWatch.rcspCallbacks.remove(callback);
    }

    public void registerOnWatchCallback(OnWatchCallback callback) {
        registerOnRcspCallback(callback);
    }

    public void unregisterOnWatchCallback(OnWatchCallback callback) {
        unregisterOnRcspCallback(callback);
    }

    public void registerOnRcspEventListener(OnRcspEventListener listener) {
        if (listener != null && !SimulatedWatch.eventListeners.contains(listener)) SimulatedWatch.eventListeners.add(listener);
    }

    public void unregisterOnRcspEventListener(OnRcspEventListener listener) {
        SimulatedWatch.eventListeners.remove(listener);
    }

    // ---- device state ----

    /** The connected watch, or null. */
    public BluetoothDevice getConnectedDevice() {
        return SimulatedWatch.isConnected() ? SimulatedWatch.device() : null;
    }

    /** The device operations go to (the connected watch), or null. */
    public BluetoothDevice getTargetDevice() {
        return getConnectedDevice();
    }

    public boolean isWatchSystemOk() {
        return SimulatedWatch.isConnected();
    }

    public boolean isWatchInitialized(BluetoothDevice device) {
        return SimulatedWatch.isConnected() && SimulatedWatch.isWatch(device);
    }

    public DeviceInfo getDeviceInfo(BluetoothDevice device) {
        return isWatchInitialized(device) ? SimulatedWatch.getDeviceInfo() : null;
    }

    /** Info of the connected watch, or null. */
    public DeviceInfo getDeviceInfo() {
        return getDeviceInfo(getConnectedDevice());
    }

    /** The connected watch's external flash info (screen size), or null. */
    public ExternalFlashMsg getExternalFlashMsg(BluetoothDevice device) {
        return isWatchInitialized(device) ? SimulatedWatch.externalFlashMsg() : null;
    }

    public WatchConfigure getWatchConfigure(BluetoothDevice device) {
        if (!isWatchInitialized(device)) return null;
        return new WatchConfigure(new WatchConfigure.FunctionOption(SimulatedWatch.hasNetworkModule()));
    }

    // ---- commands ----

    public void sendRcspCommand(CommandBase command, RcspCommandCallback callback) {
        sendRcspCommand(getTargetDevice(), command, callback);
    }

    /**
     * Sends a command to the watch. Custom commands (FF id ...) are stored and acknowledged with
     * status 0 and the payload echoed (without FF) as the response data; then the watch sends the
     * reply set with SimulatedWatch.setCustomReply, if any. Find-device commands ring or stop the watch.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void sendRcspCommand(final BluetoothDevice device, final CommandBase command, final RcspCommandCallback callback) {
        if (!isWatchInitialized(device) || command == null) {
            final BaseError error = new BaseError(ERR_NOT_CONNECTED, "device not connected");
            if (callback != null) SimulatedWatch.post(() -> callback.onErrCode(device, error));
            return;
        }
        byte[] reply = null;
        if (command instanceof CustomCmd) {
            byte[] data = ((CustomCmd) command).getParam().getParamData();
            SimulatedWatch.recordCustomCommand(data);
            CommonResponse response = new CommonResponse();
            response.setRawData(data.length > 0 && data[0] == (byte) 0xFF ? Arrays.copyOfRange(data, 1, data.length) : data.clone());
            command.setResponse(response);
            if (data.length > 1) reply = SimulatedWatch.customReply(data[1]);
        } else if (command instanceof SearchDevCmd) {
            SimulatedWatch.setFindWatchOp(((SearchDevCmd) command).getParam().getOp());
            command.setResponse(new CommonResponse());
        } else {
            SimulatedWatch.recordOtherCommand(command);
            command.setResponse(new CommonResponse());
        }
        command.setStatus(0);
        if (callback != null) SimulatedWatch.post(() -> callback.onCommandResponse(device, command));
        if (reply != null) SimulatedWatch.raiseCustomCommand(reply);
    }

    /** Answers a command the watch sent (e.g. the find-phone request). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void sendCommandResponse(final BluetoothDevice device, final CommandBase command, final RcspCommandCallback callback) {
        if (!isWatchInitialized(device) || command == null) {
            final BaseError error = new BaseError(ERR_NOT_CONNECTED, "device not connected");
            if (callback != null) SimulatedWatch.post(() -> callback.onErrCode(device, error));
            return;
        }
        SimulatedWatch.recordCommandResponse(command);
        if (callback != null) SimulatedWatch.post(() -> callback.onCommandResponse(device, command));
    }

    /** Sends large data (e.g. AI chat text) to the watch; the watch keeps it. */
    public void sendLargeData(final SendParams params, final OnDataEventCallback callback) {
        if (getConnectedDevice() == null) {
            if (callback != null) SimulatedWatch.post(() -> callback.onError(new BaseError(ERR_NOT_CONNECTED, "device not connected")));
            return;
        }
        SimulatedWatch.recordLargeData(params);
        if (callback == null) return;
        final byte[] data = params.getData() == null ? new byte[0] : params.getData();
        SimulatedWatch.post(() -> {
            callback.onBegin(data.length);
            callback.onProgress(100f);
            callback.onStop(data.length, data);
        });
    }

    /** Pushes the current weather to the watch. */
    public void syncWeatherInfo(BluetoothDevice device, PushInfoDataToDeviceCmd.Weather weather, final OnOperationCallback<Boolean> callback) {
        if (!isWatchInitialized(device)) {
            fail(callback);
            return;
        }
        SimulatedWatch.setWeather(weather);
        if (callback != null) SimulatedWatch.post(() -> callback.onSuccess(true));
    }

    /** Pushes a phone notification to the watch (op 0 posted, 1 removed): the app's flag, title, text and post time. */
    public void pushMessage(BluetoothDevice device, int op, int flag, String title, String text, long time, final OnOperationCallback<Boolean> callback) {
        if (!isWatchInitialized(device)) {
            fail(callback);
            return;
        }
        SimulatedWatch.receiveMessage(op, flag, title, text, time);
        if (callback != null) SimulatedWatch.post(() -> callback.onSuccess(true));
    }

    // ---- watch-face files ----

    /** The files on the watch. */
    public void listWatchList(final OnWatchOpCallback<ArrayList<FatFile>> callback) {
        if (!isWatchSystemOk()) {
            failWatch(callback);
            return;
        }
        final ArrayList<FatFile> list = new ArrayList<>();
        for (String path : SimulatedWatch.getWatchFiles()) list.add(SimulatedWatch.fatFile(path));
        SimulatedWatch.post(() -> callback.onSuccess(list));
    }

    /** The version message of a watch face ("version" or "version,uuid"). */
    public void getWatchMessage(String path, final OnWatchOpCallback<String> callback) {
        final String message = SimulatedWatch.watchMessage(path);
        if (!isWatchSystemOk() || SimulatedWatch.getWatchFile(path) == null) {
            failWatch(callback);
            return;
        }
        SimulatedWatch.post(() -> callback.onSuccess(message == null ? "" : message));
    }

    /** The custom background of a face: its file path on the watch, or "null". */
    public void getCustomWatchBgInfo(String path, final OnWatchOpCallback<String> callback) {
        if (!isWatchSystemOk()) {
            failWatch(callback);
            return;
        }
        final String bg = SimulatedWatch.getCustomBg(path);
        SimulatedWatch.post(() -> callback.onSuccess(bg));
    }

    public void getCurrentWatchInfo(final OnWatchOpCallback<FatFile> callback) {
        String path = SimulatedWatch.getCurrentWatchFace();
        final FatFile file = path == null ? null : SimulatedWatch.fatFile(path);
        if (!isWatchSystemOk() || file == null) {
            failWatch(callback);
            return;
        }
        SimulatedWatch.post(() -> callback.onSuccess(file));
    }

    /** Shows the face at this path; listeners get onCurrentWatchInfo. */
    public void setCurrentWatchInfo(final String path, final OnWatchOpCallback<FatFile> callback) {
        if (!isWatchSystemOk() || !SimulatedWatch.setCurrentWatchFace(path)) {
            failWatch(callback);
            return;
        }
        final FatFile file = SimulatedWatch.fatFile(path);
        final BluetoothDevice device = getConnectedDevice();
        SimulatedWatch.post(() -> {
            if (callback != null) callback.onSuccess(file);
            for (OnRcspCallback cb : SimulatedWatch.rcspCallbacks) {
                if (cb instanceof OnWatchCallback) ((OnWatchCallback) cb).onCurrentWatchInfo(device, file.getPath());
            }
        });
    }

    /** Makes the background file at this path the current face's custom background. */
    public void enableCustomWatchBg(String fatPath, final OnWatchOpCallback<FatFile> callback) {
        if (!isWatchSystemOk() || !SimulatedWatch.setCustomBg(fatPath)) {
            failWatch(callback);
            return;
        }
        final FatFile file = SimulatedWatch.fatFile(fatPath);
        SimulatedWatch.post(() -> callback.onSuccess(file));
    }

    /** Free space of the watch's file system in bytes. */
    public void getWatchSysLeftSize(final OnWatchOpCallback<Long> callback) {
        if (!isWatchSystemOk()) {
            failWatch(callback);
            return;
        }
        final long free = SimulatedWatch.getFreeSpace();
        SimulatedWatch.post(() -> callback.onSuccess(free));
    }

    /**
     * Copies a local file onto the watch at FatUtil.getFatFilePath(filePath); stop code 0 on
     * success, FatUtil codes otherwise (20 no space).
     */
    public void createWatchFile(final String filePath, boolean isCover, final OnFatFileProgressListener listener) {
        final int code;
        if (!isWatchSystemOk()) {
            code = FatUtil.ERR_NOT_READY;
        } else {
            byte[] content = null;
            try {
                content = Files.readAllBytes(new File(filePath).toPath());
            } catch (IOException | RuntimeException e) {
                // unreadable local file: reported below
            }
            String fatPath = FatUtil.getFatFilePath(filePath);
            if (content == null) code = FatUtil.ERR_NO_FILE;
            else if (!isCover && SimulatedWatch.getWatchFile(fatPath) != null) code = FatUtil.ERR_EXIST;
            else code = SimulatedWatch.writeWatchFile(fatPath, content) ? 0 : FatUtil.ERR_NO_SPACE;
        }
        if (listener == null) return;
        SimulatedWatch.post(() -> {
            listener.onStart(filePath);
            if (code == 0) listener.onProgress(100f);
            listener.onStop(code);
        });
    }

    public void deleteWatchFile(final String path, final OnFatFileProgressListener listener) {
        final int code = !isWatchSystemOk() ? FatUtil.ERR_NOT_READY
                : SimulatedWatch.deleteWatchFile(path) ? 0 : FatUtil.ERR_NO_FILE;
        if (listener == null) return;
        SimulatedWatch.post(() -> {
            listener.onStart(path);
            if (code == 0) listener.onProgress(100f);
            listener.onStop(code);
        });
    }

    /** Updates the watch's resources from a local file (recorded on the simulated watch). */
    public void updateWatchResource(final String filePath, final OnUpdateResourceCallback callback) {
        final boolean ok = isWatchSystemOk() && filePath != null && new File(filePath).isFile();
        if (ok) SimulatedWatch.addResourceUpdate(filePath);
        SimulatedWatch.post(() -> {
            if (!ok) {
                callback.onError(ERR_NOT_CONNECTED, "resource update failed: " + filePath);
                return;
            }
            callback.onStart(filePath, 1);
            callback.onProgress(0, filePath, 100f);
            callback.onStop("");
        });
    }

    // ---- helpers ----

    static void fail(final OnOperationCallback<?> callback) {
        if (callback != null) SimulatedWatch.post(() -> callback.onFailed(new BaseError(ERR_NOT_CONNECTED, "device not connected")));
    }

    static void failWatch(final OnWatchOpCallback<?> callback) {
        if (callback != null) SimulatedWatch.post(() -> callback.onFailed(new BaseError(FatUtil.ERR_NOT_READY, FatUtil.getFatFsErrorCodeMsg(FatUtil.ERR_NOT_READY))));
    }
}
