package unnamed

/**
 * The app's toast helper under the name some screens use.
 */
typealias ToastUtil = ToastUtils
