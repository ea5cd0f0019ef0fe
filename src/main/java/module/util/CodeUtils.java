package module.util;

import android.graphics.Bitmap;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public class CodeUtils {

    /**
     * content as a square size x size QR code; null when it can't be encoded.
     */
    public static Bitmap createQRCode(String content, int size) {
        return QRCodeUtil.encode(content, size, size, ErrorCorrectionLevel.M);
    }
}
