/*
 * Drives ECSBioCaptureActivity end to end under Robolectric. Each test registers RD Service apps
 * and scanners and starts the activity with host extras. It then inspects the PID_OPTIONS request
 * the activity sends, feeds back a reply and checks the result returned to the host. Failures must
 * finish the activity with result code -999 and an ERROR_MESSAGE extra.
 */
package com.torletec.rdlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.util.Base64;

import com.torletec.rdlibrary.request.Param;
import com.torletec.rdlibrary.utils.PidUtils;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The RD Service apps are played through the package manager and the activity's results, the
 * scanners through the USB manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ECSBioCaptureActivityTest
{
    private static final String FP_CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    private static final String IRIS_CAPTURE = "in.gov.uidai.rdservice.iris.CAPTURE";
    private static final String FP_INFO = "in.gov.uidai.rdservice.fp.INFO";
    /**
     * Canned success reply; the bodies of Skey, Hmac and Data are the values that the log must not
     * show.
     */
    private static final String PID_DATA = "<PidData><Resp errCode=\"0\" errInfo=\"Success\"/>"
            + "<DeviceInfo dpId=\"X\"/><Skey ci=\"20250101\">c2tleQ==</Skey><Hmac>aG1hYw==</Hmac>"
            + "<Data type=\"X\">ZGF0YQ==</Data></PidData>";

    /**
     * Registers an activity for the action so that the package manager resolves it; the package
     * name decides whether a scanner's own app counts as installed.
     */
    private void installApp(String packageName, String action)
    {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    /**
     * Builds a device through the shadow API and sets its private fields by reflection, including
     * the vendor ID and the product name that DeviceUtils reads.
     */
    private void attachScanner(int vendorId, String productName)
    {
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(device, "mVendorId", vendorId);
        ReflectionHelpers.setField(device, "mProductName", productName);
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true);
    }

    /**
     * Extras come as key and value pairs, so an odd count throws on the last key.
     */
    private Activity start(String... extras)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECSBioCaptureActivity.class);
        for (int i = 0; i < extras.length; i += 2)
        {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(intent);
    }

    private Activity start(Intent intent)
    {
        // setup runs create, start and resume, so the first request has already been sent when
        // this returns.
        return Robolectric.buildActivity(ECSBioCaptureActivity.class, intent).setup().get();
    }

    private Intent nextRequest(Activity activity)
    {
        // Throws NullPointerException when the activity started nothing for a result.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private Intent reply(String key, String value)
    {
        return new Intent().putExtra(key, value);
    }

    /**
     * Recomputes the wadh that the activity must send: the SHA-256 of the seed text in the
     * platform charset, encoded as Base64 without line breaks.
     */
    private static String wadh(String seed) throws Exception
    {
        return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(seed.getBytes()), Base64.NO_WRAP);
    }

    private static void assertError(Activity activity, String message)
    {
        assertTrue(activity.isFinishing());
        assertEquals(-999, shadowOf(activity).getResultCode());
        assertEquals(message, shadowOf(activity).getResultIntent().getStringExtra("ERROR_MESSAGE"));
    }

    @Test
    public void fingerprintKycCaptureReturnsThePidData() throws Exception
    {
        // With no scanner attached, the generic action is used and no package is set.
        installApp("com.example.rdservice", FP_CAPTURE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECSBioCaptureActivity.class)
                .putExtra("DEVICETYPE", "F").putExtra("BCOUNT", "2").putExtra("BTYPE", "1")
                .putExtra("CUSTPOTS", new ArrayList<>(Arrays.asList(new Param("mode", "live"))));
        Activity activity = start(intent);

        Intent request = nextRequest(activity);
        assertEquals(FP_CAPTURE, request.getAction());
        assertNull(request.getPackage());
        String options = request.getStringExtra("PID_OPTIONS");
        // BCOUNT and BTYPE become fCount and fType; format, pidVer and timeout are defaults that
        // the host did not send.
        assertTrue(options, options.startsWith("<PidOptions ver=\"1.0\"><Opts "));
        assertTrue(options, options.contains(" fCount=\"2\" fType=\"1\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\""));
        // posh defaults to UNKNOWN and env defaults to P, and the wadh must come from this exact
        // seed.
        assertTrue(options, options.contains(" wadh=\"" + wadh("2.1FYYYY") + "\" posh=\"UNKNOWN\" env=\"P\"/>"));
        // The CUSTPOTS list is written in order inside CustOpts, and an empty Demo is still
        // written.
        assertTrue(options, options.endsWith("<CustOpts><Param name=\"mode\" value=\"live\"/></CustOpts><Demo></Demo></PidOptions>"));

        // On success the PID_DATA text is returned unchanged with DEVICE_TYPE_USED, and the first
        // PIDData log entry must not hold the Skey body.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, reply("PID_DATA", PID_DATA));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(PID_DATA, shadowOf(activity).getResultIntent().getStringExtra("PID_DATA"));
        assertEquals("FMR", shadowOf(activity).getResultIntent().getStringExtra("DEVICE_TYPE_USED"));
        assertFalse(ShadowLog.getLogsForTag("PIDData").get(0).msg.contains("c2tleQ=="));
    }

    @Test
    public void attachedIrisScannerIsChosenAndTheOtpAndDemoSent() throws Exception
    {
        // An attached iris scanner makes DEVICETYPE B an iris capture, aimed at that scanner's app
        // package.
        attachScanner(0x2C0F, "MIS100V2");
        installApp("com.mantra.mis100v2.rdservice", IRIS_CAPTURE);
        String demo = "<Demo lang=\"06\"><Pi ms=\"E\" name=\"Ravi Kumar\" gender=\"M\"/><Pa ms=\"E\" pc=\"560001\"/><Pfa ms=\"P\" mv=\"90\" av=\"MG Road\"/></Demo>";
        Activity activity = start("DEVICETYPE", "B", "OTP", "123456", "DEMOXML", demo);

        Intent request = nextRequest(activity);
        assertEquals(IRIS_CAPTURE, request.getAction());
        assertEquals("com.mantra.mis100v2.rdservice", request.getPackage());
        String options = request.getStringExtra("PID_OPTIONS");
        // Iris requests carry iCount and iType instead of the finger counts, and the OTP extra
        // becomes the otp attribute just before wadh.
        assertTrue(options, options.contains("<Opts iCount=\"1\" iType=\"0\" "));
        assertTrue(options, options.contains(" otp=\"123456\" wadh=\"" + wadh("2.1IOYYYY") + "\""));
        // With no CUSTPOTS the CustOpts element is empty, and the DEMOXML text comes back verbatim
        // after it.
        assertTrue(options, options.endsWith("<CustOpts></CustOpts>" + demo + "</PidOptions>"));

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, reply("PID_DATA", PID_DATA));
        assertEquals("IIR", shadowOf(activity).getResultIntent().getStringExtra("DEVICE_TYPE_USED"));
    }

    @Test
    public void otherOperationsSendNoWadh()
    {
        installApp("com.example.rdservice", FP_CAPTURE);
        Activity activity = start("OPERATION", "A", "DEVICETYPE", "F");

        // Only some operations get a wadh; OPERATION A must leave the attribute out entirely.
        assertFalse(nextRequest(activity).getStringExtra("PID_OPTIONS").contains("wadh"));
    }

    @Test
    public void requestsThatCannotBeMadeEndInErrors()
    {
        assertError(start("DEVICETYPE", "X"), "Invalid Device Type specified. Supported values are I for Iris and F for Fingerprint");
        assertError(start("DEVICETYPE", "I"), "Iris Support not available. Please install and configure RD Services for your device from google playstore");

        installApp("com.example.rdservice", FP_CAPTURE);
        // DEMOXML that cannot be parsed ends the activity with its own message.
        assertError(start("DEVICETYPE", "F", "DEMOXML", "<Demo><Pi"), "Invalid Demographic XML specified");
    }

    @Test
    public void failedCapturesEndInErrors()
    {
        installApp("com.example.rdservice", FP_CAPTURE);

        Activity activity = start("DEVICETYPE", "F");
        shadowOf(activity).receiveResult(nextRequest(activity), Activity.RESULT_CANCELED, new Intent());
        // A cancelled result reports its result code, which is 0 for RESULT_CANCELED.
        assertError(activity, "RD Service Error. Code : 0");

        activity = start("DEVICETYPE", "F");
        shadowOf(activity).receiveResult(nextRequest(activity), Activity.RESULT_OK, new Intent());
        // RESULT_OK without a PID_DATA extra is still a failure.
        assertError(activity, "Unable to capture Fingerprint. pidData is Null");

        activity = start("DEVICETYPE", "F");
        shadowOf(activity).receiveResult(nextRequest(activity), Activity.RESULT_OK,
                reply("PID_DATA", "<PidData><Resp errCode=\"720\" errInfo=\"Device not ready\"/></PidData>"));
        // A nonzero errCode fails with the errInfo from Resp as the reason.
        assertError(activity, "Capture Fingerprint failed. Reason: Device not ready");
    }

    @Test
    public void missingScannerAppOpensItsStorePageAndEnds()
    {
        // When the attached scanner's own package is not installed, the registered generic app is
        // not used; instead the activity opens the store page for that package, shows a toast and
        // fails.
        attachScanner(0x079B, "MSO 1300 E3");
        installApp("com.example.rdservice", FP_CAPTURE);
        Activity activity = start("DEVICETYPE", "F");

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.scl.rdservice", store.getDataString());
        assertEquals("RD Service for Morpho is not installed. Please install and try again!!!!", ShadowToast.getTextOfLatestToast());
        assertError(activity, "RD Service for Morpho is not installed");
    }

    @Test
    public void morphoDeviceInfoDecidesOnCapture()
    {
        attachScanner(0x079B, "MSO 1300 E3");
        installApp("com.scl.rdservice", FP_CAPTURE);

        // For this vendor ID the activity first asks the scanner's app for device info, using the
        // INFO action.
        Activity activity = start("DEVICETYPE", "F");
        Intent info = nextRequest(activity);
        assertEquals(FP_INFO, info.getAction());
        assertEquals("com.scl.rdservice", info.getPackage());
        shadowOf(activity).receiveResult(info, Activity.RESULT_OK, reply("DNC", "DNC").putExtra("DEVICE_INFO", "<DeviceInfo/>"));
        // A DNC extra ends the capture with DNC, two spaces and the DEVICE_INFO text.
        assertError(activity, "DNC  <DeviceInfo/>");

        activity = start("DEVICETYPE", "F");
        // A reply with only DEVICE_INFO lets the capture go to the same package.
        shadowOf(activity).receiveResult(nextRequest(activity), Activity.RESULT_OK, reply("DEVICE_INFO", "<DeviceInfo/>"));
        Intent capture = nextRequest(activity);
        assertEquals(FP_CAPTURE, capture.getAction());
        assertEquals("com.scl.rdservice", capture.getPackage());
    }

    @Test
    public void unregisteredMorphoIsRegisteredThenCaptures()
    {
        attachScanner(0x079B, "MSO 1300 E3");
        installApp("com.scl.rdservice", FP_CAPTURE);
        Activity activity = start("DEVICETYPE", "F");

        // A DNR reply sends a broadcast to the scanner's app instead of capturing at once.
        shadowOf(activity).receiveResult(nextRequest(activity), Activity.RESULT_OK, reply("DNR", "DNR"));
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.SCL_RDSERVICE_OTP_RECIEVER", broadcast.getAction());
        assertEquals("com.scl.rdservice", broadcast.getPackage());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The capture request follows only after the main looper advances; ten seconds is enough
        // for it to be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(FP_CAPTURE, nextRequest(activity).getAction());
    }

    @Test
    public void secugenWithoutPassDropsThePassOption()
    {
        attachScanner(0x1162, "Hamster Pro 20");
        installApp("com.secugen.rdservice", FP_CAPTURE);
        // The same request runs twice, and only the pass value in additional_info differs between
        // the runs.
        String[] answers = {"N", "Y"};
        for (String pass : answers)
        {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECSBioCaptureActivity.class)
                    .putExtra("DEVICETYPE", "F")
                    .putExtra("CUSTPOTS", new ArrayList<>(Arrays.asList(new Param("pass", "1234"), new Param("mode", "live"))));
            Activity activity = start(intent);

            Intent info = nextRequest(activity);
            assertEquals(FP_INFO, info.getAction());
            assertEquals("com.secugen.rdservice", info.getPackage());
            shadowOf(activity).receiveResult(info, Activity.RESULT_OK, reply("DEVICE_INFO",
                    "<DeviceInfo dpId=\"SecuGen\"><additional_info><Param name=\"pass\" value=\"" + pass + "\"/></additional_info></DeviceInfo>"));

            String options = nextRequest(activity).getStringExtra("PID_OPTIONS");
            // Y keeps the host's pass Param and N drops it, while the other Params are kept either
            // way.
            assertEquals(options, pass.equals("Y"), options.contains("<Param name=\"pass\" value=\"1234\"/>"));
            assertTrue(options, options.contains("<Param name=\"mode\" value=\"live\"/>"));
        }
    }

    @Test
    public void maskedPidDataKeepsNoKeysOrData()
    {
        String masked = PidUtils.maskPIDXml(PID_DATA);

        // None of the three Base64 bodies may survive, while the surrounding tags and the Skey ci
        // attribute stay byte for byte.
        assertFalse(masked, masked.contains("c2tleQ==") || masked.contains("aG1hYw==") || masked.contains("ZGF0YQ=="));
        assertTrue(masked, masked.contains("<Resp errCode=\"0\" errInfo=\"Success\"/><DeviceInfo dpId=\"X\"/><Skey ci=\"20250101\">"));
    }
}
