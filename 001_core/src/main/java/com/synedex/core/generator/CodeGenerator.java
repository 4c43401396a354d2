/*
 * Builds a ten-character code from the current time: six DICT characters for year, month, day,
 * hour, minute and second, then three millisecond digits and one digit from a Random seeded by the
 * caller. The factories differ only in where the seed comes from, and compareTo orders codes as
 * plain strings.
 */
package com.synedex.core.generator;

import com.synedex.core.constant.CharDictConsts;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * 编码
 */
public final class CodeGenerator implements Comparable<CodeGenerator> {

	String code;

    private CodeGenerator(long seed) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int millisecond = calendar.get(Calendar.MILLISECOND);
        
        // The seed decides only this last digit, so equal seeds in the same millisecond give equal
        // codes.
        int r = new Random(seed).nextInt(10);

        // Each time part indexes DICT directly, so DICT needs at least 60 entries, while the year
        // wraps by modulo. At 14:05:07.042 with r 3, the hour, minute and second characters are
        // DICT[14], DICT[5] and DICT[7], followed by "0423".
        code = String.format("%c%c%c%c%c%c%03d%d",
                CharDictConsts.DICT[(year - 1970) % CharDictConsts.DICT.length],
                CharDictConsts.DICT[month],
                CharDictConsts.DICT[day - 1],
                CharDictConsts.DICT[hour],
                CharDictConsts.DICT[minute],
                CharDictConsts.DICT[second],
                millisecond,
                r);
    }
    
    public static CodeGenerator generateCode() {
        return new CodeGenerator(System.currentTimeMillis());
    }
    
    public static CodeGenerator generateCode(long seed) {
        return new CodeGenerator(seed);
    }

    public static CodeGenerator generateCode(String seed) {
	    // Null is turned into an empty string so that hashCode can be called.
	    if (seed == null || seed.isEmpty()) {
	        seed = "";
        }
        return new CodeGenerator(seed.hashCode());
    }

	@Override
	public String toString() {
		return code;
	}

	@Override
	public int compareTo(CodeGenerator o) {
		return this.toString().compareTo(o.toString());
	}
}
