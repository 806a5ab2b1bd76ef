package app.diet2;

/**
 * Day 4 tab of the diet pager.
 */
public class DietFragment3 extends DietFragment {

    public DietFragment3() {
        super(4);
    }
}
