// Stand-in for the update-check SDK (mobi.shoumeng.sdk.update.UpdateService): it logs the request
// and checks nothing.
package mobi.shoumeng.sdk.update;

import android.content.Context;
import android.util.Log;

public class UpdateService {

    public static void start(Context context) {
        Log.i("UpdateService", "update check");
    }
}
