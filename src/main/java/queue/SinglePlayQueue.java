/*
 * A play queue that holds exactly one stream item.
 */
package queue;

import stream.StreamItem;

public class SinglePlayQueue extends PlayQueue {
    public final StreamItem item;

    public SinglePlayQueue(StreamItem item) {
        this.item = item;
    }
}
