/*
 * A MonthMeasuresFragment whose constructor gets "Septiembre"; it adds nothing else.
 */
package syrarix;

public class SeptemberFragment extends MonthMeasuresFragment {

    public SeptemberFragment() {
        super("Septiembre");
    }
}
