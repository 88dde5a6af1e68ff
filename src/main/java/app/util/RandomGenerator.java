/*
 * Draws pseudo-random card indices from a 48-bit linear congruential generator seeded from the
 * clock; each draw advances the seed under the object lock.
 */
package app.util;

public final class RandomGenerator {
    private long seed;

    public RandomGenerator() { this(System.currentTimeMillis()); }

    private RandomGenerator(long seed) {
        setSeed(seed);
    }

    private synchronized void setSeed(long seed) {
        this.seed = (seed ^ 25214903917L) & ((1L << 48) - 1);
    }

    private synchronized int nextState() {
        long next = (seed * 25214903917L + 11) & ((1L << 48) - 1);
        seed = next;
        return (int)(next >>> 16);
    }

    /** Returns a random card index in the range [0, 51]. */
    public final int nextCard() {
        // Masking clears the sign bit, so the remainder always falls in 0..51.
        return (nextState() & 0x7FFFFFFF) % 52;
    }
}
