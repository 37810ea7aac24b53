/*
 * View attributes with mutable time fields, each starting at zero.
 */
package unnamed

class RangeViewAttrs: BaseViewAttrs() {
    var month = 0
    var hour = 0
    var day: Int = 0
    var minute: Int = 0
    var second: Int = 0
    var millisecond: Int = 0
}
