/*
 * Tracks timestamp intervals and counts recent outliers in a 15-slot ring to tell whether sample
 * spacing is steady.
 */
package app.ads;

import java.util.Arrays;

public final class FrameRateEstimator {
  private static final int MOVING_SUM_WINDOW_SIZE = 15;
  private static final long MAX_CHANGE_ALLOWED_US = 1000000L;
  public final boolean[] outlierFlags = new boolean[MOVING_SUM_WINDOW_SIZE];
  public long firstSample;
  public long lastTimestamp;
  public long meanInterval;
  public long intervalSum;
  public long sampleIndex;
  public long pairCount;
  public int outlierCount;

  public void reset() {
    sampleIndex = 0;
    pairCount = 0;
    intervalSum = 0;
    outlierCount = 0;
    Arrays.fill(outlierFlags, false);
  }

  public boolean isStable() {
    // Stable only after more than 15 samples and while no ring slot is marked as an outlier.
    return sampleIndex > MOVING_SUM_WINDOW_SIZE && outlierCount == 0;
  }

  public void addSample(long timetamp) {
    if (sampleIndex == 0) {
      firstSample = timetamp;
    } else if (sampleIndex == 1) {
      // The interval between the first two samples becomes the fixed reference that every later
      // interval is compared with.
      meanInterval = timetamp - firstSample;
      intervalSum = meanInterval;
      pairCount = 1;
    } else {
      long interval = (timetamp - lastTimestamp);

      // The ring slot cycles with the sample index; for example, sample 17 maps to slot 2.
      int sumIndex = (int) (sampleIndex % MOVING_SUM_WINDOW_SIZE);

      long deviation = Math.abs(interval - meanInterval);
      // An interval within 1,000,000 of the reference counts as normal and clears that slot's
      // outlier mark.
      if (deviation <= MAX_CHANGE_ALLOWED_US) {
        pairCount++;
        intervalSum += interval;

        if (outlierFlags[sumIndex]) {
          outlierFlags[sumIndex] = false;
          outlierCount--;
        }
      } else {
        if (!outlierFlags[sumIndex]) {
          outlierFlags[sumIndex] = true;
          outlierCount++;
        }
      }
    }
    sampleIndex++;
    lastTimestamp = timetamp;
  }
}
