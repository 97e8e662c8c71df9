/*
 * Keeps each entry as two files named by the MD5 hex of the URL: a ".0" file holding the URL,
 * receive time, code, message and headers, and a ".1" file holding the body. A caller reads with
 * get and asks isFresh whether that copy may be served without the network; when it may not,
 * conditionalRequest builds a validating request, update merges a 304 answer into the stored copy,
 * and put stores a full answer or drops an entry that may not be kept. The receive time rides on a
 * loaded response as the RECEIVED_AT header, so isFresh works only on responses from get.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A disk cache of GET responses in {@code directory}, kept under {@code maxSize} bytes by dropping
 * the least recently stored entries. Follows the response's Cache-Control, Expires and validators:
 * fresh entries are served without the network, stale ones are revalidated.
 */
public final class Cache {
    public final File directory;
    public final long maxSize;
    /**
     * Raised once for each put that writes both files without an IOException.
     */
    public int writeSuccessCount;
    /**
     * Raised only when isFresh answers true.
     */
    public int hitCount;
    /**
     * Raised by every put and every update; update also calls put, so one 304 adds two.
     */
    public int networkCount;

    public Cache(File directory, long maxSize) {
        // Zero or negative sizes are rejected.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /** The stored response for {@code request}'s URL, or null. */
    public synchronized HttpResponse get(Request request) {
        if (request.header("If-None-Match") != null || request.header("If-Modified-Since") != null) {
            return null; // the caller validates itself
        }
        // An entry with either file missing counts as a miss.
        File meta = file(request.url, ".0");
        File body = file(request.url, ".1");
        if (!meta.isFile() || !body.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(meta))) {
            String url = in.readUTF();
            // Two URLs whose MD5 names collide are told apart by the URL stored first in the
            // metadata file.
            if (!url.equals(request.url.url)) {
                return null;
            }
            long receivedAt = in.readLong();
            int code = in.readInt();
            String message = in.readUTF();
            Headers.Builder headers = new Headers.Builder();
            // The count is followed by name and value pairs in the order put wrote them.
            for (int i = in.readInt(); i > 0; i--) {
                headers.namesAndValues.add(in.readUTF());
                headers.namesAndValues.add(in.readUTF());
            }
            // The receive time comes back as a header so isFresh can read it from the response
            // alone.
            headers.set(RECEIVED_AT, Long.toString(receivedAt));
            Headers built = headers.build();
            // The whole body is read into memory, sized from the file length.
            byte[] bytes = new byte[(int) body.length()];
            try (DataInputStream bodyIn = new DataInputStream(new FileInputStream(body))) {
                bodyIn.readFully(bytes);
            }
            return new HttpResponse(request, code, message, built,
                    new ResponseBody(MediaType.parse(built.get("Content-Type")), bytes));
        } catch (IOException | RuntimeException e) {
            // A truncated or malformed file, or any read error, is a miss rather than an error.
            return null;
        }
    }

    /** True when {@code cached} may be served for {@code request} without asking the server. */
    public synchronized boolean isFresh(HttpResponse cached, Request request) {
        String requestControl = request.header("Cache-Control");
        String control = cached.header("Cache-Control");
        if (has(requestControl, "no-cache") || has(control, "no-cache")
                || "no-cache".equalsIgnoreCase(request.header("Pragma"))) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Only responses built by get carry this header.
        long receivedAt = Long.parseLong(cached.header(RECEIVED_AT));
        // Age is time since receipt, clamped at 0 if the clock went back, plus the server's Age
        // header; received 30 s ago with Age: 10 gives 40000 ms.
        long age = Math.max(0, now - receivedAt);
        long ageHeader = seconds(cached.header("Age"));
        if (ageHeader > 0) {
            age += ageHeader * 1000;
        }
        long lifetime;
        long maxAge = seconds(param(control, "max-age"));
        Date date = parseDate(cached.header("Date"));
        long served = date != null ? date.getTime() : receivedAt;
        Date expires = parseDate(cached.header("Expires"));
        Date lastModified = parseDate(cached.header("Last-Modified"));
        // max-age wins, then Expires minus the Date header (or the receipt time), then the
        // Last-Modified heuristic for URLs without a query, else 0.
        if (maxAge >= 0) {
            lifetime = maxAge * 1000;
        } else if (expires != null) {
            lifetime = expires.getTime() - served;
        } else if (lastModified != null && cached.request.url.javaUrl.getQuery() == null) {
            // Last-Modified 10 days before Date gives a lifetime of one day.
            lifetime = (served - lastModified.getTime()) / 10; // heuristic of RFC 7234 4.2.2
        } else {
            // A lifetime of 0 can never be fresh, because age is never below 0.
            lifetime = 0;
        }
        long requestMaxAge = seconds(param(requestControl, "max-age"));
        // The request's max-age can only shorten the lifetime: response max-age=600 with request
        // max-age=60 gives 60000 ms.
        if (requestMaxAge >= 0) {
            lifetime = Math.min(lifetime, requestMaxAge * 1000);
        }
        // The comparison is strict, so an age equal to the lifetime is stale.
        boolean fresh = age < lifetime;
        if (fresh) {
            hitCount++;
        }
        return fresh;
    }

