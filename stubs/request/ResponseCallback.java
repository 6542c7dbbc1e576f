// Stands in for Alibaba ANet's response callback (renamed request).
package request;

public interface ResponseCallback {
    void onFinish(RequestContext context);
}
