/*
 * A mutable record of one show: a random record id fixed at creation, plus playable and shown
 * flags and a session id set through its setters.
 */
package unnamed;

import java.util.UUID;

/** One ad show's record: its id, whether it could play, whether its show was verified, its session. */
public class AdTracker {
    /**
     * Random per instance; BaseAdAdapter makes one tracker per adapter, so each adapter has its
     * own record id.
     */
    private final String recordId = UUID.randomUUID().toString();
    private boolean playable;
    private boolean shown;
    private String sessionId;

    public String getRecordId() {
        return recordId;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void recordSession(String sessionId) {
        this.sessionId = sessionId;
    }
}
