/*
 * The measures screen whose stored values carry the suffix "Junio".
 */
package syrarix;

public class JuneFragment extends MonthMeasuresFragment {

    public JuneFragment() {
        super("Junio");
    }
}
