package app.user;

// The owner of a post.
public class UserInfo {
    /**
     * Both fields start as null until assigned.
     */
    public String username;
    public String fullName;
}
