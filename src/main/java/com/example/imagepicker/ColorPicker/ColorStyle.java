/*
 * Pairs a theme number with the style resource it selects.
 */
package com.example.imagepicker.ColorPicker;

public class ColorStyle {
    public int id;
    public int style;

    public ColorStyle(int id, int style) {
        this.id = id;
        this.style = style;
    }
}
