/*
 * Default chat steps that fail at once, so a subclass overrides only the step it performs.
 */
package unnamed

/**
 * A step of a chat dialogue run by [ChatManager]: asking the AI ([AiChatStream]) or turning the
 * recorded audio into PCM ([OpusDecoder]). A service that does not do a step reports it as failed
 * to the dialogue's callback or listener.
 */
abstract class BaseChatService {

    /**
     * The error names the concrete class; if the dialogue has no callback, the failure goes
     * nowhere.
     */
    open fun preCheckChat(dialogue: ChatDialogue) {
        dialogue.callback?.onError2(dialogue, UnsupportedOperationException("${javaClass.simpleName} does not chat"))
    }

    /**
     * If the dialogue has no listener, the decode failure goes nowhere.
     */
    open fun decode(chatDialogue: ChatDialogue) {
        chatDialogue.listener?.onDecodeError(chatDialogue, UnsupportedOperationException("${javaClass.simpleName} does not decode"))
    }
}
