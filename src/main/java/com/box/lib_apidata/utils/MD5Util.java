package com.box.lib_apidata.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * Base64 of the MD5 digest of the whole stream, the form of a Content-MD5 header.
     */
    public static String getMD5(InputStream in) throws NoSuchAlgorithmException, IOException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            md.update(buffer, 0, read);
        }
        return BASE64Utils.StrToBASE64(md.digest());
    }
}
