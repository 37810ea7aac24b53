package unnamed

/**
 * Runs the configuration lambda on a new vl2, then returns its b() result.
 */
fun buildOptions(optionsBuilder: vl2.() -> Unit, ): ul2 {
    val builder = vl2()
    optionsBuilder.invoke(builder)
    return builder.b()
}
