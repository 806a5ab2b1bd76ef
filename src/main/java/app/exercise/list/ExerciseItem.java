/*
 * Holds the resource ids for one list row. It also keeps a static list of three rows, filled once
 * when the class loads, which ExerciseAdapter both counts and indexes.
 */
package app.exercise.list;

import java.util.ArrayList;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Entry of the flexibility routine list: title, description, image and icon resources.
 */
public class ExerciseItem {

  /**
   * Items shown in the list.
   */
  public static final List<ExerciseItem> ITEMS = new ArrayList<>();

  static {
    // Insertion order fixes each row's position, which ExerciseAdapter.onItemClick maps to
    // FlexEnt01, FlexEnt02 and FlexEnt03. All three rows share one description and one icon.
    ITEMS.add(new ExerciseItem(R.string.est_flex_01, R.string.Desc_estiramientoa, R.drawable.est_flex_01, R.drawable.ic_est1));

ITEMS.add(new ExerciseItem(R.string.est_flex_02, R.string.Desc_estiramientoa, R.drawable.est_flex_02, R.drawable.ic_est1));
    ITEMS.add(new ExerciseItem(R.string.est_flex_03, R.string.Desc_estiramientoa, R.drawable.est_flex_03, R.drawable.ic_est1));

  }

    private final int titleRes;
    private final int descRes;
    private final int imageRes;
    private final int iconRes;


    public ExerciseItem(int titleRes,int  descRes, int imageRes, int iconRes) {
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.imageRes = imageRes;
        this.iconRes = iconRes;
    }


  public int getDescRes() {
    return descRes;
  }

    public int getImageRes() {
        return imageRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
