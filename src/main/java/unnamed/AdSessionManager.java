/*
 * A single process-wide instance holds the session id and two in-memory tables, and every access
 * to the tables goes through its lock. Nothing is stored, so a new process starts with a new id
 * and nothing registered or verified.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Keeps this app session's ad shows: which show keys were registered and which shows were verified. */
public final class AdSessionManager {
    private static final AdSessionManager INSTANCE = new AdSessionManager();
    /**
     * Random per process and never changed afterwards.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private final Map<String, List<String>> shows = new HashMap<>();
    private final Set<String> verified = new HashSet<>();

    public static AdSessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    public synchronized void registerShow(String showKey, List<String> extraKeys) {
        // The extra keys are copied, so later changes to the caller's list do not reach this map;
        // registering a key again replaces its earlier list.
        shows.put(showKey, new ArrayList<>(extraKeys));
    }

    /** A show key can play once it was registered by showAd. */
    public synchronized boolean isPlayable(String showKey) {
        return shows.containsKey(showKey);
    }

    /** True the first time a record is verified for the tag. */
    public synchronized boolean verifyAdShow(String tag, String recordId) {
        // Set.add returns false for a pair already present, so the same tag and record verified
        // twice give true, then false.
        return verified.add(tag + recordId);
    }
}
