// Stand-in for xUtils' HttpRequest: only the HttpMethod choice that HttpUtils_2.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
