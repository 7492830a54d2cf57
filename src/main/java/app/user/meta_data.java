package app.user;

// The owner of a post.
public class meta_data {
    public String username;
    public String fullName;
}
