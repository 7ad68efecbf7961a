/*
 * Carries one users row between callers and UsersModel: AddUser writes each field to the column of
 * the same name, and getOrGenerateUserID fills only u_id.
 */
package com.altefen.quiz.vo;

/** One row of the users table. */
public class UsersVO {

    private int u_id;
    private String name;
    /**
     * Stored into the INTEGER created_at column; this class sets no unit or default, so an unset
     * value is 0.
     */
    private long created_at;
    private String colour;
    private String image;

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
