/*
 * Kinds of media; VIDEO is the only value.
 */
package media;

public enum MediaType {
    VIDEO
}
