/*
 * Packs a fixed 7-by-7 grid of meals into two flat arrays of 49, plus a 7-entry array of day
 * names, and exposes every cell through its own getter. Meal ids and done-box keys share one
 * layout, index (day - 1) * 7 + (meal - 1), so meals[i] and mealKeys[i] always describe the same
 * meal. The arrays are private and are never returned. Only the constructor fills them, and
 * nothing can change them afterwards.
 */
package models;

/**
 * One 7-day diet plan: picture, title, calorie and time labels, the 49 meal string ids (day D,
 * meal M), the 7 day names and the 49 keys under which each meal's done box is stored in "DIETAS".
 */
public class Diet {

    private final int image;
    private final int titulo;
    /**
     * Calorie and time labels are kept as the given strings; nothing here parses or checks them.
     */
    private final String calorias;
    private final String tiempo;
    /**
     * Holds 49 meal string ids in row-major order: entries 0-6 are day 1, 7-13 are day 2, and so
     * on up to 42-48 for day 7.
     */
    private final int[] meals;
    /**
     * Seven day names, with index 0 for day 1.
     */
    private final String[] days;
    /**
     * Holds 49 storage keys laid out exactly like meals, so the same index finds a meal and its
     * done box.
     */
    private final String[] mealKeys;

    /**
     * Takes 109 arguments in a fixed order: image, title, calories and time, then 49 meal ids, 7
     * day names and 49 keys. Neighbouring arguments share a type, so a swapped pair still compiles
     * and moves a meal or key to the wrong cell. Nothing here checks counts or values, and null
     * strings are stored as they are.
     */
    public Diet(int image, int titulo, String calorias, String tiempo,
                int dia1_1, int dia1_2, int dia1_3, int dia1_4, int dia1_5, int dia1_6, int dia1_7,
                int dia2_1, int dia2_2, int dia2_3, int dia2_4, int dia2_5, int dia2_6, int dia2_7,
                int dia3_1, int dia3_2, int dia3_3, int dia3_4, int dia3_5, int dia3_6, int dia3_7,
                int dia4_1, int dia4_2, int dia4_3, int dia4_4, int dia4_5, int dia4_6, int dia4_7,
                int dia5_1, int dia5_2, int dia5_3, int dia5_4, int dia5_5, int dia5_6, int dia5_7,
                int dia6_1, int dia6_2, int dia6_3, int dia6_4, int dia6_5, int dia6_6, int dia6_7,
                int dia7_1, int dia7_2, int dia7_3, int dia7_4, int dia7_5, int dia7_6, int dia7_7,
                String dia1, String dia2, String dia3, String dia4, String dia5, String dia6, String dia7,
                String Cdia1_1, String Cdia1_2, String Cdia1_3, String Cdia1_4, String Cdia1_5, String Cdia1_6, String Cdia1_7,
                String Cdia2_1, String Cdia2_2, String Cdia2_3, String Cdia2_4, String Cdia2_5, String Cdia2_6, String Cdia2_7,
                String Cdia3_1, String Cdia3_2, String Cdia3_3, String Cdia3_4, String Cdia3_5, String Cdia3_6, String Cdia3_7,
                String Cdia4_1, String Cdia4_2, String Cdia4_3, String Cdia4_4, String Cdia4_5, String Cdia4_6, String Cdia4_7,
                String Cdia5_1, String Cdia5_2, String Cdia5_3, String Cdia5_4, String Cdia5_5, String Cdia5_6, String Cdia5_7,
                String Cdia6_1, String Cdia6_2, String Cdia6_3, String Cdia6_4, String Cdia6_5, String Cdia6_6, String Cdia6_7,
                String Cdia7_1, String Cdia7_2, String Cdia7_3, String Cdia7_4, String Cdia7_5, String Cdia7_6, String Cdia7_7) {
        this.image = image;
        this.titulo = titulo;
        this.calorias = calorias;
        this.tiempo = tiempo;
        // Row-major packing puts dia{D}_{M} at (D - 1) * 7 + (M - 1). For example, dia3_5 goes to
        // 2 * 7 + 4 = 18.
        this.meals = new int[]{dia1_1, dia1_2, dia1_3, dia1_4, dia1_5, dia1_6, dia1_7,
                dia2_1, dia2_2, dia2_3, dia2_4, dia2_5, dia2_6, dia2_7,
                dia3_1, dia3_2, dia3_3, dia3_4, dia3_5, dia3_6, dia3_7,
                dia4_1, dia4_2, dia4_3, dia4_4, dia4_5, dia4_6, dia4_7,
                dia5_1, dia5_2, dia5_3, dia5_4, dia5_5, dia5_6, dia5_7,
                dia6_1, dia6_2, dia6_3, dia6_4, dia6_5, dia6_6, dia6_7,
                dia7_1, dia7_2, dia7_3, dia7_4, dia7_5, dia7_6, dia7_7};
        this.days = new String[]{dia1, dia2, dia3, dia4, dia5, dia6, dia7};
        // Packed in the same order as meals, so Cdia{D}_{M} sits at the same index as dia{D}_{M}.
        this.mealKeys = new String[]{Cdia1_1, Cdia1_2, Cdia1_3, Cdia1_4, Cdia1_5, Cdia1_6, Cdia1_7,
                Cdia2_1, Cdia2_2, Cdia2_3, Cdia2_4, Cdia2_5, Cdia2_6, Cdia2_7,
                Cdia3_1, Cdia3_2, Cdia3_3, Cdia3_4, Cdia3_5, Cdia3_6, Cdia3_7,
                Cdia4_1, Cdia4_2, Cdia4_3, Cdia4_4, Cdia4_5, Cdia4_6, Cdia4_7,
                Cdia5_1, Cdia5_2, Cdia5_3, Cdia5_4, Cdia5_5, Cdia5_6, Cdia5_7,
                Cdia6_1, Cdia6_2, Cdia6_3, Cdia6_4, Cdia6_5, Cdia6_6, Cdia6_7,
                Cdia7_1, Cdia7_2, Cdia7_3, Cdia7_4, Cdia7_5, Cdia7_6, Cdia7_7};
    }

