package com.fendelix.obsaza.bean;

/**
 * The download dialog's texts plus the file to download and where to save it.
 */
public class CustomDownloadDailogBean {
    private String downloadUrl;
    private String downloadPath;
    private String title;
    private String content;
    private String ensure;
    private String cancel;

    public CustomDownloadDailogBean(String downloadUrl, String downloadPath, String title,
            String content, String ensure, String cancel) {
        this.downloadUrl = downloadUrl;
        this.downloadPath = downloadPath;
        this.title = title;
        this.content = content;
        this.ensure = ensure;
        this.cancel = cancel;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getEnsure() {
        return ensure;
    }

    public String getCancel() {
        return cancel;
    }
}
