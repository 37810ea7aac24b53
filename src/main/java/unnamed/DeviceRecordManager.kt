/*
 * Keeps the app's list of paired watch records in step with the Bluetooth layer, the server and
 * the local database. WatchManager reports new or changed records to connectionCallback, which
 * hands them to DeviceEventDispatcher; a newly added record is reported to the server by
 * uploadDevice, and only after that succeeds is it saved, marked Connected and announced to
 * registered callbacks. A failed report routes into removeDevice, which unbinds on the server,
 * clears local data and disconnects. DeviceEventDispatcher is the single fan-out point to the
 * callbacks list, and DeviceRecordCache holds the merged record list and the latest connected
 * record.
 */
package unnamed

import android.database.sqlite.SQLiteFullException
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.mivira.sdk.bean.device.MiviRaDevice
import com.mivira.sdk.bean.device.MiviRaDeviceInfo
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 设备管理的总管理器
 */
object DeviceRecordManager {

    private val logger = LogFactory.tag("MiviRaRecordManager")
    private val scope = MainScope()

    private val connectionManager: WatchManager = WatchManager

    private val handler: Handler = Handler(Looper.getMainLooper()) {
        return@Handler true
    }

    private val listener: DeviceStateListener = DeviceEventDispatcher()

    val watchManager: WatchManager
        get() = connectionManager

    val logTag: AppLog.Logger
        get() = logger

    /**
     * Returns without calling callback when the record has no device. Saving the deleted SN and
     * MAC matters later: syncHistoryRecordList drops records matching lastDeleteDeviceMac.
     */
    fun removeDevice(record: MiviRaDeviceRecord, callback: DeviceCallback?) {
        val device = record.device
        if (device == null) return
        val sn = device.sn
        val mac = device.mac
        MiviRaSdk.getInstance().deviceStore().run {
            clearConnectedDevice(mac)
            saveDeleteDevice(sn, mac)
        }
        DeviceSession.clear()

        logger.log(3, "-removeDeviceMsg- sn = $sn")
        // 在服务器上解绑设备
        unbindServerRecord(record, OperationReason("unbind"))

        DeviceRecordCleaner.clearDeviceData(record)
        // 更新数据库中的缓存
        val deviceDao = DatabaseProvider.getInstance().miviRaDeviceDao

        // The device row is written back through insertDevice with isValid false, not deleted.
        device.isValid = false
        logger.log(3, "更新数据库Device列表 by 删除 = " + deviceDao.insertDevice(device) + " : " + device)
        DeviceRecordCache.removeFromServerCache(device)

        listener.onRecordListChanged()
        // 断开蓝牙
        disconnectBluetooth(record, "DeviceManager.removeDevice : ${record.connectedDev}")

        connectionManager.removeRecord(record, OperationReason("jieli.removeDevice"))
        callback?.onSuccess(record)
    }

    /**
     * 在服务器上解绑设备
     */
    private fun unbindServerRecord(record: MiviRaDeviceRecord, callback: DeviceCallback?) {
        // Returns quietly, with no callback, when either the device or its SN is null.
        val device = record.device ?: return
        val sn = device.sn
        sn ?: return
        ApiClient.createDeviceApi().unbindDevice(sn).let { apiCall ->
            apiCall.enqueue(
                UnbindRequest.UnbindRequestParams(
                    "unbindServerRecord",
                    sn,
                    record,
                    callback
                )
            )
        }
    }

    fun removeCallback(callback: DeviceStateListener) {
        callbacks.remove(callback)
    }

