/*
 * Fragment built on SleepShareFragment that supplies short weekday names as chart categories and
 * fixed dateType 1 and dateType2 2, created through newInstance.
 */
package unnamed

open class PermissionFragment : SleepShareFragment(){

    companion object{
        fun newInstance(): PermissionFragment {
            return PermissionFragment()
        }
    }
    override val categories: Array<String>
        get() = ChartLabelUtils.weekdayNamesShort(requireContext())

    override val dateType2: Int
        get() = 2

    override val dateType: Int
        get() = 1
}
