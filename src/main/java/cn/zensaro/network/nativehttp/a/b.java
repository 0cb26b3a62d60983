/*
 * Reads an HTTP response from an HttpURLConnection into a byte array and reports the outcome
 * through abstract callbacks that a subclass supplies. b(HttpURLConnection) takes the status code,
 * reads the body with a(HttpURLConnection), which reports progress through b(long, long) after
 * each chunk, and then hands a result, error or progress Message to dispatch. dispatch runs
 * synchronously: the Message objects are never sent to a Handler, so a(), b(int) and a(long, long)
 * run on whichever thread reads the connection. A failed body read, including running out of
 * memory, reaches b(int) instead of a().
 */
package cn.zensaro.network.nativehttp.a;

import android.os.Message;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * A subclass implements b(int) for the error case and a() for the success case, and may override
 * a(long, long) to receive progress; the final methods here decide which of them runs.
 */
public abstract class b implements d {
    /**
     * Six strings filled once by the static block. Index 2 is the first argument of every fallback
     * call in dispatch, while 0, 1 and 3 are the second. Index 4 names the header that c parses as
     * a long, and 5 is the IOException message used on out-of-memory.
     */
    private static final String[] z;

    // Decodes the string table used for logging and headers
    static {
        // Runs six rounds. step starts at -1, so the default branch runs first; slots are then
        // filled in order 0 to 5, and z is assigned only in the round where step is 4.
        String[] table = new String[6];
        int index = 0;
        String encoded = "";
        int step = -1;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int decoded;
            if (length <= 1) {
                decoded = 0;
            } else {
                decoded = 1;
            }
            while (true) {
                if (decoded == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char c = buffer[pos];
                        int key;
                        switch (keyPos % 5) {
                            case 0:
                                key = 4;
                                break;
                            case 1:
                                key = 68;
                                break;
                            case 2:
                                key = 19;
                                break;
                            case 3:
                                key = 57;
                                break;
                            default:
                                key = 122;
                                break;
                        }
                        // Each character is XORed once with one of five keys chosen by its
                        // position modulo 5, so positions 0, 5 and 10 share one key.
                        buffer[pos] = (char) (key ^ c);
                        pos = keyPos + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    decoded = 1;
                    continue;
                }
                if (length <= pos) {
                    // Once every position has been processed, the string is interned and stored in
                    // the slot for the current round.
                    String value = new String(chars).intern();
                    switch (step) {
                        case 0:
                            table[index] = value;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            table[index] = value;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            table[index] = value;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            table[index] = value;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            table[index] = value;
                            z = table;
                            break outer;
                        default:
                            table[index] = value;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                decoded = 0;
            }
        }
    }

    public abstract void b(int httpStatusCode);

    public abstract void a();

    @Override
    public final void a(int httpStatusCode, Map<String, List<String>> httpHeaders, Throwable error) {
        // Four elements, so the array passes dispatch's length check for what 1; only the status
        // in slot 0 is forwarded, to b(int).
        Object[] params = new Object[4];
        params[0] = httpStatusCode;
        params[1] = httpHeaders;
        params[2] = null;
        params[3] = error;
        dispatch(Message.obtain(null, 1, params));
    }

    public void a(long current, long total) {
    }

    public final void b(long current, long total) {
        // Autoboxing makes both elements Long, which matches the casts in dispatch's progress
        // branch.
        dispatch(Message.obtain(null, 2, new Object[]{current, total}));
    }

    @Override
    public final void b(HttpURLConnection urlConnection) throws IOException {
        int statusCode;
        byte[] body;
        Map<String, List<String>> headers;
        try {
            // On an IOException the status is requested a second time; if that call also throws,
            // the exception leaves this method.
            statusCode = urlConnection.getResponseCode();
        } catch (IOException e) {
            statusCode = urlConnection.getResponseCode();
        }
        try {
            body = a(urlConnection);
        } catch (IOException e) {
            // A failed body read goes to the error path with the headers and the exception, and
            // the result message is not built.
            a(statusCode, urlConnection.getHeaderFields(), e);
            return;
        }
        headers = urlConnection.getHeaderFields();
        // Three elements, matching the length check in dispatch's what 0 branch.
        dispatch(Message.obtain(null, 0,
                new Object[]{statusCode, headers, body}));
    }

    /**
     * Returns null for a null connection; otherwise it reads the whole stream in chunks of up to
     * 4096 bytes and reports the running byte count after each chunk.
     */
    byte[] a(HttpURLConnection urlConnection) throws IOException {
        byte[] bytes = null;
        if (urlConnection != null) {
            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            long cLength = c(urlConnection);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[4096];
                int count = 0;
                int len;

                while ((len = inputStream.read(buf)) != -1) {
                    count += len;
                    byteArrayOutputStream.write(buf, 0, len);
                    // A total of zero or less becomes 1, so no zero total is ever reported. With a
                    // length of 10000 and full reads, progress goes 4096, 8192, 10000 of 10000;
                    // with no parseable header, c returns -1 and a 3000-byte body ends at (3000,
                    // 1).
                    b(count, cLength <= 0 ? 1 : cLength);
                }
                bytes = byteArrayOutputStream.toByteArray();
            } catch (OutOfMemoryError e) {
                // The OutOfMemoryError becomes an IOException carrying z[5], which
                // b(HttpURLConnection) routes to the error callback.
                System.gc();
                throw new IOException(z[5]);
            } finally {
                // Both streams are closed whether the read finished or threw.
                byteArrayOutputStream.close();
                inputStream.close();
            }
        }
        return bytes;
    }

    // Dispatches result (0), error (1) and progress (2) messages to the callbacks
    private void dispatch(Message msg) {
        switch (msg.what) {
            case 0:
                Object[] resultParams = (Object[]) msg.obj;
                // The success branch needs at least three elements; a() itself takes no arguments.
                if (resultParams != null && resultParams.length >= 3) {
                    ((Integer) resultParams[0]).intValue();
                    a();
                } else {
                    cn.zensaro.a.c.b.i(z[2], z[0]);
                }
                break;
            case 1:
                Object[] errorParams = (Object[]) msg.obj;
                if (errorParams != null && errorParams.length >= 4) {
                    // Only the status code reaches b(int); the headers and the throwable stay in
                    // the array.
                    b(((Integer) errorParams[0]).intValue());
                } else {
                    cn.zensaro.a.c.b.i(z[2], z[3]);
                }
                break;
            case 2:
                Object[] progressParams = (Object[]) msg.obj;
                if (progressParams != null && progressParams.length >= 2) {
                    long current = (Long) progressParams[0];
                    long total = (Long) progressParams[1];
                    a(current, total);
                } else {
                    cn.zensaro.a.c.b.i(z[2], z[1]);
                }
                break;
            default:
                break;
        }
    }

    protected static long c(HttpURLConnection connection) {
        long cLength = -1;
        try {
            // Long.parseLong throws NumberFormatException for a missing (null) or non-numeric
            // header value, so -1 remains as the unknown length.
            cLength = Long.parseLong(connection.getHeaderField(z[4]));
        } catch (NumberFormatException e) {
        }
        return cLength;
    }
}
