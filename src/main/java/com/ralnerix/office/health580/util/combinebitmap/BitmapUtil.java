package com.ralnerix.office.health580.util.combinebitmap;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tile layout of a group avatar made of member heads.
 */
public class BitmapUtil {

    /** Side of the avatar square, in layout units. */
    private static final float SIZE = 214f;
    /** Gap between tiles and at the edges. */
    private static final float GAP = 6f;

    /**
     * Tiles for count heads (at most 9 are laid out): one column for 1, two for 2 to 4, three for
     * 5 to 9. The rows are centred vertically; the first row holds the remainder and is centred.
     */
    public static List<MyBitmapEntity> getBitmapEntitys(Context context, int count) {
        List<MyBitmapEntity> list = new ArrayList<MyBitmapEntity>();
        count = Math.min(count, 9);
        if (count <= 0) {
            return list;
        }
        int cols = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + cols - 1) / cols;
        float width = (SIZE - (cols + 1) * GAP) / cols;
        float top = (SIZE - rows * width - (rows - 1) * GAP) / 2;
        int firstRow = count - (rows - 1) * cols;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRow : cols;
            float left = (SIZE - inRow * width - (inRow - 1) * GAP) / 2;
            for (int col = 0; col < inRow; col++) {
                list.add(new MyBitmapEntity(left + col * (width + GAP), top + row * (width + GAP), width));
            }
        }
        return list;
    }
}
