// Stands in for Alibaba ANet's scene info (shortened b_2).
package anet.channel.fulltrace;

public class b_2 {
    public int a;
    public boolean b;
    public long c;
    public long d;
    public int e;
    public int f;
    public String g;
}
