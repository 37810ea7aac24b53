/*
 * Query contract for the stored devices, looked up by serial number, mac and cid; callers depend
 * on it rather than on the dao.
 */
package unnamed;

import com.mivira.sdk.bean.device.MiviRaDevice;

import java.util.List;

/**
 * Access to the mivira_device table; implemented by MiviRaDeviceDao.
 */
public interface MiviRaDeviceAccess {
    long insertDevice(MiviRaDevice device);

    int deleteOtherMacs(String sn, String mac);

    MiviRaDevice getDeviceBySn(String sn);

    List<MiviRaDevice> getDevicesByCid(int cid, boolean valid);

    List<String> getMacsBySnExcluding(String sn, String mac);
}
