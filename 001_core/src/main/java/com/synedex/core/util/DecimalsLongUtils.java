package com.synedex.core.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 小数比较大的运算 转long进行计算，精确计算数额或数量，<br>
 * 数额转换：double转long 乘以100，取整数<br>
 * 数量转换：double转long 乘以1000，取整数<br>
 * long转回double：数额除以100。<br>
 * long转回double：数量除以1000。<br>
 */
public class DecimalsLongUtils {
    
	// 数量换算成整数
	// -----------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------

	
	/**
	 * 数量(long)转到double类型
	 * @param qty 数量，如0,1,1000
	 * @return
	 */
	public static double toDoubleQty(long qty) {
        return qty * 1.0 / 1000;
    }
	
    /**
	 * 数量(long)转到double类型
	 * @param longQty 数量，如"0","1","1000"
	 * @return
	 */
    public static double toDoubleQty(String longQty) {
        long count = Long.parseLong(longQty);
        return toDoubleQty(count);
    }
    
    /**
	 * 数量(double)转到long类型
	 * @param qty 数量，如0,0.001,1,1.5,1000
	 * @return
	 */
    public static long toLongQty(double qty) {
        BigDecimal newQty = new BigDecimal(qty * 1000);
        return newQty.setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }
    
    /**
	 * 数量(double)转到long类型
	 * @param doubleQty 数量，如"0.0","0.1","100.2","0.12"
	 * @return
	 */
    public static long toLongQty(String doubleQty) {
    	double count = Double.parseDouble(doubleQty);
        return toLongQty(count);
    }
    
    
    // 金额换算成整数
    // -----------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------
    /**
	 * 金额(long)转到double类型
	 * @param money 如0,1,200
	 * @return
	 */
    public static double toDoubleMoney(long money) {
        return money * 1.0 / 100;
    }
    
    /**
	 * 金额(long)转到double类型
	 * @param longMoney 金额，如"0","1","200"
	 * @return
	 */
    public static double toDoubleMoney(String longMoney) {
        long count = Long.parseLong(longMoney);
        return toDoubleMoney(count);
    }
    
    /**
	 * 金额(double)转到long类型
	 * @param money 金额，如0,0.01,1,1.5,1000
	 * @return
	 */
    public static long toLongMoney(double money) {
        BigDecimal newMoney = new BigDecimal(money * 100);
        return newMoney.setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }
    
    /**
	 * 金额(double)转到long类型
	 * @param doubleMoney 金额，如"0.0","0.1","100.2","0.12"
	 * @return
	 */
    public static long toLongMoney(String doubleMoney) {
    	double count = Double.parseDouble(doubleMoney);
        return toLongMoney(count);
    }
    


    // 金额数量转金额, 金额除金额，数量除数量，
    // -----------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------
    /**
     * 金额数量转金额
     * @param money
     * @param qty
     * @return
     */
    public static long total(long money, long qty) {
        return (money * qty) / 1000;
    }

    /**
     * 金额数量转金额
     * @param money
     * @param qty
     * @return
     */
    public static long total(double money, double qty) {
        double result = (DecimalsLongUtils.toLongMoney(money) * DecimalsLongUtils.toLongQty(qty) / 100000.0 * 100.0);
        return Math.round(result);
    }
    
    /**
     * 金额除以数量换算金额
     * @param total 
     * @param qty
     * @return
     */
    public static long price(long total, long qty) {
        return (long) (total / (qty * 1.0 / 1000));
    }
    
    /**
     * 金额除以数量换算金额
     * @param total
     * @param qty
     * @return
     */
    public static long price(double total, double qty) {
        return toLongMoney(total / qty);
    }

    // 转格式化成2位小数金额字符串, #金额在方法名字中
    // -----------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------

    /**
     * 以#0.00格式格式化long金额
     * 如long金额0补全为"0.00"获取0.01保留小数点后2位为"0.01"
     * @param money
     * @return
     */
    public static String formatMoney(long money) {
        double val = DecimalsLongUtils.toDoubleMoney(money);
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(val);
    }
    
    /**
     * 以#0.00格式格式化long金额
     * 如long金额0补全为"0.00"获取0.01保留小数点后2位为"0.01"
     * @param longMoney
     * @return
     */
    public static String formatMoney(String longMoney) {
    	long longMon = Long.parseLong(longMoney);
    	return formatMoney(longMon);
    }
    
    /**
     * 格式化long去除金额末尾多余的2个0
     * 例如long金额0补全为"0"获取0.01保留小数点后2位为"0.01"
     * @param money
     * @return 
     */
    public static String trimMoney(long money) {
        double val = DecimalsLongUtils.toDoubleMoney(money);
        return trimMoney(val);
    }
    
    /**
     * 格式化double去除金额末尾多余的2个0
     * 例如long金额0补全为"0"获取0.01保留小数点后2位为"0.01"
     * @param money
     * @return
     */
    public static String trimMoney(double money) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(money);
    }
    
    /**
     * 格式化long去除金额末尾多余的2个0
     * 例如long金额0补全为"0"获取0.01保留小数点后2位为"0.01"
     * @param longMoney
     * @return
     */
    public static String trimLongMoney(String longMoney) {
        return trimMoney(Long.parseLong(longMoney));
    }
    
    /**
     * 格式化double去除金额末尾多余的2个0
     * 例如long金额0补全为"0"获取0.01保留小数点后2位为"0.01"
     * @param doubleMoney
     * @return
     */
    public static String trimDoubleMoney(String doubleMoney) {
    	return trimMoney(Double.parseDouble(doubleMoney));
    }
    
    
    /**
     * 以完整long转金额
     * @param longMoney long金额
     * @return 
     */
    public static long parseLongMoney(String longMoney) {
        return Long.parseLong(longMoney);
    }
    
    /**
     * 以完整2位小数double转long金额
     * @param doubleMoney double金额
     * @return
     */
    public static long parseDoubleMoney(String doubleMoney) {
    	return toLongMoney(Double.parseDouble(doubleMoney));
    }
    


    // 转格式化3位小数数量#不补0字符串, #数量在方法名字中
    // -----------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------
    /**
     * 以0.###格式格式化long数量
     * 上例long数量0补全为"0"，获取0.001保留小数点后三位为"0.001"
     * @param qty
     * @return
     */
    public static String formatQty(long qty) {
        DecimalFormat decimalFormat = new DecimalFormat("0.###");
        double val = DecimalsLongUtils.toDoubleQty(qty);
        return decimalFormat.format(val);
    }
    
    /**
     * 以0.###格式格式化long数量
     * 上例long数量0补全为"0"，获取0.001保留小数点后三位为"0.001"
     * @param longQty
     * @return
     */
    public static String formatQty(String longQty) {
    	long lg = Long.parseLong(longQty);
    	return formatQty(lg);
    }


    // 比较大小 Money, 不提倡小数比较大小
    // -----------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------

	/**
	 * 比较金额，返回两者以分计的差值
	 * 
	 * @param money1
	 * @param money2
	 * @return int
	 */
	public static int compareMoney(double money1, double money2) {
		long l1 = toLongMoney(money1);
		long l2 = toLongMoney(money2);
		
		return (int)(l1 - l2);
	}
	
	/**
	 * 比较金额，返回两者的差值
	 * 
	 * @param money1
	 * @param money2
	 * @return int
	 */
	public static int compareMoney(long money1, long money2) {
		return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, money1 - money2));
	}
	
	
}
