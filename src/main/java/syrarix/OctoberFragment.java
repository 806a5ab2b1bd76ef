/*
 * A MonthMeasuresFragment whose constructor gets "Octubre"; it adds nothing else.
 */
package syrarix;

public class OctoberFragment extends MonthMeasuresFragment {

    public OctoberFragment() {
        super("Octubre");
    }
}
