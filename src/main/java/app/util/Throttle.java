/*
 * Rate-limits numbered actions: a slot fires only once its interval has passed since it last
 * fired, and slot 3 keeps a steady cadence instead of drifting.
 */
package app.util;

public final class Throttle {
    private long[] lastFired;
    private long[] intervals;

    public Throttle(int count) {
        lastFired = new long[count];
        intervals = new long[count];
    }

    public final boolean tryFire(int index) {
        long now = System.currentTimeMillis();
        if (now - lastFired[index] > intervals[index]) {
            lastFired[index] = now;
            return true;
        }
        return false;
    }

    public final boolean tryFireDelayed() {
        long now = System.currentTimeMillis();
        if (now - lastFired[3] > intervals[3]) {
            // Within a second of the last fire, the timestamp advances by exactly one interval
            // rather than to now, so late checks keep the schedule; longer gaps restart it from
            // now.
            if (now - lastFired[3] > 1000) lastFired[3] = now;
            else lastFired[3] = lastFired[3] + intervals[3];
            return true;
        }
        return false;
    }

    public final void setInterval(int index, long ms) {
        lastFired[index] = System.currentTimeMillis();
        intervals[index] = ms;
    }
}