    /**
     * Plain reads of the four header values that the constructor takes first.
     */
    public int getImage() { return image; }
    public int getTitulo() { return titulo; }
    public String getCalorias() { return calorias; }
    public String getTiempo() { return tiempo; }

    /**
     * Day 1 meal ids use indices 0 to 6; getDia1_1 reads meals[0].
     */
    public int getDia1_1() { return meals[0]; }
    public int getDia1_2() { return meals[1]; }
    public int getDia1_3() { return meals[2]; }
    public int getDia1_4() { return meals[3]; }
    public int getDia1_5() { return meals[4]; }
    public int getDia1_6() { return meals[5]; }
    public int getDia1_7() { return meals[6]; }
    /**
     * Day 2 starts at index 7: getDia2_1 reads (2 - 1) * 7 + 0 = 7.
     */
    public int getDia2_1() { return meals[7]; }
    public int getDia2_2() { return meals[8]; }
    public int getDia2_3() { return meals[9]; }
    public int getDia2_4() { return meals[10]; }
    public int getDia2_5() { return meals[11]; }
    public int getDia2_6() { return meals[12]; }
    public int getDia2_7() { return meals[13]; }
    /**
     * Day 3 uses indices 14 to 20; getDia3_5 reads index 18, the cell worked out in the
     * constructor.
     */
    public int getDia3_1() { return meals[14]; }
    public int getDia3_2() { return meals[15]; }
    public int getDia3_3() { return meals[16]; }
    public int getDia3_4() { return meals[17]; }
    public int getDia3_5() { return meals[18]; }
    public int getDia3_6() { return meals[19]; }
    public int getDia3_7() { return meals[20]; }
    /**
     * Day 4 starts at 21, which is 3 * 7.
     */
    public int getDia4_1() { return meals[21]; }
    public int getDia4_2() { return meals[22]; }
    public int getDia4_3() { return meals[23]; }
    public int getDia4_4() { return meals[24]; }
    public int getDia4_5() { return meals[25]; }
    public int getDia4_6() { return meals[26]; }
    public int getDia4_7() { return meals[27]; }
    /**
     * Day 5 starts at 28, which is 4 * 7.
     */
    public int getDia5_1() { return meals[28]; }
    public int getDia5_2() { return meals[29]; }
    public int getDia5_3() { return meals[30]; }
    public int getDia5_4() { return meals[31]; }
    public int getDia5_5() { return meals[32]; }
    public int getDia5_6() { return meals[33]; }
    public int getDia5_7() { return meals[34]; }
    /**
     * Day 6 starts at 35, which is 5 * 7.
     */
    public int getDia6_1() { return meals[35]; }
    public int getDia6_2() { return meals[36]; }
    public int getDia6_3() { return meals[37]; }
    public int getDia6_4() { return meals[38]; }
    public int getDia6_5() { return meals[39]; }
    public int getDia6_6() { return meals[40]; }
    public int getDia6_7() { return meals[41]; }
    /**
     * Day 7 runs from 42 to 48; getDia7_7 reads 6 * 7 + 6 = 48, the last cell, so the array must
     * stay at 49 entries.
     */
    public int getDia7_1() { return meals[42]; }
    public int getDia7_2() { return meals[43]; }
    public int getDia7_3() { return meals[44]; }
    public int getDia7_4() { return meals[45]; }
    public int getDia7_5() { return meals[46]; }
    public int getDia7_6() { return meals[47]; }
    public int getDia7_7() { return meals[48]; }

