package com.box.lib_apidata.entities.upload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What UploadIntentService is given (local file paths, text, contact e-mail) and what it hands back
 * (the same with the uploaded files' urls).
 */
public class UploadLocalBean implements Serializable {

    private List<String> mFilePaths = new ArrayList<>();
    private String content;
    private String email;

    public List<String> getmFilePaths() {
        return mFilePaths;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
