package com.selmenix.herowang.type;

/**
 * The two pages of the column course picker: UP (1) the courses already in the column, ALL (2)
 * every course of the shop.
 */
public enum CreateSingleCourse {
    UP(1), ALL(2);

    private int value;

    CreateSingleCourse(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
