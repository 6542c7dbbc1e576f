// Stands in for Alipay's device-data report RPC service.
package com.alipay.tscenter.biz.rpc.report.general;

public interface DataReportService {
}
