// Stand-in for the push SDK's notification message (shortened package "pushmessage"): its texts, task,
// click targets and signature.
package pushmessage;

public class CaptureSurfaceTimeout {
    public static class SignInfo {
        public String signature = "";
    }

    public SignInfo signInfo = new SignInfo();
    public String title = "";
    public String content = "";
    public String taskId = "";
    public String clickActivity = "";
    public String webUrl = "";
    public String selfDefine = "";
}
