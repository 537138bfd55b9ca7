package rtk;

import android.content.Context;

/**
 * Holds the user that the host app sets.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();
    /**
     * volatile, so a user set on one thread is seen by the others.
     */
    private volatile User user;

    /**
     * Returns the one shared instance whatever context is passed.
     */
    public static UserManager getInstance(Context context) {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
