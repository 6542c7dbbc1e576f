// Stand-in for ZXing's BarcodeFormat names (renamed).
package messages;

public final class MessageBuilder {
    private static final String[] NAMES = {"AZTEC", "CODABAR", "CODE_39", "CODE_93", "CODE_128", "DATA_MATRIX", "EAN_8", "EAN_13",
            "ITF", "MAXICODE", "PDF_417", "QR_CODE", "RSS_14", "RSS_EXPANDED", "UPC_A", "UPC_E", "UPC_EAN_EXTENSION"};

    public static String formatName(int format) {
        // An index outside the list gives the number as text here, where ZXing's
        // BarcodeFormat.values() would throw.
        return format >= 0 && format < NAMES.length ? NAMES[format] : String.valueOf(format);
    }
}
