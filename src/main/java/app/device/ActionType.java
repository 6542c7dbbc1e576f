/*
 * A plain enum with no fields, whose ordinal order follows the declaration, starting with
 * Registration.
 */
package app.device;

/** Kinds of push action messages. */
public enum ActionType {
    Registration, UnRegistration, Subscription, UnSubscription, SendMessage, AckMessage, SetConfig, ReportFeedback, Notification, Command
}
