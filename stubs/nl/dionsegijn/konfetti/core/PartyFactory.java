// Stand-in for konfetti's PartyFactory: the builder of a Party. Unset values: straight up (270 degrees) with a full
// circle of spread, speed 30, a five-colour palette, squares and circles, two seconds of life, from the view's centre.
package nl.dionsegijn.konfetti.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.models.Shape;

public class PartyFactory {

    private final EmitterConfig emitter;
    private int angle = 270;
    private int spread = 360;
    private float speed = 30f;
    private float maxSpeed = 0f;
    private List<Integer> colors = Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def, 0x4fc3f7);
    private List<Shape> shapes = Arrays.<Shape>asList(Shape.Square.INSTANCE, Shape.Circle.INSTANCE);
    private long timeToLive = 2000L;
    private Position position = new Position.Relative(0.5, 0.5);

    public PartyFactory(EmitterConfig emitter) {
        this.emitter = emitter;
    }

    /** Direction in degrees: 0 right, 90 down, 180 left, 270 up. */
    public PartyFactory angle(int angle) {
        this.angle = angle;
        return this;
    }

    /** Width in degrees of the cone around the angle. */
    public PartyFactory spread(int spread) {
        this.spread = spread;
        return this;
    }

    /** Start speed between the two values, in dp per frame. */
    public PartyFactory setSpeedBetween(float minSpeed, float maxSpeed) {
        this.speed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    public PartyFactory colors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
        return this;
    }

    public PartyFactory shapes(Shape... shapes) {
        this.shapes = Arrays.asList(shapes);
        return this;
    }

    public PartyFactory shapes(List<? extends Shape> shapes) {
        this.shapes = new ArrayList<Shape>(shapes);
        return this;
    }

    public PartyFactory timeToLive(long timeToLive) {
        this.timeToLive = timeToLive;
        return this;
    }

    /** A random start point between (x, y) and (maxX, maxY), relative to the view. */
    public PartyFactory position(double x, double y, double maxX, double maxY) {
        this.position = new Position.Relative(x, y).between(new Position.Relative(maxX, maxY));
        return this;
    }

    public PartyFactory position(Position position) {
        this.position = position;
        return this;
    }

    public Party build() {
        return new Party(angle, spread, speed, maxSpeed, colors, shapes, timeToLive, position, emitter);
    }
}
