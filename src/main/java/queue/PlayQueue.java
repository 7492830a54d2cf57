/*
 * Serializable base type for play queues; it declares no members.
 */
package queue;

import java.io.Serializable;

public abstract class PlayQueue implements Serializable {
}
