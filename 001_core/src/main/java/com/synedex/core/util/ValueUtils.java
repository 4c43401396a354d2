package com.synedex.core.util;

/**
 * 值工具
 *
 */
public class ValueUtils {
	
	/**
	 * 两元运算符，判断取值<br>
	 * 
	 * <pre>
	 *
	 *     String str = null;
	 *     str = ValueUtils.opt(null, "123", null);
	 *     str = ValueUtils.opt("123", null, null);
	 *     str = ValueUtils.opt("123", "123", "");
	 *     str = ValueUtils.opt("123", "456", "默认值");
	 *     
	 * </pre>
	 * 
	 * @param value 目标值
	 * @param target 判断值
	 * @param result 返回值
	 * @return
	 *     <li>T：如果两个值都为null，返回result</li>
	 *     <li>T：非空两值相等，返回result</li>
	 *     <li>T：非空两值不相等，返回value</li>
	 *     <li>T：空、非空两值不相等，返回value</li>
	 */
	public static <T> T opt(T value, T target, T result){
		if(value == null && target == null) return result;
		else if(value != null && target != null) {
			if(value.equals(target)) return result;
			else return value;
		} else return value;
	}

}