    /**
     * When WatchManager names the connected MAC differently, the server gets a copy carrying that
     * name as its MAC. conDev keeps the connected MAC, and that MAC is what gets saved locally.
     */
    private fun uploadDevice(record: MiviRaDeviceRecord) {
        val conDev = record.device ?: return
        val sn = conDev.sn
        val conMac = conDev.mac
        val patchMac: String = connectionManager.getDeviceName(conMac)
        val dev: MiviRaDevice = if (TextUtils.equals(conMac, patchMac)) {
            conDev
        } else {
            logger.log(3, "OTA_Patch conn = $conMac, patch = $patchMac")
            conDev.copy().apply {
                this.mac = patchMac
            }
        }
        ApiClient.createDeviceApi().reportDevice(dev).let { apiCall ->
            apiCall.enqueue(object : ApiResponseCallback<MiviRaDeviceInfo>("上报设备信息") {
                override fun onSuccess(info: MiviRaDeviceInfo) {
                    logger.log(3, "${tag}成功 : $info")
                    // 保存SN和MAC
                    MiviRaSdk.getInstance().deviceStore().saveConnectedDevice(sn, conMac)
                    // 保存本地缓存
                    saveDeviceInfo(info)
                }

                override fun onServerError(status: Int, msg: String?) {
                    logger.log(3, "${tag}失败 by server")
                    listener.onAddDeviceFailed(
                        record,
                        StatusResult.WarningResult(status, msg ?: "")
                    )
                }

                // A network failure is forgiven only if the database already holds this SN. The
                // device is then saved without fresh server info, so applyDeviceInfo is skipped.
                override fun onHttpError(code: Int, msg: String?) {
                    logger.log(3, "${tag}失败 by http : $code : $msg")
                    val dbHasCache = DatabaseProvider.getInstance().miviRaDeviceDao.getDeviceBySn(conDev.sn)
                    if (dbHasCache == null) {
                        logger.log(3, "${tag}无此设备的缓存, 提示不可用")
                        listener.onAddDeviceFailed(
                            record,
                            StatusResult.ErrorResult(code, msg ?: "")
                        )
                    } else {
                        // 本地有缓存的情况下允许正常使用
                        logger.log(3, "${tag}有此设备的缓存, 可以正常使用")
                        saveDeviceInfo(null)
                    }
                }

                // Called only from the callbacks above. It is the step that finally reports the
                // record as Connected, which onRecordUpdated holds back until now.
                private fun saveDeviceInfo(miviraDeviceInfo: MiviRaDeviceInfo?) {
                    val deviceDao = DatabaseProvider.getInstance().miviRaDeviceDao

                    conDev.isValid = true

                    val debugMsg = StringBuilder()
                    val deleteSn: String? = record.device?.sn
                    val theSn = deleteSn ?: ""
                    val theMac = record.device?.mac ?: ""
                    // Other MACs sharing this SN must be read before deleteOtherMacs runs, or the
                    // list used for deleteDirtyDevice would come back empty.
                    val sns: List<String> = deviceDao.getMacsBySnExcluding(theSn, theMac)
                    val dirtyDevDeleted = deviceDao.deleteOtherMacs(theSn, theMac)
                    for (sn in sns) {
                        connectionManager.deleteDirtyDevice(sn)
                    }
                    if (miviraDeviceInfo != null) {
                        applyDeviceInfo(conDev, miviraDeviceInfo)
                    }
                    conDev.latestConnectedTime = System.currentTimeMillis()
                    // 如果插入值时出现database or disk is full的异常
                    // 先把其他表中的数据清空, 再重新插入, 这样会导致除了连接设备以外的数据丢失
                    val rowId: Long = try {
                        deviceDao.insertDevice(conDev)
                    } catch (fullException: SQLiteFullException) {
                        try {
                            DatabaseProvider.getInstance().run {
                                healthDao.deleteAll()
                                sportDao.deleteAll()
                                sleepDao.deleteAll()
                                heartRateDao.clearAll()
                                stepDao.deleteAll()
                            }
                            deviceDao.insertDevice(conDev)
                        } catch (e: Exception) {
                            logger.logException(3, "SqliteFull的补救措施仍然失败", e)
                            -1L
                        }
                    }
                    debugMsg.append("更新数据库Device列表[sn=$theSn,mac=$theMac]: ")
                    if (dirtyDevDeleted > 0) {
                        debugMsg.append("清除Dirty数据=$dirtyDevDeleted, ")
                    }
                    debugMsg.append("新增=$rowId : $conDev")
                    logger.log(3, debugMsg.toString())
                    // Any pending unbind for this SN, as queued by unbindServerRecord, is dropped
                    // once the device is saved again.
                    UnbindRequest.UnbindRequestParams.clearPending(theSn)

                    connectionManager.notifyWatchSystemInit()
                    listener.onConnectionChanged(record, ConnectionStatus.Connected)

                    for (callback in callbacks) {
                        callback.onDeviceAdded(record)
                    }
                    queryUpgradeInfo(record)
                }
            })
        }
    }

