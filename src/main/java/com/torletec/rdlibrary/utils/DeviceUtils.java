/*
 * Maps the attached USB hardware to a DeviceModel, and maps a model to its capture type and its RD
 * Service package. Callers detect the model first and pass it to the other two methods.
 */
package com.torletec.rdlibrary.utils;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class DeviceUtils
{
    private static final int MORPHO_VENDOR_ID = 0x079B;
    private static final int SECUGEN_VENDOR_ID = 0x1162;
    private static final int MANTRA_VENDOR_ID = 0x2C0F;

    /**
     * The model of the first known scanner attached over USB, or Unknown when there is none.
     */
    public static DeviceModel getConnectedDeviceModel(Context context)
    {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Devices are checked in the order the USB manager lists them, and the first match wins,
        // so with two known scanners attached the result depends on that order.
        for (UsbDevice device : usbManager.getDeviceList().values())
        {
            if (device.getVendorId() == MORPHO_VENDOR_ID)
            {
                return DeviceModel.Morpho;
            }
            if (device.getVendorId() == SECUGEN_VENDOR_ID)
            {
                return DeviceModel.Secugen;
            }
            // The third vendor ID counts only when the product name is present and starts with the
            // fixed prefix; other products of that vendor fall through to the next device.
            if (device.getVendorId() == MANTRA_VENDOR_ID && device.getProductName() != null && device.getProductName().startsWith("MIS100"))
            {
                return DeviceModel.MantraIris;
            }
        }
        return DeviceModel.Unknown;
    }

    public static DeviceType getDeviceType(DeviceModel deviceModel)
    {
        // Only the iris model maps to IIR; Unknown, like every fingerprint model, gets FMR.
        if (deviceModel == DeviceModel.MantraIris)
        {
            return DeviceType.IIR;
        }
        return DeviceType.FMR;
    }

    /**
     * The package of the model's RD Service app, or "unknown".
     */
    public static String getPackageName(DeviceModel deviceModel)
    {
        switch (deviceModel)
        {
            case Morpho:
                return "com.scl.rdservice";
            case Secugen:
                return "com.secugen.rdservice";
            case MantraIris:
                return "com.mantra.mis100v2.rdservice";
            default:
                return "unknown";
        }
    }
}
