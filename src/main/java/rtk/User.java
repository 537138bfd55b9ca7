package rtk;

/**
 * The user of the SDK, as the host app sets it.
 */
public class User {
    /**
     * Both ids are fixed at construction; another user needs a new User.
     */
    private final String userId;
    private final String appId;

    public User(String userId, String appId) {
        this.userId = userId;
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppId() {
        return appId;
    }
}
