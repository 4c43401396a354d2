/*
 * Builds AES ciphers for Android by handing a key, block mode, padding scheme and optional IV to
 * AbstractAES, together with a codec that converts between byte arrays and strings through this
 * package's Base64 class. Two constructors take the key and IV either as raw bytes or as strings
 * and otherwise build the same codec. Each static factory fixes one mode and padding pair, so
 * callers choose a combination by method name instead of passing enums. The ECB factories pass a
 * null IV, while the CBC, CFB, OFB and PCBC factories need one. Every factory can return null
 * instead of throwing, so callers must check the result.
 */
package com.synedex.core.android.security;

import com.synedex.core.security.AbstractAES;
import com.synedex.core.security.SymmetricalEncryption;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * AES安全对称加密，在Android中对基本对称类的实现
 */
public class AES extends AbstractAES {

    /**
     * The key and IV bytes go straight to AbstractAES, and any checked exception from cipher setup
     * there reaches the caller unchanged. iv may be null, as in the calls from the ECB factories.
     */
    public AES(byte[] key, AbstractAES.Mode mode, AbstractAES.Padding padding, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        // The anonymous codec bridges byte arrays and strings: encode turns bytes into a string
        // and decode does the reverse, both through this package's Base64. AbstractAES receives
        // the codec and decides when each direction is used.
        super(key, mode, padding, iv, new SymmetricalEncryption<byte[], String>() {
            @Override
            public byte[] decode(String encode) {
                // String to bytes, delegated to Base64.decode.
                return Base64.decode(encode);
            }

            @Override
            public String encode(byte[] decode) {
                // Bytes to string, delegated to Base64.encode.
                return Base64.encode(decode);
            }
        });
    }

    /**
     * String form of the key and IV, passed to the String overload of the AbstractAES constructor.
     * It builds the same Base64 codec as the byte constructor, so both produce encoded text the
     * same way.
     */
    public AES(String key, AbstractAES.Mode mode, AbstractAES.Padding padding, String iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        super(key,mode,padding,iv, new SymmetricalEncryption<byte[], String>() {
            @Override
            public byte[] decode(String encode) {
                return Base64.decode(encode);
            }

            @Override
            public String encode(byte[] decode) {
                return Base64.encode(decode);
            }
        });
    }

    /**
     * Builds a CBC cipher with PKCS5 padding from the configured key and IV. The result is null
     * when the key or IV is rejected. It is also null when createCBCPKCS5Padding itself returns
     * null because the algorithm or padding is unavailable. An IllegalArgumentException is not
     * caught and still propagates.
     */
    public static AES createDefaultAES(){
        try {
            // The key and IV are settings, aes.default.key and aes.default.iv; the defaults stand when neither is set.
            return createCBCPKCS5Padding(System.getProperty("aes.default.key", DEFAULT_KEY), System.getProperty("aes.default.iv", DEFAULT_IV));
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            return null;
        }
    }

    /**
     * ECB takes no IV, so null is passed. InvalidAlgorithmParameterException is caught here along
     * with a missing algorithm or padding and becomes a null result, while a rejected key still
     * throws InvalidKeyException.
     */
    public static AES createECBNoPadding(String key) throws IllegalArgumentException, InvalidKeyException {
        try {
            return new AES(key,Mode.ECB,Padding.NoPadding,null);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException e) {
            return null;
        }
    }
    /**
     * Byte-array key variant of the method above, with the same null and exception rules.
     */
    public static AES createECBNoPadding(byte[] key) throws IllegalArgumentException, InvalidKeyException {
        try {
            return new AES(key,Mode.ECB,Padding.NoPadding,null);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException e) {
            return null;
        }
    }

    /**
     * ECB with PKCS5 padding and a string key. Setup failures other than a bad key give null, as
     * in the NoPadding factory.
     */
    public static AES createECBPKCS5Padding(String key) throws IllegalArgumentException, InvalidKeyException {
        try {
            return new AES(key,Mode.ECB,Padding.PKCS5Padding,null);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException e) {
            return null;
        }
    }
    /**
     * Byte-array key variant of the ECB PKCS5 factory.
     */
    public static AES createECBPKCS5Padding(byte[] key) throws IllegalArgumentException, InvalidKeyException {
        try {
            return new AES(key,Mode.ECB,Padding.PKCS5Padding,null);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException e) {
            return null;
        }
    }

