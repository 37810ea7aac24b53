/*
 * Configures an AMap instance's language, UI controls, location marker style and camera, and turns
 * a centre point plus a distance in metres into a latitude/longitude box. Each of the three setup
 * methods first sets the map language from the app or system locale and hides the location and
 * zoom buttons. When it runs to the end, it animates to zoom 18 on the current camera target. They
 * differ in whether they set the logo margin and whether they turn on the location layer.
 * moveCameraAround builds on computeBounds to frame that box.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.Locale;

public class AMapUtils {

    public static void enableMyLocation(AMap map, int locationType, int logoBottomMargin) {
        setMapLanguageFromLocale(map);
        UiSettings uiSettings = map.getUiSettings();
        // A margin of -1 is a sentinel that selects the default of -150; enableMyLocationDefault
        // relies on it.
        if (logoBottomMargin == -1) {
            logoBottomMargin = -150;
        }

        uiSettings.setLogoBottomMargin(logoBottomMargin);
        // Without location permission the method stops here: the language and logo margin are
        // already set, but the location style, button settings and camera animation are not
        // applied.
        if (!PermissionChecks.hasLocationPermission(AppConfig2.getInstance()
                .getContext())) {
            return;
        }
        // Zero stroke and fill colours make the accuracy circle invisible, and the location
        // refreshes every 1000 ms.
        MyLocationStyle style = new MyLocationStyle();
        style.strokeColor(0);
        style.interval(1000L);
        style.showMyLocation(true);
        style.radiusFillColor(0);
        style.myLocationType(locationType);
        map.setMyLocationStyle(style);
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        CameraPosition position = map.getCameraPosition();
        // Keeps the current centre and only changes the zoom, to 18.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(position.target, 18.0F));
    }

    public static void enableMyLocationDefault(AMap map) {
        enableMyLocation(map, 1, -1);
    }

    /**
     * Unlike enableMyLocation, this neither checks permission, enables the location layer nor
     * changes the logo margin.
     */
    public static void applyBasicLocationStyle(AMap map) {
        setMapLanguageFromLocale(map);
        MyLocationStyle style = new MyLocationStyle();
        style.strokeColor(0);
        style.myLocationType(0);
        style.radiusFillColor(0);
        map.setMyLocationStyle(style);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        CameraPosition position = map.getCameraPosition();
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(position.target, 18.0F));
    }

    /**
     * Returns [south, west, north, east] for a positive distance. For example, distance 1000 at
     * latitude 60 gives latDelta ≈ 0.008985 degrees; since cos(60°) = 0.5, lngDelta = 1000 / (0.5
     * × 111293.636) ≈ 0.01797 degrees. Near the poles the cosine approaches zero, so lngDelta
     * grows without bound.
     */
    public static double[] computeBounds(double latitude, double longitude, int distance) {
        double range = distance;
        // Degrees per metre of latitude; a degree of longitude shrinks with cos(latitude)
        double latDelta = 8.985239722077549e-06 * range;
        // The factor 0.017453… is π/180, converting the latitude from degrees to radians before
        // Math.cos.
        double lngDelta = 1.0 / (Math.cos(latitude * 0.017453292519943295) * 111293.63611111112) * range;
        return new double[]{latitude - latDelta, longitude - lngDelta, latDelta + latitude, longitude + lngDelta};
    }

    /**
     * Frames the map on the box that computeBounds gives around the point.
     */
    public static void moveCameraAround(AMap map, double latitude, double longitude, int distance) {
        double[] box = computeBounds(latitude, longitude, distance);
        // box[0], box[1] form the south-west corner and box[2], box[3] the north-east one, framed
        // with zero padding.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(box[0], box[1]), new LatLng(box[2], box[3])), 0));
    }

    public static void setMapLanguageFromLocale(AMap map) {
        Locale locale;
        if (LocaleUtils.isAppLocaleSet()) {
            locale = LocaleUtils.getAppLocale();
        } else {
            locale = LocaleUtils.getSystemLocale();
        }

        // An app-level locale takes precedence over the system one. Only the language part is
        // compared, so every Chinese locale maps to "zh_cn" and every other language falls back to
        // "en".
        if (Locale.CHINA.getLanguage().equals(locale.getLanguage())) {
            map.setMapLanguage("zh_cn");
        } else {
            map.setMapLanguage("en");
        }

    }

    /**
     * Runs the same UI steps as enableMyLocation, without the permission check and without
     * enabling the location layer.
     */
    public static void setupMapUi(AMap map, int logoBottomMargin) {
        setMapLanguageFromLocale(map);
        UiSettings uiSettings = map.getUiSettings();
        if (logoBottomMargin == -1) {
            logoBottomMargin = -150;
        }

        uiSettings.setLogoBottomMargin(logoBottomMargin);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        CameraPosition position = map.getCameraPosition();
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(position.target, 18.0F));
    }
}
