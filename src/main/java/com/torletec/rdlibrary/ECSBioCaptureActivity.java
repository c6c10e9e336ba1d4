/*
 * Runs one biometric capture through an installed RD service app and returns the outcome to the
 * activity that started it. onCreate overlays optional extras on the field defaults, then
 * startCapture picks fingerprint or iris, checks that the model-specific RD service package is
 * installed and may first request device info. onActivityResult handles both the device-info
 * reply, which can register the device, drop options or rerun startCapture(false), and the capture
 * reply, which is validated. For the K operation the options also carry a Base64 SHA-256 Wadh
 * built from the KYC flags. Success returns PID_DATA and DEVICE_TYPE_USED with RESULT_OK, failures
 * return ERROR_MESSAGE with RESULT_ERROR.
 */
package com.torletec.rdlibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.torletec.rdlibrary.request.CustOpts;
import com.torletec.rdlibrary.request.Demo;
import com.torletec.rdlibrary.request.Opts;
import com.torletec.rdlibrary.request.Param;
import com.torletec.rdlibrary.request.PidOptions;
import com.torletec.rdlibrary.response.DeviceInfo;
import com.torletec.rdlibrary.response.PidData;
import com.torletec.rdlibrary.utils.DeviceModel;
import com.torletec.rdlibrary.utils.DeviceType;
import com.torletec.rdlibrary.utils.DeviceUtils;
import com.torletec.rdlibrary.utils.PidUtils;

import java.io.StringReader;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.stream.Verbosity;

/**
 * Capture settings live in mutable fields so that the round trips through startCapture, the RD
 * service and onActivityResult all see the same values; deviceType, the custOpts list and the
 * Morpho flag are changed along the way.
 */
public class ECSBioCaptureActivity extends Activity {

    /**
     * Result code sent back with ERROR_MESSAGE on any failure; it differs from RESULT_OK (-1) and
     * RESULT_CANCELED (0).
     */
    private static int RESULT_ERROR = -999;
    /**
     * These two request codes let onActivityResult tell a capture reply from a device-info reply.
     */
    private static int DEVICE_CAPTURE_REQUEST_CODE = 1;
    private static int DEVICE_INFO_REQUEST_CODE = 2;

    /**
     * Only K adds a Wadh to the options; any other operation value skips it.
     */
    private String operation = "K";

    private String deviceType = "B";

    /*
    I = Iris
    F = Fingerprint
    B = detect from the connected device
     */

    private String bCount = "1";
    /**
     * bType and bCount go into the finger fields or the iris fields of Opts, depending on the
     * resolved device type.
     */
    private String bType = "0";
    private String format = "0";
    private String pidVer = "2.0";
    private String kycVer = "2.1";
    private String timeOut = "10000";
    private String posh = "UNKNOWN";
    private String uidaiEnvironment = "P";
    /**
     * When non-null, otp is sent in the options and adds O to the Wadh Ra value.
     */
    private String otp = null;
    /**
     * Parsed into Demo. A parse failure ends the activity with an error, and null or empty leaves
     * an empty Demo.
     */
    private String demoXml = null;
    /**
     * lr, de and pfr only feed the Wadh seed, each as Y or N.
     */
    private boolean lr = true;
    private boolean de = true;
    private boolean pfr = true;

    /**
     * Caller-supplied params are copied into CustOpts on each capture. On the Secugen path a pass
     * entry may be removed from this list.
     */
    private List<Param> custOpts = null;
    private DeviceModel connectedDeviceModel = DeviceModel.Unknown;
    /**
     * Limits the Morpho device-info check to once per activity, even though registration later
     * calls startCapture(true) again.
     */
    private boolean morphoRegistrationAttempted = false;

