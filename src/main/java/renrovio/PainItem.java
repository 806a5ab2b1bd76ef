/*
 * Holds the string and drawable resource IDs for one list row and keeps two fixed six-entry
 * catalogues of such rows. RenroVioAdapter picks one catalogue on each bind, depending on the
 * user's entitlement flags, and reads entries through the getters. An entry's index doubles as the
 * adapter position, so list order decides which activity a tap opens.
 */
package renrovio;

import java.util.ArrayList;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;

public class PainItem {

    /**
     * List shown to non-paying users. Entries 3 to 5 carry the video and crown icons for gated
     * rows, and their order must match the position switch in RenroVioAdapter.onItemClick.
     */
    public static final List<PainItem> lockedItems = new ArrayList<>();
    static {
        //titulo, descrip, imagen, icono

        lockedItems.add(new PainItem(R.string.est_pain_01, R.string.Desc_estiramientoa,
                R.drawable.est_pain_01, R.drawable.ic_est1));
        lockedItems.add(new PainItem(R.string.est_pain_02, R.string.Desc_estiramientoa,
                R.drawable.est_pain_02, R.drawable.ic_est1));
        lockedItems.add(new PainItem(R.string.est_pain_03, R.string.Desc_estiramientoa,
                R.drawable.est_pain_03, R.drawable.ic_est1));
        lockedItems.add(new PainItem(R.string.est_pain_04, R.string.Desc_estiramientoa,
                R.drawable.est_pain_04, R.drawable.video));
        lockedItems.add(new PainItem(R.string.est_pain_05, R.string.Desc_estiramientoa,
                R.drawable.est_pain_05, R.drawable.ic_crown));
        lockedItems.add(new PainItem(R.string.est_pain_06, R.string.Desc_estiramientoa,
                R.drawable.est_pain_06, R.drawable.ic_crown));
    }

    /**
     * Used for entitled users; it repeats the locked list's titles, descriptions and images but
     * gives every row the plain ic_est1 icon. Both lists must stay the same length, because
     * getItemCount reads only the locked one.
     */
    public static final List<PainItem> unlockedItems = new ArrayList<>();
    static {
        //titulo, descrip, imagen, icono

        unlockedItems.add(new PainItem(R.string.est_pain_01, R.string.Desc_estiramientoa,
                R.drawable.est_pain_01, R.drawable.ic_est1));
        unlockedItems.add(new PainItem(R.string.est_pain_02, R.string.Desc_estiramientoa,
                R.drawable.est_pain_02, R.drawable.ic_est1));
        unlockedItems.add(new PainItem(R.string.est_pain_03, R.string.Desc_estiramientoa,
                R.drawable.est_pain_03, R.drawable.ic_est1));
        unlockedItems.add(new PainItem(R.string.est_pain_04, R.string.Desc_estiramientoa,
                R.drawable.est_pain_04, R.drawable.ic_est1));
        unlockedItems.add(new PainItem(R.string.est_pain_05, R.string.Desc_estiramientoa,
                R.drawable.est_pain_05, R.drawable.ic_est1));
        unlockedItems.add(new PainItem(R.string.est_pain_06, R.string.Desc_estiramientoa,
                R.drawable.est_pain_06, R.drawable.ic_est1));
    }
    
    /**
     * All four fields are Android resource IDs, not text or bitmaps; callers pass them to setText
     * or Glide.
     */
    private final int titleRes;
    private final int descriptionRes;
    private final int imageRes;
    private final int iconRes;

    public PainItem(int titleRes, int descriptionRes, int imageRes, int iconRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.imageRes = imageRes;
        this.iconRes = iconRes;
    }

    public int getDescription() {
        return descriptionRes;
    }

    public int getImage() {
        return imageRes;
    }

    public int getTitle() {
        return titleRes;
    }

    public int getIcon() {return iconRes;}
}
