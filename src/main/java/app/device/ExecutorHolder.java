/*
 * Holds one shared static executor instance, built with argument 5.
 */
package app.device;

public abstract class ExecutorHolder {
     public static final com.google.firebase.messaging.u_2 executor = new com.google.firebase.messaging.u_2(5);
}
