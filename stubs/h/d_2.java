/*
 * Stand-in for Retrofit's Call (h.d_2): a() sends the method's form POST with the JDK off the main
 * thread, reads the answer's JSON with Gson into the method's result type and answers the callback
 * on the main thread; cancel() drops the connection.
 */
package h;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import h.k0.b_2;
import h.k0.l;
import h.k0.p;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class d_2<T> {

    private final String url;
    private final String form;
    private final Type type;
    private volatile HttpURLConnection connection;

    d_2(String baseUrl, Method method, Object[] args) {
        String path = method.getAnnotation(l.class).value();
        StringBuilder fields = new StringBuilder();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof p) {
                    path = path.replace("{" + ((p) annotation).value() + "}", encode(args[i]));
                } else if (annotation instanceof b_2) {
                    if (fields.length() > 0) fields.append('&');
                    fields.append(encode(((b_2) annotation).value())).append('=').append(encode(args[i]));
                }
            }
        }
        url = baseUrl + path;
        form = fields.toString();
        type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
    }

    private static String encode(Object value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }

    public void a(f_2<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                c0<T> response = execute();
                main.post(() -> callback.a(this, response));
            } catch (Exception e) {
                main.post(() -> callback.b(this, e));
            }
        }, "http-call").start();
    }

    private c0<T> execute() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        connection = c;
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            if (code < 200 || code >= 300) return new c0<>(code, null);
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                T body = new Gson().fromJson(in, type);
                return new c0<>(code, body);
            }
        } finally {
            c.disconnect();
        }
    }

    public void cancel() {
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }
}
