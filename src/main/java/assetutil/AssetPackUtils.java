package assetutil;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Keys of the session bundles, and the enabling of a declared component.
 */
public final class AssetPackUtils {
    private AssetPackUtils() {
    }

    /** The key of a pack's value: "name:pack". */
    public static String packKey(String name, String packName) {
        return name + ":" + packName;
    }

    /** The key of a slice's value: "name:pack:slice". */
    public static String sliceKey(String name, String packName, String sliceId) {
        return name + ":" + packName + ":" + sliceId;
    }

    /**
     * Enables the component if its package declares it and it isn't enabled yet. The flags
     * (PackageManager.GET_ACTIVITIES or GET_SERVICES) say among which components to look.
     */
    public static void enableComponent(PackageManager packageManager, ComponentName component, int flags) {
        ComponentInfo[] declared;
        try {
            PackageInfo info = packageManager.getPackageInfo(component.getPackageName(),
                    flags | PackageManager.MATCH_DISABLED_COMPONENTS);
            declared = flags == PackageManager.GET_SERVICES ? info.services : info.activities;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (declared == null) {
            return;
        }
        for (ComponentInfo info : declared) {
            if (info.name.equals(component.getClassName())
                    && packageManager.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                packageManager.setComponentEnabledSetting(component,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }
        }
    }
}
