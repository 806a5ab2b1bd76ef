/*
 * The measures screen whose stored values carry the suffix "Mayo".
 */
package syrarix;

public class MayFragment extends MonthMeasuresFragment {

    public MayFragment() {
        super("Mayo");
    }
}
