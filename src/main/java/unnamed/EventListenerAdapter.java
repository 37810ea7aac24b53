package unnamed;

/**
 * Callback whose methods do nothing unless overridden.
 */
public abstract class EventListenerAdapter {

    /**
     * Subclasses override only the callbacks they need. The rest stay as empty no-ops.
     */
    public void onEnd(MessageEvent notice) {
    }

    public void onStart() {
    }

    public void onEvent(EventNotice event) {
    }
}
