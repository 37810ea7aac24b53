/*
 * A sealed hierarchy of OTA upgrade states: idle with a task result, preparing with optional watch
 * and network configs, downloading with progress, upgrading with a file path, and start, stop and
 * working reports tagged with module, network type and code. Each subclass writes its own equals,
 * hashCode and toString over all its properties, so instances compare by value like data classes.
 * Since the hierarchy is sealed, a when over OtaStatus can cover every subclass with no else
 * branch. The toString labels of the last three differ from their class names, which matters when
 * searching logs.
 */
package unnamed

import com.mivira.sdk.bean.upgrade.UpgradeConfig

sealed class OtaStatus {

    /**
     * Two Idle states are equal exactly when their results are equal.
     */
    class Idle(val result: TaskResult) : OtaStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Idle) return false

            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            return result.hashCode()
        }


        override fun toString(): String {
            return "Idle(result=$result)"
        }
    }

    /**
     * All three properties are var, so changing one after the object is put in a hash-based set or
     * map changes its hash; a null config hashes as 0.
     */
    class Prepare(var otaModule: OtaDeviceType, var watch: UpgradeConfig?, var network: UpgradeConfig?) :
        OtaStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Prepare) return false

            if (otaModule != other.otaModule) return false
            if (watch != other.watch) return false
            if (network != other.network) return false

            return true
        }

        override fun hashCode(): Int {
            var result = otaModule.hashCode()
            result = 31 * result + (watch?.hashCode() ?: 0)
            result = 31 * result + (network?.hashCode() ?: 0)
            return result
        }


        override fun toString(): String {
            return "Prepare(otaModule=$otaModule, watch=$watch, network=$network)"
        }
    }

    /**
     * Progress is compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, which
     * agrees with Float.hashCode.
     */
    class Download(var otaModule: OtaDeviceType, var progress: Float) : OtaStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Download) return false

            if (otaModule != other.otaModule) return false
            // Using compareTo instead of == keeps equals consistent with the float hash used
            // below.
            if (progress.compareTo(other.progress) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = otaModule.hashCode()
            result = 31 * result + progress.hashCode()
            return result
        }

        override fun toString(): String {
            return "Download(otaModule=$otaModule, progress=$progress)"
        }
    }

    /**
     * Both properties are val, so equality and hash cannot change after construction.
     */
    class Upgrade(val otaModule: OtaDeviceType, val otaFilePath: String) : OtaStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Upgrade) return false

            if (otaModule != other.otaModule) return false
            if (otaFilePath != other.otaFilePath) return false

            return true
        }

        override fun hashCode(): Int {
            var result = otaModule.hashCode()
            result = 31 * result + otaFilePath.hashCode()
            return result
        }

        override fun toString(): String {
            return "Upgrade(otaModule=$otaModule, otaFilePath=$otaFilePath)"
        }
    }

    /**
     * Printed as "Start(...)"; otaType is var yet still part of equals and hashCode.
     */
    class OtaState(val otaModule: OtaDeviceType, var otaType: OtaNetworkType, val extras: OtaCode) : OtaStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OtaState) return false

            if (otaModule != other.otaModule) return false
            if (otaType != other.otaType) return false
            if (extras != other.extras) return false

            return true
        }

        override fun hashCode(): Int {
            var result = otaModule.hashCode()
            result = 31 * result + otaType.hashCode()
            result = 31 * result + extras.hashCode()
            return result
        }

        override fun toString(): String {
            return "Start(otaModule=$otaModule, otaType=$otaType, extras=$extras)"
        }
    }

    /**
     * Printed as "Stop(...)"; the stop description is part of equality, so the same stop with
     * different descriptions gives unequal events.
     */
    class OtaEvent(val otaModule: OtaDeviceType, val otaType: OtaNetworkType, val stopDesc: Result2, val extras: OtaCode) :
        OtaStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OtaEvent) return false

            if (otaModule != other.otaModule) return false
            if (otaType != other.otaType) return false
            if (stopDesc != other.stopDesc) return false
            if (extras != other.extras) return false

            return true
        }

        override fun hashCode(): Int {
            var result = otaModule.hashCode()
            result = 31 * result + otaType.hashCode()
            result = 31 * result + stopDesc.hashCode()
            result = 31 * result + extras.hashCode()
            return result
        }

        override fun toString(): String {
            return "Stop(otaModule=$otaModule, otaType=$otaType, stopDesc=$stopDesc, extras=$extras)"
        }
    }

    /**
     * Printed as "Working(...)"; progress is a plain constructor parameter copied into the mutable
     * property below.
     */
    class OtaProgress(val otaModule: OtaDeviceType, var otaType: OtaNetworkType, val extras: OtaCode, progress: Float) :
        OtaStatus() {
        /**
         * Mutable and part of equals and hashCode, so updating it in place changes both.
         */
        var progress = progress

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OtaProgress) return false

            if (otaModule != other.otaModule) return false
            if (otaType != other.otaType) return false
            if (extras != other.extras) return false
            if (progress.compareTo(other.progress) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = otaModule.hashCode()
            result = 31 * result + otaType.hashCode()
            result = 31 * result + extras.hashCode()
            result = 31 * result + progress.hashCode()
            return result
        }

        override fun toString(): String {
            return "Working(otaModule=$otaModule, otaType=$otaType, extras=$extras, progress=$progress)"
        }
    }

}
