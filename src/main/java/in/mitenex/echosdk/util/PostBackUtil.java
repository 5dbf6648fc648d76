package in.mitenex.echosdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mobile operator of the device (name and MCC+MNC of the SIM and of the network), or null when
 * there is no telephony.
 */
public class PostBackUtil {

    public static JSONObject getOperatorData(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            return new JSONObject()
                    .put("simOperator", manager.getSimOperator())
                    .put("simOperatorName", manager.getSimOperatorName())
                    .put("networkOperator", manager.getNetworkOperator())
                    .put("networkOperatorName", manager.getNetworkOperatorName());
        } catch (JSONException e) {
            return null;
        }
    }
}
