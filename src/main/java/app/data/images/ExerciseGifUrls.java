package app.data.images;

/**
 * Holds one GIF address per animation, each a separate static field read by name, so the order of
 * declarations has no effect on anything. Every address shares the same host and upload folder and
 * differs only in the file name. Because the fields are not final, they are not compile-time
 * constants: other classes read the current value at run time rather than a copy baked in when
 * they were compiled. Any assignment elsewhere is seen by every later reader. It also means these
 * fields cannot appear in switch case labels or annotation values.
 */
public class ExerciseGifUrls {
    /**
     * A Z field name maps to its file name by lowercasing the letter and keeping the number as
     * written. For example, gifZ34Url points to z34.gif. A new Z entry should follow the same
     * pattern so that the field name and the file it loads stay in step.
     */
    public static String gifZ34Url = "https://media.example/wp-content/uploads/2023/11/z34.gif";
    public static String gifZ89Url = "https://media.example/wp-content/uploads/2023/11/z89.gif";
    /**
     * An Est field name maps to a file name with an underscore between the prefix and the number.
     * For example, gifEst35Url points to est_35.gif, not est35.gif. Dropping the underscore when
     * adding an entry would point at a different file.
     */
    public static String gifEst35Url = "https://media.example/wp-content/uploads/2023/11/est_35.gif";
    public static String gifZ37Url = "https://media.example/wp-content/uploads/2023/11/z37.gif";
    public static String gifZ90Url = "https://media.example/wp-content/uploads/2023/11/z90.gif";
    public static String gifEst36Url = "https://media.example/wp-content/uploads/2023/11/est_36.gif";
    public static String gifZ38Url = "https://media.example/wp-content/uploads/2023/11/z38.gif";
    public static String gifZ91Url = "https://media.example/wp-content/uploads/2023/11/z91.gif";
    public static String gifEst37Url = "https://media.example/wp-content/uploads/2023/11/est_37.gif";
    public static String gifZ39Url = "https://media.example/wp-content/uploads/2023/11/z39.gif";
    public static String gifZ92Url = "https://media.example/wp-content/uploads/2023/11/z92.gif";
    public static String gifEst38Url = "https://media.example/wp-content/uploads/2023/11/est_38.gif";
    public static String gifZ40Url = "https://media.example/wp-content/uploads/2023/11/z40.gif";
    public static String gifZ93Url = "https://media.example/wp-content/uploads/2023/11/z93.gif";
    public static String gifEst39Url = "https://media.example/wp-content/uploads/2023/11/est_39.gif";
    public static String gifZ41Url = "https://media.example/wp-content/uploads/2023/11/z41.gif";
    public static String gifZ94Url = "https://media.example/wp-content/uploads/2023/11/z94.gif";
    public static String gifEst40Url = "https://media.example/wp-content/uploads/2023/11/est_40.gif";
    public static String gifZ42Url = "https://media.example/wp-content/uploads/2023/11/z42.gif";
    public static String gifZ95Url = "https://media.example/wp-content/uploads/2023/11/z95.gif";
    public static String gifEst41Url = "https://media.example/wp-content/uploads/2023/11/est_41.gif";
    public static String gifZ43Url = "https://media.example/wp-content/uploads/2023/11/z43.gif";
    public static String gifZ96Url = "https://media.example/wp-content/uploads/2023/11/z96.gif";
    public static String gifEst42Url = "https://media.example/wp-content/uploads/2023/11/est_42.gif";
    public static String gifZ44Url = "https://media.example/wp-content/uploads/2023/11/z44.gif";
    public static String gifZ97Url = "https://media.example/wp-content/uploads/2023/11/z97.gif";
    public static String gifEst43Url = "https://media.example/wp-content/uploads/2023/11/est_43.gif";
    public static String gifZ45Url = "https://media.example/wp-content/uploads/2023/11/z45.gif";
    public static String gifZ98Url = "https://media.example/wp-content/uploads/2023/11/z98.gif";
    public static String gifEst44Url = "https://media.example/wp-content/uploads/2023/11/est_44.gif";
    public static String gifZ46Url = "https://media.example/wp-content/uploads/2023/11/z46.gif";
    public static String gifZ99Url = "https://media.example/wp-content/uploads/2023/11/z99.gif";
    public static String gifEst45Url = "https://media.example/wp-content/uploads/2023/11/est_45.gif";
    public static String gifZ47Url = "https://media.example/wp-content/uploads/2023/11/z47.gif";
    /**
     * Z numbers from 100 up use three digits in both the field name and the file name. For
     * example, gifZ100Url points to z100.gif.
     */
    public static String gifZ100Url = "https://media.example/wp-content/uploads/2023/11/z100.gif";
    public static String gifEst46Url = "https://media.example/wp-content/uploads/2023/11/est_46.gif";
    public static String gifZ48Url = "https://media.example/wp-content/uploads/2023/11/z48.gif";
    public static String gifZ101Url = "https://media.example/wp-content/uploads/2023/11/z101.gif";
    public static String gifEst47Url = "https://media.example/wp-content/uploads/2023/11/est_47.gif";
    public static String gifZ49Url = "https://media.example/wp-content/uploads/2023/11/z49.gif";
    public static String gifZ102Url = "https://media.example/wp-content/uploads/2023/11/z102.gif";
    public static String gifEst48Url = "https://media.example/wp-content/uploads/2023/11/est_48.gif";
    public static String gifZ50Url = "https://media.example/wp-content/uploads/2023/11/z50.gif";
    public static String gifZ103Url = "https://media.example/wp-content/uploads/2023/11/z103.gif";
    public static String gifEst49Url = "https://media.example/wp-content/uploads/2023/11/est_49.gif";
    public static String gifZ51Url = "https://media.example/wp-content/uploads/2023/11/z51.gif";
    public static String gifZ104Url = "https://media.example/wp-content/uploads/2023/11/z104.gif";
    public static String gifEst50Url = "https://media.example/wp-content/uploads/2023/11/est_50.gif";
    public static String gifZ52Url = "https://media.example/wp-content/uploads/2023/11/z52.gif";
    public static String gifZ105Url = "https://media.example/wp-content/uploads/2023/11/z105.gif";
    public static String gifEst51Url = "https://media.example/wp-content/uploads/2023/11/est_51.gif";
    public static String gifZ53Url = "https://media.example/wp-content/uploads/2023/11/z53.gif";
    public static String gifZ106Url = "https://media.example/wp-content/uploads/2023/11/z106.gif";
    public static String gifEst52Url = "https://media.example/wp-content/uploads/2023/11/est_52.gif";
    public static String gifZ54Url = "https://media.example/wp-content/uploads/2023/11/z54.gif";
    /**
     * Est numbers below 10 keep their leading zero in both places. For example, gifEst01Url points
     * to est_01.gif. Writing gifEst1Url or est_1.gif would break the match between name and file.
     */
    public static String gifEst01Url = "https://media.example/wp-content/uploads/2023/11/est_01.gif";
    public static String gifEst53Url = "https://media.example/wp-content/uploads/2023/11/est_53.gif";
    public static String gifZ55Url = "https://media.example/wp-content/uploads/2023/11/z55.gif";
    public static String gifEst02Url = "https://media.example/wp-content/uploads/2023/11/est_02.gif";
    public static String gifEst54Url = "https://media.example/wp-content/uploads/2023/11/est_54.gif";
    public static String gifZ56Url = "https://media.example/wp-content/uploads/2023/11/z56.gif";
    public static String gifEst03Url = "https://media.example/wp-content/uploads/2023/11/est_03.gif";
    public static String gifEst55Url = "https://media.example/wp-content/uploads/2023/11/est_55.gif";
    public static String gifZ57Url = "https://media.example/wp-content/uploads/2023/11/z57.gif";
    public static String gifEst04Url = "https://media.example/wp-content/uploads/2023/11/est_04.gif";
    public static String gifEst56Url = "https://media.example/wp-content/uploads/2023/11/est_56.gif";
    public static String gifZ59Url = "https://media.example/wp-content/uploads/2023/11/z59.gif";
    public static String gifEst05Url = "https://media.example/wp-content/uploads/2023/11/est_05.gif";
    public static String gifEst57Url = "https://media.example/wp-content/uploads/2023/11/est_57.gif";
    public static String gifZ60Url = "https://media.example/wp-content/uploads/2023/11/z60.gif";
    public static String gifEst06Url = "https://media.example/wp-content/uploads/2023/11/est_06.gif";
    public static String gifEst58Url = "https://media.example/wp-content/uploads/2023/11/est_58.gif";
    public static String gifZ61Url = "https://media.example/wp-content/uploads/2023/11/z61.gif";
    public static String gifEst07Url = "https://media.example/wp-content/uploads/2023/11/est_07.gif";
    public static String gifEst59Url = "https://media.example/wp-content/uploads/2023/11/est_59.gif";
    public static String gifZ62Url = "https://media.example/wp-content/uploads/2023/11/z62.gif";
    public static String gifEst08Url = "https://media.example/wp-content/uploads/2023/11/est_08.gif";
    public static String gifEst60Url = "https://media.example/wp-content/uploads/2023/11/est_60.gif";
    /**
     * Z numbers below 10 also keep the leading zero. For example, gifZ01Url points to z01.gif, so
     * z1.gif would be a different file.
     */
    public static String gifZ01Url = "https://media.example/wp-content/uploads/2023/11/z01.gif";
    public static String gifZ63Url = "https://media.example/wp-content/uploads/2023/11/z63.gif";
    public static String gifEst09Url = "https://media.example/wp-content/uploads/2023/11/est_09.gif";
    public static String gifEst61Url = "https://media.example/wp-content/uploads/2023/11/est_61.gif";
    public static String gifZ02Url = "https://media.example/wp-content/uploads/2023/11/z02.gif";
    public static String gifZ64Url = "https://media.example/wp-content/uploads/2023/11/z64.gif";
    public static String gifEst10Url = "https://media.example/wp-content/uploads/2023/11/est_10.gif";
    public static String gifEst62Url = "https://media.example/wp-content/uploads/2023/11/est_62.gif";
    public static String gifZ03Url = "https://media.example/wp-content/uploads/2023/11/z03.gif";
    public static String gifZ65Url = "https://media.example/wp-content/uploads/2023/11/z65.gif";
    public static String gifEst11Url = "https://media.example/wp-content/uploads/2023/11/est_11.gif";
    public static String gifEst63Url = "https://media.example/wp-content/uploads/2023/11/est_63.gif";
    public static String gifZ04Url = "https://media.example/wp-content/uploads/2023/11/z04.gif";
    public static String gifZ66Url = "https://media.example/wp-content/uploads/2023/11/z66.gif";
    public static String gifEst12Url = "https://media.example/wp-content/uploads/2023/11/est_12.gif";
    public static String gifEst64Url = "https://media.example/wp-content/uploads/2023/11/est_64.gif";
    public static String gifZ05Url = "https://media.example/wp-content/uploads/2023/11/z05.gif";
    public static String gifZ67Url = "https://media.example/wp-content/uploads/2023/11/z67.gif";
    public static String gifEst13Url = "https://media.example/wp-content/uploads/2023/11/est_13.gif";
    public static String gifEst65Url = "https://media.example/wp-content/uploads/2023/11/est_65.gif";
    public static String gifZ06Url = "https://media.example/wp-content/uploads/2023/11/z06.gif";
    public static String gifZ68Url = "https://media.example/wp-content/uploads/2023/11/z68.gif";
    public static String gifEst14Url = "https://media.example/wp-content/uploads/2023/11/est_14.gif";
    public static String gifEst66Url = "https://media.example/wp-content/uploads/2023/11/est_66.gif";
    public static String gifZ07Url = "https://media.example/wp-content/uploads/2023/11/z07.gif";
    public static String gifZ69Url = "https://media.example/wp-content/uploads/2023/11/z69.gif";
    public static String gifEst15Url = "https://media.example/wp-content/uploads/2023/11/est_15.gif";
    public static String gifEst67Url = "https://media.example/wp-content/uploads/2023/11/est_67.gif";
    public static String gifZ08Url = "https://media.example/wp-content/uploads/2023/11/z08.gif";
    public static String gifZ70Url = "https://media.example/wp-content/uploads/2023/11/z70.gif";
    public static String gifEst16Url = "https://media.example/wp-content/uploads/2023/11/est_16.gif";
    public static String gifEst68Url = "https://media.example/wp-content/uploads/2023/11/est_68.gif";
    public static String gifZ09Url = "https://media.example/wp-content/uploads/2023/11/z09.gif";
    public static String gifZ71Url = "https://media.example/wp-content/uploads/2023/11/z71.gif";
    public static String gifEst17Url = "https://media.example/wp-content/uploads/2023/11/est_17.gif";
    public static String gifEst69Url = "https://media.example/wp-content/uploads/2023/11/est_69.gif";
    public static String gifZ10Url = "https://media.example/wp-content/uploads/2023/11/z10.gif";
    public static String gifZ72Url = "https://media.example/wp-content/uploads/2023/11/z72.gif";
    public static String gifEst18Url = "https://media.example/wp-content/uploads/2023/11/est_18.gif";
    public static String gifEst70Url = "https://media.example/wp-content/uploads/2023/11/est_70.gif";
    public static String gifZ11Url = "https://media.example/wp-content/uploads/2023/11/z11.gif";
    public static String gifZ73Url = "https://media.example/wp-content/uploads/2023/11/z73.gif";
    public static String gifEst19Url = "https://media.example/wp-content/uploads/2023/11/est_19.gif";
    public static String gifEst71Url = "https://media.example/wp-content/uploads/2023/11/est_71.gif";
    public static String gifZ12Url = "https://media.example/wp-content/uploads/2023/11/z12.gif";
    public static String gifZ74Url = "https://media.example/wp-content/uploads/2023/11/z74.gif";
    public static String gifEst20Url = "https://media.example/wp-content/uploads/2023/11/est_20.gif";
    public static String gifEst72Url = "https://media.example/wp-content/uploads/2023/11/est_72.gif";
    public static String gifZ13Url = "https://media.example/wp-content/uploads/2023/11/z13.gif";
    public static String gifZ75Url = "https://media.example/wp-content/uploads/2023/11/z75.gif";
    public static String gifEst21Url = "https://media.example/wp-content/uploads/2023/11/est_21.gif";
    public static String gifEst73Url = "https://media.example/wp-content/uploads/2023/11/est_73.gif";
    public static String gifZ14Url = "https://media.example/wp-content/uploads/2023/11/z14.gif";
    public static String gifZ76Url = "https://media.example/wp-content/uploads/2023/11/z76.gif";
    public static String gifEst22Url = "https://media.example/wp-content/uploads/2023/11/est_22.gif";
    public static String gifEst74Url = "https://media.example/wp-content/uploads/2023/11/est_74.gif";
    public static String gifZ15Url = "https://media.example/wp-content/uploads/2023/11/z15.gif";
    public static String gifZ77Url = "https://media.example/wp-content/uploads/2023/11/z77.gif";
    public static String gifEst23Url = "https://media.example/wp-content/uploads/2023/11/est_23.gif";
    public static String gifEst75Url = "https://media.example/wp-content/uploads/2023/11/est_75.gif";
    public static String gifZ16Url = "https://media.example/wp-content/uploads/2023/11/z16.gif";
    public static String gifZ78Url = "https://media.example/wp-content/uploads/2023/11/z78.gif";
    public static String gifEst24Url = "https://media.example/wp-content/uploads/2023/11/est_24.gif";
    public static String gifEst76Url = "https://media.example/wp-content/uploads/2023/11/est_76.gif";
    public static String gifZ17Url = "https://media.example/wp-content/uploads/2023/11/z17.gif";
    public static String gifZ79Url = "https://media.example/wp-content/uploads/2023/11/z79.gif";
    public static String gifEst25Url = "https://media.example/wp-content/uploads/2023/11/est_25.gif";
    public static String gifEst77Url = "https://media.example/wp-content/uploads/2023/11/est_77.gif";
    public static String gifZ18Url = "https://media.example/wp-content/uploads/2023/11/z18.gif";
    public static String gifZ80Url = "https://media.example/wp-content/uploads/2023/11/z80.gif";
    public static String gifEst26Url = "https://media.example/wp-content/uploads/2023/11/est_26.gif";
    public static String gifEst78Url = "https://media.example/wp-content/uploads/2023/11/est_78.gif";
    public static String gifZ19Url = "https://media.example/wp-content/uploads/2023/11/z19.gif";
    public static String gifZ81Url = "https://media.example/wp-content/uploads/2023/11/z81.gif";
    public static String gifEst27Url = "https://media.example/wp-content/uploads/2023/11/est_27.gif";
    public static String gifEst79Url = "https://media.example/wp-content/uploads/2023/11/est_79.gif";
    public static String gifZ20Url = "https://media.example/wp-content/uploads/2023/11/z20.gif";
    public static String gifZ82Url = "https://media.example/wp-content/uploads/2023/11/z82.gif";
    public static String gifEst28Url = "https://media.example/wp-content/uploads/2023/11/est_28.gif";
    public static String gifZ21Url = "https://media.example/wp-content/uploads/2023/11/z21.gif";
    public static String gifZ83Url = "https://media.example/wp-content/uploads/2023/11/z83.gif";
    public static String gifEst29Url = "https://media.example/wp-content/uploads/2023/11/est_29.gif";
    public static String gifZ22Url = "https://media.example/wp-content/uploads/2023/11/z22.gif";
    public static String gifZ84Url = "https://media.example/wp-content/uploads/2023/11/z84.gif";
    public static String gifEst30Url = "https://media.example/wp-content/uploads/2023/11/est_30.gif";
    public static String gifZ23Url = "https://media.example/wp-content/uploads/2023/11/z23.gif";
    public static String gifZ85Url = "https://media.example/wp-content/uploads/2023/11/z85.gif";
    public static String gifEst31Url = "https://media.example/wp-content/uploads/2023/11/est_31.gif";
    public static String gifZ28Url = "https://media.example/wp-content/uploads/2023/11/z28.gif";
    public static String gifZ86Url = "https://media.example/wp-content/uploads/2023/11/z86.gif";
    public static String gifEst32Url = "https://media.example/wp-content/uploads/2023/11/est_32.gif";
    public static String gifZ32Url = "https://media.example/wp-content/uploads/2023/11/z32.gif";
    public static String gifZ87Url = "https://media.example/wp-content/uploads/2023/11/z87.gif";
    public static String gifEst33Url = "https://media.example/wp-content/uploads/2023/11/est_33.gif";
    public static String gifZ33Url = "https://media.example/wp-content/uploads/2023/11/z33.gif";
    public static String gifZ88Url = "https://media.example/wp-content/uploads/2023/11/z88.gif";
    public static String gifEst34Url = "https://media.example/wp-content/uploads/2023/11/est_34.gif";
}
