package com.synedex.core.android.util;

/**
 * 类似于C#中的TimeSpan类
 *
 */
public class TimeSpan {
    // Fields
    public static final TimeSpan MIN_VALUE = new TimeSpan(Long.MIN_VALUE);
    /**
     * The extremes of the long tick range, one tick being 100 nanoseconds.
     */
    public static final TimeSpan MAX_VALUE = new TimeSpan(Long.MAX_VALUE);
    public static final TimeSpan ZERO = new TimeSpan(0L);

    private long ticks = 0;

    // Constructors

    /**
     * 以100纳秒为单位初始化Timespan类
     *
     * @param ticks 100纳秒的倍数时，将为此时间段表示的
     */
    public TimeSpan(long ticks) {
        this.ticks = ticks;
    }

    /**
     * 用小时、分钟和秒的值初始化TimeSpan的新实例
     *
     * @param hours   小时
     * @param minutes 分钟
     * @param seconds 秒
     */
    public TimeSpan(int hours, int minutes, int seconds) throws IllegalArgumentException {
        this.ticks = getTimeToTicks(hours, minutes, seconds);
    }

    /**
     * 以日、小时、分钟和秒的值初始化TimeSpan结构的新实例
     *
     * @param days    天
     * @param hours   小时
     * @param minutes 分钟
     * @param seconds 秒
     */
    public TimeSpan(int days, int hours, int minutes, int seconds)
            throws IllegalArgumentException {
        this(days, hours, minutes, seconds, 0);
    }


    /**
     * 用毫秒的天，小时，分钟，的值初始化TimeSpan的新实例
     *
     * @param days         天
     * @param hours        小时
     * @param minutes      分钟
     * @param seconds      秒
     * @param milliseconds 毫秒
     */
    public TimeSpan(int days, int hours, int minutes, int seconds, int milliseconds)
            throws IllegalArgumentException {

        // Everything is summed in milliseconds. The first factor is promoted to long, so large day
        // counts cannot overflow int.
        long num = ((days * 3600L * 24L) + (hours * 3600L) + (minutes * 60L) + seconds) * 1000L + milliseconds;
        // The bound 922337203685477 ms is Long.MAX_VALUE / 10000, so multiplying by 10000 (ticks
        // per millisecond) cannot overflow.
        if (((num <= 922337203685477L) && (num >= -922337203685477L))) {
            this.ticks = num * 10000L;
        } else {
            throw new IllegalArgumentException("TimeSpan overflowed because the duration is too long.");
        }
    }

    // Properties
    /**
     * 获取由此实例表示的完整天数
     */
    public int getDays() {
        // Ticks per day (864,000,000,000). Division truncates toward zero, so negative spans give
        // negative components.
        return ((int) (this.ticks / 864000000000L));
    }

    /**
     * 获取小时数
     */
    public int getHours() {
        // Ticks per hour. The % 24 keeps only the hours left over after whole days, and keeps the
        // sign of the span.
        return ((int) ((this.ticks / 36000000000L) % 24L));
    }

    /**
     * 获取毫秒数
     */
    public int getMilliseconds() {
        return ((int) ((this.ticks / 10000L) % 1000L));
    }

    /**
     * 获取由此TimeSpan实例表示的时间值，当前TimeSpan结构在此情况下表示一个时间间隔
     *
     * @return 一个时间间隔，表示为100纳秒的倍数
     */
    public long getTicks() {

        return this.ticks;
    }

    /**
     * 获取分钟数
     */
    public int getMinutes() {
        // Ticks per minute (600,000,000).
        return ((int) ((this.ticks / 600000000L) % 60L));
    }

    /**
     * 获取秒数
     */
    public int getSeconds() {
        // Ticks per second (10,000,000).
        return ((int) ((this.ticks / 10000000L) % 60L));
    }

    /**
     * 获取此时间间隔的所有毫秒数
     */
    public double getTotalMilliseconds() {

        double num = this.ticks * 0.0001;
        // Clamped to the same millisecond range that the constructors accept.
        if (num > 922337203685477.0) {
            return 922337203685477.0;
        } else if (num < -922337203685477.0) {
            return -922337203685477.0;
        }
        return num;
    }

