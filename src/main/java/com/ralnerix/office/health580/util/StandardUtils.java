package com.ralnerix.office.health580.util;

/**
 * Holder of Standard, the normal range of a measure.
 */
public class StandardUtils {

    /**
     * A normal range: min to max, and its middle.
     */
    public static class Standard {
        private double min;
        private double max;
        private double middle;

        public double getMin() {
            return min;
        }

        public void setMin(double min) {
            this.min = min;
        }

        public double getMax() {
            return max;
        }

        public void setMax(double max) {
            this.max = max;
        }

        public double getMiddle() {
            return middle;
        }

        public void setMiddle(double middle) {
            this.middle = middle;
        }
    }
}
