// Stand-in for the watch itself: the one simulated watch behind the watch vendor's SDK stand-ins
// (com.jieli.jl_rcsp, bluetooth_connect, jl_bt_ota). The SDK classes read and change its state;
// a run feeds it data through the setters and raises the watch's own requests with the raise*
// methods. Name and address come from the system properties "sim.watch.name" and
// "sim.watch.address" (defaults "Watch-Sim", "11:22:33:44:55:66"); its function switches and kind
// (read at reset) from "sim.watch.functions" (one '0'/'1' per function; default "": none) and
// "sim.watch.type" (default 1, a Bluetooth watch; 2 is a 4G watch).
// Events reach the app's listeners through the main looper, as the SDK's do.
package com.jieli.jl_rcsp.sim;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth_connect.bean.ble.BleScanMessage;
import com.jieli.bluetooth_connect.interfaces.callback.BluetoothEventCallback;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener;
import com.jieli.jl_rcsp.interfaces.record.OnRecordStateCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.model.RealTimeSportsData;
import com.jieli.jl_rcsp.model.RecordState;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.command.AlarmExpandCmd;
import com.jieli.jl_rcsp.model.command.SearchDevCmd;
import com.jieli.jl_rcsp.model.command.custom.CustomCmd;
import com.jieli.jl_rcsp.model.command.watch.PushInfoDataToDeviceCmd;
import com.jieli.jl_rcsp.model.data.SendParams;
import com.jieli.jl_rcsp.model.device.AlarmBean;
import com.jieli.jl_rcsp.model.device.BatteryInfo;
import com.jieli.jl_filebrowse.bean.FileStruct;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.jieli.jl_rcsp.model.device.DefaultAlarmBell;
import com.jieli.jl_rcsp.model.device.DeviceInfo;
import com.jieli.jl_rcsp.model.device.ExternalFlashMsg;
import com.jieli.jl_rcsp.model.device.health.HealthData;
import com.jieli.jl_rcsp.model.device.health.HealthSettingInfo;
import com.jieli.jl_rcsp.model.device.health.HeartRate;
import com.jieli.jl_rcsp.model.device.health.LiftWristDetection;
import com.jieli.jl_rcsp.model.device.health.OxygenSaturation;
import com.jieli.jl_rcsp.model.device.health.SportsInfo;
import com.jieli.jl_rcsp.model.device.health.SportsSteps;
import com.jieli.jl_rcsp.model.device.health.UserInfo;
import com.jieli.jl_rcsp.model.parameter.CustomParam;
import com.jieli.jl_rcsp.model.parameter.SearchDevParam;
import com.jieli.jl_rcsp.task.contacts.DeviceContacts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SimulatedWatch {
    private SimulatedWatch() {
    }

    // ---- listeners registered through the SDK stand-ins ----
    public static final List<OnRcspCallback> rcspCallbacks = new CopyOnWriteArrayList<>();
    public static final List<OnRcspEventListener> eventListeners = new CopyOnWriteArrayList<>();
    public static final List<OnRecordStateCallback> recordCallbacks = new CopyOnWriteArrayList<>();
    public static final List<BluetoothEventCallback> bluetoothCallbacks = new CopyOnWriteArrayList<>();
    public static final List<BtEventCallback> btEventCallbacks = new CopyOnWriteArrayList<>();

    // ---- state ----
    private static boolean inRange;
    private static boolean connected;
    private static DeviceInfo deviceInfo;
    private static boolean networkModule;
    private static SportsSteps steps;
    private static int heartRate;
    private static int bloodOxygen;
    private static RealTimeSportsData realTimeSportsData;
    private static final Map<Byte, LinkedHashMap<Integer, byte[]>> smallFiles = new HashMap<>();
    private static final List<DeviceContacts> contacts = new ArrayList<>();
    private static final List<AlarmBean> alarms = new ArrayList<>();
    private static final List<DefaultAlarmBell> defaultBells = new ArrayList<>();
    private static final Map<Integer, AlarmExpandCmd.BellArg> bellArgs = new HashMap<>();
    private static boolean alarmRinging;
    /** {type, dev, cluster} of the bell last played as a preview; null when none was. */
    private static int[] auditionBell;
    /** Folders and files of the watch's storage devices: dev index -> folder cluster -> entries; the root folder is cluster 0. */
    private static final Map<Integer, Map<Integer, List<FileStruct>>> storageFiles = new HashMap<>();
    private static final LinkedHashMap<String, byte[]> watchFiles = new LinkedHashMap<>();
    private static final Map<String, String> watchMessages = new HashMap<>();
    private static final Map<String, String> customBgs = new HashMap<>();
    private static String currentWatchFace;
    private static long storageSize;
    private static final List<byte[]> customCommands = new ArrayList<>();
    private static final Map<Integer, byte[]> customReplies = new HashMap<>();
    private static final List<CommandBase<?, ?>> otherCommands = new ArrayList<>();
    private static final List<CommandBase<?, ?>> commandResponses = new ArrayList<>();
    private static final List<SendParams> largeData = new ArrayList<>();
    private static int findWatchOp;
    private static PushInfoDataToDeviceCmd.Weather weather;
    private static final List<Message> messages = new ArrayList<>();
    private static final List<String> firmwareUpdates = new ArrayList<>();
    private static final List<String> networkUpdates = new ArrayList<>();
    private static final List<String> resourceUpdates = new ArrayList<>();
    private static boolean sportStarted;
    private static int screenWidth;
    private static int screenHeight;

    static {
        reset();
    }

    /** Back to a fresh, disconnected watch in range with default data; listeners are kept. */
    public static synchronized void reset() {
        inRange = true;
        connected = false;
        deviceInfo = new DeviceInfo();
        deviceInfo.setName(name());
        deviceInfo.setEdrAddr(address());
        deviceInfo.setBleAddr(address());
        deviceInfo.setQuantity(80);
        deviceInfo.setVersionName("V1.0.0");
        deviceInfo.setVersionCode(1);
        deviceInfo.setSdkType(8);
        deviceInfo.setFunctionSwitches(System.getProperty("sim.watch.functions", ""));
        deviceInfo.setWatchType(Integer.getInteger("sim.watch.type", 1));
        networkModule = false;
        clearData();
        defaultBells.clear();
        defaultBells.add(new DefaultAlarmBell(0, "Bell 1"));
        defaultBells.add(new DefaultAlarmBell(1, "Bell 2"));
        storageFiles.clear();
        storageSize = 4L * 1024 * 1024;
        customCommands.clear();
        otherCommands.clear();
        commandResponses.clear();
        largeData.clear();
        findWatchOp = 0;
        firmwareUpdates.clear();
        networkUpdates.clear();
        resourceUpdates.clear();
        screenWidth = 240;
        screenHeight = 280;
    }

    /**
     * What the watch holds back to its factory state, as at a reset and on the app's factory reset (FF 18): the
     * user's health settings and data, contacts, alarms, faces, notifications and the settings it keeps (the
     * replies a run set among them).
     */
    private static void clearData() {
        UserInfo user = new UserInfo();
        user.setHeight((short) 170);
        user.setWeight((short) 60);
        user.setBirthYear(1990);
        user.setBirthMonth((byte) 1);
        user.setBirthDay((byte) 1);
        deviceInfo.setHealthSettingInfo(new HealthSettingInfo(user, new LiftWristDetection((byte) 1)));
        deviceInfo.setSportsInfo(new SportsInfo(0, 0, 0, 0));
        steps = new SportsSteps(0, 0, 0);
        heartRate = 0;
        bloodOxygen = 0;
        realTimeSportsData = new RealTimeSportsData();
        smallFiles.clear();
        contacts.clear();
        alarms.clear();
        bellArgs.clear();
        alarmRinging = false;
        auditionBell = null;
        watchFiles.clear();
        watchMessages.clear();
        customBgs.clear();
        watchFiles.put("/WATCH1", new byte[4096]);
        watchMessages.put("/WATCH1", "W001");
        currentWatchFace = "/WATCH1";
        customReplies.clear();
        weather = null;
        messages.clear();
        sportStarted = false;
    }

    // ---- identity and link ----

    public static String name() {
        return System.getProperty("sim.watch.name", "Watch-Sim");
    }

    public static String address() {
        return System.getProperty("sim.watch.address", "11:22:33:44:55:66").toUpperCase();
    }

    /** The watch as an Android device (Robolectric's BluetoothAdapter). */
    public static BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address());
    }

    public static boolean isWatch(BluetoothDevice device) {
        return device != null && address().equalsIgnoreCase(device.getAddress());
    }

    /** The advertisement a scan sees: the watch's name as raw data, BLE and classic address. */
    public static BleScanMessage scanMessage() {
        BleScanMessage msg = new BleScanMessage();
        byte[] nameBytes = name().getBytes();
        byte[] raw = new byte[2 + nameBytes.length];
        raw[0] = (byte) (nameBytes.length + 1);
        raw[1] = 0x09;
        System.arraycopy(nameBytes, 0, raw, 2, nameBytes.length);
        msg.setRawData(raw);
        msg.setEdrAddr(address());
        msg.setDeviceType(BluetoothDevice.DEVICE_TYPE_DUAL);
        msg.setConnectWay(0);
        return msg;
    }

    /** Whether scans find the watch and connections to it succeed (default true). */
    public static synchronized void setInRange(boolean value) {
        inRange = value;
        if (!value && connected) disconnect();
    }

    public static synchronized boolean isInRange() {
        return inRange;
    }

    public static synchronized boolean isConnected() {
        return connected;
    }

    /** Connects the phone to the watch and raises the link events (connecting, then OK or failed). */
    public static void connect(final BluetoothDevice device) {
        post(() -> {
            for (BluetoothEventCallback cb : bluetoothCallbacks) cb.onConnection(device, OnRcspCallback.CONNECTION_CONNECTING);
            for (OnRcspCallback cb : rcspCallbacks) cb.onConnectStateChange(device, OnRcspCallback.CONNECTION_CONNECTING);
            boolean ok;
            synchronized (SimulatedWatch.class) {
                ok = inRange && isWatch(device);
                if (ok) connected = true;
            }
            if (!ok) {
                for (BluetoothEventCallback cb : bluetoothCallbacks) cb.onConnection(device, OnRcspCallback.CONNECTION_FAILED);
                for (BtEventCallback cb : btEventCallbacks) cb.onConnection(device, OnRcspCallback.CONNECTION_FAILED);
                for (OnRcspCallback cb : rcspCallbacks) cb.onConnectStateChange(device, OnRcspCallback.CONNECTION_FAILED);
                return;
            }
            for (BluetoothEventCallback cb : bluetoothCallbacks) cb.onConnection(device, OnRcspCallback.CONNECTION_OK);
            for (BtEventCallback cb : btEventCallbacks) cb.onConnection(device, OnRcspCallback.CONNECTION_OK);
            for (OnRcspCallback cb : rcspCallbacks) cb.onRcspInit(device, true);
            for (OnRcspCallback cb : rcspCallbacks) cb.onConnectStateChange(device, OnRcspCallback.CONNECTION_OK);
            BatteryInfo battery = new BatteryInfo(getDeviceInfo().getQuantity());
            for (OnRcspCallback cb : rcspCallbacks) {
                if (!(cb instanceof OnWatchCallback)) continue;
                OnWatchCallback wcb = (OnWatchCallback) cb;
                if (getDeviceInfo().isMandatoryUpgrade()) wcb.onMandatoryUpgrade(device);
                wcb.onWatchSystemInit(0);
                wcb.onDevicePower(device, battery);
                wcb.onCurrentWatchInfo(device, getCurrentWatchFace());
            }
        });
    }

    /** Drops the link (the phone disconnects, or the watch goes away). */
    public static void disconnect() {
        final BluetoothDevice device = device();
        synchronized (SimulatedWatch.class) {
            if (!connected) return;
            connected = false;
        }
        post(() -> {
            for (BluetoothEventCallback cb : bluetoothCallbacks) cb.onConnection(device, OnRcspCallback.CONNECTION_DISCONNECT);
            for (BtEventCallback cb : btEventCallbacks) cb.onConnection(device, OnRcspCallback.CONNECTION_DISCONNECT);
            for (OnRcspCallback cb : rcspCallbacks) cb.onConnectStateChange(device, OnRcspCallback.CONNECTION_DISCONNECT);
        });
    }

    // ---- data a run gives the watch ----

    /** The live device info (name, firmware version, sdkType, flags, ...); change it through its setters. */
    public static synchronized DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /** The watch screen size its external flash is laid out for. */
    public static synchronized void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public static synchronized ExternalFlashMsg externalFlashMsg() {
        return new ExternalFlashMsg(screenWidth, screenHeight);
    }

    /** Gives the watch a 4G module of this version (null: no module). */
    public static synchronized void setNetworkModuleVersion(String version) {
        networkModule = version != null;
        deviceInfo.setNetworkInfo(version == null ? null : new com.jieli.jl_rcsp.model.device.settings.v0.NetworkInfo(version));
    }

    public static synchronized boolean hasNetworkModule() {
        return networkModule;
    }

    /** Today's steps, distance (units of 10 m) and calories, as live health data reports them. */
    public static synchronized void setSteps(int stepNum, int distance, int calorie) {
        steps = new SportsSteps(stepNum, distance, calorie);
    }

    /** The heart rate and blood oxygen live health data reports (0: none). */
    public static synchronized void setHeartRate(int bpm) {
        heartRate = bpm;
    }

    public static synchronized void setBloodOxygen(int percent) {
        bloodOxygen = percent;
    }

    /** Live health data in the order the watch reports it (heart rate, steps, blood oxygen). */
    public static synchronized List<HealthData> healthData() {
        List<HealthData> list = new ArrayList<>();
        if (heartRate > 0) list.add(new HeartRate(heartRate));
        list.add(steps);
        if (bloodOxygen > 0) list.add(new OxygenSaturation(bloodOxygen));
        return list;
    }

    public static synchronized void setRealTimeSportsData(RealTimeSportsData data) {
        realTimeSportsData = data == null ? new RealTimeSportsData() : data.copy();
    }

    public static synchronized RealTimeSportsData getRealTimeSportsData() {
        return realTimeSportsData.copy();
    }

    /**
     * Puts a small file on the watch (health records such as steps, sleep and heart rate, or a
     * sport record): type as the app queries it, file id, content.
     */
    public static synchronized void putSmallFile(byte type, int id, byte[] content) {
        LinkedHashMap<Integer, byte[]> files = smallFiles.get(type);
        if (files == null) {
            files = new LinkedHashMap<>();
            smallFiles.put(type, files);
        }
        files.put(id, content.clone());
    }

    public static synchronized void clearSmallFiles() {
        smallFiles.clear();
    }

    /** id -> content of the small files of a type. */
    public static synchronized Map<Integer, byte[]> smallFiles(byte type) {
        LinkedHashMap<Integer, byte[]> files = smallFiles.get(type);
        return files == null ? new LinkedHashMap<>() : new LinkedHashMap<>(files);
    }

    public static synchronized void setContacts(List<DeviceContacts> list) {
        contacts.clear();
        if (list != null) contacts.addAll(list);
    }

    public static synchronized List<DeviceContacts> getContacts() {
        return new ArrayList<>(contacts);
    }

    public static synchronized void setDefaultBells(List<DefaultAlarmBell> bells) {
        defaultBells.clear();
        if (bells != null) defaultBells.addAll(bells);
    }

    public static synchronized List<DefaultAlarmBell> getDefaultBells() {
        return new ArrayList<>(defaultBells);
    }

    /** Installs a watch file directly (e.g. "/WATCH2"); message is what the watch reports for it. */
    public static synchronized void putWatchFile(String path, byte[] content, String message) {
        watchFiles.put(path.toUpperCase(), content.clone());
        if (message != null) watchMessages.put(path.toUpperCase(), message);
    }

    /** Storage of the watch's file system in bytes (free space = size minus files). */
    public static synchronized void setStorageSize(long bytes) {
        storageSize = bytes;
    }

    /**
     * When the app sends custom command FF id ..., the watch then sends reply as its own custom command. For the
     * reminders (1C drink water, 1D sedentary) and the SOS query (0F) it is the starting setting, which the next setting
     * the app sends (1C, 1D, 0E) replaces.
     */
    public static synchronized void setCustomReply(int commandId, byte[] reply) {
        if (reply == null) customReplies.remove(commandId & 0xFF);
        else customReplies.put(commandId & 0xFF, reply.clone());
    }

    // ---- what the app did to the watch, read back ----

    /** Every custom command the app sent, as sent (FF id payload...). */
    public static synchronized List<byte[]> getCustomCommands() {
        List<byte[]> list = new ArrayList<>();
        for (byte[] b : customCommands) list.add(b.clone());
        return list;
    }

    /** The last custom command the app sent with this id (FF id ...), or null. */
    public static synchronized byte[] lastCustomCommand(int commandId) {
        for (int i = customCommands.size() - 1; i >= 0; i--) {
            byte[] b = customCommands.get(i);
            if (b.length > 1 && (b[1] & 0xFF) == (commandId & 0xFF)) return b.clone();
        }
        return null;
    }

    /** Other commands the app sent (not custom, not find-device). */
    public static synchronized List<CommandBase<?, ?>> getOtherCommands() {
        return new ArrayList<>(otherCommands);
    }

    /** The app's answers to the watch's requests (e.g. the find-phone command with its result). */
    public static synchronized List<CommandBase<?, ?>> getCommandResponses() {
        return new ArrayList<>(commandResponses);
    }

    public static synchronized List<SendParams> getLargeData() {
        return new ArrayList<>(largeData);
    }

    /** 1 while the app has the watch ringing (find watch), else 0. */
    public static synchronized int getFindWatchOp() {
        return findWatchOp;
    }

    public static synchronized PushInfoDataToDeviceCmd.Weather getWeather() {
        return weather;
    }

    public static synchronized List<AlarmBean> getAlarms() {
        List<AlarmBean> list = new ArrayList<>();
        for (AlarmBean a : alarms) list.add(a.copy());
        return list;
    }

    public static synchronized AlarmExpandCmd.BellArg getBellArg(int alarmIndex) {
        return bellArgs.get(alarmIndex);
    }

    public static synchronized boolean isAlarmRinging() {
        return alarmRinging;
    }

    /** Paths of the watch files (faces, backgrounds), upper case. */
    public static synchronized List<String> getWatchFiles() {
        return new ArrayList<>(watchFiles.keySet());
    }

    public static synchronized byte[] getWatchFile(String path) {
        byte[] b = watchFiles.get(path == null ? "" : path.toUpperCase());
        return b == null ? null : b.clone();
    }

    public static synchronized String getCurrentWatchFace() {
        return currentWatchFace;
    }

    /** The custom background of a face (path of the background file, or "null"). */
    public static synchronized String getCustomBg(String facePath) {
        String bg = customBgs.get(facePath == null ? "" : facePath.toUpperCase());
        return bg == null ? "null" : bg;
    }

    public static synchronized long getFreeSpace() {
        long used = 0;
        for (byte[] b : watchFiles.values()) used += b.length;
        return Math.max(0, storageSize - used);
    }

    /** Firmware, 4G-module and resource files flashed by OTA, in order. */
    public static synchronized List<String> getFirmwareUpdates() { return new ArrayList<>(firmwareUpdates); }
    public static synchronized List<String> getNetworkUpdates() { return new ArrayList<>(networkUpdates); }
    public static synchronized List<String> getResourceUpdates() { return new ArrayList<>(resourceUpdates); }

    public static synchronized boolean isSportStarted() {
        return sportStarted;
    }

    // ---- the watch's own requests and reports ----

    /** The watch sends a custom command (its payload as the app's handlers parse it, e.g. 0B 48). */
    public static void raiseCustomCommand(byte[] data) {
        final BluetoothDevice device = device();
        final CustomCmd cmd = new CustomCmd(new CustomParam(data.clone()));
        post(() -> {
            for (OnRcspCallback cb : rcspCallbacks) cb.onRcspCommand(device, cmd);
        });
    }

    /** Live heart rate measured on the watch (custom command 0B bpm). */
    public static void raiseHeartRate(int bpm) {
        setHeartRate(bpm);
        raiseCustomCommand(new byte[]{0x0B, (byte) bpm});
    }

    /** Live blood oxygen measured on the watch (custom command 0A percent). */
    public static void raiseBloodOxygen(int percent) {
        setBloodOxygen(percent);
        raiseCustomCommand(new byte[]{0x0A, (byte) percent});
    }

    /** Blood pressure measured on the watch (custom command 19 high low). */
    public static void raiseBloodPressure(int high, int low) {
        raiseCustomCommand(new byte[]{0x19, (byte) high, (byte) low});
    }

    /** Battery level report: the SDK's power events and custom command 04 00 level. */
    public static void raiseBattery(int level) {
        synchronized (SimulatedWatch.class) {
            deviceInfo.setQuantity(level);
        }
        final BluetoothDevice device = device();
        final BatteryInfo info = new BatteryInfo(level);
        post(() -> {
            for (OnRcspCallback cb : rcspCallbacks) {
                if (cb instanceof OnWatchCallback) ((OnWatchCallback) cb).onDevicePower(device, info);
            }
            for (OnRcspEventListener l : eventListeners) l.onBatteryChange(device, info);
        });
        raiseCustomCommand(new byte[]{0x04, 0x00, (byte) level});
    }

    /** Find phone: op 1 starts (ring type, timeout in seconds), op 0 stops. */
    public static void raiseFindPhone(int op, int type, int timeoutSec) {
        final BluetoothDevice device = device();
        final SearchDevCmd cmd = new SearchDevCmd(new SearchDevParam(op, type, timeoutSec));
        post(() -> {
            for (OnRcspCallback cb : rcspCallbacks) cb.onRcspCommand(device, cmd);
        });
    }

    /**
     * A workout starts, pauses or stops on the watch (state 1 running, 2 paused, 0 stopped). A workout ended too soon
     * to be kept stops with no record file (id and size 0).
     */
    public static void raiseSportsState(int mode, int state, int recordFileId, int recordFileSize) {
        synchronized (SimulatedWatch.class) {
            deviceInfo.setSportsInfo(new SportsInfo(mode, state, recordFileId, recordFileSize));
            if (state == 0) sportStarted = false;
        }
        final BluetoothDevice device = device();
        post(() -> {
            for (OnRcspEventListener l : eventListeners) l.onSportsState(device, state);
        });
    }

    /** Voice recording on the watch (AI chat): start, data blocks, end. */
    public static void raiseRecordState(final RecordState state) {
        final BluetoothDevice device = device();
        post(() -> {
            for (OnRecordStateCallback cb : recordCallbacks) cb.onStateChange(device, state);
        });
    }

    /** Large data the watch sends to the phone. */
    public static void raiseBigData(final int opCode, final byte[] data) {
        final BluetoothDevice device = device();
        post(() -> {
            for (OnRcspCallback cb : rcspCallbacks) {
                if (cb instanceof OnWatchCallback) ((OnWatchCallback) cb).onReceiveBigData(device, opCode, data);
            }
        });
    }

    public static void raiseWatchSystemException(final int code) {
        final BluetoothDevice device = device();
        post(() -> {
            for (OnRcspCallback cb : rcspCallbacks) {
                if (cb instanceof OnWatchCallback) ((OnWatchCallback) cb).onWatchSystemException(device, code);
            }
        });
    }

    // ---- used by the SDK stand-ins ----

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static synchronized void recordCustomCommand(byte[] data) {
        customCommands.add(data.clone());
        // a reminder setting (FF id status, window, 2-byte period; the query is FF id 03) is kept and answered, without FF
        int id = data.length > 1 ? data[1] & 0xFF : -1;
        if (data.length == 9 && (id == 0x1C || id == 0x1D)) customReplies.put(id, Arrays.copyOfRange(data, 1, 9));
        // the SOS number (FF 0E length number) is kept and answers its query FF 0F as 0F length number
        if (data.length > 2 && id == 0x0E) {
            byte[] sos = Arrays.copyOfRange(data, 1, data.length);
            sos[0] = 0x0F;
            customReplies.put(0x0F, sos);
        }
        // a factory reset (FF 18) clears what the watch holds; it reports the reset as 18 01
        if (id == 0x18) clearData();
    }

    public static synchronized byte[] customReply(int commandId) {
        byte[] b = customReplies.get(commandId & 0xFF);
        if (b == null && (commandId & 0xFF) == 0x05) return firmwareVersionReply();
        if (b == null && (commandId & 0xFF) == 0x18) return new byte[]{0x18, 0x01};
        return b == null ? null : b.clone();
    }

    /** The watch's answer to the firmware version query (FF 05): 05, its version code (2 bytes), a length byte and its version text. */
    private static byte[] firmwareVersionReply() {
        byte[] name = String.valueOf(deviceInfo.getVersionName()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        int code = deviceInfo.getVersionCode();
        byte[] reply = new byte[4 + name.length];
        reply[0] = 0x05;
        reply[1] = (byte) (code >> 8);
        reply[2] = (byte) code;
        reply[3] = (byte) name.length;
        System.arraycopy(name, 0, reply, 4, name.length);
        return reply;
    }

    public static synchronized void recordOtherCommand(CommandBase<?, ?> cmd) {
        otherCommands.add(cmd);
    }

    public static synchronized void recordCommandResponse(CommandBase<?, ?> cmd) {
        commandResponses.add(cmd);
    }

    public static synchronized void recordLargeData(SendParams params) {
        largeData.add(params);
    }

    public static synchronized void setFindWatchOp(int op) {
        findWatchOp = op;
    }

    public static synchronized void setWeather(PushInfoDataToDeviceCmd.Weather value) {
        weather = value;
    }

    /** Adds or replaces the alarm in the same slot. */
    public static synchronized void putAlarm(AlarmBean alarm) {
        removeAlarm(alarm.getIndex());
        alarms.add(alarm.copy());
    }

    public static synchronized boolean removeAlarm(byte index) {
        for (int i = 0; i < alarms.size(); i++) {
            if (alarms.get(i).getIndex() == index) {
                alarms.remove(i);
                return true;
            }
        }
        return false;
    }

    public static synchronized void putBellArg(AlarmExpandCmd.BellArg arg) {
        bellArgs.put(arg.getIndex(), arg);
    }

    public static synchronized void setAlarmRinging(boolean value) {
        alarmRinging = value;
    }

    /** Puts a file or folder entry into folder folderCluster of storage device dev. */
    public static synchronized void addStorageFile(int dev, int folderCluster, FileStruct entry) {
        Map<Integer, List<FileStruct>> folders = storageFiles.get(dev);
        if (folders == null) {
            folders = new HashMap<>();
            storageFiles.put(dev, folders);
        }
        List<FileStruct> entries = folders.get(folderCluster);
        if (entries == null) {
            entries = new ArrayList<>();
            folders.put(folderCluster, entries);
        }
        entries.add(entry);
    }

    /** The storage devices that hold entries, in index order, each named "Storage <dev>". */
    public static synchronized List<SDCardBean> storageDevices() {
        List<SDCardBean> list = new ArrayList<>();
        for (int dev : new java.util.TreeSet<>(storageFiles.keySet())) list.add(new SDCardBean("Storage " + dev, dev));
        return list;
    }

    /** The entries of folder folderCluster of storage device dev; empty when it has none. */
    public static synchronized List<FileStruct> listStorageFolder(int dev, int folderCluster) {
        Map<Integer, List<FileStruct>> folders = storageFiles.get(dev);
        List<FileStruct> entries = folders == null ? null : folders.get(folderCluster);
        return entries == null ? new ArrayList<>() : new ArrayList<>(entries);
    }

    /** A phone notification the watch shows: the app's flag, title, text and post time. */
    public static final class Message {
        public final int flag;
        public final String title;
        public final String text;
        public final long time;

        Message(int flag, String title, String text, long time) {
            this.flag = flag;
            this.title = title;
            this.text = text;
            this.time = time;
        }
    }

    /** A notification the phone pushes: op 0 shows it, op 1 takes away the one of that app and time. */
    public static synchronized void receiveMessage(int op, int flag, String title, String text, long time) {
        messages.removeIf(m -> m.flag == flag && m.time == time);
        if (op == 0) messages.add(new Message(flag, title, text, time));
    }

    /** The notifications the watch shows, oldest first. */
    public static synchronized List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Plays a bell once as a preview: type 0 a default bell, 1 a file on storage dev; cluster names it. */
    public static synchronized void auditionBell(int type, int dev, int cluster) {
        // Only remembers the type, device and cluster asked for, and no sound is produced, whereas
        // the watch itself plays the chosen bell once.
        auditionBell = new int[]{type, dev, cluster};
    }

    /** Writes a file on the watch; false when it does not fit. */
    public static synchronized boolean writeWatchFile(String path, byte[] content) {
        byte[] old = watchFiles.get(path.toUpperCase());
        long free = getFreeSpace() + (old == null ? 0 : old.length);
        if (content.length > free) return false;
        watchFiles.put(path.toUpperCase(), content.clone());
        return true;
    }

    public static synchronized boolean deleteWatchFile(String path) {
        String key = path.toUpperCase();
        watchMessages.remove(key);
        customBgs.remove(key);
        for (Map.Entry<String, String> e : new ArrayList<>(customBgs.entrySet())) {
            if (e.getValue().equalsIgnoreCase(key)) customBgs.remove(e.getKey());
        }
        return watchFiles.remove(key) != null;
    }

    public static synchronized String watchMessage(String path) {
        return watchMessages.get(path == null ? "" : path.toUpperCase());
    }

    public static synchronized boolean setCurrentWatchFace(String path) {
        if (path == null || !watchFiles.containsKey(path.toUpperCase())) return false;
        currentWatchFace = path.toUpperCase();
        return true;
    }

    /** Sets the current face's custom background. */
    public static synchronized boolean setCustomBg(String bgPath) {
        if (bgPath == null || !watchFiles.containsKey(bgPath.toUpperCase()) || currentWatchFace == null) return false;
        customBgs.put(currentWatchFace, bgPath.toUpperCase());
        return true;
    }

    /** A FatFile describing a watch file (size in 4 KB units). */
    public static synchronized FatFile fatFile(String path) {
        byte[] b = watchFiles.get(path.toUpperCase());
        if (b == null) return null;
        FatFile f = new FatFile();
        f.setPath(path.toUpperCase());
        f.setName(path.substring(path.lastIndexOf('/') + 1).toUpperCase());
        f.setSize((b.length + 4095) / 4096);
        return f;
    }

    public static synchronized void setSportStarted(boolean value) {
        sportStarted = value;
    }

    public static synchronized void addFirmwareUpdate(String path) { firmwareUpdates.add(path); }
    public static synchronized void addNetworkUpdate(String path) { networkUpdates.add(path); }
    public static synchronized void addResourceUpdate(String path) { resourceUpdates.add(path); }
}
