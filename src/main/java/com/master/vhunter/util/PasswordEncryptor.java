/*
 * Encrypts password-like request fields before a request is sent. encryptParams looks for five
 * field names. If any is present, it fetches a key with fetchSecretKey and replaces each present
 * field with CryptoHelper.encrypt output under that key. fetchSecretKey requests a seed, parses
 * the JSON reply into SecretKey and unscrambles the seed with decodeSeed. It also stores the
 * decoded key in params.extraData. A new key is requested on every encryptParams call that finds
 * one of the fields.
 */
package com.master.vhunter.util;

import android.text.TextUtils;

import com.base.library.net.NetUtils;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.alibaba.fastjson.JSON;
import com.master.vhunter.ui.account.bean.SecretKey;
import com.master.vhunter.util.codec.CryptoHelper;

/**
 * 密码加密器
 *
 */
public class PasswordEncryptor {

    /**
     * 解码种子：首位为1时取偶数位序号的字符，否则取奇数位序号的字符
     * */
    public static String decodeSeed(String seed){

        if(!TextUtils.isEmpty(seed)){
            // The first character is only a flag and is never copied into the result. Example:
            // "1abcdef" keeps indices 2, 4 and 6, giving "bdf".
            String type=seed.substring(0,1);
            StringBuilder sb=new StringBuilder();
            if("1".equals(type)){//偶数位序号
                for (int i=2;i<seed.length();i++){

                    if(i%2==0){
                        sb.append(seed.toCharArray()[i]);
                    }
                }
            }else{//奇数位序号
                // Any flag other than "1" keeps the odd indices: "0abcd" keeps indices 1 and 3,
                // giving "ac". A one-character seed gives an empty string.
                for (int i=1;i<seed.length();i++){

                    if(i%2!=0){
                        sb.append(seed.toCharArray()[i]);
                    }
                }
            }
            seed = sb.toString();

        }
        return seed;
    }

    /**
     * 密码信息加密
     * @param params 待加密的参数
     */
    public static void encryptParams(RequestParams params) {
        Object loginPwd = params.getParam("loginPwd");
        Object pwd = params.getParam("password");
        Object oldPwd = params.getParam("oldPassword");
        Object newPwd = params.getParam("newPassword");
        Object openUserID = params.getParam("openUserID");

        // Requests without any of these fields skip the key request and are left unchanged.
        if (loginPwd != null || pwd != null || oldPwd != null || newPwd !=null ||openUserID !=null) {
            // 重新获取秘钥
            String SecretKeyStr = fetchSecretKey(params);

            // With a usable key, each present field is encrypted in place. If no key was obtained,
            // each present field is overwritten with the same fixed constant instead.
            if (!TextUtils.isEmpty(SecretKeyStr)) {
                if (loginPwd != null) params.putParam("loginPwd",
                        CryptoHelper.encrypt(loginPwd.toString(), SecretKeyStr,
                                "utf-8"));

                if (pwd != null) params.putParam("password",
                        CryptoHelper.encrypt(pwd.toString(), SecretKeyStr, "utf-8"));
                if (oldPwd != null) params.putParam("oldPassword",
                        CryptoHelper.encrypt(oldPwd.toString(), SecretKeyStr, "utf-8"));
                if (newPwd != null) params.putParam("newPassword",
                        CryptoHelper.encrypt(newPwd.toString(), SecretKeyStr, "utf-8"));
                if (openUserID !=null) params.putParam("openUserID",
                        CryptoHelper.encrypt(openUserID.toString(),SecretKeyStr,"utf-8"));
            } else {
                // 未取得秘钥时使用固定值
                if (loginPwd != null) params.putParam("loginPwd", "MjM9NOL3RWBSCkbTJdI7ZNUqBBE9GKM6N4IhL0AEMfQ=");
                if (pwd != null) params.putParam("password", "MjM9NOL3RWBSCkbTJdI7ZNUqBBE9GKM6N4IhL0AEMfQ=");
                if (oldPwd != null) params.putParam("oldPassword", "MjM9NOL3RWBSCkbTJdI7ZNUqBBE9GKM6N4IhL0AEMfQ=");
                if (newPwd != null) params.putParam("newPassword", "MjM9NOL3RWBSCkbTJdI7ZNUqBBE9GKM6N4IhL0AEMfQ=");
                if (openUserID != null) params.putParam("openUserID", "MjM9NOL3RWBSCkbTJdI7ZNUqBBE9GKM6N4IhL0AEMfQ=");
            }
        }
    }


    public static String fetchSecretKey(RequestParams params) {
        String url = "http://app2.example/v2/API/act107";
        // The request uses the charset and cache setting of the outgoing request.
        String result = NetUtils.getString(url, params.charset, params.useCache);


        String SecretKeyStr = result;
        Logger.error("wx", "doInBackground()获取新的_随机key");
        // An empty or null reply is returned unchanged, which sends encryptParams to its
        // fixed-value branch.
        if (!TextUtils.isEmpty(result)) {
            SecretKey SecretKey = JSON.parseObject(result,
                    SecretKey.class);
            if (SecretKey != null && SecretKey.Result != null
                    && !TextUtils.isEmpty(SecretKey.Result.Seed)) {
                Logger.debug("wx",
                        "doInBackground()请求_随机_SecretKey.Result.Key明文");
                SecretKeyStr = PasswordEncryptor
                        .decodeSeed(SecretKey.Result.Seed);
                // The decoded key is kept on the request for later use by code that reads
                // extraData.
                params.extraData = SecretKeyStr;
                Logger.debug("wx",
                        "doInBackground()请求_随机_SecretKey.Result.Key真实的秘钥");
            } else {
                // A reply without a seed returns null rather than the raw reply text.
                SecretKeyStr = null;
            }
        }

        return SecretKeyStr;
    }
}
