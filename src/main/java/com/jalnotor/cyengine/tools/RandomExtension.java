package com.jalnotor.cyengine.tools;

import java.util.List;
import java.util.Random;

public final class RandomExtension {

    private static final Random RANDOM = new Random();

    /**
     * Private constructor to prevent RandomExtension instance creation
     */
    private RandomExtension() { }

    /**
     * @return a value between min and max, both included
     */
    public static int nextInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * @return a value in [0, bound)
     */
    public static int sNextInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /**
     * @return a value in [min, max)
     */
    public static double nextDouble(double min, double max) {
        return min + RANDOM.nextDouble() * (max - min);
    }

    public static double nextDouble(float min, float max) {
        return nextDouble((double) min, (double) max);
    }

    public static boolean getRandomBoolean() {
        return RANDOM.nextBoolean();
    }

    /**
     * @return a random element, or null when the list is null or empty
     */
    public static <T> T getRandomElementOfList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(RANDOM.nextInt(list.size()));
    }
}
