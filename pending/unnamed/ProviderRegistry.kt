package unnamed

/**
 * 提供方注册表，持有几个常用的 [TaskDispatcher] 实例并提供访问入口。
 */
object ProviderRegistry {

    /** 第一个提供方，为 [DefaultTaskDispatcher.instance]。 */
    @JvmField
    val firstProvider: TaskDispatcher = DefaultTaskDispatcher.instance

    /** 第二个提供方，为 [UnconfinedTaskDispatcher.instance]。 */
    @JvmField
    val secondProvider: TaskDispatcher = UnconfinedTaskDispatcher.instance

    /** 第三个提供方，为 [IoTaskDispatcher.instance]。 */
    @JvmField
    val thirdProvider: TaskDispatcher = IoTaskDispatcher.instance

    /** 返回第一个提供方。 */
    @JvmStatic
    fun first(): TaskDispatcher = firstProvider

    /** 返回第三个提供方。 */
    @JvmStatic
    fun third(): TaskDispatcher = thirdProvider

    /** 返回 [DispatcherLoader] 当前持有的提供方。 */
    @JvmStatic
    fun loadedProvider(): LoadedTaskDispatcher = DispatcherLoader.dispatcher
}