    /**
     * A null record is still passed to the listener, but DeviceEventDispatcher ignores null. Only
     * a non-null record cancels reconnection.
     */
    fun disconnectDevice(record: MiviRaDeviceRecord?) {
        listener.onConnectionChanged(record, ConnectionStatus.Disconnected)
        if (record == null) return
        connectionManager.cancelReconnect(record)
    }

    fun disconnectBluetooth(
        record: MiviRaDeviceRecord?,
        caller: String
    ) {
        logger.log(4, "断开蓝牙 by $caller")
        DeviceDisconnectHandler.disconnect(record)
    }

    fun getRecordBySn(sn: String?): MiviRaDeviceRecord? {
        return DeviceRecordCache.findBySn(sn)
    }

    fun getRecordByMac(mac: String?): MiviRaDeviceRecord? {
        return DeviceRecordCache.findByMac(mac)
    }

    /**
     * Merges local and cached records and sorts them newest-connected first. It drops the last
     * deleted device, then moves the in-use record to the front. For example, with [A, B, C] and C
     * in use at index 2, the result is [C, A, B] with usingIndex 0. If nothing is in use, -1 is
     * returned as is.
     */
    fun syncHistoryRecordList(caller: String): RecordListResult {
        // 按最近连接时间倒序排序
        val list = getRecordList("syncHistoryRecordList by $caller")
        if (list.size > 1) {
            list.sortWith(LatestConnectedComparator())
        }
        // 移除指定的记录
        val dbInfo = MiviRaSdk.getInstance().deviceStore()
        val recordRemover = RecordFilter(dbInfo.lastDeleteDeviceMac)
        list.removeAll(recordRemover)
        // 将使用中的设备调整到首位
        var usingIndex = getUsingIndex(list)
        if (list.isNotEmpty() && usingIndex != -1 && usingIndex != 0) {
            val usingRecord = list.removeAt(usingIndex)
            list.add(0, usingRecord)
            usingIndex = 0
        }
        DeviceRecordCache.setRecords(list)
        return RecordListResult(list, usingIndex)
    }

    private fun getRecordList(caller: String) =
        BleMessages.mergeRecords(caller, getLocalRecords(), getCacheRecords())

    /**
     * A non-positive faceLimitNum keeps the device's existing value. Null cards become empty
     * strings. Type 2 also starts the WebSocket when a user is logged in.
     */
    private fun applyDeviceInfo(
        device: MiviRaDevice,
        info: MiviRaDeviceInfo
    ) {
        // 更新设备信息
        val faceLimitNum = info.faceLimitNum
        if (faceLimitNum > 0) {
            device.faceLimitNum = faceLimitNum
        }
        val functionCard = info.functionCard
        device.functionCard = functionCard ?: ""
        val healthCard = info.healthCard
        device.healthCard = healthCard ?: ""
        device.miviraType = info.getType()
        if (info.getType() == 2) MiviRaUserManager.connectWebSocketIfLoggedIn()
        device.flashSize = info.flashSize
        device.chipModel = info.chipModel
    }

    fun getUsingIndex(list: List<MiviRaDeviceRecord>) = BleMessages.findUsingIndex(list)

    fun updateBattery(record: MiviRaDeviceRecord, battery: Int) {
        record.battery = battery
        listener.onDeviceEvent(DeviceEvent.Battery2(record))
    }

