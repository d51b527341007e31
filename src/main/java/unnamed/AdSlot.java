/*
 * Wraps a slot id string; AdLoadingActivity builds it as reward_ followed by the style, for
 * example reward_5.
 */
package unnamed;

/** The place in the app an ad is shown for. */
public class AdSlot {
    private final String id;

    public AdSlot(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
