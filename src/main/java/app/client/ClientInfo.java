package app.client;

/**
 * The payment client's context, named in error reports.
 */
public class ClientInfo {
}
