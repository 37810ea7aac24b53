/*
 * Message-less subtype of java.util.concurrent.CancellationException.
 */
package unnamed

import java.util.concurrent.CancellationException

class TaskCancellationException : CancellationException()
