// Stand-in for Alibaba ACCS network's Session.
package anet.channel;

public class Session {
}
