/*
 * Holds a corner radius and an optional eight-value radii array. Corner.Builder builds it and
 * converts each corner size from its TypedValue unit to pixels using the context's display
 * metrics.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue

class Corner private constructor(
  val radius: Float,
  val radii: FloatArray?
) {
  class Builder(context: Context) {
    private var radius: Float = 0f
    private var radii: FloatArray? = null
    private val metrics: DisplayMetrics = context.resources.displayMetrics
    
    fun build(): Corner = Corner(radius, radii)
    
    fun setCorners(
      topLeft: Float = 0f,
      topLeftUnit: Int = TypedValue.COMPLEX_UNIT_DIP,
      topRight: Float = 0f,
      topRightUnit: Int = TypedValue.COMPLEX_UNIT_DIP,
      bottomRight: Float = 0f,
      bottomRightUnit: Int = TypedValue.COMPLEX_UNIT_DIP,
      bottomLeft: Float = 0f,
      bottomLeftUnit: Int = TypedValue.COMPLEX_UNIT_DIP
    ): Builder {
      // Each corner fills two adjacent slots with the same value, in the order top-left,
      // top-right, bottom-right, bottom-left. For example, if toPixels returns 8f for topRight,
      // slots 2 and 3 both hold 8f.
      radii = FloatArray(8).apply {
        this[0] = DimensionUtils.toPixels(topLeftUnit, topLeft, metrics)
          .also { this[1] = it }
        
        this[2] = DimensionUtils.toPixels(topRightUnit, topRight, metrics)
          .also { this[3] = it }
        
        this[4] = DimensionUtils.toPixels(bottomRightUnit, bottomRight, metrics)
          .also { this[5] = it }
        
        this[6] = DimensionUtils.toPixels(bottomLeftUnit, bottomLeft, metrics)
          .also { this[7] = it }
      }
      
      return this
    }
    
    
    /**
     * Compares radius and the contents of radii, and treats two null arrays as equal. The metrics
     * field is ignored, so builders from different contexts can be equal.
     */
    override fun equals(other: Any?): Boolean =
      when {
        this === other -> true
        javaClass != other?.javaClass -> false
        radius != (other as Builder).radius -> false
        radii != null -> if (other.radii == null || !radii.contentEquals(other.radii)) false else true
        other.radii != null -> false
        else -> true
      }
    
    /**
     * Uses contentHashCode, with 0 for null, to match equals, which compares array contents.
     */
    override fun hashCode(): Int {
      var result = radius.hashCode()
      result = 31 * result + (radii?.contentHashCode() ?: 0)
      return result
    }
    
    override fun toString() = "Corner.Builder(radius=$radius, radii=${radii?.contentToString()})"
  }
}
