package rtk;

/**
 * An event of the SDK's event bus; its type tells what it carries.
 */
public class EventBase {
    /**
     * Fixed at construction; listeners compare it with values such as RtkEvent.TYPE.
     */
    private final int type;

    public EventBase(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
