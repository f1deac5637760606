/*
 * Stand-in for the decimal floating-point library that bkIrth and Relative name as Float (phones
 * whose CLDC has no float carry such a class in the default package). No registry serves it, so
 * this small replacement holds only the members those two classes call and hands the arithmetic
 * on to the JVM's double.
 */
public class Float {

    private final double v;

    private Float(double v) {
        this.v = v;
    }

    public Float(long value) {
        this((double) value);
    }

    /** value × 10^exponent */
    public Float(long value, long exponent) {
        this(exponent < 0 ? value / Math.pow(10, -exponent) : value * Math.pow(10, exponent));
    }

    public Float Add(Float x) {
        return new Float(v + x.v);
    }

    public Float Sub(Float x) {
        return new Float(v - x.v);
    }

    public Float Mul(Float x) {
        return new Float(v * x.v);
    }

    public Float Mul(long x) {
        return new Float(v * x);
    }

    public Float Div(Float x) {
        return new Float(v / x.v);
    }

    public Float Div(long x) {
        return new Float(v / x);
    }

    public boolean Great(Float x) {
        return v > x.v;
    }

    public boolean Less(Float x) {
        return v < x.v;
    }

    /** the integer part */
    public long toLong() {
        return (long) v;
    }

    public String toString() {
        return Double.toString(v);
    }

    /** the integer part, as a Float */
    public static Float Int(Float x) {
        return new Float((double) (long) x.v);
    }

    public static Float abs(Float x) {
        return new Float(Math.abs(x.v));
    }
}
