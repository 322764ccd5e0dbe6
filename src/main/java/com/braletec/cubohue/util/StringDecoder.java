package com.braletec.cubohue.util;

/**
 * Access to the strings the code hides: the byte pairs and the indexed text table. They stay hidden: nothing is
 * decoded, and every call gives the same empty text.
 */
public class StringDecoder {
    private static final StringDecoder INSTANCE = new StringDecoder();

    public static String decode(byte[] data, byte[] key) {
        return "";
    }

    public static String decodeBytes(byte[] data, byte[] key) {
        return decode(data, key);
    }

    public static String transform(String value) {
        return value;
    }

    public static StringDecoder getInstance() {
        return INSTANCE;
    }

    public static StringDecoder getDecoder() {
        return INSTANCE;
    }

    public static StringDecoder getLanguage() {
        return INSTANCE;
    }

    public static StringDecoder getStrings() {
        return INSTANCE;
    }

    public String getString(int index) {
        return "";
    }

    public String getText(int index) {
        return getString(index);
    }

    public String getMessage(int index) {
        return getString(index);
    }

    public String getValue(int index) {
        return getString(index);
    }

    public String decode(int index) {
        return getString(index);
    }
}
