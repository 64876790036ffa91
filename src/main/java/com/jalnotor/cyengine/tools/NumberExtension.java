package com.jalnotor.cyengine.tools;

public final class NumberExtension {

    /**
     * Private constructor to prevent NumberExtension instance creation
     */
    private NumberExtension() { }

    /**
     * Compares two numbers.
     *
     * @param first first number to compare
     * @param second second number to compare
     * @return 0 if equal, -1 if first < second, 1 otherwise
     */
    public static int compareTo(double first, double second) {
        // Any NaN returns 1 because both tests fail, and -0.0 equals 0.0 here and returns 0.
        return (first < second ? -1 : (first == second ? 0 : 1));
    }

    /**
     * Compares two numbers.
     *
     * @param first first number to compare
     * @param second second number to compare
     * @return 0 if equal, -1 if first < second, 1 if first > second
     */
    public static int compareTo(int first, int second) {
        // Compares instead of subtracting, so compareTo(Integer.MIN_VALUE, 1) gives -1 without
        // overflow.
        return (first < second ? -1 : (first == second ? 0 : 1));
    }
}