    /**
     * deviceUsed names the kind in error texts, and deviceTypeUsed is returned as
     * DEVICE_TYPE_USED; startCapture sets both.
     */
    private String deviceUsed = "Fingerprint";
    private String deviceTypeUsed = "FMR";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass at least one extra, because getExtras returns null for an intent
        // without extras and the containsKey calls below would then throw.
        Bundle extras = getIntent().getExtras();

        //Extras
        if (extras.containsKey("OPERATION"))
        {
            // Each key overrides its default only when present; values are cast after
            // getSerializable, so a value of another type throws ClassCastException.
            operation = (String) extras.getSerializable("OPERATION");
        }
        if (extras.containsKey("DEVICETYPE"))
        {
            deviceType = (String) extras.getSerializable("DEVICETYPE");
        }
        if (extras.containsKey("BCOUNT"))
        {
            bCount = (String) extras.getSerializable("BCOUNT");
        }
        if (extras.containsKey("BTYPE"))
        {
            bType = (String) extras.getSerializable("BTYPE");
        }
        if (extras.containsKey("FORMAT"))
        {
            format = (String) extras.getSerializable("FORMAT");
        }
        if (extras.containsKey("PIDVER"))
        {
            pidVer = (String) extras.getSerializable("PIDVER");
        }
        if (extras.containsKey("KYCVER"))
        {
            kycVer = (String) extras.getSerializable("KYCVER");
        }
        if (extras.containsKey("TIMEOUT"))
        {
            timeOut = (String) extras.getSerializable("TIMEOUT");
        }
        if (extras.containsKey("POSH"))
        {
            posh = (String) extras.getSerializable("POSH");
        }
        if (extras.containsKey("UIDAIENVIRONMENT"))
        {
            uidaiEnvironment = (String) extras.getSerializable("UIDAIENVIRONMENT");
        }
        if (extras.containsKey("OTP"))
        {
            otp = (String) extras.getSerializable("OTP");
        }
        if (extras.containsKey("DEMOXML"))
        {
            demoXml = (String) extras.getSerializable("DEMOXML");
        }
        if (extras.containsKey("LR"))
        {
            lr = (boolean) extras.getSerializable("LR");
        }
        if (extras.containsKey("DE"))
        {
            de = (boolean) extras.getSerializable("DE");
        }
        if (extras.containsKey("PFR"))
        {
            pfr = (boolean) extras.getSerializable("PFR");
        }
        // Callers must use this exact key string for the param list.
        if (extras.containsKey("CUSTPOTS"))
        {
            custOpts = (List<Param>) extras.getSerializable("CUSTPOTS");
        }

