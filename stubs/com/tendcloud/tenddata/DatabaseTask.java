// Stand-in for the TalkingData SDK's database task (not in the project): work EventStore runs on an open
// database.
package com.tendcloud.tenddata;

import android.database.sqlite.SQLiteDatabase;

abstract class DatabaseTask
{
	SQLiteDatabase	db;

	void setDB(SQLiteDatabase db)
	{
		this.db = db;
	}

	abstract void run();
}
