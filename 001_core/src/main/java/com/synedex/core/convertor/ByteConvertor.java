/*
 * Reads a byte from decimal text or "0x" hex, and always writes it back as "0x" plus two
 * upper-case hex digits, so its own output is read again through the hex branch.
 */
package com.synedex.core.convertor;

import javax.xml.bind.DatatypeConverter;

/**
 * Accepts decimal or "0x"-prefixed hex, which runs to 0xFF as toString writes it. Out-of-range
 * values throw NumberFormatException.
 */
public class ByteConvertor implements TypeConvertible<Byte> {
    @Override
    public Byte convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        }

        if (val.startsWith(HexConvertor.PREFIX_0X)) {
            String byteHex = val.substring(HexConvertor.PREFIX_0X.length());
            int byteVal = Integer.parseInt(byteHex, 16);
            if (byteVal < Byte.MIN_VALUE || byteVal > 0xFF) {
                throw new NumberFormatException("Value out of range. Value:\"" + val + "\"");
            }
            // The cast wraps 0x80 to 0xFF into the negative range: "0xFF" parses to 255, becomes
            // -1, and toHexString writes -1 back as "0xFF".
            return (byte) byteVal;
        }
        return Byte.parseByte(val);
    }

    @Override
    public String toString(Byte val) {
        if (val == null) {
            return "";
        }

        return toHexString(val);
    }

    public String toHexString(byte val) {
        return HexConvertor.PREFIX_0X + DatatypeConverter.printHexBinary(new byte[] {val});
    }
}
