package app.math;

public class NumberUtils {

    /**
     * The value an offset sum starts from: the int itself, so addOffsets stays a plain sum.
     */
    public static int baseValue(int value) {
        return value;
    }
}
