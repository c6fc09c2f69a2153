/*
 * Runs the Titanium app without a device for tests. run() sets the console's settings as system
 * properties, feeds the given lines to standard input, starts TiScriptRunner.main and captures
 * what it prints, then puts the properties and streams back. Each console owns one temp data
 * folder, so later run() calls on the same console see what earlier ones stored, while a new
 * console starts empty. query() reads the app's SQLite database in that folder.
 */
package com.bravivia.carbutlerandroid;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiScriptRunner;

/** The app on the console, for tests: each run() is one program start over the same data folder. */
public class AppConsole {
	/**
	 * Insertion order is kept, so properties are set in the order given; a later set() of the same
	 * name replaces the earlier value in place.
	 */
	private final Map<String, String> settings = new LinkedHashMap<>();
	private final String data;

	public AppConsole(String platform) {
		try {
			data = Files.createTempDirectory("carbutler").toString();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		settings.put("ti.platform", platform);
		settings.put("ti.data", data);
	}

	public AppConsole set(String name, String value) {
		settings.put(name, value);
		return this;
	}

	/** Starts the app with these lines on standard input; returns what it printed. */
	public String run(String... lines) {
		Map<String, String> saved = new LinkedHashMap<>();
		// setProperty returns the previous value, or null if there was none; a saved null later
		// means clear the property rather than restore it.
		settings.forEach((k, v) -> saved.put(k, System.setProperty(k, v)));
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream screen = new ByteArrayOutputStream();
		try {
			// The trailing newline ends the last line too, so the app reads every line whole.
			System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(screen, true, StandardCharsets.UTF_8));
			TiScriptRunner.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
			saved.forEach((k, v) -> {
				if (v == null)
					System.clearProperty(k);
				else
					System.setProperty(k, v);
			});
		}
		String text = screen.toString(StandardCharsets.UTF_8);
		// Echoed only after the real stream is back, so the test log still shows every screen.
		out.print(text);
		return text;
	}

	/** Rows of the app's database, each as "a|b|c". */
	public List<String> query(String sql) {
		List<String> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + data + "/databases/carbutler.db");
				ResultSet rs = c.createStatement().executeQuery(sql)) {
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				List<String> cols = new ArrayList<>();
				// JDBC numbers result columns from 1.
				for (int i = 1; i <= n; i++)
					cols.add(rs.getString(i));
				rows.add(String.join("|", cols));
			}
		} catch (java.sql.SQLException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}
}
