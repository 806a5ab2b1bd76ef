// Stand-in for konfetti's Party: one burst of confetti as PartyFactory builds it (direction, spread, speeds, colours,
// shapes, life time, start position and emitter).
package nl.dionsegijn.konfetti.core;

import java.util.Collections;
import java.util.List;

import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.models.Shape;

/**
 * Konfetti's Party also holds damping, sizes, fade-out, delay and rotation; this stub keeps only
 * what PartyFactory sets here.
 */
public class Party {

    private final int angle;
    private final int spread;
    private final float speed;
    private final float maxSpeed;
    private final List<Integer> colors;
    private final List<Shape> shapes;
    private final long timeToLive;
    private final Position position;
    private final EmitterConfig emitter;

    Party(int angle, int spread, float speed, float maxSpeed, List<Integer> colors, List<Shape> shapes,
          long timeToLive, Position position, EmitterConfig emitter) {
        this.angle = angle;
        this.spread = spread;
        this.speed = speed;
        this.maxSpeed = maxSpeed;
        this.colors = Collections.unmodifiableList(colors);
        this.shapes = Collections.unmodifiableList(shapes);
        this.timeToLive = timeToLive;
        this.position = position;
        this.emitter = emitter;
    }

    public int getAngle() {
        return angle;
    }

    public int getSpread() {
        return spread;
    }

    public float getSpeed() {
        return speed;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public List<Shape> getShapes() {
        return shapes;
    }

    public long getTimeToLive() {
        return timeToLive;
    }

    public Position getPosition() {
        return position;
    }

    public EmitterConfig getEmitter() {
        return emitter;
    }
}
