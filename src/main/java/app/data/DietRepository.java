package app.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.diet.DietsFragment;
import models.Diet;

/**
 * The diet plans, in the order and with the data DietsFragment lists them.
 */
public class DietRepository {

    public DietRepository(Context context) {
    }

    public List<Diet> getAllDiets() {
        List<Diet> diets = new ArrayList<>();
        DietsFragment.fillDietList(diets);
        return diets;
    }
}
