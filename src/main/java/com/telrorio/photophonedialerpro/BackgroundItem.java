/*
 * Immutable holder for one bundled background's drawable id, which BackgroundAdapter binds into a
 * cell.
 */
package com.telrorio.photophonedialerpro;

/**
 * One cell of the grid: the drawable that it shows.
 */
public class BackgroundItem {
    private final int image;

    public BackgroundItem(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
