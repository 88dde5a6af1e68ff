/*
 * Moves a value from 0 toward maxValue by elapsed milliseconds and maps it through a Bezier curve
 * for each control-point row, using integer Bernstein sums. Call start() to run it, then update()
 * once per frame; valueAt(k) reads the k-th result and isFinished() reports the end.
 */
package app.ui;

/**
 * Animates values from 0 to 100 % along Bezier curves given by control points.
 */

public class Animator {
    /** Control points of each animated value. */
    private int[][] controlPoints;
    private int maxValue;
    /** Value of the active or paused animator. */
    private int value;
    /** Direction of animator: 1, -1, or 0 when stopped. */
    private int direction = 0;
    private boolean finished;

    /** Current interpolated values. */
    private int[] currentValues;

    /** Current position. */
    private int position;
    private long lastTime;

    /** Number of ms to pause this animator. */
    private int pauseRemaining;

    /**
     * Binomial coefficient rows indexed by control-point count, so a curve can have at most 10
     * points.
     */
    private static int[][] coefficientCache = new int[10][];

    public Animator(int[][] controlPoints, int max) {
        init(controlPoints, null, max);
    }

    public final void init(int[][] controlPoints, int[] values, int max) {
        value = 0;
        direction = 0;
        finished = false;
        position = 0;
        lastTime = 0;
        pauseRemaining = 0;
        maxValue = max;

        this.controlPoints = controlPoints;
        currentValues = new int[controlPoints.length];

        for (int i = 0; i < currentValues.length; i++) {
            // A Bezier curve at 0 equals its first control point.
            currentValues[i] = controlPoints[i][0];
        }
    }

    public final void update() {
        if (direction == 0 || finished) return;

        long now, elapsed;
        now = System.currentTimeMillis();
        elapsed = (now - lastTime);
        lastTime = now;

        // The first update after init (lastTime 0), or any gap over a second, only resets the
        // clock, so a stall never makes the animation jump.
        if (elapsed > 1000) return;

        if (pauseRemaining > 0) {
            pauseRemaining -= elapsed;
            // Time left over beyond the pause is added to position: 30 ms of pause left and 50 ms
            // elapsed moves position by 20.
            if (pauseRemaining < 0) { position -= pauseRemaining; pauseRemaining = 0; }
        }
        else position += (elapsed * direction);

        // Tests the value reached by the previous update, so finished is set one update after the
        // end is reached.
        if ((value == maxValue && direction == 1) || (value == 0 && direction == -1)) {
            finished = true;
        }
        else {
            value = position;
            // Work out the value.
            if (value > maxValue) value = maxValue;
            else if (value < 0) value = 0;
        }

        for (int k = 0; k < currentValues.length; k++) {
            currentValues[k] = interpolate(controlPoints[k], value, maxValue);
        }
    }

    /** Retrieves the current value of the k-th animated item. */
    public final int valueAt(int k) {
        return currentValues[k];
    }

    public final boolean isFinished() {
        return finished;
    }

    public final int getPercent() {
        // maxValue must be non-zero.
        return (100 * value) / maxValue;
    }

    public final void setPercent(int percent) {
        value = (percent * maxValue) / 100;
        for (int i = 0; i < currentValues.length; i++) {
            currentValues[i] = interpolate(controlPoints[i], value, maxValue);
        }
        // Keeps position in step with value, so update() continues from it.
        position = value;
    }

    /** Sets the direction positive. */
    public final void start() {
        if (direction == 1) return;

        // Restarting after the end resets the clock, so the next update measures elapsed time from
        // now.
        if (finished) lastTime = System.currentTimeMillis();
        finished = false;
        direction = 1;
    }

    private static int interpolate(int[] values, long vi, int max) {
        // Calculate intermediate, interpolated value.
        int n = values.length;
        if (coefficientCache[n - 1] == null) {
            int[] coefficients = new int[n];
            // C(n-1, i) = (n-1)! / ((n-1-i)! i!), computed once per n; 3 points give {1, 2, 1}.
            int top = factorial(coefficients.length - 1);
            for (int i = 0; i < coefficients.length; i++) {
                coefficients[i] = top / (factorial(coefficients.length - i - 1) * factorial(i));
            }
            coefficientCache[n - 1] = coefficients;
        }
        int[] coefficients = coefficientCache[n - 1];

        long sum = 0;
        long rest = max - vi;
        for (int i = 0; i < values.length; i++) {
            long viPow = 1;
            for (int k = 0; k < i; k++) viPow = viPow * vi;
            long restPow = 1;
            for (int k = 0; k < values.length - i - 1; k++) restPow = restPow * rest;
            // Accumulates C(n-1,i) * vi^i * (max-vi)^(n-1-i) * P[i], a result scaled up by
            // max^(n-1).
            sum += (coefficients[i] * viPow * restPow * values[i]);
        }
        // Divides by max n-1 times in all. For points {0, 100}, max 1000 and vi 250, the sum is
        // 250 * 100 = 25000, and dividing by 1000 gives 25.
        for (int k = 0; k < values.length - 2; k++) sum /= max;
        return (int) (sum / max);
    }

    private static int factorial(int n) {
        int p = 1;
        for (int k = 2; k < n + 1; k++) p = (p * k);
        return p;
    }
}
