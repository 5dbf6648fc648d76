package com.box.lib_apidata.entities.ugcbean;

/**
 * Answer of uploadCheck and uploadFile. status 200 means the request was handled; succ tells
 * whether the server holds the file, and then data's url serves it. uploadCheck answers status 200
 * without succ for a file that must still be uploaded.
 */
public class UploadBean {

    private int status;
    private boolean succ;
    private Data data;

    public int getStatus() {
        return status;
    }

    public boolean isSucc() {
        return succ;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
