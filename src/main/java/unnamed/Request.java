package unnamed;

/**
 * An HTTP request: URL, method, header fields and an optional body.
 */
public final class Request {
    public final HttpUrl url;
    public final String method;
    public final Headers headers;
    /** Null for requests without a body. */
    public final StringRequestBody body;

    /**
     * Copies the builder's values; build() has already checked that url is set.
     */
    public Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers.build();
        this.body = builder.body;
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** A builder holding this request's values, for a changed copy. */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.method = method;
        // The copy shares the same body object.
        builder.body = body;
        // Header edits on the copy go to a builder of its own.
        builder.headers = headers.newBuilder();
        return builder;
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + "}";
    }

    /**
     * Builds a request; the method is GET until {@link #method} is called.
     */
    public static class Builder {
        public HttpUrl url;
        /**
         * url is the only value build() requires.
         */
        public String method = "GET";
        public Headers.Builder headers = new Headers.Builder();
        public StringRequestBody body;

        public Builder url(HttpUrl url) {
            // A null URL is refused here, not later at build time.
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            this.url = url;
            return this;
        }

        /** Throws IllegalArgumentException when {@code url} is not an http or https URL. */
        public Builder url(String url) {
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            HttpUrl parsed = HttpUrl.parse(url);
            // parse returns null for input it cannot use, reported here as
            // IllegalArgumentException.
            if (parsed == null) {
                throw new IllegalArgumentException("unexpected url: " + url);
            }
            return url(parsed);
        }

        /** Sets the header {@code name} to {@code value}, replacing any earlier value. */
        public Builder header(String name, String value) {
            headers.set(name, value);
            return this;
        }

        /** Replaces all header fields by {@code headers}. */
        public Builder headers(Headers headers) {
            this.headers = headers.newBuilder();
            return this;
        }

        /** GET and HEAD send no body, so a body given with them is refused. */
        public Builder method(String method, StringRequestBody body) {
            // A null body is accepted with any method; method names are not checked otherwise.
            if (method == null || method.isEmpty()) {
                throw new IllegalArgumentException("method == null || method.length() == 0");
            }
            if (body != null && (method.equals("GET") || method.equals("HEAD"))) {
                throw new IllegalArgumentException("method " + method + " must not have a request body.");
            }
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
