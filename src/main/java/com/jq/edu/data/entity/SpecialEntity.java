/*
 * Holder built only through its four-argument constructor, keeping id, title, numbers and color as
 * strings.
 */
package com.jq.edu.data.entity;

public class SpecialEntity {
    private String id;
    private String title;
    private String numbers;
    private String color;

    /**
     * Arguments are stored exactly as given; null values are kept, not replaced.
     */
    public SpecialEntity(String id, String title, String numbers, String color) {
        this.id = id;
        this.title = title;
        this.numbers = numbers;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public String getNumbers() {
        return numbers;
    }

    public String getColor() {
        return color;
    }
}
