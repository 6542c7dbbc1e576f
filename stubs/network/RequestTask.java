// Stands in for Alibaba ANet's request task (renamed network).
package network;

import anetwork.channel.aidl.adapter.ParcelableInputStreamImpl;

public class RequestTask {
    public static class Config {
        public static class Properties {
            public String getValue(String key) {
                return null;
            }
        }

        public static class Request {
            public String url;

            public String getUrlString() {
                return url;
            }
        }

        public final Properties properties = new Properties();
        public final Request request = new Request();
    }

    public ParcelableInputStreamImpl inputStream;
    public String seqNo;
    public final Config config = new Config();
}
