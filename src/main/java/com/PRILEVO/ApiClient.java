/*
 * Sends an HTTP POST whose body is the params map as a URL-encoded form, and returns the whole
 * reply body decoded as UTF-8. Keys and values are encoded with UTF-8, and a null value is sent as
 * the text "null". Caller headers are set after Content-Type, so a header with that name replaces
 * it. The connection is disconnected in the finally block even when writing or reading throws.
 */
package com.PRILEVO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class ApiClient {

    /**
     * Posts params as a UTF-8 form, with headers when they are not null, and returns the reply body.
     * Any failure, such as no connection or an error status, is thrown to the caller.
     */
    public static String http_post(String url, Map<String, Object> params, Map<String, String> headers)
            throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Pairs follow the map's iteration order, joined by '&'; for example aid=5 and name "a
            // b" give "aid=5&name=a+b".
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode("" + param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect and read each wait at most ten seconds before a timeout exception reaches
            // the caller.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Needed before getOutputStream so the connection can carry the form body.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // For an error status this throws instead of returning the body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1;) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // Decodes only after every chunk is in, so a multibyte character split across two
            // reads stays whole.
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
