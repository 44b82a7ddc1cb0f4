/*
 * Abstract sampler of multi-dimensional values over a position x, queried per dimension or copied
 * in bulk into caller-supplied arrays. The create method maps a mode constant to a concrete
 * subclass, and of hands per-track types, times and values to MultiInterpolator.
 * ConstantInterpolator, the subclass defined here, ignores x and returns one stored vector
 * everywhere.
 */
package app.numeric;

public abstract class Interpolator {

    public static final int MODE_ZERO = 0;
    public static final int MODE_CONSTANT = 1;
    public static final int MODE_LINEAR = 2;

    public static Interpolator of(int[] types, double[] times, double[][] values) {
        return new MultiInterpolator(types, times, values);
    }

    /**
     * A single time point always takes the MODE_CONSTANT branch, whatever type was given.
     */
    public static Interpolator create(int type, double[] times, double[][] values) {
        if (times.length == 1) {
            type = MODE_CONSTANT;
        }

        switch (type) {
            case MODE_ZERO:
                return new ZeroInterpolator(times, values);
            // Keeps only times[0] and values[0], even when several points are given; an empty
            // times array throws ArrayIndexOutOfBoundsException here.
            case MODE_CONSTANT:
                return new ConstantInterpolator(times[0], values[0]);
            case MODE_LINEAR:
                return new LinearInterpolator(times, values);
            // Any type other than 0, 1 or 2 falls through to a SplineInterpolator.
            default:
                return new SplineInterpolator(times, values);
        }
    }

    public abstract double[] getValues();

    public abstract double getValue(double x, int dim);

    public abstract double getDerivative(double x, int dim);

    public abstract void zeroValues(double x, double[] values);

    public abstract void copyValues(double x, double[] values);

    public abstract void getFloatValues(double x, float[] values);

    static public class ConstantInterpolator extends Interpolator {

        /**
         * Holds times[0] as passed by create, not a sample value; only getValues reads it.
         */
        public double value;
        public double[] values;

        public ConstantInterpolator(double value, double[] values) {
            this.value = value;
            this.values = values;
        }

        @Override
        public double[] getValues() {
            // Returns the stored time in a new one-element array, not the values vector.
            return new double[]{value};
        }

        @Override
        public double getDerivative(double x, int dim) {
            return 0f;
        }

        @Override
        public double getValue(double x, int dim) {
            // The position x is ignored: with values {1, 4}, getValue(x, 1) is 4 for every x.
            return this.values[dim];
        }

        @Override
        public void zeroValues(double x, double[] values) {
            // Writes zeros into the caller's array over this.values.length slots, so that array
            // must be at least that long.
            for (int j = 0; j < this.values.length; j++) {
                values[j] = 0;
            }
        }

        @Override
        public void copyValues(double x, double[] toValues) {
            System.arraycopy(values, 0, toValues, 0, values.length);
        }

        @Override
        public void getFloatValues(double x, float[] toValues) {
            for (int j = 0; j < this.values.length; j++) {
                toValues[j] = (float) values[j];
            }
        }
    }
}
