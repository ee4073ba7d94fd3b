// Stand-in for the TalkingData SDK's database helper (not in the project): opens the legacy event database
// and creates its two tables with EventStore's SQL.
package com.tendcloud.tenddata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class EventDbHelper extends SQLiteOpenHelper
{
	EventDbHelper(Context context)
	{
		super(context, "TDGAtcagentgame.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(EventStore.CREATE_NORMAL_TABLE_SQL);
		db.execSQL(EventStore.CREATE_EXCEPTION_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
