/*
 * Synchronized buffer of allocations that grows by doubling on append and drops its tail when the
 * byte limit shrinks.
 */
package app.ads;

import com.google.android.exoplayer2.upstream.Allocation;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

public final class ChunkQueue {
  public Allocation[] items = new Allocation[100];

  public final Allocation[] singleItemArray = new Allocation[1];
  public int pendingCount;

  public int size = 0;
  public int limit;

  public synchronized void push(Allocation item) {
    // push reuses one shared single-element array, which the shared monitor keeps from being
    // overwritten mid-append.
    singleItemArray[0] = item;
    append(singleItemArray);
  }

  public synchronized void append(Allocation[] items) {
    int newSize = size + items.length;
    int current = this.items.length;
    // Grows even when the new size exactly fits; for example, 100 slots with 99 used plus 1 grows
    // to 200.
    if (newSize >= current) {
      this.items = Arrays.copyOf(this.items, Math.max(current + current, newSize));
    }

    int length = items.length;
    for (int i = 0; i < length; i++) {
      Allocation item = items[i];
      byte[] bytes = item.data;
      this.items[size++] = item;
    }

    // pendingCount drops by the number appended, and trim subtracts it from the target length.
    pendingCount -= items.length;

    notifyAll();
  }

  public synchronized void setLimit(int limitBytes) {
    int oldLimit = limit;
    limit = limitBytes;
    if (limitBytes < oldLimit) {
      trim();
    }
  }

  public synchronized void trim() {
    // Keeps ceil(limit / 65536) minus pendingCount slots, never below zero; for example, a limit
    // of 200000 gives 4, and a pendingCount of 1 leaves 3.
    int targetLength = Math.max(0, Util.ceilDivide(limit, 65_536) - pendingCount);
    if (targetLength >= size) {
      return;
    }
    Arrays.fill(this.items, targetLength, this.size, null);
    this.size = targetLength;
  }
}
