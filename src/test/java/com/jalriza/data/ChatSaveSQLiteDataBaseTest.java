/*
 * Checks that getDataByName matches whole user names, not substrings. Rows are inserted for bob,
 * jimbob and bob, each name followed by ENDSTRING. Bob must get exactly two rows, and the jimbob
 * row, whose name contains bob, must be left out.
 */
package com.jalriza.data;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.ContentValues;

@RunWith(RobolectricTestRunner.class)
public class ChatSaveSQLiteDataBaseTest {

	@Test
	public void aUsersHistoryHoldsNoOtherUsersRows() {
		ChatSaveSQLiteDataBase chats = new ChatSaveSQLiteDataBase(RuntimeEnvironment.getApplication(),
				ChatSaveSQLiteDataBase.DATABASENAME, ChatSaveSQLiteDataBase.TABLENAME);
		for (String user : new String[] { "bob", "jimbob", "bob" }) {
			ContentValues row = new ContentValues();
			// ENDSTRING is appended to each stored name, so the lookup can tell bob from names
			// that merely contain it.
			row.put("user", user + ChatSaveSQLiteDataBase.ENDSTRING);
			row.put("state", "in");
			row.put("details", "hello " + user);
			chats.insert(ChatSaveSQLiteDataBase.TABLENAME, row);
		}
		List<Map<String, Object>> bob = chats.getDataByName(ChatSaveSQLiteDataBase.TABLENAME, "bob");
		assertEquals(2, bob.size());
		// Index 1 holds the second bob row, whose details name bob.
		assertEquals("hello bob", bob.get(1).get("details"));
	}
}
