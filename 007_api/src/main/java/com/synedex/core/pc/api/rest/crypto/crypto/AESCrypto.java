/*
 * Supplies a CryptoHandler backed by AES.createCBCISO10126Padding with AES.DEFAULT_IV, keyed by
 * the subclass's getKey.
 */
package com.synedex.core.pc.api.rest.crypto.crypto;

import com.synedex.core.pc.api.context.AbstractTokenContext;
import com.synedex.core.pc.security.AES;

public abstract class AESCrypto extends BaseCrypto {

    @Override
    public CryptoHandler getCryptoHandler(AbstractTokenContext context) throws Throwable {
        // A fresh cipher is built on every call, so each request uses the key getKey returns for
        // its own context.
        String key = getKey(context);
        AES aes = AES.createCBCISO10126Padding(key, AES.DEFAULT_IV);
        return new CryptoHandler() {
            @Override
            public String decrypt(String source) {
                return aes.decode(source);
            }

            @Override
            public String encrypt(String source) {
                return aes.encode(source);
            }
        };
    }

    public abstract String getKey(AbstractTokenContext context) throws Throwable;

}
