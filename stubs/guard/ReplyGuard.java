// Stands in for a plugin's one-shot reply guard (renamed guard.ReplyGuard): active until its reply was sent.
package guard;

public class ReplyGuard {
    public boolean active = true;
}
