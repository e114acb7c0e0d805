package com.ralnerix.office.health580.util;

/**
 * Adult normal ranges of the body measures the curve chart shades. Sex 0 is male (as in the sex
 * picker), any other value female. Each call returns a new Standard, which the caller may change.
 */
public class MeasureNorm {

    /** BMI, 18.5 to 24. */
    public static StandardUtils.Standard getBMI() {
        return range(18.5, 24);
    }

    /** Body fat, % of weight, by age band 20-39, 40-59, 60 and over. */
    public static StandardUtils.Standard getFat(int age, int sex) {
        if (sex == 0) {
            return age < 40 ? range(8, 20) : age < 60 ? range(11, 22) : range(13, 25);
        }
        return age < 40 ? range(21, 33) : age < 60 ? range(23, 34) : range(24, 36);
    }

    /** Skeletal muscle, % of weight. */
    public static StandardUtils.Standard getMuscle(int sex) {
        return sex == 0 ? range(33.3, 39.3) : range(24.3, 30.3);
    }

    /** Body water, % of weight; a little lower from 60. */
    public static StandardUtils.Standard getWet(int age, int sex) {
        if (sex == 0) {
            return age < 60 ? range(55, 65) : range(50, 60);
        }
        return age < 60 ? range(45, 60) : range(45, 55);
    }

    /** Basal metabolism, kcal a day: the reference value of the age band, plus or minus 10%. */
    public static StandardUtils.Standard getKcal(int age, int sex) {
        double kcal;
        if (sex == 0) {
            kcal = age < 30 ? 1520 : age < 50 ? 1530 : age < 70 ? 1400 : 1290;
        } else {
            kcal = age < 30 ? 1110 : age < 50 ? 1150 : age < 70 ? 1100 : 1020;
        }
        return range(kcal * 0.9, kcal * 1.1);
    }

    /** Bone mass, kg; a little lower from 60. */
    public static StandardUtils.Standard getBone(int age, int sex) {
        if (sex == 0) {
            return age < 60 ? range(2.5, 3.5) : range(2.3, 3.2);
        }
        return age < 60 ? range(1.8, 2.5) : range(1.6, 2.3);
    }

    /** Visceral fat level, 1 to 9. */
    public static StandardUtils.Standard getViscera() {
        return range(1, 9);
    }

    private static StandardUtils.Standard range(double min, double max) {
        StandardUtils.Standard standard = new StandardUtils.Standard();
        standard.setMin(min);
        standard.setMax(max);
        standard.setMiddle((min + max) / 2);
        return standard;
    }
}
