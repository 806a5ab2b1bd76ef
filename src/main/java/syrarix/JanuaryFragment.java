/*
 * The measures screen whose stored values carry the suffix "Enero".
 */
package syrarix;

public class JanuaryFragment extends MonthMeasuresFragment {

    public JanuaryFragment() {
        super("Enero");
    }
}
