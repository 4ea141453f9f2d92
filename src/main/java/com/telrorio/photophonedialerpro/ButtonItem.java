/*
 * Immutable holder for one keypad style's preview drawable id, which ButtonAdapter binds into a
 * cell.
 */
package com.telrorio.photophonedialerpro;

/**
 * One cell of the grid: the drawable that it shows.
 */
public class ButtonItem {
    private final int image;

    public ButtonItem(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
