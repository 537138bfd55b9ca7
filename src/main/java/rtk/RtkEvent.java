package rtk;

/**
 * A request of the RTK engine: code 1002 asks for NTRIP corrections (first: Base64 credentials,
 * second: GGA sentence), 1003 for navigation data (first: credentials, second: eph systems).
 */
public class RtkEvent extends EventBase {
    /**
     * The type every RtkEvent carries, so listeners can tell it from other events.
     */
    public static final int TYPE = 10007;
    /**
     * code picks the request; first and second mean what the class comment gives for that code.
     */
    private final int code;
    private final String first;
    private final String second;

    public RtkEvent(int code, String first, String second) {
        super(TYPE);
        this.code = code;
        this.first = first;
        this.second = second;
    }

    public int getCode() {
        return code;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
