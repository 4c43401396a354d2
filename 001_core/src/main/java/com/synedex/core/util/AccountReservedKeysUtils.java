/*
 * Rejects account names that exactly match an entry in the reserved-keyword list.
 */
package com.synedex.core.util;

import com.synedex.core.constant.AccountReservedKeysConsts;
import com.synedex.core.exception.ReservedKeysParameterException;

import java.util.Arrays;

/**
 * 账户名称保留词工具类<br/>
 * 账户保留词拦截 
 */
public class AccountReservedKeysUtils {
	
	/**
	 * 账户保留词拦截
	 * @param account
	 * @throws ReservedKeysParameterException 保留参数异常
	 */
	public static void test(String account) throws ReservedKeysParameterException {
		// Matching uses equals, so it is case-sensitive. A null account matches only if the list
		// holds null. The exception message lists every reserved word.
		if(Arrays.asList(AccountReservedKeysConsts.keys).contains(account))
			throw new ReservedKeysParameterException("Reserved keywords ("+ Arrays.toString(AccountReservedKeysConsts.keys) +") cannot be used.", Arrays.toString(AccountReservedKeysConsts.keys));
	}

}
