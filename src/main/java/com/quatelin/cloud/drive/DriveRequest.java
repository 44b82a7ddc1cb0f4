package com.quatelin.cloud.drive;

import java.io.Serializable;

/**
 * What a file of a third-party drive needs to be fetched again: the drive's name, the request
 * type (1 = by path, as Dropbox needs, 0 = by link), the access token, the file id and the path or
 * link.
 */
public final class DriveRequest implements Serializable {
    public final String cloudName;
    public final int type;
    public final String accessToken;
    public final String id;
    public final String url;

    public DriveRequest(String cloudName, int type, String accessToken, String id, String url) {
        this.cloudName = cloudName;
        this.type = type;
        this.accessToken = accessToken;
        this.id = id;
        this.url = url;
    }
}
