package com.sellara.gx.wtsm.ui.provinceselector;

import com.sellara.gx.wtsm.model.PinYingResult;

import java.util.Comparator;

/**
 * Orders cards by the pinyin of their names; names that do not start with a letter A-Z ("#") come
 * last.
 */
public class PinyinComparator implements Comparator<PinYingResult.DataBean.CardListBean> {

    @Override
    public int compare(PinYingResult.DataBean.CardListBean o1, PinYingResult.DataBean.CardListBean o2) {
        String a = key(o1.getName()), b = key(o2.getName());
        boolean aOther = a.startsWith("#"), bOther = b.startsWith("#");
        return aOther != bOther ? (aOther ? 1 : -1) : a.compareTo(b);
    }

    private static String key(String name) {
        String pinyin = CharacterParser.getInstance().getSelling(name == null ? "" : name.trim()).toUpperCase();
        return letter(name).equals("#") ? "#" + pinyin : pinyin;
    }

    /**
     * The side bar letter of a name: the upper-case initial of its pinyin, or "#".
     */
    public static String letter(String name) {
        String pinyin = CharacterParser.getInstance().getSelling(name == null ? "" : name.trim()).toUpperCase();
        return pinyin.matches("[A-Z].*") ? pinyin.substring(0, 1) : "#";
    }
}
