/*
 * The fields are final, so one config can be shared by several animations; FlingAnimation reads
 * both constants on every 1 ms step.
 */
package physics;

/**
 * Spring constants of a FlingAnimation: the pull towards the rest value per pixel of distance,
 * and the drag per pixel per second of speed.
 */
public final class FlingConfig {
    public final double tension;
    public final double friction;

    public FlingConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }
}