    /** {@code request} asking the server whether {@code cached} is still current. */
    public Request conditionalRequest(Request request, HttpResponse cached) {
        Request.Builder builder = request.newBuilder();
        String etag = cached.header("ETag");
        String lastModified = cached.header("Last-Modified");
        // The ETag is preferred, and only one validator is sent.
        if (etag != null) {
            builder.header("If-None-Match", etag);
        } else if (lastModified != null) {
            builder.header("If-Modified-Since", lastModified);
        } else {
            // With no validator the plain request goes out, so a full answer comes back and put
            // replaces the entry.
            return request;
        }
        return builder.build();
    }

    /** {@code cached} with the header fields of the server's 304 answer, stored again. */
    public synchronized HttpResponse update(HttpResponse cached, HttpResponse notModified) {
        networkCount++;
        Headers.Builder merged = new Headers.Builder();
        for (int i = 0; i < cached.headers.size(); i++) {
            String name = cached.headers.name(i);
            // Cached fields that the 304 repeats are replaced by its values, and the old receive
            // time is dropped so put writes a new one; e.g. cached Content-Type, ETag and Date
            // with a 304 carrying Date give Content-Type, ETag and the new Date.
            if (notModified.headers.get(name) == null && !name.equals(RECEIVED_AT)) {
                merged.namesAndValues.add(name);
                merged.namesAndValues.add(cached.headers.value(i));
            }
        }
        for (int i = 0; i < notModified.headers.size(); i++) {
            merged.namesAndValues.add(notModified.headers.name(i));
            merged.namesAndValues.add(notModified.headers.value(i));
        }
        Request request = cached.request;
        // Code, message and body come from the stored copy, since a 304 carries no body.
        HttpResponse updated = new HttpResponse(request, cached.code, cached.message, merged.build(),
                cached.body);
        // Rewriting both files restarts the entry's age and makes it the newest for trimToSize.
        put(updated);
        return updated;
    }

