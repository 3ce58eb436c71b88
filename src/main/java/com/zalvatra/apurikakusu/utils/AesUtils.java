/*
 * Encrypts a string to a hex string and decrypts it back, using AES in CBC mode with PKCS5
 * padding. Each call rebuilds the key string from AesKeyProvider. The whole string's bytes are the
 * key and its first 16 characters are the IV. Output from encrypt can only be decrypted while that
 * key string stays the same.
 */
package com.zalvatra.apurikakusu.utils;

import com.blankj.utilcode.utils.ConvertUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.LogUtils;

/**
 * AES对称加密解密工具类
 */
public class AesUtils {

    public static String encrypt(String content) {
        // The IV slice needs a key string of at least 16 characters; key and IV bytes both use the
        // platform default charset.
        IvParameterSpec zeroIv = new IvParameterSpec(AesKeyProvider.getAesKey().substring(0, 16).getBytes());
        SecretKeySpec key = new SecretKeySpec((AesKeyProvider.getAesKey()).getBytes(), "AES");
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            //用密钥和一组算法参数初始化此cipher
            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
            //正式执行加密操作，此方法执行结束后，cipher重新初始化
            byte[] result = cipher.doFinal((content == null ? "" : content).getBytes());
            return ConvertUtils.bytes2HexString(result);
        } catch (Exception e) {
            // Any cipher failure, such as a key length AES rejects, is only logged, and the caller
            // gets null.
            LogUtils.e(e.toString());
        }
        return null;
    }

    public static String decrypt(String encryptResult) {
        byte[] encryptedData = ConvertUtils.hexString2Bytes(encryptResult);
        IvParameterSpec zeroIv = new IvParameterSpec(AesKeyProvider.getAesKey().substring(0, 16).getBytes());
        SecretKeySpec key = new SecretKeySpec((AesKeyProvider.getAesKey()).getBytes(), "AES");
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
            //正式执行解密操作
            byte[] result = cipher.doFinal(encryptedData);
            return new String(result);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return null;
    }

}
