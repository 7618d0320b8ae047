// Stand-in for xUtils' HttpUtils: GET, POST and download over plain
// HttpURLConnection on a background thread, so the JVM's http.proxyHost/http.proxyPort settings (https.proxyHost/
// https.proxyPort for https) apply to every request. The callbacks run on the main thread; a status outside 2xx is a failure.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtils {

    private static final String UTF8 = "UTF-8";

    private final int timeout;

    public HttpUtils() {
        this(15 * 1000);
    }

    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    /** No response is cached here, so there is nothing for the expiry to apply to. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    /** The URL carries any query; the params give the headers and, for POST, the body. */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        // Each request gets its own new daemon thread and send returns nothing, so a request can't
        // be cancelled and no pool bounds how many run at once, unlike xUtils, whose send returns
        // an HttpHandler and runs on a shared executor.
        run(callBack, new Call<T>() {
            @SuppressWarnings("unchecked")
            public T call() throws IOException, HttpException {
                HttpURLConnection conn = open(url, method.name(), params);
                if (method == HttpRequest.HttpMethod.POST) {
                    writeBody(conn, params);
                }
                InputStream in = checkedStream(conn);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                return (T) out.toString(UTF8);
            }
        });
    }

    /** Saves the body of a GET of the URL to the target path. */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        run(callBack, new Call<File>() {
            public File call() throws IOException, HttpException {
                InputStream in = checkedStream(open(url, "GET", null));
                File file = new File(target);
                OutputStream out = new FileOutputStream(file);
                try {
                    // onLoading is never called while bytes are copied, for downloads or uploads,
                    // so no progress is reported, unlike xUtils, which calls it as the transfer
                    // goes.
                    copy(in, out);
                } catch (IOException e) {
                    file.delete();
                    throw e;
                } finally {
                    out.close();
                }
                return file;
            }
        });
    }

    private interface Call<T> {
        T call() throws Exception;
    }

    private <T> void run(final RequestCallBack<T> callBack, final Call<T> call) {
        post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    final T result = call.call();
                    post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>(result));
                        }
                    });
                } catch (HttpException e) {
                    fail(callBack, e);
                } catch (Exception e) {
                    fail(callBack, new HttpException(e));
                }
            }
        }, "HttpUtils");
        thread.setDaemon(true);
        thread.start();
    }

    private <T> void fail(final RequestCallBack<T> callBack, final HttpException e) {
        post(new Runnable() {
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private HttpURLConnection open(String url, String method, RequestParams params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        if (params != null) {
            for (String[] header : params.getHeaders()) {
                conn.addRequestProperty(header[0], header[1]);
            }
        }
        return conn;
    }

    /** As xUtils' URIBuilder does: characters a URL can't carry raw (non-ASCII, spaces) go percent-encoded as UTF-8. */
    private static String escape(String url) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < url.length(); i = url.offsetByCodePoints(i, 1)) {
            int c = url.codePointAt(i);
            b.append(c > ' ' && c < 127 ? String.valueOf((char) c)
                    : URLEncoder.encode(new String(Character.toChars(c)), UTF8).replace("+", "%20"));
        }
        return b.toString();
    }

    /** The response body, or an HttpException for a status outside 2xx. */
    private static InputStream checkedStream(HttpURLConnection conn) throws IOException, HttpException {
        int status = conn.getResponseCode();
        if (status < 200 || status > 299) {
            throw new HttpException("HTTP " + status + " " + conn.getResponseMessage());
        }
        return conn.getInputStream();
    }

    /** A form (application/x-www-form-urlencoded, UTF-8), or multipart/form-data when a part is a File. */
    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        boolean multipart = false;
        for (Object[] p : params.getBodyParams()) {
            multipart |= p[1] instanceof File;
        }
        conn.setDoOutput(true);
        if (!multipart) {
            StringBuilder form = new StringBuilder();
            for (Object[] p : params.getBodyParams()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode((String) p[0], UTF8)).append('=')
                        .append(URLEncoder.encode(p[1] == null ? "" : (String) p[1], UTF8));
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes(UTF8));
            out.close();
            return;
        }
        String boundary = "----HttpUtils" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (Object[] p : params.getBodyParams()) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(p[0]).append('"');
            if (p[1] instanceof File) {
                head.append("; filename=\"").append(((File) p[1]).getName()).append("\"\r\n")
                        .append("Content-Type: application/octet-stream\r\n\r\n");
                out.write(head.toString().getBytes(UTF8));
                InputStream in = new FileInputStream((File) p[1]);
                copy(in, out);
            } else {
                head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n")
                        .append(p[1] == null ? "" : (String) p[1]);
                out.write(head.toString().getBytes(UTF8));
            }
            out.write("\r\n".getBytes(UTF8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
        out.close();
    }

    /** Copies and closes the input. */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
