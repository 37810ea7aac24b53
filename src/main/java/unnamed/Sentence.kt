package unnamed

/**
 * One sentence of an AI reply waiting to be spoken: key is the dialogue id, index its position in
 * the dialogue's sentence list.
 */
data class Sentence(val key: Int, val index: Int, val text: String)
