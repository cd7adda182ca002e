/*
 * Plain holder of style fields; fontIndex must be a valid index into TextStickerEntity.FONTS, or
 * updateText throws ArrayIndexOutOfBoundsException.
 */
package app.stickers.model;

/**
 * The look of a text sticker: text colour, shadow radius as a fraction of the text size, and the
 * index of its font in TextStickerEntity.FONTS.
 */
public class TextStickerStyle {

    public int color;
    public float shadowRatio;
    public int fontIndex;
}