    /**
     * 获取此时间间隔的所有天数
     */
    public double getTotalDays() {

        // One over the 864,000,000,000 ticks in a day.
        return this.ticks * 1.1574074074074074E-12;
    }

    /**
     * 获取此时间间隔的所有小时数
     */
    public double getTotalHours() {
        return this.ticks * 2.7777777777777777E-11;
    }

    /**
     * 获取此时间间隔的所有分钟数
     */
    public double getTotalMinutes() {

        return this.ticks * 1.6666666666666667E-09;
    }


    /**
     * 获取此时间间隔的所有秒数
     */
    public double getTotalSeconds() {

        return this.ticks * 1E-07;
    }

    /**
     * 将指定小时、分钟和秒数的间隔转换成与其等效的滴答数
     *
     * @param hour   小时
     * @param minute 分钟
     * @param second 秒钟
     * @return 与hour、minute和second等效的滴答数
     */
    public static long getTimeToTicks(int hour, int minute, int second) throws IllegalArgumentException {

        long num = (hour * 3600L) + (minute * 60L) + second;
        // The bound 922337203685 seconds is Long.MAX_VALUE / 10,000,000, so converting to ticks
        // cannot overflow.
        if (num <= 922337203685L && num >= -922337203685L) {
            return num * 10000000L;
        }
        throw new IllegalArgumentException("TimeSpan overflowed because the duration is too long.");
    }

    /**
     * Rounds to whole milliseconds, half away from zero, and then converts to ticks. For example,
     * fromSeconds(1.5) gives 1500 ms, which is 15,000,000 ticks, while fromMilliseconds(0.4) gives
     * 0.
     */
    private static TimeSpan interval(double value, int scale) {

        double num = value * scale;
        double num2 = num + ((value >= 0.0) ? 0.5 : -0.5);
        if (num2 > 922337203685477.0 || num2 < -922337203685477.0) {
            throw new IllegalArgumentException("TimeSpan overflowed because the duration is too long.");
        }
        // The cast truncates the rounded value. Multiplying by 10000 turns milliseconds into
        // ticks, which the range check above keeps inside long.
        return new TimeSpan(((long) num2) * 10000L);
    }

    /**
     * 返回以指定天数进行计算的 TimeSpan
     *
     * @param value 大于十进制的天数
     * @return 以指定天数进行计算的 TimeSpan
     */
    public static TimeSpan fromDays(double value) {

        return interval(value, 86400000);
    }

    /**
     * 返回以指定小时数进行计算的 TimeSpan
     *
     * @param value 大于十进制的小时数
     * @return 以指定小时数进行计算的 TimeSpan
     */
    public static TimeSpan fromHours(double value) {

        return interval(value, 3600000);
    }

    /**
     * 返回以指定毫秒数进行计算的 TimeSpan
     *
     * @param value 大于十进制的毫秒数
     * @return 以指定毫秒数进行计算的 TimeSpan
     */
    public static TimeSpan fromMilliseconds(double value) {

        return interval(value, 1);
    }

    /**
     * 返回以指定分钟数进行计算的 TimeSpan
     *
     * @param value 大于十进制的分钟数
     * @return 以指定分钟数进行计算的 TimeSpan
     */
    public static TimeSpan fromMinutes(double value) {
        return interval(value, 60000);
    }

    /**
     * 返回以指定秒进行计算的 TimeSpan
     *
     * @param value 大于十进制的秒数
     * @return 以指定秒进行计算的 TimeSpan
     */
    public static TimeSpan fromSeconds(double value) {

        return interval(value, 1000);
    }

    /**
     * 返回以指定的滴答数进行计算的 TimeSpan
     *
     * @param value 时间间隔，表示为 100 纳秒的倍数
     * @return 以指定的滴答数进行计算的 TimeSpan
     */
    public static TimeSpan fromTicks(long value) {

        return new TimeSpan(value);
    }


}
