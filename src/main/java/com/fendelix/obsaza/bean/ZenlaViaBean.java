package com.fendelix.obsaza.bean;

/**
 * A plug-in as the discovery page describes it: package, download address, version and name.
 */
public class ZenlaViaBean {
    private String packet;
    private String download;
    private String version;
    private String name;

    public String getPacket() {
        return packet;
    }

    public String getDownload() {
        return download;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }
}
