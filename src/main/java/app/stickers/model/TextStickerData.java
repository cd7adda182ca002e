/*
 * Plain holder whose fields TextStickerEntity.updateText reads to style and measure a sticker.
 */
package app.stickers.model;

/**
 * A text sticker's text and style.
 */
public class TextStickerData {

    public TextStickerStyle style;
    public String text;
}
