/*
 * Stand-in for the Laya engine's bridge into the game script, which no registry here serves: the
 * script is written to the log under the tag ConchJNI in place of running in the game.
 */
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
