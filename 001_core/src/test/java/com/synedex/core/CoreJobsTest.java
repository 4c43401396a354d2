/*
 * Unit tests for the core module's converters, digests, generators, money helpers and URL tools.
 * Each test checks fixed inputs against expected outputs, and JUnit supplies a temporary directory
 * for the file digest.
 */
package com.synedex.core;

import com.synedex.core.convertor.DataTypeEnum;
import com.synedex.core.convertor.EnumConvertor;
import com.synedex.core.convertor.TypeConverters;
import com.synedex.core.generator.CodeGenerator;
import com.synedex.core.generator.KIDGenerator;
import com.synedex.core.generator.UUIDGenerator;
import com.synedex.core.http.client.builder.UrlBuilder;
import com.synedex.core.http.client.parser.QueryStringParser;
import com.synedex.core.security.CRC;
import com.synedex.core.security.MD5;
import com.synedex.core.security.Sha1;
import com.synedex.core.util.DecimalsLongUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class CoreJobsTest {

    enum Level { INFO, DEBUG }

    @Test
    void textToTypedValueAndBack() {
        // Text converts to the target type, "1" counts as true for Boolean, and an empty string
        // gives null rather than an exception for a boxed type.
        assertEquals(12, TypeConverters.convert("12", int.class));
        assertEquals(Boolean.TRUE, TypeConverters.convert("1", Boolean.class));
        assertNull(TypeConverters.convert("", Long.class));
        // enums by name in any case, by ordinal, by ValueEnum code, and by the qualified form
        assertEquals(Level.DEBUG, TypeConverters.convert("debug", Level.class));
        assertEquals(Level.DEBUG, TypeConverters.convert("1", Level.class));
        assertEquals(DataTypeEnum.INTEGER, TypeConverters.convert("3", DataTypeEnum.class));
        assertEquals(Level.INFO, new EnumConvertor<Level>().convert(Level.class.getName() + ".info"));
        // When the target is named by a DataTypeEnum value, the enum class must come with it: "4"
        // maps to LONG here, while the same call without a class throws.
        assertEquals(DataTypeEnum.LONG, TypeConverters.convert("4", DataTypeEnum.ENUM, DataTypeEnum.class));
        // Writing back uses the code for a code-carrying enum, so INTEGER gives "3", and uses the
        // constant's name otherwise.
        assertEquals("3", new EnumConvertor<>(DataTypeEnum.class).toString(DataTypeEnum.INTEGER));
        assertEquals("DEBUG", new EnumConvertor<>(Level.class).toString(Level.DEBUG));
        // Text that matches no name, ordinal or code is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> TypeConverters.convert("x", Level.class));
        assertThrows(IllegalArgumentException.class, () -> TypeConverters.convert("1", DataTypeEnum.ENUM));
        // a negative byte reads back from the hex it is written as; zero passes the integer pattern
        assertEquals((byte) -1, TypeConverters.convert("0xFF", Byte.class));
        assertTrue("0".matches(DataTypeEnum.INTEGER.getRegular()));
    }

    @Test
    void hashes(@TempDir File dir) throws Exception {
        // Digests come back as lowercase hex strings, compared exactly.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", new MD5().encode("abc"));
        File file = new File(dir, "a.txt");
        // A file of 20000 bytes must give the same digest as the same bytes in memory, so reading
        // it in pieces cannot change the result.
        byte[] big = new byte[20000];
        Arrays.fill(big, (byte) 'a');
        Files.write(file.toPath(), big);
        assertEquals(new MD5().encode(big), new MD5().encode(file));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", new Sha1().encode("abc"));
        // The CRC takes boxed Bytes, so each ASCII digit is copied in one at a time; the result is
        // compared as an int.
        Byte[] bytes = new Byte[9];
        byte[] digits = "123456789".getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < digits.length; i++) {
            bytes[i] = digits[i];
        }
        assertEquals(0x29B1, new CRC().encode(bytes));
    }

    @Test
    void generators() {
        // KID text is expected to be 32 characters long, and two UUIDs made in a row must differ.
        assertEquals(32, KIDGenerator.generateKID().toString().length());
        assertNotEquals(UUIDGenerator.generateUUID().toString(), UUIDGenerator.generateUUID().toString());
        String code = CodeGenerator.generateCode(7L).toString();
        // A code is six characters from the 0-9A-Za-z range followed by four digits; the code
        // itself serves as the failure message.
        assertTrue(code.matches("[0-9A-Za-z]{6}\\d{4}"), code);
    }

    @Test
    void moneyMaths() {
        // Amounts are held as whole hundredths. 0.29 × 100 is 28.999… in double arithmetic, so
        // expecting 29 checks that the conversion does not truncate; total(1.15, 1) is expected to
        // give 115 in the same way.
        assertTrue(DecimalsLongUtils.compareMoney(0.29, 0.28) > 0);
        assertEquals(0, DecimalsLongUtils.compareMoney(0.29, 0.29));
        assertEquals(29, DecimalsLongUtils.toLongMoney(0.29));
        assertEquals(115, DecimalsLongUtils.total(1.15, 1));
        // Formatting pads hundredths to two decimals, turning 5 into 0.05, while trimMoney drops
        // trailing zeros, turning 120 into 1.2.
        assertEquals("0.05", DecimalsLongUtils.formatMoney(5));
        assertEquals("1.2", DecimalsLongUtils.trimMoney(120));
    }

    @Test
    void urlBuildingAndParsing() {
        // putPath inserts /b after the existing path and before the query, and an int array
        // becomes a repeated id parameter.
        String url = new UrlBuilder("http://h/a?x=1").putPath("/b").putQueryString("q", "a b")
                .putQueryString("id", new int[] {1, 2}).toString();
        assertTrue(url.startsWith("http://h/a/b?"), url);
        Map<String, Object> params = QueryStringParser.parse(url);
        assertEquals("1", params.get("x"));
        // The parser returns values as they appear in the URL, so the encoded space stays a plus
        // sign; repeated keys come back as a String array.
        assertEquals("a+b", params.get("q"));
        assertArrayEquals(new String[] {"1", "2"}, (String[]) params.get("id"));
        // With a key argument the parser returns that single value, or null when the key is
        // absent, and an empty value earlier in the string does not stop the scan.
        assertEquals("2", QueryStringParser.parse("a=1&b=2", "b"));
        assertNull(QueryStringParser.parse("a=1", "b"));
        assertEquals("2", QueryStringParser.parse("a=&b=2", "b"));
        assertEquals("", QueryStringParser.parse("a=&b=2").get("a"));
        // An existing query is re-encoded on construction, so %20 comes out as +.
        assertEquals("http://h/search?q=a+b", new UrlBuilder("http://h/search?q=a%20b").toString());
    }
}
