/*
 * Copies each fota field of the response onto the matching apk field of a fresh UpgradeConfig on
 * every call. Missing type and version code fall back to 0, and a missing package type falls back
 * to a full package.
 */
package unnamed

import com.mivira.sdk.bean.upgrade.NetworkUpgradeConfigResp
import com.mivira.sdk.bean.upgrade.UpgradeConfig

/**
 * Turns the server's 4G-module upgrade answer into the UpgradeConfig the firmware upgrade uses;
 * null for no answer. Absent numbers become 0, mustFlag 1 means a mandatory upgrade.
 */
class UpgradeConfigConverter {

    fun convert(resp: NetworkUpgradeConfigResp?): UpgradeConfig? {
        if (resp == null) return null
        val config = UpgradeConfig()
        config.apkType = resp.fotaType ?: 0
        config.apkName = resp.fotaName
        config.apkUrl = resp.fotaUrl
        config.apkMd5 = resp.fotaMd5
        config.apkVersion = resp.fotaVersion
        config.versionCode = resp.versionCode ?: 0L
        // A null mustFlag, or any value other than 1, makes the upgrade optional.
        config.isMustFlag = resp.mustFlag == 1
        config.packageType = resp.packageType ?: UpgradeConfig.PACKAGE_TYPE_FULL
        return config
    }
}
