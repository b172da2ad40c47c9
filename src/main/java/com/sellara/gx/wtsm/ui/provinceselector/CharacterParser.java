package com.sellara.gx.wtsm.ui.provinceselector;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into their pinyin (lower case, without tones or spaces); other
 * characters stay as they are.
 */
public class CharacterParser {
    private static CharacterParser instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Lower");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSelling(String chs) {
        return transliterator.transliterate(chs).replace(" ", "");
    }
}
