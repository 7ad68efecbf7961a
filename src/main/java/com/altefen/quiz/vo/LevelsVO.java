/*
 * Holds one level cell for LevelsAdapter: its name, a locked flag that LevelsActivity sets to 0
 * for open and 1 for locked, and a rating.
 */
package com.altefen.quiz.vo;

/** A level of the grid; locked is 0 or 1. */
public class LevelsVO {

    private String name;
    private int locked;
    private double rating;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }
}
