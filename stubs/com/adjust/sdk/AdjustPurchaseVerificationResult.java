// Stand-in for the Adjust SDK's purchase verification result (attribution SDK): code, status and message.
package com.adjust.sdk;

public class AdjustPurchaseVerificationResult {
    private final int code;
    private final String verificationStatus;
    private final String message;

    public AdjustPurchaseVerificationResult(String verificationStatus, int code, String message) {
        this.verificationStatus = verificationStatus;
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public String getMessage() {
        return message;
    }
}
