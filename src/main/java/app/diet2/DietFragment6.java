package app.diet2;

/**
 * Day 7 tab of the diet pager.
 */
public class DietFragment6 extends DietFragment {

    public DietFragment6() {
        super(7);
    }
}
