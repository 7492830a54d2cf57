/*
 * Marker interface with no methods.
 */
package playlist;

public interface PlaylistListener {
}
