package com.ralnerix.office.health580.util.combinebitmap;

/**
 * One square tile of a group avatar: its top-left corner and side, in the 214-unit square.
 */
public class MyBitmapEntity {
    private float x;
    private float y;
    private float width;

    public MyBitmapEntity(float x, float y, float width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }
}
