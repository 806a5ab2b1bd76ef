package contrast;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;

/**
 * Applies an elevation-dependent overlay to colours:
 * <ol>
 *   <li>Compute the overlay alpha for a given elevation.</li>
 *   <li>Blend {@link #baseColor} over the base colour
 *       at that alpha.</li>
 *   <li>If the alpha is positive and an {@link #overlayColor} is
 *       stored, additionally blend that tint colour.</li>
 *   <li>Re-attach the original alpha channel unchanged.</li>
 * </ol>
 */
public class ColorOverlayHelper {

    /** Alpha used when blending the tint colour. */
    private static final int ROUNDED_STEP = (int) Math.round(0.02 * 255);

    private final boolean enabled;
    private final int baseColor;    // overlay colour
    private final int overlayColor; // tint colour, 0 = none
    private final int colorKey;     // colour the overlay applies to
    /**
     * This is the divisor in overlayAlpha, and a value of 0 turns the overlay off.
     */
    private final float density;    // display density

    /** Creates a helper that reads all settings from the given context's theme. */
    public ColorOverlayHelper(Context context) {
        this(
                com.google.android.material.resources.MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                com.google.android.material.color.MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                com.google.android.material.color.MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
                com.google.android.material.color.MaterialColors.getColor(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ColorOverlayHelper(boolean enabled, int baseColor, int overlayColor, int colorKey,
            float density) {
        this.enabled = enabled;
        this.baseColor = baseColor;
        this.overlayColor = overlayColor;
        this.colorKey = colorKey;
        this.density = density;
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /** Whether the overlay is enabled. */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Computes the overlay alpha fraction [0,&nbsp;1] for an element at the given elevation:
     * {@code (log1p(elevationDp / density) * 4.5 + 2) / 100}, capped at 1. Returns 0 when the
     * density or the elevation is not positive.
     */
    public float overlayAlpha(float elevationDp) {
        // Density is a divisor below. A zero or negative density, or a non-positive elevation,
        // gives no overlay instead of an infinite or NaN alpha.
        if (density <= 0 || elevationDp <= 0) {
            return 0f;
        }
        // Example: elevationDp equal to density gives log1p(1) × 4.5 + 2 ≈ 5.12, so the alpha is
        // about 0.051. The cap of 1 is reached only when log1p exceeds roughly 21.8.
        float alphaPercent = (float) Math.log1p(elevationDp / density) * 4.5f + 2f;
        return Math.min(alphaPercent / 100f, 1f);
    }

    /**
     * Returns the color result of applying the overlay logic to {@code color} at the given
     * {@code elevationDp} without consulting {@link #isEnabled()}, unlike
     * {@link #applyOverlay(int, float)} which respects the enabled flag.
     */
    public int blendColor(int color, float elevationDp) {
        float overlay = overlayAlpha(elevationDp);
        // The caller's alpha is read before blending so it can be passed to the final call, while
        // the blend itself is given 255.
        int alpha = Color.alpha(color);

        int result = com.google.android.material.color.MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), baseColor, overlay);

        // The tint is skipped at zero overlay and when none is stored, and a stored 0 always means
        // none. ROUNDED_STEP is round(0.02 × 255) = 5.
        if (overlay > 0 && overlayColor != 0) {
            result = com.google.android.material.color.MaterialColors.layer(result, ColorUtils.setAlphaComponent(overlayColor, ROUNDED_STEP));
        }

        return ColorUtils.setAlphaComponent(result, alpha);
    }

    /**
     * Applies the elevation-overlay logic to {@code color} if the overlay is both
     * {@linkplain #isEnabled() enabled} and the colour matches the stored colour key.
     * Returns {@code color} unchanged otherwise (overlay disabled or colour not matching).
     */
    public int applyOverlay(int color, float elevationDp) {
        // A disabled helper returns every colour unchanged, even one equal to colorKey.
        if (!enabled || !matchesKey(color)) {
            return color;
        }
        return blendColor(color, elevationDp);
    }

    /**
     * Returns the stored colour key with the overlay for the given {@code elevationDp} applied.
     * When the overlay is {@linkplain #isEnabled() disabled}, this returns the colour key unchanged.
     */
    public int getOverlayColor(float elevationDp) {
        // This goes through applyOverlay, so the key itself must pass matchesKey; if it does not,
        // colorKey comes back unchanged.
        return applyOverlay(colorKey, elevationDp);
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    private boolean matchesKey(int color) {
        // This is exact int equality with colorKey, so a colour off by one in any compared channel
        // is not overlaid.
        return ColorUtils.setAlphaComponent(color, 255) == colorKey;
    }
}
