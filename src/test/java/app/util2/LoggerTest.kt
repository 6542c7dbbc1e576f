/*
 * Checks Logger's conversion of billing results and purchases into the app's own types, and the
 * length of the key it derives from hex strings.
 */
package app.util2

import app.billing.BillingResponseCode
import app.billing.ScheduledPool
import app.core.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoggerTest {
    @Test
    fun unknownBillingCodeBecomesErrorKeepingMessageAndSubCode() {
        // 99 is not a known response code, so the converter must fall back to ERROR while copying
        // the message and sub-code unchanged.
        val result = BillingResult.newBuilder().apply { responseCode = 99; debugMessage = "odd"; subCode = 3 }.build()
        val converted = Logger.convertBillingResult(result)
        assertEquals(BillingResponseCode.ERROR, converted.responseCode)
        assertEquals("odd", converted.debugMessage)
        assertEquals(3, converted.subCode)
    }

    @Test
    fun pendingPurchaseIsConvertedWithDefaults() {
        // The JSON gives an empty orderId and no quantity, so the assertions show that an empty id
        // becomes null and the quantity defaults to 1.
        val json = """{"orderId":"","purchaseToken":"t1","productId":"pro","purchaseState":4}"""
        val purchase = Logger.convertPurchases(listOf(Purchase(json, "sig")))[0]
        assertNull(purchase.orderId)
        assertEquals("t1", purchase.purchaseToken)
        assertEquals(listOf("pro"), purchase.productIds)
        assertEquals(ScheduledPool.PENDING, purchase.state)
        assertEquals(1L, purchase.quantity)
    }

    @Test
    fun rootKeyIsDerivedFromThreeHexMaterials() {
        val material = "00112233445566778899aabbccddeeff"
        // Each material is 32 hex digits, which is 16 bytes, and the derived key comes back with
        // 16 bytes.
        val key = Logger.exportRootKey(material, material, material, ByteArray(16), 16, true)
        assertEquals(16, key.size)
        // A third material of only two hex digits yields an empty array rather than an exception.
        assertEquals(0, Logger.exportRootKey(material, material, "ab", ByteArray(16), 16, true).size)
    }
}