    /** Stores {@code response} when its code and Cache-Control let it be kept. */
    public synchronized void put(HttpResponse response) {
        networkCount++;
        Request request = response.request;
        // Removing the entry here keeps an older stored copy from being served after a non-GET
        // request or an answer that may not be kept.
        if (!request.method.equals("GET") || !isCacheable(response)) {
            remove(request.url);
            return;
        }
        File meta = file(request.url, ".0");
        File body = file(request.url, ".1");
        // If the directory cannot be made, the writes below fail and the catch deletes both files.
        directory.mkdirs();
        try {
            try (FileOutputStream out = new FileOutputStream(body)) {
                out.write(response.body.bytes);
            }
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(meta))) {
                out.writeUTF(request.url.url);
                // The receive time stored is the write time, not the Date of the response.
                out.writeLong(System.currentTimeMillis());
                out.writeInt(response.code);
                out.writeUTF(response.message);
                Headers headers = response.headers;
                // The count must be written before the pairs, so it is computed first, skipping
                // RECEIVED_AT as the loop below does.
                int count = 0;
                for (int i = 0; i < headers.size(); i++) {
                    if (!headers.name(i).equals(RECEIVED_AT)) {
                        count++;
                    }
                }
                out.writeInt(count);
                for (int i = 0; i < headers.size(); i++) {
                    if (!headers.name(i).equals(RECEIVED_AT)) {
                        out.writeUTF(headers.name(i));
                        out.writeUTF(headers.value(i));
                    }
                }
            }
            writeSuccessCount++;
        } catch (IOException e) {
            // Deleting both files leaves no half-written entry for get to find.
            meta.delete();
            body.delete();
            return;
        }
        // Trimming runs after the write, so an entry larger than maxSize on its own is deleted
        // too, after all older ones.
        trimToSize();
    }

    /** Drops the entry of {@code url}, e.g. after a request that changes the resource. */
    public synchronized void remove(HttpUrl url) {
        file(url, ".0").delete();
        file(url, ".1").delete();
    }

    /** Bytes the entries take on disk. */
    public synchronized long size() {
        long size = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.length();
            }
        }
        return size;
    }

    /** Deletes entries, least recently stored first, until the cache fits in maxSize. */
    public synchronized void trimToSize() {
        // Only metadata files are listed; each one's body file is found by swapping the ".0"
        // suffix for ".1".
        File[] files = directory.listFiles((dir, name) -> name.endsWith(".0"));
        if (files == null) {
            return;
        }
        // Oldest metadata file first; get never touches the files, so the order is by last store,
        // not by last use.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        // The starting size counts every file in the directory.
        long size = size();
        for (File meta : files) {
            if (size <= maxSize) {
                break;
            }
            String name = meta.getName();
            File body = new File(directory, name.substring(0, name.length() - 2) + ".1");
            // Both lengths are subtracted before deleting, since a deleted file reports length 0.
            size -= meta.length() + body.length();
            meta.delete();
            body.delete();
        }
    }

    /** A header stored with cached responses: when the response was received, in ms. */
    public static final String RECEIVED_AT = "X-Cache-Received-Millis";

    /**
     * Responses with these codes may be kept without any lifetime header.
     */
    public static final int[] CACHEABLE_CODES = {200, 203, 204, 300, 301, 308, 404, 405, 410, 414, 501};

    private static boolean isCacheable(HttpResponse response) {
        String control = response.header("Cache-Control");
        String requestControl = response.request.header("Cache-Control");
        if (has(control, "no-store") || has(requestControl, "no-store")) {
            return false;
        }
        String vary = response.header("Vary");
        // Only a Vary of exactly Accept-Encoding is kept; "Accept-Encoding, User-Agent" or "*"
        // stops caching.
        if (vary != null && !vary.trim().equalsIgnoreCase("Accept-Encoding")) {
            return false; // variants per request header are not kept apart
        }
        for (int code : CACHEABLE_CODES) {
            if (code == response.code) {
                return true;
            }
        }
        // other codes only with an explicit lifetime
        return (response.code == 302 || response.code == 307)
                && (response.header("Expires") != null || param(control, "max-age") != null
                || has(control, "public") || has(control, "private"));
    }

    /**
     * The name is the 32 hex digits of the MD5 of the full URL plus the suffix.
     */
    private File file(HttpUrl url, String suffix) {
        return new File(directory, md5Hex(url.url) + suffix);
    }

    private static String md5Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff prints a negative byte such as -1 as "ff".
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }

    /** True when the Cache-Control value {@code control} holds the directive {@code name}. */
    private static boolean has(String control, String name) {
        if (control == null) {
            return false;
        }
        for (String directive : control.split(",")) {
            String d = directive.trim();
            int eq = d.indexOf('=');
            // Directive names match without regard to case, and any value after '=' is ignored:
            // "Max-Age=60" has max-age.
            if ((eq < 0 ? d : d.substring(0, eq).trim()).equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /** The value of directive {@code name} in {@code control}, or null. */
    private static String param(String control, String name) {
        if (control == null) {
            return null;
        }
        for (String directive : control.split(",")) {
            String d = directive.trim();
            int eq = d.indexOf('=');
            // eq > 0 demands a name before '='; quotes are stripped from the value, so
            // max-age="60" yields 60.
            if (eq > 0 && d.substring(0, eq).trim().equalsIgnoreCase(name)) {
                return d.substring(eq + 1).trim().replace("\"", "");
            }
        }
        return null;
    }

    /** Whole seconds of {@code value}, or -1 when absent or not a number. */
    private static long seconds(String value) {
        if (value == null) {
            return -1;
        }
        try {
            // Negative values become 0, while "abc" or "60.5" give -1.
            return Math.max(0, Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; only
        // the RFC 1123 form parses, so a value like "0" returns null.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
