// Stands in for the in_app_purchase plugin's pigeon PlatformInstallmentPlanDetails (renamed billing.InstallmentPlanModel).
package billing

data class InstallmentPlanModel(val commitmentPaymentsCount: Long, val subsequentCommitmentPaymentsCount: Int)
