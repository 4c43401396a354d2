/*
 * Reads a character either from "0x" hex of a byte value or as the first character of the text,
 * and writes it back as one plain character.
 */
package com.synedex.core.convertor;

public class CharConvertor implements TypeConvertible<Character> {
    @Override
    public Character convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        }

        if (val.startsWith(HexConvertor.PREFIX_0X)) {
            String byteHex = val.substring(HexConvertor.PREFIX_0X.length());
            // Byte.parseByte limits hex to 0x7F: "0x41" gives 65, which is 'A', while "0x80"
            // throws NumberFormatException.
            return (char)Byte.parseByte(byteHex, 16);
        }
        return val.charAt(0);
    }

    @Override
    public String toString(Character val) {
        if (val == null) {
            return "";
        }

        return Character.toString(val);
    }
}
