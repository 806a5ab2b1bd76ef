/*
 * Inherits the whole form, its checks and the banner from Activity_addCinco. It swaps only where a
 * saved entry goes and which list opens next.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia1.activity;

import data.DatabaseHelper;
import models.DosModel;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia5.Activity_addCinco;

/**
 * The entry form of day 5, writing to day 1's store and going back to day 1's list.
 */
public class Activity_addUno extends Activity_addCinco {

    @Override
    protected void saveEntry(DosModel entry) {
        // Opens a new DatabaseHelper named "Uno" for each save, the same name MyRutAct1 lists
        // from.
        new DatabaseHelper(this, "Uno").addModel(entry);
    }

    @Override
    protected Class<?> listScreen() {
        return MyRutAct1.class;
    }
}
