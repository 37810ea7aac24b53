/*
 * Declares storing one user row, returning its row id, and reading all rows.
 */
package unnamed;

import com.mivira.sdk.bean.user.MiviRaUserInfo;

import java.util.List;

/**
 * Access to the user_info table.
 */
public interface UserInfoDao {
    long insert(MiviRaUserInfo userInfo);

    List<MiviRaUserInfo> getAll();
}
