/*
 * Extensions wrapping Int, Float and Long in new Java box objects; Boolean becomes nullable.
 */
package unnamed

fun Int.boxInt():java.lang.Integer=java.lang.Integer(this)
fun Float.boxFloat():java.lang.Float=java.lang.Float(this)
fun Long.boxLong():java.lang.Long=java.lang.Long(this)
fun Boolean.boxBoolean():Boolean?=this
