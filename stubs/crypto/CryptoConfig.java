// Stand-in for a renamed media3 type (CryptoConfig).
package crypto;

public class CryptoConfig {}
