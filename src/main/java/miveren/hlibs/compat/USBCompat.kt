/*
 * Builds a text label for a USB device from its vendor and product IDs.
 */
package miveren.hlibs.compat

import android.hardware.usb.UsbDevice
import android.os.Build

class USBCompat {
    companion object {
        /**
         * From Lollipop on, the product name is appended, e.g. vendor 1/product 2 gives
         * "1/2-Name".
         */
        fun getProductInfo(device: UsbDevice) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) "${device.vendorId}/${device.productId}-${device.productName}"
            else "${device.vendorId}/${device.productId}"
    }
}
