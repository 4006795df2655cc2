/*
 * State carries over between calls: advance continues from state.position, state.velocity and
 * time, while setStartValue, setStartVelocity and reset rewind to the start. setMinValue and
 * setConfig take effect on the next advance without rewinding.
 */
package physics;

/**
 * Moves a value from its start value to the rest value (the min value) as a damped spring. The
 * owner calls advance with the seconds since the start and reads state.position.
 */
public final class FlingAnimation {
    private static final double STEP = 0.001;
    private static final double REST = 0.5;

    public static final class State {
        public float position;
        public double velocity;
    }

    public final State state = new State();
    public FlingConfig config = new FlingConfig(300.0, 120.0);
    public float startValue;
    public float minValue;
    public double startVelocity;
    public double time;
    public boolean finished;

    public void setConfig(FlingConfig config) {
        this.config = config;
    }

    public void setStartValue(float value) {
        this.startValue = value;
        reset();
    }

    public void setMinValue(float value) {
        this.minValue = value;
    }

    public void setStartVelocity(double velocity) {
        this.startVelocity = velocity;
        reset();
    }

    /**
     * Steps the spring up to seconds after the start; an earlier time changes nothing.
     */
    public void advance(float seconds) {
        double x = state.position - minValue;
        double v = state.velocity;
        // Each step is 1 ms and updates velocity before position. With tension 300, friction 120,
        // a start of 100 and velocity 0, the first step gives v = -30 and x = 99.97. Since 120² is
        // greater than 4 × 300, the spring is overdamped and creeps in without overshooting.
        for (; time < seconds && !finished; time += STEP) {
            v += (-config.tension * x - config.friction * v) * STEP;
            x += v * STEP;
            finished = Math.abs(x) < REST && Math.abs(v) < REST;
        }
        // Once both distance and speed are below 0.5, the value snaps to minValue with zero
        // velocity, and later calls change nothing.
        state.position = finished ? minValue : (float) (x + minValue);
        state.velocity = finished ? 0 : v;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isRunning() {
        return !finished;
    }

    /** Back to the start value, to run again. */
    public void reset() {
        state.position = startValue;
        state.velocity = startVelocity;
        time = 0;
        finished = false;
    }
}
