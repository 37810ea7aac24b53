package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseHelperBase{
	//버전
	public int version;
	//데이타 베이스 명
	public String name;
	//테이블 이름
	public String tableName;

	public abstract void createDatabase(Context context, boolean testMode, Callback2 listener);

	/**
	 * 테이블 이름을 가져오는 함수
	 * @return : 테이블 명
	 */
	public abstract String[] getTableNames();

	/**
	 * 테이블 삭제 후 호출
	 * @param db SQLIteDatabase
	 */
	public void onCreate(SQLiteDatabase db){
	};

	/**
	 * @param handle DatabaseHandle
	 */
	public void onOpen(DatabaseHandle handle){}

	/**
	 * DB Upgrade Call
	 * @param db SQLIteDatabase
	 * @param oldVersion 이전버전
	 * @param newVersion 신규버전
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
							 int newVersion) {
		// Drops every listed table and then calls onCreate, so all stored data is lost. If
		// getTableNames returns null, nothing happens. getTableNames is called twice and should
		// return the same names both times.
		try {
			if(getTableNames() == null)
				return;
			for (String table : getTableNames()) {
				db.execSQL("DROP TABLE IF EXISTS " + table);
			}
			onCreate(db);
		} catch (Throwable throwable) {
			// Non-fatal errors are only printed. A failure partway through leaves the tables that
			// were already dropped missing.
			if (!ExceptionUtils.isFatal(throwable)){
				throwable.printStackTrace();
			}
		}
	}

	/**
	 * DB Downgrade Call
	 * @param db SQLIteDatabase
	 * @param oldVersion 이전버전
	 * @param newVersion 신규버전
	 */
	public void onDowngrade(SQLiteDatabase db, int oldVersion,
							   int newVersion) {
		// This does the same as onUpgrade, and it ignores both version numbers.
		try {
			if(getTableNames() == null)
				return;
			for (String table : getTableNames()) {
				db.execSQL("DROP TABLE IF EXISTS " + table);
			}
			onCreate(db);
		} catch (Throwable throwable) {
			if (!ExceptionUtils.isFatal(throwable))
				throwable.printStackTrace();
		}
	}
}