    /**
     * ECB with ISO10126 padding and no IV. It follows the same catch rules as the other ECB
     * factories.
     */
    public static AES createECBISO10126Padding(String key) throws IllegalArgumentException, InvalidKeyException {
        try {
            return new AES(key,Mode.ECB,Padding.ISO10126Padding,null);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException e) {
            return null;
        }
    }
    /**
     * Byte-array key variant of the ECB ISO10126 factory.
     */
    public static AES createECBISO10126Padding(byte[] key) throws IllegalArgumentException, InvalidKeyException {
        try {
            return new AES(key,Mode.ECB,Padding.ISO10126Padding,null);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException e) {
            return null;
        }
    }

    /**
     * From CBC on, an IV is passed and InvalidAlgorithmParameterException is no longer caught, so
     * a rejected IV reaches the caller. Only a missing algorithm or padding turns into null.
     */
    public static AES createCBCNoPadding(String key,String iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.CBC,Padding.NoPadding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }
    /**
     * Byte-array key and IV variant of CBC without padding.
     */
    public static AES createCBCNoPadding(byte[] key,byte[] iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.CBC,Padding.NoPadding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }

    /**
     * CBC with PKCS5 padding from string key and IV. createDefaultAES relies on this factory.
     */
    public static AES createCBCPKCS5Padding(String key,String iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.CBC,Padding.PKCS5Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }
    /**
     * Byte-array variant of CBC PKCS5, with the same exception split as the string form.
     */
    public static AES createCBCPKCS5Padding(byte[] key,byte[] iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.CBC,Padding.PKCS5Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }

    /**
     * CBC with ISO10126 padding. A bad key or IV throws, while a missing algorithm or padding
     * gives null.
     */
    public static AES createCBCISO10126Padding(String key,String iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.CBC,Padding.ISO10126Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }
    /**
     * Byte-array variant of CBC ISO10126.
     */
    public static AES createCBCISO10126Padding(byte[] key,byte[] iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.CBC,Padding.ISO10126Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }


    /**
     * CFB without padding from string key and IV. Its catch rules match the CBC factories.
     */
    public static AES createCFBNoPadding(String key,String iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.CFB,Padding.NoPadding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }
    /**
     * Byte-array variant of CFB without padding.
     */
    public static AES createCFBNoPadding(byte[] key,byte[] iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.CFB,Padding.NoPadding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }



    /**
     * CFB with PKCS5 padding. A rejected IV still throws InvalidAlgorithmParameterException.
     */
    public static AES createCFBPKCS5Padding(String key,String iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.CFB,Padding.PKCS5Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }
    public static AES createCFBPKCS5Padding(byte[] key,byte[] iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.CFB,Padding.PKCS5Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }



    /**
     * CFB with ISO10126 padding from string key and IV.
     */
    public static AES createCFBISO10126Padding(String key,String iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.CFB,Padding.ISO10126Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }
    public static AES createCFBISO10126Padding(byte[] key,byte[] iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.CFB,Padding.ISO10126Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }


    /**
     * OFB without padding. Like the other IV-taking factories, only a missing algorithm or padding
     * yields null.
     */
    public static AES createOFBNoPadding(String key,String iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.OFB,Padding.NoPadding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }
    public static AES createOFBNoPadding(byte[] key,byte[] iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.OFB,Padding.NoPadding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }



    /**
     * OFB with PKCS5 padding from string key and IV.
     */
    public static AES createOFBPKCS5Padding(String key,String iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.OFB,Padding.PKCS5Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }
    public static AES createOFBPKCS5Padding(byte[] key,byte[] iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.OFB,Padding.PKCS5Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }


    /**
     * OFB with ISO10126 padding, string form.
     */
    public static AES createOFBISO10126Padding(String key,String iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.OFB,Padding.ISO10126Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }
    public static AES createOFBISO10126Padding(byte[] key,byte[] iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.OFB,Padding.ISO10126Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }


    /**
     * PCBC without padding from string key and IV, with the same null and exception rules as CBC.
     */
    public static AES createPCBCNoPadding(String key,String iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.PCBC,Padding.NoPadding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }
    public static AES createPCBCNoPadding(byte[] key,byte[] iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.PCBC,Padding.NoPadding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }


    /**
     * PCBC with PKCS5 padding, string form.
     */
    public static AES createPCBCPKCS5Padding(String key,String iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.PCBC,Padding.PKCS5Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }
    public static AES createPCBCPKCS5Padding(byte[] key,byte[] iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.PCBC,Padding.PKCS5Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }

    /**
     * PCBC with ISO10126 padding from string key and IV.
     */
    public static AES createPCBCISO10126Padding(String key,String iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.PCBC,Padding.ISO10126Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }
    /**
     * Byte-array variant of PCBC ISO10126. A null result here means the algorithm or padding is
     * unavailable, never that the key or IV is bad.
     */
    public static AES createPCBCISO10126Padding(byte[] key,byte[] iv) throws IllegalArgumentException, InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            return new AES(key,Mode.PCBC,Padding.ISO10126Padding,iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }

}
