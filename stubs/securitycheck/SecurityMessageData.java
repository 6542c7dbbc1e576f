// Stand-in for the push SDK's decrypted signature data (shortened package "securitycheck").
package securitycheck;

public class SecurityMessageData {
    public int expireTime;
    public String taskId;
    public String title;
    public String content;
    public int clickType;
    public String param;

    @Override
    public String toString() {
        return "SecurityMessageData{expireTime=" + expireTime + ", taskId='" + taskId + "', title='" + title
                + "', content='" + content + "', clickType=" + clickType + ", param='" + param + "'}";
    }
}
