/*
 * Contract for adding and removing ValueConsumer listeners of MultiWindowModeChangedInfo.
 */
package unnamed

import androidx.core.app.MultiWindowModeChangedInfo

interface MultiWindowModeProvider {
    fun addOnMultiWindowModeChangedListener(listener: ValueConsumer<MultiWindowModeChangedInfo>)
    fun removeOnMultiWindowModeChangedListener(listener: ValueConsumer<MultiWindowModeChangedInfo>)
}
