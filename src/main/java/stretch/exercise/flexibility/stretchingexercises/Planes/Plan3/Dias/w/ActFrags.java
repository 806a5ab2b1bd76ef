/*
 * Supplies the routine host with the content of one of 28 days of the third plan. Every override
 * calls day(), which scans the boolean flags in the private preferences file "EstPlan3" from day 1
 * upward. The resulting number indexes DAYS for program() and picks a switch branch in imageRes(),
 * titles(), gifs() and seconds(), each reading static fields of that day's class. Nothing is
 * cached between calls, so the answers agree with each other only while the flags stay unchanged.
 * Titles and GIFs come back as fresh 15-element arrays in which index i belongs to exercise i + 1.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.exercise9.ExerciseFragment;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Screen that runs one day of the third plan, started by the day screens when their countdown ends.
 * The day is the first of the flags dia01 to dia28 in "EstPlan3" that is true, from day 1 upward
 * (dia01 defaults to true), as the other plans' hosts choose it; its image, titles, GIFs and seconds
 * fill the screen and the info list, and Exit re-opens that day.
 */
public class ActFrags extends RoutineActivityFrags {

    /**
     * Day classes in day order, so the class for day n sits at index n - 1. program() relies on
     * exactly 28 entries matching the range 1 to 28 that day() returns, so adding or removing a
     * day means changing this array, the loop bound in day() and every switch below together.
     */
    private static final Class<?>[] DAYS = {Dia01.class, Dia02.class, Dia03.class, Dia04.class, Dia05.class, Dia06.class, Dia07.class,
            Dia08.class, Dia09.class, Dia10.class, Dia11.class, Dia12.class, Dia13.class, Dia14.class,
            Dia15.class, Dia16.class, Dia17.class, Dia18.class, Dia19.class, Dia20.class, Dia21.class,
            Dia22.class, Dia23.class, Dia24.class, Dia25.class, Dia26.class, Dia27.class, Dia28.class};

    /**
     * Returns the lowest day number from 1 to 28 whose flag is true, or 1 when none is. Each call
     * opens the preferences again and rereads every flag it passes, so it reflects anything
     * written since the previous call; each override below calls it once per invocation and keeps
     * no copy of the result.
     */
    private int day() {
        // Opens "EstPlan3" in private mode through the inherited Context method; the keys read
        // below must match the ones used wherever these flags are written.
        SharedPreferences prefDays = getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        // Scanning upward means an earlier true flag always wins: with dia01 and dia05 both true
        // the result is 1, not 5.
        for (int day = 1; day <= 28; day++) {
            // Builds a two-digit key: day 7 gives "dia07" and day 12 gives "dia12". The default is
            // true only for day 1, so with no flags stored the first pass returns 1; for days 2 to
            // 28 a missing key counts as false. Example: dia01 stored false, dia02 missing and
            // dia03 true returns 3.
            if (prefDays.getBoolean(day < 10 ? "dia0" + day : "dia" + day, day == 1)) {
                // Stops at the first match, so flags for later days are not read at all.
                return day;
            }
        }
        // Reached only when dia01 is stored as false and every flag up to dia28 is false or
        // missing. Falling back to 1 keeps the result inside 1 to 28, so later lookups never index
        // outside DAYS or fall to a switch default.
        return 1;
    }

    /**
     * The only override that ignores day(): the first exercise screen is the same type whichever
     * day is chosen.
     */
    @Override
    protected Fragment firstExercise() {
        // Builds a fresh ExerciseFragment on every call and passes it nothing about the chosen
        // day.
        return new ExerciseFragment();
    }

    /**
     * Gives the host the class of the chosen day, looked up in DAYS rather than through a switch,
     * because only the class itself is needed.
     */
    @Override
    protected Class<?> program() {
        // Maps day n to DAYS[n - 1]; for example, a day() result of 15 selects index 14,
        // Dia15.class. The index stays within 0 to 27 because day() never returns below 1 or above
        // 28.
        return DAYS[day() - 1];
    }

    /**
     * Returns the header image resource id for the chosen day, read from a static int field of
     * that day's class.
     */
    @Override
    protected int imageRes() {
        // Each class names this field differently (imageRes, imageResId, headerImageRes,
        // dayImageRes, exerciseImageRes), so the lookup is written out case by case instead of
        // going through DAYS, and renaming a field in a day class means editing its case here.
        switch (day()) {
            case 1:
                // Day 1 is also what day() returns when no flags are stored, so this branch gives
                // the image shown before any progress is recorded.
                return Dia01.imageResId;
            case 2:
                return Dia02.headerImageRes;
            case 3:
                return Dia03.titleRes;
            case 4:
                return Dia04.imageRes;
            case 5:
                return Dia05.imageRes;
            case 6:
                return Dia06.imageRes;
            case 7:
                return Dia07.imageRes;
            case 8:
                return Dia08.imageRes;
            case 9:
                return Dia09.imageRes;
            case 10:
                // Days 10 and 15 share the name dayImageRes, while days 2 and 16 use
                // headerImageRes.
                return Dia10.dayImageRes;
            case 11:
                return Dia11.imageRes;
            case 12:
                return Dia12.imageRes;
            case 13:
                return Dia13.imageRes;
            case 14:
                // Days 1, 14 and 27 use imageResId.
                return Dia14.imageResId;
            case 15:
                return Dia15.dayImageRes;
            case 16:
                return Dia16.headerImageRes;
            case 17:
                return Dia17.imageRes;
            case 18:
                return Dia18.imageRes;
            case 19:
                // Days 19 and 26 read exerciseImageRes; the value is still returned as the day's
                // single image id.
                return Dia19.exerciseImageRes;
            case 20:
                return Dia20.imageRes;
            case 21:
                return Dia21.imageRes;
            case 22:
                return Dia22.imageRes;
            case 23:
                return Dia23.imageRes;
            case 24:
                return Dia24.imageRes;
            case 25:
                return Dia25.imageRes;
            case 26:
                return Dia26.exerciseImageRes;
            case 27:
                return Dia27.imageResId;
            case 28:
                return Dia28.imageRes;
            default:
                // day() keeps its result within 1 to 28, so this branch is not reached from it; 0
                // would be returned as the id if it were.
                return 0;
        }
    }

