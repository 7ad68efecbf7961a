/*
 * Stores users in the users table of quiz.db, which is created on first open. A caller takes an id
 * from getOrGenerateUserID and passes it to AddUser, which writes the row under that id.
 */
package com.altefen.quiz.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.altefen.quiz.vo.UsersVO;

/** The users table of the app's SQLite database. */
public class UsersModel extends SQLiteOpenHelper {

    public UsersModel(Context context) {
        super(context, "quiz.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE users (u_id INTEGER PRIMARY KEY, name TEXT, created_at INTEGER, colour TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored id of a user of this name, else the next free id. */
    public UsersVO getOrGenerateUserID(String name) {
        UsersVO vo = new UsersVO();
        // COALESCE takes the name's existing id, else the highest id plus one, else 1 when the
        // table is empty and MAX is NULL; with only Ann stored as 1, Ann gets 1 and Bob 2. Only
        // the id is set on the result.
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT COALESCE((SELECT u_id FROM users WHERE name = ?), (SELECT MAX(u_id) FROM users) + 1, 1)",
                new String[]{name});
        c.moveToFirst();
        vo.setU_id(c.getInt(0));
        c.close();
        return vo;
    }

    public void AddUser(UsersVO vo) {
        ContentValues values = new ContentValues();
        values.put("u_id", vo.getU_id());
        values.put("name", vo.getName());
        values.put("created_at", vo.getCreated_at());
        values.put("colour", vo.getColour());
        values.put("image", vo.getImage());
        // replace is INSERT OR REPLACE, so storing an id that already exists overwrites that row
        // instead of failing.
        getWritableDatabase().replace("users", null, values);
    }
}
