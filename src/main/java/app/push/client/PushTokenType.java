/*
 * Four channel constants; PushTokenStore maps each to its token's preference key.
 */
package app.push.client;

/**
 * The third-party push channels whose tokens MiPush stores.
 */
public enum PushTokenType {
    ASSEMBLE_PUSH_HUAWEI,
    ASSEMBLE_PUSH_FCM,
    ASSEMBLE_PUSH_COS,
    ASSEMBLE_PUSH_FTOS
}
