package unnamed

/**
 * Fixes the code at 33 for every instance.
 */
class ConstantCodeTask : CodeTask(33) {

}