    /**
     * The listener hears of it only when updateServerCache reports a change.
     */
    @Synchronized
    fun updateRecordList(data: List<MiviRaDevice>?) {
        if (DeviceRecordCache.updateServerCache(data)) listener.onServerRecordsUpdated()
    }

    /**
     * Plain ArrayList, iterated by every dispatcher method. addCallback keeps entries unique.
     */
    private val callbacks: MutableList<DeviceStateListener> = ArrayList()

    fun applyDeviceSettings(record: MiviRaDeviceRecord, reconnect: ReconnectListener?) {
        connectionManager.connectDevice(record, reconnect)
    }

    /**
     * Runs on MainScope. A null pair means nothing to report. Only pair.first fills in the server
     * firmware version and the forced flag, so an update found only in pair.second is announced as
     * not forced.
     */
    private fun queryUpgradeInfo(record: MiviRaDeviceRecord) {
        scope.launch {
            val bluetoothProvider = WatchManager.getInstance()
            val pair =
                OtaHelper.quickCheckNewVersion(bluetoothProvider, record)
            if (pair == null) {
                return@launch
            }
            val hasUpdate = pair.first != null || pair.second != null
            var isForced = false
            if (pair.first != null) {
                record.firmwareVersionCodeServer = pair.first!!.versionCode.toInt()
                record.firmwareVersionNameServer = pair.first!!.apkVersion
                isForced = pair.first!!.isMustFlag
            }
            if (hasUpdate) listener.onDeviceEvent(
                DeviceEvent.FirmwareVersion(
                    record,
                    isForced
                )
            )
        }
    }

    fun getLocalRecords(): ArrayList<MiviRaDeviceRecord> = BleMessages.loadRecords()

    fun getCacheRecords(): ArrayList<MiviRaDeviceRecord> = DeviceRecordCache.getRecords()

    /**
     * Must stay declared above the init block: object initializers run in textual order, so init
     * would otherwise register a null listener.
     */
    private val connectionCallback: DeviceRecordListener2 =
        object : DeviceRecordListener2 {

            override fun onRecordAdded(record: MiviRaDeviceRecord) {
                listener.onDeviceAdded(record)
            }

            override fun onRecordUpdated(
                miviraRecord: MiviRaDeviceRecord,
                btConnection: ConnectionStatus
            ) {
                // Connected from the Bluetooth layer is withheld. The app reports Connected only
                // after uploadDevice's save step.
                if (btConnection == ConnectionStatus.Connected) {
                    logger.log(3, "杰理收到蓝牙连接状态, 但APP需要等待AddDeviceConfirm")
                } else {
                    listener.onConnectionChanged(miviraRecord, btConnection)
                }
            }

        }

    fun notifyListChanged() {
        listener.onRecordListChanged()
    }

    fun addCallback(callback: DeviceStateListener) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    /**
     * Wires this manager into WatchManager: record events come through connectionCallback, and the
     * six handlers receive connection callbacks directly.
     */
    init {
        connectionManager.setRecordListener(connectionCallback)
        val rcspManager = RcspManager.getInstance()
        connectionManager.addCallback(DeviceStateHandler())
        connectionManager.addCallback(DeviceSyncHandler(rcspManager))
        connectionManager.addCallback(DeviceBindHandler(rcspManager))
        connectionManager.addCallback(DeviceHeartbeatHandler())
        connectionManager.addCallback(DeviceFirmwareHandler())
        connectionManager.addCallback(LanguageSyncCallback())
    }

    /**
     * Does its own work for each event and then forwards it to every entry in callbacks.
     */
    private class DeviceEventDispatcher : DeviceStateListener {

