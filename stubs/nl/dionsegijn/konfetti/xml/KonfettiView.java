// Stand-in for konfetti's KonfettiView (nl.dionsegijn:konfetti-xml, not served): a view that runs each started Party:
// it emits the party's particles over its emitter's duration from its start position, moves them (start speed in the
// party's direction and cone, gravity, air drag, spin), fades each out at the end of its life, and redraws itself on
// every animation frame until no particle is left.
package nl.dionsegijn.konfetti.xml;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.models.Shape;

public class KonfettiView extends View {

    private static final float FRAME_MILLIS = 1000f / 60f;
    private static final float GRAVITY_DP = 0.1f;     // dp per frame, per frame
    /**
     * One fixed drag applies to every party, unlike konfetti, where each Party carries its own
     * damping value.
     */
    private static final float DRAG = 0.97f;          // speed kept per frame
    private static final long FADE_MILLIS = 500L;
    private static final long MAX_STEP_MILLIS = 50L;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final List<PartySystem> systems = new ArrayList<>();
    private final float density;
    private long lastFrameMillis = -1;

    private static final class Particle {
        float x;
        float y;
        float vx;
        float vy;
        float width;
        float height;
        float rotation;
        float rotationSpeed;
        float flip;
        float flipSpeed;
        int color;
        Shape shape;
        long age;
        long life;
    }

    private static final class PartySystem {
        final Party party;
        final List<Particle> particles = new ArrayList<>();
        long elapsed;
        int emitted;

        PartySystem(Party party) {
            this.party = party;
        }

        boolean isDone() {
            return party.getEmitter().isFinishedAt(elapsed)
                    && emitted >= party.getEmitter().getAmountDueAt(elapsed) && particles.isEmpty();
        }
    }

    public KonfettiView(Context context) {
        this(context, null);
    }

    public KonfettiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KonfettiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Every party starts emitting at once here; in konfetti a Party can also set a delay before it
     * begins.
     */
    public void start(Party... parties) {
        for (Party party : parties) {
            systems.add(new PartySystem(party));
        }
        if (lastFrameMillis < 0) {
            lastFrameMillis = SystemClock.uptimeMillis();
        }
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        long step = lastFrameMillis < 0 ? 0 : Math.min(MAX_STEP_MILLIS, now - lastFrameMillis);
        lastFrameMillis = now;

        Iterator<PartySystem> it = systems.iterator();
        while (it.hasNext()) {
            PartySystem system = it.next();
            update(system, step);
            for (Particle particle : system.particles) {
                draw(canvas, particle);
            }
            if (system.isDone()) {
                it.remove();
            }
        }
        if (systems.isEmpty()) {
            lastFrameMillis = -1;
        } else {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        systems.clear();
        lastFrameMillis = -1;
    }

    private void update(PartySystem system, long step) {
        system.elapsed += step;
        int due = system.party.getEmitter().getAmountDueAt(system.elapsed);
        while (system.emitted < due) {
            system.particles.add(newParticle(system.party));
            system.emitted++;
        }
        float frames = step / FRAME_MILLIS;
        float drag = (float) Math.pow(DRAG, frames);
        float gravity = GRAVITY_DP * density * frames;
        Iterator<Particle> it = system.particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            p.age += step;
            p.vx *= drag;
            p.vy = p.vy * drag + gravity;
            p.x += p.vx * frames;
            p.y += p.vy * frames;
            p.rotation += p.rotationSpeed * frames;
            p.flip += p.flipSpeed * frames;
            boolean gone = p.y - p.height > getHeight() && p.vy > 0;
            // Every particle fades out after its life here, while konfetti lets a Party switch
            // fading off.
            if (p.age >= p.life + FADE_MILLIS || gone) {
                it.remove();
            }
        }
    }

    private Particle newParticle(Party party) {
        Particle p = new Particle();
        float[] start = party.getPosition().pick(getWidth(), getHeight(), random);
        p.x = start[0];
        p.y = start[1];
        float minSpeed = party.getSpeed();
        float maxSpeed = Math.max(minSpeed, party.getMaxSpeed());
        float speed = (minSpeed + (maxSpeed - minSpeed) * random.nextFloat()) * density;
        double degrees = party.getAngle() + party.getSpread() * (random.nextDouble() - 0.5);
        double radians = Math.toRadians(degrees);
        p.vx = (float) (Math.cos(radians) * speed);
        p.vy = (float) (Math.sin(radians) * speed);
        List<Shape> shapes = party.getShapes();
        p.shape = shapes.isEmpty() ? Shape.Square.INSTANCE : shapes.get(random.nextInt(shapes.size()));
        List<Integer> colors = party.getColors();
        p.color = colors.isEmpty() ? 0xffffff : colors.get(random.nextInt(colors.size()));
        // Width is a random 8 to 12 dp here, unlike konfetti, which takes particle sizes from the
        // Party's size list.
        p.width = (8 + 4 * random.nextFloat()) * density;
        p.height = p.shape instanceof Shape.Rectangle
                ? p.width * ((Shape.Rectangle) p.shape).getHeightRatio() : p.width;
        p.rotation = 360 * random.nextFloat();
        // Spin and flip speeds come from fixed ranges here, where konfetti reads them from the
        // Party's rotation settings.
        p.rotationSpeed = 1 + 4 * random.nextFloat();
        p.flipSpeed = 3 + 5 * random.nextFloat();
        p.life = party.getTimeToLive();
        return p;
    }

    private void draw(Canvas canvas, Particle p) {
        int alpha = 255;
        if (p.age > p.life) {
            alpha = (int) (255 * Math.max(0f, 1f - (p.age - p.life) / (float) FADE_MILLIS));
        }
        if (alpha == 0) {
            return;
        }
        float halfW = p.width / 2f;
        float halfH = p.height / 2f;
        canvas.save();
        canvas.translate(p.x, p.y);
        canvas.rotate(p.rotation);
        // A particle turning about its own axis looks narrower as it turns.
        canvas.scale(Math.max(0.1f, Math.abs((float) Math.cos(Math.toRadians(p.flip)))), 1f);
        if (p.shape instanceof Shape.DrawableShape) {
            Shape.DrawableShape shape = (Shape.DrawableShape) p.shape;
            Drawable drawable = shape.getDrawable();
            drawable.setBounds((int) -halfW, (int) -halfH, (int) halfW, (int) halfH);
            drawable.setColorFilter(shape.getTint()
                    ? new PorterDuffColorFilter(0xff000000 | p.color, PorterDuff.Mode.SRC_IN) : null);
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
        } else {
            paint.setColor(p.color);
            paint.setAlpha(alpha);
            if (p.shape instanceof Shape.Circle) {
                canvas.drawCircle(0, 0, halfW, paint);
            } else {
                rect.set(-halfW, -halfH, halfW, halfH);
                canvas.drawRect(rect, paint);
            }
        }
        canvas.restore();
    }
}
