/*
 * The measures screen whose stored values carry the suffix "Abril".
 */
package syrarix;

public class AprilFragment extends MonthMeasuresFragment {

    public AprilFragment() {
        super("Abril");
    }
}
