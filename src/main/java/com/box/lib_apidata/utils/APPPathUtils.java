/*
 * Supplies constant request values: one path string for function and app paths, and 8 for scope
 * and upload types.
 */
package com.box.lib_apidata.utils;

public class APPPathUtils {
    public static String getFunctionPath(){
        return "roz";
    }

    public static String getAppPath(){
        return "roz";
    }

    public static int getScopeType(){
        return 8;
    }

    public static int getUploadVideoAtype(){
        return 8;
    }
}
