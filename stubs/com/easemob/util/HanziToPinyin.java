// Stand-in for the chat SDK's pinyin helper (com.easemob.util), on the platform's Han-to-Latin transliteration.
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {

    public static class Token {
        /** The spelling in Latin letters: the pinyin of a Chinese character, else the characters themselves. */
        public String target;

        Token(String target) {
            this.target = target;
        }
    }

    private static HanziToPinyin instance;
    private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    private static boolean isHan(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** One token for each Chinese character, with its pinyin, and one for each run of other characters. */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        int i = 0;
        while (i < input.length()) {
            int j = i + 1;
            if (isHan(input.charAt(i))) {
                tokens.add(new Token(toLatin.transliterate(input.substring(i, j)).trim()));
            } else {
                while (j < input.length() && !isHan(input.charAt(j))) {
                    j++;
                }
                tokens.add(new Token(input.substring(i, j)));
            }
            i = j;
        }
        return tokens;
    }
}
