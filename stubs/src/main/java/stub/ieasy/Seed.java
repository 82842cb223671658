/*
 * Reads the seed data of the stand-in servers (stub.ieasy.IEasyServer, stub.carcontrol.CarControlServer)
 * from the one plain text file stub/ieasy/seed.txt on the class path. The file's head tells its format.
 */
package stub.ieasy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Seed {

	/**
	 * Returns the rows of each kind, in file order; each row maps column name to text.
	 */
	public static Map<String, List<Map<String, Object>>> read() throws IOException {
		Map<String, String[]> columns = new HashMap<String, String[]>();
		Map<String, List<Map<String, Object>>> kinds = new HashMap<String, List<Map<String, Object>>>();
		InputStream in = Seed.class.getResourceAsStream("seed.txt");
		if (in == null) {
			throw new IOException("stub/ieasy/seed.txt is not on the class path");
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			String line;
			int number = 0;
			while ((line = reader.readLine()) != null) {
				number++;
				if (line.trim().length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] cells = line.split("\\|", -1);
				if (cells[0].startsWith("@")) {
					String[] names = new String[cells.length - 1];
					System.arraycopy(cells, 1, names, 0, names.length);
					columns.put(cells[0].substring(1), names);
					continue;
				}
				String[] names = columns.get(cells[0]);
				if (names == null || names.length != cells.length - 1) {
					throw new IOException("seed.txt line " + number + ": row does not fit its @" + cells[0] + " line");
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 0; i < names.length; i++) {
					row.put(names[i], cells[i + 1]);
				}
				rows(kinds, cells[0]).add(row);
			}
		} finally {
			reader.close();
		}
		return kinds;
	}

	/** The rows of one kind; an empty list for a kind the file lacks. */
	public static List<Map<String, Object>> rows(Map<String, List<Map<String, Object>>> kinds, String kind) {
		List<Map<String, Object>> list = kinds.get(kind);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			kinds.put(kind, list);
		}
		return list;
	}
}
