/*
 * The measures screen whose stored values carry the suffix "Marzo".
 */
package syrarix;

public class MarchFragment extends MonthMeasuresFragment {

    public MarchFragment() {
        super("Marzo");
    }
}
