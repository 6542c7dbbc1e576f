/*
 * Three methods; StagingRequest uses GET when given none.
 */
package app.sdk.provider;

/** The HTTP method of a Graph request. */
public enum HttpMethod {
    GET, POST, DELETE
}
