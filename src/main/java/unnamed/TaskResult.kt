package unnamed

/**
 * 任务结果
 */
enum class TaskResult(val code: Int) {
    /**
     * None uses code 0, apart from the three outcome codes 1 to 3.
     */
    None(0),
    //成功
    Success(1),
    //失败
    Failed(2),
    //取消
    Cancel(3);

    companion object

}
