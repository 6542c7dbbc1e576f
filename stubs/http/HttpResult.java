// Stand-in for the push SDK's HTTP response holder (shortened package "http").
package http;

import java.util.List;
import java.util.Map;

public class HttpResult {
    public Object request;
    public int code;
    public String message;
    public String body;
    public Map<String, List<String>> headers;
    public Exception exception;

    public HttpResult() {
    }

    public HttpResult(HttpResult other) {
        this.request = other.request;
        this.code = other.code;
        this.message = other.message;
        this.body = other.body;
        this.headers = other.headers;
        this.exception = other.exception;
    }
}