        override fun onDeviceAdded(record: MiviRaDeviceRecord?) {
            logger.log(3, "MiviRaManager收到新增设备 : $record")
            if (record == null) return
            // A record that has already disconnected is not reported to the server, so it is never
            // added.
            if (ConnectionStatus.Disconnected === record.status) {
                logger.log(3, "MiviRaManager收到的新增设备连接已断开, 不要调用上报")
                return
            }
            DeviceRecordManager.uploadDevice(record)
        }

        override fun onConnectionChanged(record: MiviRaDeviceRecord?, connection: ConnectionStatus) {
            logger.log(3, "MiviRaWatchManager.onDeviceConnectStateChanged : $record : $connection")
            if (record == null) return
            val recordMac = record.device?.mac ?: ""
            var pair: Pair<Boolean, MiviRaDeviceRecord?>? =
                null
            // On Connected, the MAC is stored and all watch-face data held for the record is reset
            // so it loads again. The record is posted as the latest record.
            if (connection === ConnectionStatus.Connected) {
                // 连接成功
                pair = Pair(true, record)
                // 记录最新连接的设备
                val sn = record.device?.sn ?: ""
                logger.log(6, "保存最新连接的设备的SN : $sn")
                DeviceMacStore.save(recordMac)
                ConnectionRecorder.onConnected(record)
                val repo = FaceManager.getRepo(record)
                // 清除缓存的表盘数据
                repo.setLoaded(false)
                // 清除服务器表盘数据
                repo.clearServerWatchFaces()
                // 清除本地表盘数据
                repo.clearLocalWatchFaces()
            } else if (connection === ConnectionStatus.Disconnected) {
                // 断开连接，检查是否是连接的设备断开
                DeviceDisconnectHandler.handle(record)
                ConnectionRecorder.onDisconnected()
                val latestRecord = DeviceRecordCache.latestRecord
                // With no latest record known, any disconnect counts as the current device's. The
                // latest record is then cleared by posting null. A disconnect from a different MAC
                // leaves it in place.
                val isEquipment = if (latestRecord != null) {
                    TextUtils.equals(
                        latestRecord.device?.mac ?: "",
                        record.device?.mac ?: ""
                    )
                } else {
                    true
                }
                if (isEquipment) {
                    pair = Pair(false, null)
                }
                DeviceSession.stop()
            }
            // Statuses other than Connected and Disconnected leave pair null, so they are only
            // forwarded.
            if (pair != null) {
                DeviceRecordCache.postRecord(pair.second)
            }
            for (callback in callbacks) {
                callback.onConnectionChanged(record, connection)
            }
        }

        override fun onDeviceEvent(event: DeviceEvent?) {
            for (callback in callbacks) {
                callback.onDeviceEvent(event)
            }
        }

        override fun onServerRecordsUpdated() {
            for (callback in callbacks) {
                callback.onServerRecordsUpdated()
            }
        }

        override fun onRecordListChanged() {
            for (callback in callbacks) {
                callback.onRecordListChanged()
            }
        }

        override fun onAddDeviceFailed(record: MiviRaDeviceRecord?, failReason: StatusResult) {
            val code = failReason.code
            val message = failReason.message
            logger.log(3, "MiviRaManager 新增设备异常 : $record : $code : $message")
            if (record != null) {
                // The failed record is removed entirely, including its server unbind and Bluetooth
                // disconnect, before callbacks hear of the failure.
                DeviceRecordManager.removeDevice(record, OperationReason("添加设备异常后删除设备"))
            }
            for (callback in callbacks) {
                callback.onAddDeviceFailed(record, failReason)
            }
        }
    }

    /**
     * Sorts descending by latestConnectedTime. Times 200 and 100 give -1, putting 200 first. A
     * null record throws.
     */
    private class LatestConnectedComparator : Comparator<MiviRaDeviceRecord> {
        override fun compare(d1: MiviRaDeviceRecord?, d2: MiviRaDeviceRecord?): Int {
            val l1 = d1!!.device.latestConnectedTime
            val l2 = d2!!.device.latestConnectedTime
            return if (l1 > l2) -1 else if (l1 == l2) 0 else 1
        }
    }
}