    /**
     * Returns the 15 exercise titles of the chosen day, one string per exercise.
     */
    @Override
    protected String[] titles() {
        // Builds a new array on every call, with exercise 1 at index 0 and exercise 15 at index
        // 14, so a caller that changes entries does not touch the day classes' static fields.
        // gifs() fills its array in the same exercise order, so index i of both arrays describes
        // the same exercise.
        switch (day()) {
            case 1:
                // Day 1 lists exerciseTitle1 to exerciseTitle15 in order; reordering these names
                // reorders the exercises for whatever consumes the array.
                return new String[]{Dia01.exerciseTitle1, Dia01.exerciseTitle2, Dia01.exerciseTitle3,
                    Dia01.exerciseTitle4, Dia01.exerciseTitle5, Dia01.exerciseTitle6,
                    Dia01.exerciseTitle7, Dia01.exerciseTitle8, Dia01.exerciseTitle9,
                    Dia01.exerciseTitle10, Dia01.exerciseTitle11, Dia01.exerciseTitle12,
                    Dia01.exerciseTitle13, Dia01.exerciseTitle14, Dia01.exerciseTitle15};
            case 2:
                return new String[]{Dia02.exerciseTitle1, Dia02.exerciseTitle2, Dia02.exerciseTitle3,
                    Dia02.exerciseTitle4, Dia02.exerciseTitle5, Dia02.exerciseTitle6,
                    Dia02.exerciseTitle7, Dia02.exerciseTitle8, Dia02.exerciseTitle9,
                    Dia02.exerciseTitle10, Dia02.exerciseTitle11, Dia02.exerciseTitle12,
                    Dia02.exerciseTitle13, Dia02.exerciseTitle14, Dia02.exerciseTitle15};
            case 3:
                return new String[]{Dia03.exerciseTitle1, Dia03.exerciseTitle2, Dia03.exerciseTitle3,
                    Dia03.exerciseTitle4, Dia03.exerciseTitle5, Dia03.exerciseTitle6,
                    Dia03.exerciseTitle7, Dia03.exerciseTitle8, Dia03.exerciseTitle9,
                    Dia03.exerciseTitle10, Dia03.exerciseTitle11, Dia03.exerciseTitle12,
                    Dia03.exerciseTitle13, Dia03.exerciseTitle14, Dia03.exerciseTitle15};
            case 4:
                return new String[]{Dia04.exerciseTitle1, Dia04.exerciseTitle2, Dia04.exerciseTitle3,
                    Dia04.exerciseTitle4, Dia04.exerciseTitle5, Dia04.exerciseTitle6,
                    Dia04.exerciseTitle7, Dia04.exerciseTitle8, Dia04.exerciseTitle9,
                    Dia04.exerciseTitle10, Dia04.exerciseTitle11, Dia04.exerciseTitle12,
                    Dia04.exerciseTitle13, Dia04.exerciseTitle14, Dia04.exerciseTitle15};
            case 5:
                // Day 5 uses two-digit names ex01Title to ex15Title; the position in the array,
                // not the field name, decides an exercise's place, so ex10Title lands at index 9.
                return new String[]{Dia05.ex01Title, Dia05.ex02Title, Dia05.ex03Title,
                    Dia05.ex04Title, Dia05.ex05Title, Dia05.ex06Title,
                    Dia05.ex07Title, Dia05.ex08Title, Dia05.ex09Title,
                    Dia05.ex10Title, Dia05.ex11Title, Dia05.ex12Title,
                    Dia05.ex13Title, Dia05.ex14Title, Dia05.ex15Title};
            case 6:
                return new String[]{Dia06.exerciseTitle1, Dia06.exerciseTitle2, Dia06.exerciseTitle3,
                    Dia06.exerciseTitle4, Dia06.exerciseTitle5, Dia06.exerciseTitle6,
                    Dia06.exerciseTitle7, Dia06.exerciseTitle8, Dia06.exerciseTitle9,
                    Dia06.exerciseTitle10, Dia06.exerciseTitle11, Dia06.exerciseTitle12,
                    Dia06.exerciseTitle13, Dia06.exerciseTitle14, Dia06.exerciseTitle15};
            case 7:
                // Day 7 uses plain title1 to title15, the same scheme as days 13, 22 and 23.
                return new String[]{Dia07.title1, Dia07.title2, Dia07.title3,
                    Dia07.title4, Dia07.title5, Dia07.title6,
                    Dia07.title7, Dia07.title8, Dia07.title9,
                    Dia07.title10, Dia07.title11, Dia07.title12,
                    Dia07.title13, Dia07.title14, Dia07.title15};
            case 8:
                // Days 8, 17 and 24 put the number before the word, exercise1Title to
                // exercise15Title.
                return new String[]{Dia08.exercise1Title, Dia08.exercise2Title, Dia08.exercise3Title,
                    Dia08.exercise4Title, Dia08.exercise5Title, Dia08.exercise6Title,
                    Dia08.exercise7Title, Dia08.exercise8Title, Dia08.exercise9Title,
                    Dia08.exercise10Title, Dia08.exercise11Title, Dia08.exercise12Title,
                    Dia08.exercise13Title, Dia08.exercise14Title, Dia08.exercise15Title};
            case 9:
                return new String[]{Dia09.exerciseTitle1, Dia09.exerciseTitle2, Dia09.exerciseTitle3,
                    Dia09.exerciseTitle4, Dia09.exerciseTitle5, Dia09.exerciseTitle6,
                    Dia09.exerciseTitle7, Dia09.exerciseTitle8, Dia09.exerciseTitle9,
                    Dia09.exerciseTitle10, Dia09.exerciseTitle11, Dia09.exerciseTitle12,
                    Dia09.exerciseTitle13, Dia09.exerciseTitle14, Dia09.exerciseTitle15};
            case 10:
                // Day 10 mixes one-digit names for exercises 1 to 3 with two-digit names from
                // exerciseTitle04 on; all fifteen are still taken in exercise order.
                return new String[]{Dia10.exerciseTitle1, Dia10.exerciseTitle2, Dia10.exerciseTitle3,
                    Dia10.exerciseTitle04, Dia10.exerciseTitle05, Dia10.exerciseTitle06,
                    Dia10.exerciseTitle07, Dia10.exerciseTitle08, Dia10.exerciseTitle09,
                    Dia10.exerciseTitle10, Dia10.exerciseTitle11, Dia10.exerciseTitle12,
                    Dia10.exerciseTitle13, Dia10.exerciseTitle14, Dia10.exerciseTitle15};
            case 11:
                return new String[]{Dia11.exerciseTitle1, Dia11.exerciseTitle2, Dia11.exerciseTitle3,
                    Dia11.ex4Title, Dia11.ex5Title, Dia11.ex6Title,
                    Dia11.ex7Title, Dia11.ex8Title, Dia11.ex9Title,
                    Dia11.ex10Title, Dia11.ex11Title, Dia11.ex12Title,
                    Dia11.ex13Title, Dia11.ex14Title, Dia11.ex15Title2};
            case 12:
                return new String[]{Dia12.exerciseTitle1, Dia12.exerciseTitle2, Dia12.exerciseTitle3,
                    Dia12.exerciseTitle4, Dia12.exerciseTitle5, Dia12.exerciseTitle6,
                    Dia12.exerciseTitle7, Dia12.exerciseTitle8, Dia12.exerciseTitle9,
                    Dia12.exerciseTitle10, Dia12.exerciseTitle11, Dia12.exerciseTitle12,
                    Dia12.exerciseTitle13, Dia12.exerciseTitle14, Dia12.exerciseTitle15};
            case 13:
                return new String[]{Dia13.title1, Dia13.title2, Dia13.title3,
                    Dia13.title4, Dia13.title5, Dia13.title6,
                    Dia13.title7, Dia13.title8, Dia13.title9,
                    Dia13.title10, Dia13.title11, Dia13.title12,
                    Dia13.title13, Dia13.title14, Dia13.title15};
            case 14:
                // Day 14 uses the same ex01Title to ex15Title scheme as day 5.
                return new String[]{Dia14.ex01Title, Dia14.ex02Title, Dia14.ex03Title,
                    Dia14.ex04Title, Dia14.ex05Title, Dia14.ex06Title,
                    Dia14.ex07Title, Dia14.ex08Title, Dia14.ex09Title,
                    Dia14.ex10Title, Dia14.ex11Title, Dia14.ex12Title,
                    Dia14.ex13Title, Dia14.ex14Title, Dia14.ex15Title};
            case 15:
                // Day 15 uses two-digit title01 to title15, matching its gif01 to gif15 in gifs().
                return new String[]{Dia15.title01, Dia15.title02, Dia15.title03,
                    Dia15.title04, Dia15.title05, Dia15.title06,
                    Dia15.title07, Dia15.title08, Dia15.title09,
                    Dia15.title10, Dia15.title11, Dia15.title12,
                    Dia15.title13, Dia15.title14, Dia15.title15};
            case 16:
                return new String[]{Dia16.exerciseTitle1, Dia16.exerciseTitle2, Dia16.exerciseTitle3,
                    Dia16.exerciseTitle4, Dia16.exerciseTitle5, Dia16.exerciseTitle6,
                    Dia16.exerciseTitle7, Dia16.exerciseTitle8, Dia16.exerciseTitle9,
                    Dia16.exerciseTitle10, Dia16.exerciseTitle11, Dia16.exerciseTitle12,
                    Dia16.exerciseTitle13, Dia16.exerciseTitle14, Dia16.exerciseTitle15};
            case 17:
                return new String[]{Dia17.exercise1Title, Dia17.exercise2Title, Dia17.exercise3Title,
                    Dia17.exercise4Title, Dia17.exercise5Title, Dia17.exercise6Title,
                    Dia17.exercise7Title, Dia17.exercise8Title, Dia17.exercise9Title,
                    Dia17.exercise10Title, Dia17.exercise11Title, Dia17.exercise12Title,
                    Dia17.exercise13Title, Dia17.exercise14Title, Dia17.exercise15Title};
            case 18:
                return new String[]{Dia18.exerciseTitle1, Dia18.exerciseTitle2, Dia18.exerciseTitle3,
                    Dia18.exerciseTitle4, Dia18.exerciseTitle5, Dia18.exerciseTitle6,
                    Dia18.exerciseTitle7, Dia18.exerciseTitle8, Dia18.exerciseTitle9,
                    Dia18.exerciseTitle10, Dia18.exerciseTitle11, Dia18.exerciseTitle12,
                    Dia18.exerciseTitle13, Dia18.exerciseTitle14, Dia18.exerciseTitle15};
            case 19:
                // Day 19 uses two-digit exerciseTitle01 to exerciseTitle15, paired with
                // exerciseGifUrl01 to exerciseGifUrl15.
                return new String[]{Dia19.exerciseTitle01, Dia19.exerciseTitle02, Dia19.exerciseTitle03,
                    Dia19.exerciseTitle04, Dia19.exerciseTitle05, Dia19.exerciseTitle06,
                    Dia19.exerciseTitle07, Dia19.exerciseTitle08, Dia19.exerciseTitle09,
                    Dia19.exerciseTitle10, Dia19.exerciseTitle11, Dia19.exerciseTitle12,
                    Dia19.exerciseTitle13, Dia19.exerciseTitle14, Dia19.exerciseTitle15};
            case 20:
                return new String[]{Dia20.exerciseTitle1, Dia20.exerciseTitle2, Dia20.exerciseTitle3,
                    Dia20.exerciseTitle4, Dia20.exerciseTitle5, Dia20.exerciseTitle6,
                    Dia20.exerciseTitle7, Dia20.exerciseTitle8, Dia20.exerciseTitle9,
                    Dia20.exerciseTitle10, Dia20.exerciseTitle11, Dia20.exerciseTitle12,
                    Dia20.exerciseTitle13, Dia20.exerciseTitle14, Dia20.exerciseTitle15};
            case 21:
                return new String[]{Dia21.exerciseTitle1, Dia21.exerciseTitle2, Dia21.exerciseTitle3,
                    Dia21.exerciseTitle4, Dia21.exerciseTitle5, Dia21.exerciseTitle6,
                    Dia21.exerciseTitle7, Dia21.exerciseTitle8, Dia21.exerciseTitle9,
                    Dia21.exerciseTitle10, Dia21.exerciseTitle11, Dia21.exerciseTitle12,
                    Dia21.exerciseTitle13, Dia21.exerciseTitle14, Dia21.exerciseTitle15};
            case 22:
                return new String[]{Dia22.title1, Dia22.title2, Dia22.title3,
                    Dia22.title4, Dia22.title5, Dia22.title6,
                    Dia22.title7, Dia22.title8, Dia22.title9,
                    Dia22.title10, Dia22.title11, Dia22.title12,
                    Dia22.title13, Dia22.title14, Dia22.title15};
            case 23:
                return new String[]{Dia23.title1, Dia23.title2, Dia23.title3,
                    Dia23.title4, Dia23.title5, Dia23.title6,
                    Dia23.title7, Dia23.title8, Dia23.title9,
                    Dia23.title10, Dia23.title11, Dia23.title12,
                    Dia23.title13, Dia23.title14, Dia23.title15};
            case 24:
                return new String[]{Dia24.exercise1Title, Dia24.exercise2Title, Dia24.exercise3Title,
                    Dia24.exercise4Title, Dia24.exercise5Title, Dia24.exercise6Title,
                    Dia24.exercise7Title, Dia24.exercise8Title, Dia24.exercise9Title,
                    Dia24.exercise10Title, Dia24.exercise11Title, Dia24.exercise12Title,
                    Dia24.exercise13Title, Dia24.exercise14Title, Dia24.exercise15Title};
            case 25:
                return new String[]{Dia25.exerciseTitle1, Dia25.exerciseTitle2, Dia25.exerciseTitle3,
                    Dia25.exerciseTitle4, Dia25.exerciseTitle5, Dia25.exerciseTitle6,
                    Dia25.exerciseTitle7, Dia25.exerciseTitle8, Dia25.exerciseTitle9,
                    Dia25.exerciseTitle10, Dia25.exerciseTitle11, Dia25.exerciseTitle12,
                    Dia25.exerciseTitle13, Dia25.exerciseTitle14, Dia25.exerciseTitle15};
            case 26:
                return new String[]{Dia26.exerciseTitle1, Dia26.exerciseTitle2, Dia26.exerciseTitle3,
                    Dia26.exerciseTitle4, Dia26.exerciseTitle5, Dia26.exerciseTitle6,
                    Dia26.exerciseTitle7, Dia26.exerciseTitle8, Dia26.exerciseTitle9,
                    Dia26.exerciseTitle10, Dia26.exerciseTitle11, Dia26.exerciseTitle12,
                    Dia26.exerciseTitle13, Dia26.exerciseTitle14, Dia26.exerciseTitle15};
            case 27:
                return new String[]{Dia27.exerciseTitle1, Dia27.exerciseTitle2, Dia27.exerciseTitle3,
                    Dia27.exerciseTitle4, Dia27.exerciseTitle5, Dia27.exerciseTitle6,
                    Dia27.exerciseTitle7, Dia27.exerciseTitle8, Dia27.exerciseTitle9,
                    Dia27.exerciseTitle10, Dia27.exerciseTitle11, Dia27.exerciseTitle12,
                    Dia27.exerciseTitle13, Dia27.exerciseTitle14, Dia27.exerciseTitle15};
            case 28:
                // Last day of the plan; same layout as the other exerciseTitle days.
                return new String[]{Dia28.exerciseTitle1, Dia28.exerciseTitle2, Dia28.exerciseTitle3,
                    Dia28.exerciseTitle4, Dia28.exerciseTitle5, Dia28.exerciseTitle6,
                    Dia28.exerciseTitle7, Dia28.exerciseTitle8, Dia28.exerciseTitle9,
                    Dia28.exerciseTitle10, Dia28.exerciseTitle11, Dia28.exerciseTitle12,
                    Dia28.exerciseTitle13, Dia28.exerciseTitle14, Dia28.exerciseTitle15};
            default:
                // Fifteen null entries keep the length equal to the day branches, but day() never
                // yields a value that reaches this branch.
                return new String[15];
        }
    }

