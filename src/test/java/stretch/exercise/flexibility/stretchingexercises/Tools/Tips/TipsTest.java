package stretch.exercise.flexibility.stretchingexercises.Tools.Tips;

import static app.home.ToolScreens.next;
import static app.home.ToolScreens.open;
import static app.home.ToolScreens.row;
import static app.home.ToolScreens.toolsTab;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stretch.exercise.flexibility.stretchingexercises.R;

/** Tips: a tapped tip opens its title and text. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @Test
    public void aTappedTipOpensWithItsTitleAndText() {
        TipsActivity tips = open(TipsActivity.class, toolsTab().getView().findViewById(R.id.buttonTips));
        row((RecyclerView) tips.findViewById(R.id.reciclador), 1).performClick();
        DetailActivityTip tip = next(DetailActivityTip.class);
        assertEquals(tips.getString(R.string.articulo02), ((TextView) tip.findViewById(R.id.name)).getText().toString());
        assertEquals(tips.getString(R.string.articulo02texto), ((TextView) tip.findViewById(R.id.desc)).getText().toString());
    }
}
