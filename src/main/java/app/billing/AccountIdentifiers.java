/*
 * Immutable pair set once in the constructor; either id may be null, as no check is made.
 */
package app.billing;

/** A purchase's obfuscated account and profile ids (in_app_purchase pigeon message). */
public final class AccountIdentifiers {
    public final String obfuscatedAccountId;
    public final String obfuscatedProfileId;

    public AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.obfuscatedProfileId = obfuscatedProfileId;
    }
}