    /**
     * Returns the 15 GIF strings of the chosen day, one per exercise, in the same order as
     * titles().
     */
    @Override
    protected String[] gifs() {
        // A fresh 15-element array per call, index i holding the GIF string for exercise i + 1 of
        // the chosen day. The strings are passed on as stored in the day class; nothing here
        // checks or loads them.
        switch (day()) {
            case 1:
                // Day 1's exerciseGif1 to exerciseGif15, in the same order as its titles.
                return new String[]{Dia01.exerciseGif1, Dia01.exerciseGif2, Dia01.exerciseGif3,
                    Dia01.exerciseGif4, Dia01.exerciseGif5, Dia01.exerciseGif6,
                    Dia01.exerciseGif7, Dia01.exerciseGif8, Dia01.exerciseGif9,
                    Dia01.exerciseGif10, Dia01.exerciseGif11, Dia01.exerciseGif12,
                    Dia01.exerciseGif13, Dia01.exerciseGif14, Dia01.exerciseGif15};
            case 2:
                return new String[]{Dia02.exerciseGif1, Dia02.exerciseGif2, Dia02.exerciseGif3,
                    Dia02.exerciseGif4, Dia02.exerciseGif5, Dia02.exerciseGif6,
                    Dia02.exerciseGif7, Dia02.exerciseGif8, Dia02.exerciseGif9,
                    Dia02.exerciseGif10, Dia02.exerciseGif11, Dia02.exerciseGif12,
                    Dia02.exerciseGif13, Dia02.exerciseGif14, Dia02.exerciseGif15};
            case 3:
                return new String[]{Dia03.exerciseGif1, Dia03.exerciseGif2, Dia03.exerciseGif3,
                    Dia03.exerciseGif4, Dia03.exerciseGif5, Dia03.exerciseGif6,
                    Dia03.exerciseGif7, Dia03.exerciseGif8, Dia03.exerciseGif9,
                    Dia03.exerciseGif10, Dia03.exerciseGif11, Dia03.exerciseGif12,
                    Dia03.exerciseGif13, Dia03.exerciseGif14, Dia03.exerciseGif15};
            case 4:
                return new String[]{Dia04.exerciseGif1, Dia04.exerciseGif2, Dia04.exerciseGif3,
                    Dia04.exerciseGif4, Dia04.exerciseGif5, Dia04.exerciseGif6,
                    Dia04.exerciseGif7, Dia04.exerciseGif8, Dia04.exerciseGif9,
                    Dia04.exerciseGif10, Dia04.exerciseGif11, Dia04.exerciseGif12,
                    Dia04.exerciseGif13, Dia04.exerciseGif14, Dia04.exerciseGif15};
            case 5:
                // Day 5 again uses two-digit ex01Gif to ex15Gif, paired by position with ex01Title
                // to ex15Title.
                return new String[]{Dia05.ex01Gif, Dia05.ex02Gif, Dia05.ex03Gif,
                    Dia05.ex04Gif, Dia05.ex05Gif, Dia05.ex06Gif,
                    Dia05.ex07Gif, Dia05.ex08Gif, Dia05.ex09Gif,
                    Dia05.ex10Gif, Dia05.ex11Gif, Dia05.ex12Gif,
                    Dia05.ex13Gif, Dia05.ex14Gif, Dia05.ex15Gif};
            case 6:
                return new String[]{Dia06.exerciseGif1, Dia06.exerciseGif2, Dia06.exerciseGif3,
                    Dia06.exerciseGif4, Dia06.exerciseGif5, Dia06.exerciseGif6,
                    Dia06.exerciseGif7, Dia06.exerciseGif8, Dia06.exerciseGif9,
                    Dia06.exerciseGif10, Dia06.exerciseGif11, Dia06.exerciseGif12,
                    Dia06.exerciseGif13, Dia06.exerciseGif14, Dia06.exerciseGif15};
            case 7:
                return new String[]{Dia07.gif1, Dia07.gif2, Dia07.gif3,
                    Dia07.gif4, Dia07.gif5, Dia07.gif6,
                    Dia07.gif7, Dia07.gif8, Dia07.gif9,
                    Dia07.gif10, Dia07.gif11, Dia07.gif12,
                    Dia07.gif13, Dia07.gif14, Dia07.gif15};
            case 8:
                // Days 8, 17 and 24 use exercise1Gif to exercise15Gif, mirroring their title
                // names.
                return new String[]{Dia08.exercise1Gif, Dia08.exercise2Gif, Dia08.exercise3Gif,
                    Dia08.exercise4Gif, Dia08.exercise5Gif, Dia08.exercise6Gif,
                    Dia08.exercise7Gif, Dia08.exercise8Gif, Dia08.exercise9Gif,
                    Dia08.exercise10Gif, Dia08.exercise11Gif, Dia08.exercise12Gif,
                    Dia08.exercise13Gif, Dia08.exercise14Gif, Dia08.exercise15Gif};
            case 9:
                return new String[]{Dia09.exerciseGif1, Dia09.exerciseGif2, Dia09.exerciseGif3,
                    Dia09.exerciseGif4, Dia09.exerciseGif5, Dia09.exerciseGif6,
                    Dia09.exerciseGif7, Dia09.exerciseGif8, Dia09.exerciseGif9,
                    Dia09.exerciseGif10, Dia09.exerciseGif11, Dia09.exerciseGif12,
                    Dia09.exerciseGif13, Dia09.exerciseGif14, Dia09.exerciseGif15};
            case 10:
                // Day 10's GIF fields are all two-digit, exerciseGif01 to exerciseGif15, unlike
                // its titles; the pairing with the titles is still by array position.
                return new String[]{Dia10.exerciseGif01, Dia10.exerciseGif02, Dia10.exerciseGif03,
                    Dia10.exerciseGif04, Dia10.exerciseGif05, Dia10.exerciseGif06,
                    Dia10.exerciseGif07, Dia10.exerciseGif08, Dia10.exerciseGif09,
                    Dia10.exerciseGif10, Dia10.exerciseGif11, Dia10.exerciseGif12,
                    Dia10.exerciseGif13, Dia10.exerciseGif14, Dia10.exerciseGif15};
            case 11:
                return new String[]{Dia11.ex1Gif, Dia11.ex2Gif, Dia11.ex3Gif,
                    Dia11.ex4Gif, Dia11.ex5Gif, Dia11.ex6Gif,
                    Dia11.ex7Gif, Dia11.ex8Gif, Dia11.ex9Gif,
                    Dia11.ex10Gif, Dia11.ex15Title, Dia11.ex12Gif,
                    Dia11.ex13Gif, Dia11.ex14Gif, Dia11.ex15Gif};
            case 12:
                return new String[]{Dia12.exerciseGif1, Dia12.exerciseGif2, Dia12.exerciseGif3,
                    Dia12.exerciseGif4, Dia12.exerciseGif5, Dia12.exerciseGif6,
                    Dia12.exerciseGif7, Dia12.exerciseGif8, Dia12.exerciseGif9,
                    Dia12.exerciseGif10, Dia12.exerciseGif11, Dia12.exerciseGif12,
                    Dia12.exerciseGif13, Dia12.exerciseGif14, Dia12.exerciseGif15};
            case 13:
                return new String[]{Dia13.gif1, Dia13.gif2, Dia13.gif3,
                    Dia13.gif4, Dia13.gif5, Dia13.gif6,
                    Dia13.gif7, Dia13.gif8, Dia13.gif9,
                    Dia13.gif10, Dia13.gif11, Dia13.gif12,
                    Dia13.gif13, Dia13.gif14, Dia13.gif15};
            case 14:
                // Days 14, 19, 21, 23 and 27 name these fields with GifUrl or gifUrl; they fill
                // the same slots as the plain GIF fields of the other days.
                return new String[]{Dia14.ex01GifUrl, Dia14.ex02GifUrl, Dia14.ex03GifUrl,
                    Dia14.ex04GifUrl, Dia14.ex05GifUrl, Dia14.ex06GifUrl,
                    Dia14.ex07GifUrl, Dia14.ex08GifUrl, Dia14.ex09GifUrl,
                    Dia14.ex10GifUrl, Dia14.ex11GifUrl, Dia14.ex12GifUrl,
                    Dia14.ex13GifUrl, Dia14.ex14GifUrl, Dia14.ex15GifUrl};
            case 15:
                return new String[]{Dia15.gif01, Dia15.gif02, Dia15.gif03,
                    Dia15.gif04, Dia15.gif05, Dia15.gif06,
                    Dia15.gif07, Dia15.gif08, Dia15.gif09,
                    Dia15.gif10, Dia15.gif11, Dia15.gif12,
                    Dia15.gif13, Dia15.gif14, Dia15.gif15};
            case 16:
                return new String[]{Dia16.exerciseGif1, Dia16.exerciseGif2, Dia16.exerciseGif3,
                    Dia16.exerciseGif4, Dia16.exerciseGif5, Dia16.exerciseGif6,
                    Dia16.exerciseGif7, Dia16.exerciseGif8, Dia16.exerciseGif9,
                    Dia16.exerciseGif10, Dia16.exerciseGif11, Dia16.exerciseGif12,
                    Dia16.exerciseGif13, Dia16.exerciseGif14, Dia16.exerciseGif15};
            case 17:
                return new String[]{Dia17.exercise1Gif, Dia17.exercise2Gif, Dia17.exercise3Gif,
                    Dia17.exercise4Gif, Dia17.exercise5Gif, Dia17.exercise6Gif,
                    Dia17.exercise7Gif, Dia17.exercise8Gif, Dia17.exercise9Gif,
                    Dia17.exercise10Gif, Dia17.exercise11Gif, Dia17.exercise12Gif,
                    Dia17.exercise13Gif, Dia17.exercise14Gif, Dia17.exercise15Gif};
            case 18:
                return new String[]{Dia18.exerciseGif1, Dia18.exerciseGif2, Dia18.exerciseGif3,
                    Dia18.exerciseGif4, Dia18.exerciseGif5, Dia18.exerciseGif6,
                    Dia18.exerciseGif7, Dia18.exerciseGif8, Dia18.exerciseGif9,
                    Dia18.exerciseGif10, Dia18.exerciseGif11, Dia18.exerciseGif12,
                    Dia18.exerciseGif13, Dia18.exerciseGif14, Dia18.exerciseGif15};
            case 19:
                // Day 19's fields carry two-digit suffixes, exerciseGifUrl01 to exerciseGifUrl15.
                return new String[]{Dia19.exerciseGifUrl01, Dia19.exerciseGifUrl02, Dia19.exerciseGifUrl03,
                    Dia19.exerciseGifUrl04, Dia19.exerciseGifUrl05, Dia19.exerciseGifUrl06,
                    Dia19.exerciseGifUrl07, Dia19.exerciseGifUrl08, Dia19.exerciseGifUrl09,
                    Dia19.exerciseGifUrl10, Dia19.exerciseGifUrl11, Dia19.exerciseGifUrl12,
                    Dia19.exerciseGifUrl13, Dia19.exerciseGifUrl14, Dia19.exerciseGifUrl15};
            case 20:
                return new String[]{Dia20.exerciseGif1, Dia20.exerciseGif2, Dia20.exerciseGif3,
                    Dia20.exerciseGif4, Dia20.exerciseGif5, Dia20.exerciseGif6,
                    Dia20.exerciseGif7, Dia20.exerciseGif8, Dia20.exerciseGif9,
                    Dia20.exerciseGif10, Dia20.exerciseGif11, Dia20.exerciseGif12,
                    Dia20.exerciseGif13, Dia20.exerciseGif14, Dia20.exerciseGif15};
            case 21:
                return new String[]{Dia21.exerciseGifUrl1, Dia21.exerciseGifUrl2, Dia21.exerciseGifUrl3,
                    Dia21.exerciseGifUrl4, Dia21.exerciseGifUrl5, Dia21.exerciseGifUrl6,
                    Dia21.exerciseGifUrl7, Dia21.exerciseGifUrl8, Dia21.exerciseGifUrl9,
                    Dia21.exerciseGifUrl10, Dia21.exerciseGifUrl11, Dia21.exerciseGifUrl12,
                    Dia21.exerciseGifUrl13, Dia21.exerciseGifUrl14, Dia21.exerciseGifUrl15};
            case 22:
                return new String[]{Dia22.gif1, Dia22.gif2, Dia22.gif3,
                    Dia22.gif4, Dia22.gif5, Dia22.gif6,
                    Dia22.gif7, Dia22.gif8, Dia22.gif9,
                    Dia22.gif10, Dia22.gif11, Dia22.gif12,
                    Dia22.gif13, Dia22.gif14, Dia22.gif15};
            case 23:
                return new String[]{Dia23.gifUrl1, Dia23.gifUrl2, Dia23.gifUrl3,
                    Dia23.gifUrl4, Dia23.gifUrl5, Dia23.gifUrl6,
                    Dia23.gifUrl7, Dia23.gifUrl8, Dia23.gifUrl9,
                    Dia23.gifUrl10, Dia23.gifUrl11, Dia23.gifUrl12,
                    Dia23.gifUrl13, Dia23.gifUrl14, Dia23.gifUrl15};
            case 24:
                return new String[]{Dia24.exercise1Gif, Dia24.exercise2Gif, Dia24.exercise3Gif,
                    Dia24.exercise4Gif, Dia24.exercise5Gif, Dia24.exercise6Gif,
                    Dia24.exercise7Gif, Dia24.exercise8Gif, Dia24.exercise9Gif,
                    Dia24.exercise10Gif, Dia24.exercise11Gif, Dia24.exercise12Gif,
                    Dia24.exercise13Gif, Dia24.exercise14Gif, Dia24.exercise15Gif};
            case 25:
                return new String[]{Dia25.exerciseGif1, Dia25.exerciseGif2, Dia25.exerciseGif3,
                    Dia25.exerciseGif4, Dia25.exerciseGif5, Dia25.exerciseGif6,
                    Dia25.exerciseGif7, Dia25.exerciseGif8, Dia25.exerciseGif9,
                    Dia25.exerciseGif10, Dia25.exerciseGif11, Dia25.exerciseGif12,
                    Dia25.exerciseGif13, Dia25.exerciseGif14, Dia25.exerciseGif15};
            case 26:
                return new String[]{Dia26.exerciseGif1, Dia26.exerciseGif2, Dia26.exerciseGif3,
                    Dia26.exerciseGif4, Dia26.exerciseGif5, Dia26.exerciseGif6,
                    Dia26.exerciseGif7, Dia26.exerciseGif8, Dia26.exerciseGif9,
                    Dia26.exerciseGif10, Dia26.exerciseGif11, Dia26.exerciseGif12,
                    Dia26.exerciseGif13, Dia26.exerciseGif14, Dia26.exerciseGif15};
            case 27:
                return new String[]{Dia27.gifUrl1, Dia27.gifUrl2, Dia27.gifUrl3,
                    Dia27.gifUrl4, Dia27.gifUrl5, Dia27.gifUrl6,
                    Dia27.gifUrl7, Dia27.gifUrl8, Dia27.gifUrl9,
                    Dia27.gifUrl10, Dia27.gifUrl11, Dia27.gifUrl12,
                    Dia27.gifUrl13, Dia27.gifUrl14, Dia27.gifUrl15};
            case 28:
                return new String[]{Dia28.exerciseGif1, Dia28.exerciseGif2, Dia28.exerciseGif3,
                    Dia28.exerciseGif4, Dia28.exerciseGif5, Dia28.exerciseGif6,
                    Dia28.exerciseGif7, Dia28.exerciseGif8, Dia28.exerciseGif9,
                    Dia28.exerciseGif10, Dia28.exerciseGif11, Dia28.exerciseGif12,
                    Dia28.exerciseGif13, Dia28.exerciseGif14, Dia28.exerciseGif15};
            default:
                // Same fallback as titles(): fifteen nulls, not reached while day() stays within 1
                // to 28.
                return new String[15];
        }
    }

