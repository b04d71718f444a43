// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: the multipart body type callers create;
// RequestParams itself sends file parameters as multipart/form-data.
package com.lidroid.xutils.http.client.multipart;

public class MultipartEntity {
}
