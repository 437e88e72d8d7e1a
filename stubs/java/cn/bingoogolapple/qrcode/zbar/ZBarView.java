// Stand-in for BGAQRCode-Android's ZBar scanner view (cn.bingoogolapple:bga-qrcode-zbar, not served). The served
// bga-qrcodecore QRCodeView gives the camera preview, the scan frame and the start/stop calls; the ZBar decoder is a
// device library that is not here, so no frame is ever read as a code.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public String processData(byte[] data, int width, int height, boolean isRetry) {
        // All four arguments are ignored and null is returned, whereas the library's ZBarView
        // hands the frame of the given size to the ZBar scanner.
        return null;
    }
}
