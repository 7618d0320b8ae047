// Stand-in for xUtils' RequestParams: the headers and the body parts (texts and files) of one request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /** Each entry is {name, value}. */
    private final List<String[]> headers = new ArrayList<String[]>();
    /** Each entry is {name, String or File}, in the order they were added. */
    private final List<Object[]> bodyParams = new ArrayList<Object[]>();

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Object[]{name, file});
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    public List<Object[]> getBodyParams() {
        return bodyParams;
    }
}
