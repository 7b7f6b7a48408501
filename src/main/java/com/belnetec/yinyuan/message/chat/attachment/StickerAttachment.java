package com.belnetec.yinyuan.message.chat.attachment;

/**
 * A sticker: the catalog it belongs to and the sticker's name in it.
 */
public class StickerAttachment extends CustomAttachment {
    public String catalog;
    public String chartlet;

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}
