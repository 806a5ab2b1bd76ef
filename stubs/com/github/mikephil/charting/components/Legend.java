// Stand-in for MPAndroidChart's Legend (the stand-in chart draws no legend; it can only be switched off).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
