/*
 * Pairs a watch face's display name with its operation state. Both are var, so either can be
 * reassigned on an existing instance.
 */
package com.mivira.sdk.bean.ui

import unnamed.WatchOpEvent

/**
 * A watch-face operation shown in the UI: the face's display name and the latest state of the
 * operation (install, delete, select, background).
 */
class MiviRaTask(var name: String?, var state: WatchOpEvent) {
    override fun toString(): String = "MiviRaTask(name=$name, state=$state)"
}