    /**
     * Returns the chosen day's exercise duration, a single value for the whole day rather than one
     * per exercise.
     */
    @Override
    protected String seconds() {
        // The value is a String taken straight from the day class; any conversion to a number is
        // left to the caller.
        switch (day()) {
            case 1:
                // Most days use exerciseSeconds; others use workSeconds, exerciseSecs,
                // timeExerciseSecs, exerciseDurationSecs or exerciseDuration, so each case names
                // its field explicitly.
                return Dia01.exerciseSeconds;
            case 2:
                return Dia02.exerciseDurationSecs;
            case 3:
                // Days 3 and 9 store the duration as workSeconds.
                return Dia03.workSeconds;
            case 4:
                return Dia04.exerciseSeconds;
            case 5:
                return Dia05.exerciseSeconds;
            case 6:
                return Dia06.exerciseSeconds;
            case 7:
                // Days 7 and 13 read timeExerciseSecs, matching their shared title1 and gif1
                // naming.
                return Dia07.timeExerciseSecs;
            case 8:
                return Dia08.exerciseSeconds;
            case 9:
                return Dia09.workSeconds;
            case 10:
                return Dia10.exerciseTimeSeconds;
            case 11:
                return Dia11.exerciseSeconds;
            case 12:
                return Dia12.exerciseSeconds;
            case 13:
                return Dia13.timeExerciseSecs;
            case 14:
                // Day 14 reads exerciseTimeText and day 23 reads timeExercise; both are returned
                // unchanged like the other days' values.
                return Dia14.exerciseTimeText;
            case 15:
                return Dia15.exerciseSeconds;
            case 16:
                // Day 16 reads exerciseDuration; the returned type is still String.
                return Dia16.exerciseDuration;
            case 17:
                return Dia17.exerciseSeconds;
            case 18:
                return Dia18.exerciseSecs;
            case 19:
                return Dia19.exerciseSeconds;
            case 20:
                return Dia20.exerciseSecs;
            case 21:
                return Dia21.exerciseSeconds;
            case 22:
                return Dia22.exerciseSeconds;
            case 23:
                return Dia23.timeExercise;
            case 24:
                return Dia24.exerciseSeconds;
            case 25:
                return Dia25.exerciseSeconds;
            case 26:
                return Dia26.exerciseSeconds;
            case 27:
                return Dia27.exerciseSeconds;
            case 28:
                return Dia28.exerciseSeconds;
            default:
                // Null, not an empty string, for a day outside 1 to 28; day() never produces one,
                // so this branch is not reached from it.
                return null;
        }
    }
}
