/*
 * The measures screen whose stored values carry the suffix "Agosto".
 */
package syrarix;

public class AugustFragment extends MonthMeasuresFragment {

    public AugustFragment() {
        super("Agosto");
    }
}
