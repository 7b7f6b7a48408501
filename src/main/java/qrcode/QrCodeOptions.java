package qrcode;

/** Options sets for QrCodeUtil.createQrCode. */
public class QrCodeOptions {
    public static final String DEFAULT = "default";
}
