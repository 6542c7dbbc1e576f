// Stands in for Play Billing's ProductDetails (renamed billingclient.ProductDetails): a product's texts,
// type ("inapp"/"subs"), one-time offers and subscription offers.
package billingclient;

import java.util.List;

public class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final String name;
    private final String description;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<OneTimePurchaseOfferDetails> oneTimePurchaseOfferDetailsList;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    /**
     * Every value is stored as given, with no check that the offers fit productType. Play
     * Billing's ProductDetails has no such public constructor: it fills these from the store's
     * response, and gives null subscription offers for an in-app product and null one-time offers
     * for a subscription.
     */
    public ProductDetails(String productId, String productType, String title, String name, String description,
            OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails,
            List<OneTimePurchaseOfferDetails> oneTimePurchaseOfferDetailsList,
            List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.name = name;
        this.description = description;
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
        this.oneTimePurchaseOfferDetailsList = oneTimePurchaseOfferDetailsList;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    public String getProductId() { return productId; }
    public String getProductType() { return productType; }
    public String getTitle() { return title; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return oneTimePurchaseOfferDetails; }
    public List<OneTimePurchaseOfferDetails> getOneTimePurchaseOfferDetailsList() { return oneTimePurchaseOfferDetailsList; }
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return subscriptionOfferDetails; }

    /** A one-time purchase price. */
    public static class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String formattedPrice;
        private final String priceCurrencyCode;

        public OneTimePurchaseOfferDetails(long priceAmountMicros, String formattedPrice, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.formattedPrice = formattedPrice;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() { return priceAmountMicros; }
        public String getFormattedPrice() { return formattedPrice; }
        public String getPriceCurrencyCode() { return priceCurrencyCode; }
    }

    /** One subscription offer: plan, offer, token, tags, pricing phases and an optional instalment plan. */
    public static class SubscriptionOfferDetails {
        private final String basePlanId;
        private final String offerId;
        private final String offerToken;
        private final List<String> offerTags;
        private final PricingPhases pricingPhases;
        private final InstallmentPlanDetails installmentPlanDetails;

        public SubscriptionOfferDetails(String basePlanId, String offerId, String offerToken, List<String> offerTags,
                PricingPhases pricingPhases, InstallmentPlanDetails installmentPlanDetails) {
            this.basePlanId = basePlanId;
            this.offerId = offerId;
            this.offerToken = offerToken;
            this.offerTags = offerTags;
            this.pricingPhases = pricingPhases;
            this.installmentPlanDetails = installmentPlanDetails;
        }

        public String getBasePlanId() { return basePlanId; }
        public String getOfferId() { return offerId; }
        public String getOfferToken() { return offerToken; }
        public List<String> getOfferTags() { return offerTags; }
        public PricingPhases getPricingPhases() { return pricingPhases; }
        public InstallmentPlanDetails getInstallmentPlanDetails() { return installmentPlanDetails; }
    }

    /** The pricing phases of an offer, in order. */
    public static class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        public PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() { return pricingPhaseList; }
    }

    /** One pricing phase: cycles, recurrence mode (1 infinite, 2 finite, 3 none), price and period. */
    public static class PricingPhase {
        private final int billingCycleCount;
        private final int recurrenceMode;
        private final long priceAmountMicros;
        private final String billingPeriod;
        private final String formattedPrice;
        private final String priceCurrencyCode;

        public PricingPhase(int billingCycleCount, int recurrenceMode, long priceAmountMicros, String billingPeriod,
                String formattedPrice, String priceCurrencyCode) {
            this.billingCycleCount = billingCycleCount;
            this.recurrenceMode = recurrenceMode;
            this.priceAmountMicros = priceAmountMicros;
            this.billingPeriod = billingPeriod;
            this.formattedPrice = formattedPrice;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public int getBillingCycleCount() { return billingCycleCount; }
        public int getRecurrenceMode() { return recurrenceMode; }
        public long getPriceAmountMicros() { return priceAmountMicros; }
        public String getBillingPeriod() { return billingPeriod; }
        public String getFormattedPrice() { return formattedPrice; }
        public String getPriceCurrencyCode() { return priceCurrencyCode; }
    }

    /** An instalment plan: committed payments now and after renewal. */
    public static class InstallmentPlanDetails {
        private final int commitmentPaymentsCount;
        private final int subsequentCommitmentPaymentsCount;

        public InstallmentPlanDetails(int commitmentPaymentsCount, int subsequentCommitmentPaymentsCount) {
            this.commitmentPaymentsCount = commitmentPaymentsCount;
            this.subsequentCommitmentPaymentsCount = subsequentCommitmentPaymentsCount;
        }

        public int getCommitmentPaymentsCount() { return commitmentPaymentsCount; }
        public int getSubsequentCommitmentPaymentsCount() { return subsequentCommitmentPaymentsCount; }
    }
}
