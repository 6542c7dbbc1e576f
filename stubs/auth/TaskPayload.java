// Stands in for the firebase_auth plugin's task payload (renamed auth.TaskPayload): what a finished auth task
// hands to the mapper.
package auth;

public class TaskPayload {
}