    /**
     * Day names by position: getDia1 reads days[0], and so on through getDia7, which reads
     * days[6].
     */
    public String getDia1() { return days[0]; }
    public String getDia2() { return days[1]; }
    public String getDia3() { return days[2]; }
    public String getDia4() { return days[3]; }
    public String getDia5() { return days[4]; }
    public String getDia6() { return days[5]; }
    public String getDia7() { return days[6]; }

    /**
     * Done-box keys reuse the meal layout; getCdia1_1 pairs with getDia1_1 at index 0.
     */
    public String getCdia1_1() { return mealKeys[0]; }
    public String getCdia1_2() { return mealKeys[1]; }
    public String getCdia1_3() { return mealKeys[2]; }
    public String getCdia1_4() { return mealKeys[3]; }
    public String getCdia1_5() { return mealKeys[4]; }
    public String getCdia1_6() { return mealKeys[5]; }
    public String getCdia1_7() { return mealKeys[6]; }
    /**
     * Day 2 keys start at 7, matching getDia2_1.
     */
    public String getCdia2_1() { return mealKeys[7]; }
    public String getCdia2_2() { return mealKeys[8]; }
    public String getCdia2_3() { return mealKeys[9]; }
    public String getCdia2_4() { return mealKeys[10]; }
    public String getCdia2_5() { return mealKeys[11]; }
    public String getCdia2_6() { return mealKeys[12]; }
    public String getCdia2_7() { return mealKeys[13]; }
    /**
     * Day 3 keys use indices 14 to 20.
     */
    public String getCdia3_1() { return mealKeys[14]; }
    public String getCdia3_2() { return mealKeys[15]; }
    public String getCdia3_3() { return mealKeys[16]; }
    public String getCdia3_4() { return mealKeys[17]; }
    public String getCdia3_5() { return mealKeys[18]; }
    public String getCdia3_6() { return mealKeys[19]; }
    public String getCdia3_7() { return mealKeys[20]; }
    /**
     * Day 4 keys start at 21.
     */
    public String getCdia4_1() { return mealKeys[21]; }
    public String getCdia4_2() { return mealKeys[22]; }
    public String getCdia4_3() { return mealKeys[23]; }
    public String getCdia4_4() { return mealKeys[24]; }
    public String getCdia4_5() { return mealKeys[25]; }
    public String getCdia4_6() { return mealKeys[26]; }
    public String getCdia4_7() { return mealKeys[27]; }
    /**
     * Day 5 keys start at 28.
     */
    public String getCdia5_1() { return mealKeys[28]; }
    public String getCdia5_2() { return mealKeys[29]; }
    public String getCdia5_3() { return mealKeys[30]; }
    public String getCdia5_4() { return mealKeys[31]; }
    public String getCdia5_5() { return mealKeys[32]; }
    public String getCdia5_6() { return mealKeys[33]; }
    public String getCdia5_7() { return mealKeys[34]; }
    /**
     * Day 6 keys start at 35.
     */
    public String getCdia6_1() { return mealKeys[35]; }
    public String getCdia6_2() { return mealKeys[36]; }
    public String getCdia6_3() { return mealKeys[37]; }
    public String getCdia6_4() { return mealKeys[38]; }
    public String getCdia6_5() { return mealKeys[39]; }
    public String getCdia6_6() { return mealKeys[40]; }
    public String getCdia6_7() { return mealKeys[41]; }
    /**
     * Day 7 keys run from 42 to 48; getCdia7_7 reads the last index, 48, just as getDia7_7 does.
     */
    public String getCdia7_1() { return mealKeys[42]; }
    public String getCdia7_2() { return mealKeys[43]; }
    public String getCdia7_3() { return mealKeys[44]; }
    public String getCdia7_4() { return mealKeys[45]; }
    public String getCdia7_5() { return mealKeys[46]; }
    public String getCdia7_6() { return mealKeys[47]; }
    public String getCdia7_7() { return mealKeys[48]; }
}
