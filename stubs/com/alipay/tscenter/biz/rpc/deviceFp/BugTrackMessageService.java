// Stands in for Alipay's device-fingerprint bug-track RPC service.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
}
