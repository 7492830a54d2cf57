package timing;

import java.util.concurrent.TimeUnit;

public class TimeHelper {
    // Videos last changed before this time (a week ago) count as seen.
    public static long getCutoffTime() {
        return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
    }
}
