/*
 * The measures screen whose stored values carry the suffix "Diciembre".
 */
package syrarix;

public class DecemberFragment extends MonthMeasuresFragment {

    public DecemberFragment() {
        super("Diciembre");
    }
}