        // retry true allows the one-time device-info step for Morpho or Secugen before the capture
        // request.
        startCapture(true);
    }

    /**
     * Builds the PID options XML and launches the RD service capture, unless retry is true and the
     * model needs a getDeviceInfo detour whose reply calls back here with retry false. Every early
     * return either ends the activity through returnErrorMessage or hands off to another activity.
     */
    private void startCapture(boolean retry)
    {
        Opts opts = new Opts();
        // The model is detected again on each call, and it drives package selection and the retry
        // detours below.
        connectedDeviceModel = DeviceUtils.getConnectedDeviceModel(this);

        //If I or F is not provides, identify the device type
        if (deviceType.equals("B"))
        {
            // Any model not reported as IIR, unknown ones included, falls back to fingerprint.
            DeviceType deviceSupport = DeviceUtils.getDeviceType(connectedDeviceModel);
            if (deviceSupport == DeviceType.IIR)
            {
                deviceType = "I";
            }
            else
            {
                deviceType = "F";
            }
        }

        Intent intent = null;
        boolean deviceSupported = false;

        if (deviceType.equals("F"))
        {
            opts.setfCount(bCount);
            opts.setfType(bType);
            deviceUsed = "Fingerprint";
            deviceTypeUsed = "FMR";
            intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        }
        else if (deviceType.equals("I"))
        {
            opts.setiCount(bCount);
            opts.setiType(bType);
            deviceUsed = "Iris";
            deviceTypeUsed = "IIR";
            intent = new Intent("in.gov.uidai.rdservice.iris.CAPTURE");
        }
        else
        {
            returnErrorMessage("Invalid Device Type specified. Supported values are I for Iris and F for Fingerprint");
            return;
        }

        // Lists every installed activity that answers the capture action. The list confirms the
        // model-specific package and is also used below to require at least one handler.
        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String packageName = DeviceUtils.getPackageName(connectedDeviceModel);
        // The package check runs only for models with a known RD service package; for unknown
        // models any installed handler is accepted and the intent stays implicit.
        if (!packageName.equals("unknown"))
        {
            for (ResolveInfo resolveInfo : activities)
            {
                String resolvedPackageName = resolveInfo.activityInfo.packageName;
                if (resolvedPackageName.equals(packageName))
                {
                    deviceSupported = true;
                    break;
                }
            }
            // When the expected package is not among the handlers, opens its store page, trying
            // the market scheme first and falling back to the web URL if no app handles that.
            if (!deviceSupported == true)
            {
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                }
                catch (ActivityNotFoundException anfe)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                Toast.makeText(ECSBioCaptureActivity.this, "RD Service for " + connectedDeviceModel + " is not installed. Please install and try again!!!!", Toast.LENGTH_LONG).show();
                // Ends with an error, so the caller can try again once the app is installed.
                returnErrorMessage("RD Service for " + connectedDeviceModel + " is not installed");
                return;
            }
            else if (retry == true)  //If device specific RD Service is installed and retry not attempted yet
            {
                // Morpho gets one device-info round trip to check registration; the flag stops the
                // rerun from registerIfRequired from coming back here.
                if ((connectedDeviceModel == DeviceModel.Morpho) && morphoRegistrationAttempted == false)
                {
                    morphoRegistrationAttempted = true; //Set this flag to avoid multiple callings of morpho registration
                    getDeviceInfo();
                    return;
                }
            }
        }

        // Reset so that the check below requires only that some handler exists, not the
        // model-specific one.
        deviceSupported = false;
        if (activities.size() > 0)
        {
            deviceSupported = true;
        }

        if (deviceSupported == false )
        {
            returnErrorMessage(deviceUsed + " Support not available. Please install and configure RD Services for your device from google playstore");
            return;
        }

        // No flag guards the Secugen detour, so it runs on each retry-true call; its reply always
        // calls back with retry false.
        if (retry == true)
        {
            if (connectedDeviceModel == DeviceModel.Secugen)
            {
                getDeviceInfo();
                return;
            }
        }

        opts.setFormat(format);
        opts.setPidVer(pidVer);
        opts.setTimeout(timeOut);
        opts.setPosh(posh);
        opts.setEnv(uidaiEnvironment);
        if (otp != null)
        {
            opts.setOtp(otp);
        }


        // For K the Wadh is a Base64 SHA-256 hash of the KYC options. fmr and iir exclude each
        // other, so Ra is F or I, plus O when an OTP was given. Example: kycVer 2.1, fingerprint,
        // no OTP and the default flags give the seed 2.1FYYYY.
        if (operation.equals("K")) {
            String wadh = null;
            boolean fmr = true;
            boolean iir = false;
            boolean otpDemo = false;

            if (deviceType.equals("F")) {
                fmr = true;
            } else {
                fmr = false;
                iir = true;
            }
            if (otp != null) {
                otpDemo = true;
            }

            try {
                // consent is passed as true, so the consent check in getKycWadh never throws for
                // this call. NO_WRAP keeps the 44-character Base64 of the 32-byte digest on one
                // line.
                wadh = Base64.encodeToString(getKycWadh(kycVer, fmr, iir, otpDemo, true, lr, de, pfr), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If hashing fails, wadh stays null and the request goes out without a usable Wadh.
            opts.setWadh(wadh);
        }

        // This local CustOpts shadows the field of the same name; this.custOpts below is the
        // caller's list, whose params are appended in order.
        CustOpts custOpts = new CustOpts();
        custOpts.setParams(new ArrayList<Param>());

        if (this.custOpts != null)
        {
            for (Param param : this.custOpts)
            {
                custOpts.getParams().add(param);
            }
        }

        // Starts as an empty Demo and is replaced only by a successfully parsed demoXml.
        Demo demo = new Demo();
        if (demoXml != null && !demoXml.isEmpty())
        {
            try
            {
                demo = (Demo) parseXML(Demo.class, demoXml);
            }
            catch (Exception e)
            {
                returnErrorMessage("Invalid Demographic XML specified");
                return;
            }
        }

        PidOptions pidOptions = new PidOptions();
        // The PidOptions ver stays 1.0 whatever pidVer is; pidVer goes into Opts instead.
        pidOptions.setVer("1.0");
        pidOptions.setOpts(opts);
        pidOptions.setCustOpts(custOpts);
        pidOptions.setDemo(demo);

        String pidOptionXML = null;
        try
        {
            // Serialization errors end the activity with the exception message as the error text.
            pidOptionXML = getXMLNoFormatting(pidOptions);
        }
        catch (Exception e)
        {
            returnErrorMessage(e.getMessage());
            return;
        }

        // Self-closing empty elements are written out as open and close tags, so <Demo/> becomes
        // <Demo></Demo>. Only those exact spellings are matched.
        pidOptionXML = pidOptionXML.replace("<CustOpts/>", "<CustOpts></CustOpts>");
        pidOptionXML = pidOptionXML.replace("<Demo/>", "<Demo></Demo>");

        Log.d("PIDOptions", pidOptionXML);

        intent.putExtra("PID_OPTIONS", pidOptionXML);
        // Pinning the package sends the request to the model-specific RD service; for unknown
        // models the system chooses among the handlers found above.
        if (packageName != null && !packageName.equals("unknown"))
        {
            intent.setPackage(packageName);
        }
        // The reply arrives in onActivityResult under DEVICE_CAPTURE_REQUEST_CODE.
        startActivityForResult(intent, DEVICE_CAPTURE_REQUEST_CODE);
    }


    /**
     * Handles replies to both requests: a capture reply is validated and returned to the caller,
     * and a device-info reply decides whether to register, prune options or rerun
     * startCapture(false). A thrown exception ends the activity with its message as the error.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // This check comes before the request code, so a non-OK reply to either request ends with
        // an error; a cancelled request gives "RD Service Error. Code : 0".
        if (resultCode != Activity.RESULT_OK)
        {
            returnErrorMessage("RD Service Error. Code : " + resultCode);
            return;
        }

        try
        {
            if (requestCode == DEVICE_CAPTURE_REQUEST_CODE)
            {
                String pidDataXML = data.getStringExtra("PID_DATA");
                if (pidDataXML == null)
                {
                    returnErrorMessage("Unable to capture " + deviceUsed + ". pidData is Null");
                    return;
                }
                // Only a masked form is logged; the caller receives the unmasked XML.
                Log.d("PIDData", PidUtils.maskPIDXml(pidDataXML));

                // Parsed with strict mode off (see parseXML), so extra elements in the service's
                // XML do not fail the parse.
                PidData pidData = (PidData) parseXML(PidData.class, pidDataXML);

                if (pidData.getResp() == null)
                {
                    returnErrorMessage("Capture " + deviceUsed + " failed. Resp is NULL");
                    return;
                }

                // Any errCode other than the string 0 counts as a failure, with errInfo as the
                // reason.
                if (!pidData.getResp().getErrCode().equals("0"))
                {
                    returnErrorMessage("Capture " + deviceUsed + " failed. Reason: " + pidData.getResp().getErrInfo());
                    return;
                }

                Intent returnIntent = new Intent();
                Bundle returnBundle = new Bundle();
                // Success returns the raw PID XML and the record type, FMR or IIR, chosen in
                // startCapture.
                returnBundle.putString("PID_DATA", pidDataXML);
                returnBundle.putString("DEVICE_TYPE_USED", deviceTypeUsed);
                returnIntent.putExtras(returnBundle);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
                return;
            }
            else if (requestCode == DEVICE_INFO_REQUEST_CODE)
            {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle =data.getExtras();

                    if (bundle != null)
                    {
                        // Missing keys read as empty strings, so the isEmpty checks below treat
                        // absent and empty values alike.
                        String deviceInfoXml = bundle.getString("DEVICE_INFO","");
                        Log.d("DEVINFO", deviceInfoXml);

                        if (connectedDeviceModel == DeviceModel.Morpho)
                        {
                            String rdServiceInfo = bundle.getString("RD_SERVICE_INFO","");
                            String dnc = bundle.getString("DNC","");
                            String dnr = bundle.getString("DNR","");

                            // A non-empty DNC ends with an error carrying all the returned texts.
                            // Otherwise a non-empty DNR starts registration, and when both are
                            // empty the capture proceeds with retry off.
                            if (dnc.isEmpty() == false)
                            {
                                returnErrorMessage(dnc + dnr + "  " + deviceInfoXml + rdServiceInfo);
                                return;
                            }
                            else if (dnr.isEmpty() == false)
                            {
                                Toast.makeText(ECSBioCaptureActivity.this, "Registering device now", Toast.LENGTH_LONG).show();
                                // Sends a fixed client ID string. registerIfRequired reruns
                                // startCapture(true) after its delay, and the Morpho flag keeps
                                // that rerun from requesting device info again.
                                registerIfRequired("SCL-9999-8888-777");
                                return;
                            }
                            else {
                                //Continue with biomerics capture
                                startCapture(false);
                                return;
                            }
                        }
                        else if (connectedDeviceModel == DeviceModel.Secugen)
                        {
                            // For Secugen the device info is parsed to find the first param named
                            // pass in its additional info.
                            DeviceInfo deviceInfo = (DeviceInfo) parseXML(DeviceInfo.class, deviceInfoXml);
                            boolean passKeySet = false;
                            if (deviceInfo.getAdditionalInfo() != null && deviceInfo.getAdditionalInfo().getParams() != null)
                            {
                                for (Param param : deviceInfo.getAdditionalInfo().getParams())
                                {
                                    if (param.getName().equals("pass"))
                                    {
                                        // Only the first pass param counts, and only the exact
                                        // value Y marks the pass key as set.
                                        if (param.getValue().equals("Y")) {
                                            passKeySet = true;
                                        }
                                        break;
                                    }
                                }
                                // When pass is not Y, the first pass entry is removed from the
                                // caller's list, so this capture and any later one built from the
                                // field no longer send it.
                                if (passKeySet == false && custOpts != null)
                                {
                                    int passIndex = -1;
                                    for (int i =0; i< custOpts.size(); i++)
                                    {
                                        if (custOpts.get(i).getName().equals("pass"))
                                        {
                                            passIndex = i;
                                            break;
                                        }
                                    }
                                    if (passIndex != -1)
                                    {
                                        custOpts.remove(passIndex);
                                    }
                                }
                            }
                            //Continue with biomerics capture
                            startCapture(false);
                            return;
                        }
                    }
                    else
                    {
                        returnErrorMessage("Unable to get " + deviceUsed + " device info. Extras are Null");
                        return;
                    }
                } else {
                    startCapture(false);
                    return;
                }
            }
        } catch (Exception e)
        {
            // Parse and null errors from either branch end here, and the exception message, which
            // may be null, becomes ERROR_MESSAGE.
            e.printStackTrace();
            returnErrorMessage(e.getMessage());
            return;
        }
    }

    /**
     * Broadcasts clientID under the OTP extra to the Morpho RD service package. After 10 seconds
     * it calls startCapture(true) again through a Handler on the current thread's looper.
     */
    private void registerIfRequired(String clientID)
    {
        Intent registerIntent = new Intent("android.intent.action.SCL_RDSERVICE_OTP_RECIEVER");
        registerIntent.putExtra("OTP", clientID);
        registerIntent.setPackage(DeviceUtils.getPackageName(DeviceModel.Morpho));
        try
        {
            // If sending throws, no rerun is scheduled and the activity ends with an error
            // instead.
            sendBroadcast(registerIntent);
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    //Start capture again once registration has had time to complete
                    startCapture(true);
                }
            }, 10000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            returnErrorMessage("Morpho RD Service is not installed");
        }
    }

    /**
     * Uses the fingerprint INFO action for whichever model calls it, Morpho or Secugen; the reply
     * comes back under DEVICE_INFO_REQUEST_CODE.
     */
    private void getDeviceInfo()
    {
        String packageName = DeviceUtils.getPackageName(connectedDeviceModel);
        Intent intent = new Intent();
        intent.setAction("in.gov.uidai.rdservice.fp.INFO");
        intent.setPackage(packageName);
        startActivityForResult(intent, DEVICE_INFO_REQUEST_CODE);
    }

    /**
     * Ends the activity with RESULT_ERROR and the text under ERROR_MESSAGE. Callers return right
     * after, since finish does not stop the running method.
     */
    private void returnErrorMessage(String errorMessage)
    {
        Intent returnIntent = new Intent();
        Bundle returnBundle = new Bundle();
        returnBundle.putString("ERROR_MESSAGE", errorMessage);
        returnIntent.putExtras(returnBundle);
        setResult(RESULT_ERROR,returnIntent);
        finish();
    }

    private String getXMLNoFormatting(Object data) throws Exception
    {
        StringWriter stringWriter = new StringWriter();
        // Indent 0 writes the XML with no indentation or line breaks.
        Format format = new Format(0, Verbosity.LOW);
        Serializer serializer = new Persister(format);

        try
        {
            serializer.write(data, stringWriter);
        }
        catch (Exception e)
        {
            // The same exception is rethrown after its trace is printed, so startCapture reports
            // its message.
            e.printStackTrace();
            throw e;
        }
        return stringWriter.toString();
    }

    /**
     * Reads xml into the given class with strict mode off, so unmatched elements and attributes
     * are ignored instead of rejected; callers cast the result.
     */
    private Object parseXML(Class inClass, String xml) throws Exception
    {
        Serializer serializer = new Persister();
        return serializer.read(inClass, new StringReader(xml), false);
    }

    /**
     * Builds the Wadh seed from the KYC options and returns its 32-byte SHA-256 digest.
     */
    private byte[] getKycWadh(String kycVer, boolean fmr, boolean iir, boolean otp, boolean consent, boolean lr, boolean de, boolean pfr) throws Exception
    {
        String ra = "";
        if (fmr)
        {
            ra += "F";
        }
        if (iir)
        {
            ra += "I";
        }
        if (otp)
        {
            ra += "O";
        }
        if (ra.isEmpty())
        {
            throw new Exception("Invalid value for Ra for generating Wadh");
        }
        // consent false throws, so the consent letter in the seed is always Y.
        if (!consent)
        {
            throw new Exception("Invalid Resident consent");
        }

        //Seed: version + Ra + consent + LR + De + PFR, hashed with SHA-256
        String wadhSeed = kycVer + ra + (consent ? "Y" : "N") + (lr ? "Y" : "N") +  (de ? "Y" : "N") + (pfr ? "Y" : "N");
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.reset();
        // The seed is encoded with the platform default charset, which on Android is UTF-8.
        return digest.digest(wadhSeed.getBytes());
    }
}
