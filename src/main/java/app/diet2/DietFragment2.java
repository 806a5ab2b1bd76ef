package app.diet2;

/**
 * Day 2 tab of the diet pager.
 */
public class DietFragment2 extends DietFragment {

    public DietFragment2() {
        super(2);
    }
}
