/*
 * A MonthMeasuresFragment whose constructor gets "Noviembre"; it adds nothing else.
 */
package syrarix;

public class NovemberFragment extends MonthMeasuresFragment {

    public NovemberFragment() {
        super("Noviembre");
    }
}
