// Stand-in for the web services the scripts call, which can't be reached here: Google Directions,
// Google Places search and details, Yelp v2 search, Yahoo weather (RSS and the YQL forecast) and
// Yahoo's reverse geocoding. One small HTTP server on localhost; the host's HTTP client sends
// scheme://host/path?query to ${base}/host/path?query. Every answer is computed from the request.
package org.appcelerator.titanium.services;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebServices {
	private static HttpServer server;

	/** Starts the server on a free localhost port (once) and returns its base URL. */
	public static synchronized String start() {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			server.createContext("/", WebServices::handle);
			// The dispatcher thread takes its daemon flag from the thread that starts it, so a
			// running server never keeps the program alive.
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath().substring(1);
		int slash = path.indexOf('/');
		String host = (slash < 0 ? path : path.substring(0, slash)).replaceFirst(":\\d+$", "");
		String route = host + (slash < 0 ? "" : path.substring(slash));
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		int status = 200;
		String type = "application/json", body;
		try {
			switch (route) {
			case "maps.googleapis.com/maps/api/directions/json":
				body = json(directions(q));
				break;
			case "maps.googleapis.com/maps/api/place/search/json":
				body = json(placeSearch(q));
				break;
			case "maps.googleapis.com/maps/api/place/details/json":
				body = json(placeDetails(q));
				break;
			case "api.yelp.com/v2/search":
				Object answer = yelpSearch(q);
				status = answer instanceof Map && ((Map<?, ?>) answer).containsKey("error") ? 400 : 200;
				body = json(answer);
				break;
			case "where.yahooapis.com/geocode":
				body = json(geocode(q));
				break;
			case "weather.yahooapis.com/forecastrss":
				type = "text/xml";
				body = forecastRss(q);
				break;
			case "query.yahooapis.com/v1/public/yql":
				body = json(yql(q));
				break;
			default:
				status = 404;
				type = "text/plain";
				body = "Not Found: " + route;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			type = "text/plain";
			body = String.valueOf(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---- Google Directions ----

	/**
	 * origin=lat,lng and destination=lat,lng or free text. Free text is placed 2-40 km from the
	 * origin, by a hash of the text; text with no letter or digit, or with the word "nowhere",
	 * can't be placed (NOT_FOUND).
	 */
	static Object directions(Map<String, String> q) {
		double[] from = latLng(q.get("origin"));
		String text = q.getOrDefault("destination", "").trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
		if (from == null || text.isEmpty()) {
			return obj("routes", List.of(), "status", "INVALID_REQUEST");
		}
		double[] to = latLng(text);
		long h = hash(text);
		if (to == null) {
			if (!text.matches(".*[\\p{L}\\p{N}].*") || text.matches(".*\\bnowhere\\b.*")) {
				return obj("routes", List.of(), "status", "NOT_FOUND");
			}
			to = move(from, 360 * frac(h, 0), 2000 + 38000 * frac(h, 1));
		}
		int count = "true".equals(q.get("alternatives")) ? 2 + pick(h, 2, 2) : 1;
		List<Object> routes = new ArrayList<>();
		for (int k = 0; k < count; k++) {
			routes.add(route(from, to, h, k));
		}
		return obj("routes", routes, "status", "OK");
	}

	/** Route k bends away from the straight line by a share of its length; its points are split into steps. */
	private static Object route(double[] from, double[] to, long h, int k) {
		double length = distance(from, to), bearing = bearing(from, to);
		double bend = k == 0 ? 0.04 : (k % 2 == 1 ? 1 : -1) * (0.12 + 0.12 * frac(h, 10 + k));
		double[] via = move(move(from, bearing, length / 2), bearing + 90, bend * length);
		int n = length < 10 ? 2 : 8 + pick(h, 20 + k, 12);
		List<double[]> points = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			double t = i / (n - 1.0), a = (1 - t) * (1 - t), b = 2 * t * (1 - t), c = t * t;
			double[] p = {a * from[0] + b * via[0] + c * to[0], a * from[1] + b * via[1] + c * to[1]};
			if (i > 0 && i < n - 1) {
				p = move(p, bearing + 90, length * 0.01 * (frac(h, 100 * k + i) - 0.5));
			}
			points.add(new double[] {Math.round(p[0] * 1e5) / 1e5, Math.round(p[1] * 1e5) / 1e5});
		}
		int stepCount = Math.min(n - 1, 3 + pick(h, 30 + k, 4));
		List<Object> steps = new ArrayList<>();
		for (int s = 0; s < stepCount; s++) {
			List<double[]> part = points.subList(s * (n - 1) / stepCount, (s + 1) * (n - 1) / stepCount + 1);
			double meters = 0;
			for (int i = 1; i < part.size(); i++) {
				meters += distance(part.get(i - 1), part.get(i));
			}
			boolean street = s == 0 || s == stepCount - 1;
			double speed = (street ? 8 : k == 0 ? 24 : 16) + 4 * frac(h, 50 + 10 * k + s);
			steps.add(obj(
					"distance", obj("value", Math.round(meters)),
					"duration", obj("value", Math.round(meters / speed)),
					"end_location", position(part.get(part.size() - 1)),
					"polyline", obj("points", polyline(part)),
					"start_location", position(part.get(0))));
		}
		String dir = String.valueOf("NESW".charAt((int) Math.round(bearing / 90) % 4));
		String summary = length > 8000 && k == 0 ? "I-" + INTERSTATES[pick(h, 40, INTERSTATES.length)] + " " + dir
				: length > 8000 && k == 1 ? "US-" + US_ROUTES[pick(h, 41, US_ROUTES.length)] + " " + dir
				: street(h, 42 + k) + " and " + street(h, 45 + k);
		return obj("legs", List.of(obj("steps", steps)), "summary", summary);
	}

	private static final int[] INTERSTATES = {5, 10, 35, 40, 70, 75, 80, 90, 94, 95};
	private static final int[] US_ROUTES = {1, 6, 9, 20, 30, 41, 50, 66, 101};

	/** Google's encoded polyline: deltas of 1e-5 degrees, zig-zag signed, in 5-bit groups plus 63. */
	static String polyline(List<double[]> points) {
		StringBuilder sb = new StringBuilder();
		long lastLat = 0, lastLng = 0;
		for (double[] p : points) {
			long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
			encode(sb, lat - lastLat);
			encode(sb, lng - lastLng);
			lastLat = lat;
			lastLng = lng;
		}
		return sb.toString();
	}

	private static void encode(StringBuilder sb, long v) {
		v = v < 0 ? ~(v << 1) : v << 1;
		for (; v >= 0x20; v >>= 5) {
			sb.append((char) ((0x20 | (v & 0x1f)) + 63));
		}
		sb.append((char) (v + 63));
	}

	// ---- Yahoo reverse geocoding ----

	/** A city the positions are matched to: name, county, state, state code, lat, lng, first zip, area code. */
	private static final String[] CITIES = {
			"New York|New York County|New York|NY|40.7128|-74.0060|10001|212",
			"Boston|Suffolk County|Massachusetts|MA|42.3601|-71.0589|02108|617",
			"Philadelphia|Philadelphia County|Pennsylvania|PA|39.9526|-75.1652|19102|215",
			"Washington|District of Columbia|District of Columbia|DC|38.9072|-77.0369|20001|202",
			"Atlanta|Fulton County|Georgia|GA|33.7490|-84.3880|30303|404",
			"Miami|Miami-Dade County|Florida|FL|25.7617|-80.1918|33125|305",
			"Chicago|Cook County|Illinois|IL|41.8781|-87.6298|60601|312",
			"Detroit|Wayne County|Michigan|MI|42.3314|-83.0458|48201|313",
			"Minneapolis|Hennepin County|Minnesota|MN|44.9778|-93.2650|55401|612",
			"Kansas City|Jackson County|Missouri|MO|39.0997|-94.5786|64101|816",
			"Dallas|Dallas County|Texas|TX|32.7767|-96.7970|75201|214",
			"Houston|Harris County|Texas|TX|29.7604|-95.3698|77002|713",
			"Denver|Denver County|Colorado|CO|39.7392|-104.9903|80202|303",
			"Phoenix|Maricopa County|Arizona|AZ|33.4484|-112.0740|85003|602",
			"Salt Lake City|Salt Lake County|Utah|UT|40.7608|-111.8910|84101|801",
			"Las Vegas|Clark County|Nevada|NV|36.1699|-115.1398|89101|702",
			"Los Angeles|Los Angeles County|California|CA|34.0522|-118.2437|90012|213",
			"San Francisco|San Francisco County|California|CA|37.7749|-122.4194|94102|415",
			"Portland|Multnomah County|Oregon|OR|45.5152|-122.6784|97201|503",
			"Seattle|King County|Washington|WA|47.6062|-122.3321|98101|206",
	};
	/** Zips of a city run from its first zip on for this many. */
	private static final int ZIPS = 30;

	private static final String[] STREETS = {"Main", "Oak", "Maple", "Park", "Washington", "Lake", "Hill", "Elm",
			"Pine", "Cedar", "Lincoln", "Franklin", "Jefferson", "Madison", "Church", "Spring", "Highland", "River",
			"Walnut", "Center", "Broad", "Market", "Union", "Grand"};
	private static final String[] SUFFIXES = {"St", "Ave", "Blvd", "Rd", "Dr"};

	record Address(String house, String street, String[] city, String zip) {
		String line2() {
			return city[0] + ", " + city[3] + "  " + zip;
		}
	}

	/** The nearest city, a street and house number from a ~200 m cell, a zip from a ~2 km cell. */
	static Address address(double[] p) {
		String[] city = null;
		double best = Double.MAX_VALUE;
		for (String c : CITIES) {
			String[] f = c.split("\\|");
			double d = distance(p, new double[] {Double.parseDouble(f[4]), Double.parseDouble(f[5])});
			if (d < best) {
				best = d;
				city = f;
			}
		}
		long street = hash("street", Math.floor(p[0] * 500), Math.floor(p[1] * 500));
		long area = hash("zip", Math.floor(p[0] * 50), Math.floor(p[1] * 50));
		String zip = String.format("%05d", Integer.parseInt(city[6]) + pick(area, 0, ZIPS));
		return new Address(String.valueOf(100 + pick(hash("house", p[0], p[1]), 0, 9800)), street(street, 0), city, zip);
	}

	private static String street(long h, int i) {
		return STREETS[pick(h, i, STREETS.length)] + " " + SUFFIXES[pick(h, i + 100, SUFFIXES.length)];
	}

	/** A zip's woeid, and back. */
	private static long woeid(String zip) {
		return 12700000L + Integer.parseInt(zip);
	}

	/** The city whose zips hold this one, or null. */
	private static String[] cityOfZip(int zip) {
		for (String c : CITIES) {
			String[] f = c.split("\\|");
			if (zip >= Integer.parseInt(f[6]) && zip < Integer.parseInt(f[6]) + ZIPS) {
				return f;
			}
		}
		return null;
	}

	/** location=lat,lng (flags=J&gflags=R): one result for the position. */
	static Object geocode(Map<String, String> q) {
		double[] p = latLng(q.get("location"));
		if (p == null) {
			return obj("ResultSet", obj("version", "1.0", "Error", 0, "ErrorMessage", "No error", "Locale", "us_US",
					"Quality", 0, "Found", 0));
		}
		// Any position on Earth, even one outside the United States, gets the nearest of the
		// twenty listed US cities here. Its house, street and zip come from hashes of the
		// position. The real Yahoo reverse geocoder returns the actual address and country of the
		// position instead.
		Address a = address(p);
		Map<String, Object> result = obj(
				"quality", 87, "latitude", String.valueOf(p[0]), "longitude", String.valueOf(p[1]),
				"name", p[0] + "," + p[1], "line1", a.house + " " + a.street, "line2", a.line2(), "line3", "",
				"line4", "United States", "house", a.house, "street", a.street, "postal", a.zip,
				"city", a.city[0], "county", a.city[1], "state", a.city[2], "country", "United States",
				"countrycode", "US", "statecode", a.city[3], "uzip", a.zip, "woeid", woeid(a.zip), "woetype", 11);
		return obj("ResultSet", obj("version", "1.0", "Error", 0, "ErrorMessage", "No error", "Locale", "us_US",
				"Quality", 87, "Found", 1, "Results", List.of(result)));
	}

	// ---- Yahoo weather ----

	private static final String[][] SKIES = {{"32", "Sunny"}, {"34", "Fair"}, {"30", "Partly Cloudy"},
			{"28", "Mostly Cloudy"}, {"26", "Cloudy"}, {"20", "Foggy"}, {"11", "Showers"}, {"4", "Thunderstorms"}};
	private static final String[] SNOW = {"16", "Snow"};

	/** One day's weather in °F: code, text, high, low, and the wind (mph), humidity, pressure (in), visibility (mi). */
	record Day(LocalDate date, String code, String text, int high, int low, int wind, int humidity, double pressure,
			int visibility) {
	}

	/** The weather of a place (its woeid) on a date: the mean for its city's latitude and the season, plus a hash of both. */
	static Day day(long place, LocalDate date) {
		// The weather here is invented from a hash of the place and date, shaped by the city's
		// latitude and the time of year. The real Yahoo service reports observed conditions and
		// issued forecasts. The same place and date therefore always give the same day here.
		long h = hash("weather", place, date.toEpochDay());
		String[] city = place >= 12700000L && place < 12800000L ? cityOfZip((int) (place - 12700000L)) : null;
		double lat = city == null ? 40 : Double.parseDouble(city[4]);
		double season = -Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.0);
		int high = (int) Math.round(107 - 1.1 * lat + (6 + 0.45 * (lat - 20)) * season + 12 * (frac(h, 0) - 0.5));
		int low = high - 8 - pick(h, 1, 10);
		int sky = pick(h, 2, SKIES.length);
		String[] text = sky >= 6 && high < 36 ? SNOW : sky == 7 && high < 55 ? SKIES[6] : SKIES[sky];
		return new Day(date, text[0], text[1], high, low, 2 + pick(h, 3, 18), (sky >= 5 ? 70 : 30) + pick(h, 4, 30),
				29.6 + pick(h, 5, 80) / 100.0, sky >= 5 ? 2 + pick(h, 6, 5) : 10);
	}

	/** °F and US units, or °C and metric ones. */
	private static String temp(int f, boolean metric) {
		return String.valueOf(metric ? Math.round((f - 32) * 5 / 9.0) : f);
	}

	/** The current temperature: between the day's low (at 3 am) and high (at 3 pm). */
	private static int now(Day d, ZonedDateTime t) {
		double share = (1 - Math.cos(2 * Math.PI * (t.getHour() + t.getMinute() / 60.0 - 3) / 24)) / 2;
		return (int) Math.round(d.low + (d.high - d.low) * share);
	}

	private static final DateTimeFormatter RSS_TIME = DateTimeFormatter.ofPattern("EEE, d MMM yyyy h:mm a z", Locale.US);
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US);
	private static final DateTimeFormatter WEEKDAY = DateTimeFormatter.ofPattern("EEE", Locale.US);
	private static final int FORECAST_DAYS = 5;

	/** forecastrss?w=woeid[&u=c]: Yahoo's RSS with yweather: elements. */
	static String forecastRss(Map<String, String> q) {
		String w = q.getOrDefault("w", "");
		if (!w.matches("\\d+")) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
					+ "<title>Yahoo! Weather - Error</title><description>Yahoo! Weather Error</description>"
					+ "<item><title>City not found</title><description>Invalid Input /forecastrss?w=" + xml(w)
					+ "</description></item></channel></rss>";
		}
		long place = Long.parseLong(w);
		boolean metric = "c".equalsIgnoreCase(q.get("u"));
		ZonedDateTime t = ZonedDateTime.now();
		Day today = day(place, t.toLocalDate());
		String where = placeName(place - 12700000L);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n"
				+ "<rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\""
				+ " xmlns:geo=\"http://www.w3.org/2003/01/geo/wgs84_pos#\">\n<channel>\n");
		sb.append("<title>Yahoo! Weather - ").append(xml(where)).append("</title>\n");
		sb.append("<lastBuildDate>").append(t.format(RSS_TIME)).append("</lastBuildDate>\n");
		sb.append(String.format(Locale.US, "<yweather:units temperature=\"%s\" distance=\"%s\" pressure=\"%s\" speed=\"%s\"/>\n",
				metric ? "C" : "F", metric ? "km" : "mi", metric ? "mb" : "in", metric ? "km/h" : "mph"));
		// The wind direction is a hash of the place and date, and the chill is simply the current
		// temperature. The real feed reports a measured direction and a wind chill computed from
		// temperature and wind speed.
		sb.append(String.format(Locale.US, "<yweather:wind chill=\"%s\" direction=\"%d\" speed=\"%d\"/>\n",
				temp(now(today, t), metric), 10 * pick(hash(place, t.toLocalDate().toEpochDay()), 0, 36),
				metric ? Math.round(today.wind * 1.609344) : today.wind));
		sb.append(String.format(Locale.US, "<yweather:atmosphere humidity=\"%d\" visibility=\"%s\" pressure=\"%s\" rising=\"0\"/>\n",
				today.humidity, metric ? String.format(Locale.US, "%.2f", today.visibility * 1.609344) : String.valueOf(today.visibility),
				String.format(Locale.US, "%.2f", metric ? today.pressure * 33.8639 : today.pressure)));
		sb.append("<item>\n<title>Conditions for ").append(xml(where)).append(" at ").append(t.format(RSS_TIME)).append("</title>\n");
		sb.append("<pubDate>").append(t.format(RSS_TIME)).append("</pubDate>\n");
		sb.append(String.format(Locale.US, "<yweather:condition text=\"%s\" code=\"%s\" temp=\"%s\" date=\"%s\"/>\n",
				today.text, today.code, temp(now(today, t), metric), t.format(RSS_TIME)));
		for (int i = 0; i < FORECAST_DAYS; i++) {
			Day d = day(place, t.toLocalDate().plusDays(i));
			sb.append(String.format(Locale.US, "<yweather:forecast day=\"%s\" date=\"%s\" low=\"%s\" high=\"%s\" text=\"%s\" code=\"%s\"/>\n",
					d.date.format(WEEKDAY), d.date.format(DAY), temp(d.low, metric), temp(d.high, metric), d.text, d.code));
		}
		sb.append("<guid isPermaLink=\"false\">").append(place).append('_').append(t.toLocalDate()).append("</guid>\n");
		return sb.append("</item>\n</channel>\n</rss>\n").toString();
	}

	/** "New York, NY" for a zip of a known city, else the zip. */
	private static String placeName(long zip) {
		String[] city = zip >= 0 && zip < 100000 ? cityOfZip((int) zip) : null;
		return city == null ? String.format("%05d", zip) : city[0] + ", " + city[3];
	}

	private static final Pattern YQL_RSS = Pattern.compile("forecastrss/([^']*)_([fc])\\.xml");

	/** select * from rss where url='http://xml.weather.yahoo.com/forecastrss/<zip>_f.xml' (format=json). */
	static Object yql(Map<String, String> q) {
		// Only a query naming a forecastrss URL ending in _f.xml or _c.xml is understood here, and
		// the rest of the statement is not parsed. The real YQL service would run any valid query
		// and fetch the named URL itself.
		Matcher m = YQL_RSS.matcher(q.getOrDefault("q", ""));
		if (!m.find()) {
			return obj("error", obj("lang", "en-US", "description", "Query syntax error(s)"));
		}
		ZonedDateTime t = ZonedDateTime.now();
		Map<String, Object> item;
		if (!m.group(1).matches("\\d{5}")) {
			item = obj("title", "City not found", "description", "Invalid Input /forecastrss/" + m.group(1) + "_" + m.group(2) + ".xml");
		} else {
			long place = woeid(m.group(1));
			boolean metric = m.group(2).equals("c");
			Day today = day(place, t.toLocalDate());
			List<Object> forecast = new ArrayList<>();
			for (int i = 0; i < FORECAST_DAYS; i++) {
				Day d = day(place, t.toLocalDate().plusDays(i));
				forecast.add(obj("code", d.code, "date", d.date.format(DAY), "day", d.date.format(WEEKDAY),
						"high", temp(d.high, metric), "low", temp(d.low, metric), "text", d.text));
			}
			item = obj("title", "Conditions for " + placeName(Integer.parseInt(m.group(1))) + " at " + t.format(RSS_TIME),
					"pubDate", t.format(RSS_TIME),
					"condition", obj("code", today.code, "date", t.format(RSS_TIME), "temp", temp(now(today, t), metric), "text", today.text),
					"forecast", forecast);
		}
		return obj("query", obj("count", 1, "created", t.toInstant().toString(), "lang", "en-US",
				"results", obj("item", item)));
	}

	// ---- Google Places and Yelp ----

	/** The categories: Google type, Yelp alias, Yelp title, most places in a 0.01° cell, and names. */
	private static final String[][] CATEGORIES = {
			{"gas_station", "servicestations", "Gas & Service Stations", "2"},
			{"parking", "parking", "Parking", "2"},
			{"car_wash", "carwash", "Car Wash", "1"},
			{"car_repair", "autorepair", "Auto Repair", "2"},
			{"car_repair", "bodyshops", "Body Shops", "1"},
	};
	private static final String[][] NAMES = {
			{"Shell", "Chevron", "76", "Exxon", "Mobil", "Valero", "Texaco", "Sinclair", "Conoco", "Cenex", "QuikTrip", "Sunoco", "Citgo"},
			{"Parking Garage", "Parking Lot", "Park & Lock", "Municipal Parking"},
			{"Car Wash", "Auto Spa", "Express Wash", "Hand Car Wash"},
			{"Auto Repair", "Garage", "Auto Care", "Tire & Auto", "Motors"},
			{"Collision Center", "Body Shop", "Auto Body", "Collision & Paint"},
	};

	record Place(int category, int ci, int cj, int n, double lat, double lng, String name, Address address,
			String phone, double rating, int reviews) {
		double[] at() {
			return new double[] {lat, lng};
		}

		String reference() {
			return "CnRk" + Base64.getUrlEncoder().withoutPadding().encodeToString(
					(category + ":" + ci + ":" + cj + ":" + n).getBytes(StandardCharsets.UTF_8));
		}

		String yelpId() {
			return (name + " " + address.city[0]).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + "-" + (ci & 0xff) + (cj & 0xff) + n;
		}
	}

	/** How many places of a category a 0.01° cell holds. */
	private static int placesIn(int category, int ci, int cj) {
		return pick(hash("cell", category, ci, cj), 0, Integer.parseInt(CATEGORIES[category][3]) + 1);
	}

	/** The n-th place of a category in a cell. */
	static Place place(int category, int ci, int cj, int n) {
		long h = hash("place", category, ci, cj, n);
		double[] p = {(ci + frac(h, 0)) / 100, (cj + frac(h, 1)) / 100};
		p[0] = Math.round(p[0] * 1e6) / 1e6;
		p[1] = Math.round(p[1] * 1e6) / 1e6;
		Address a = address(p);
		String[] names = NAMES[category];
		String name = category == 0 ? names[pick(h, 2, names.length)]
				: a.street.substring(0, a.street.indexOf(' ')) + " " + names[pick(h, 2, names.length)];
		String phone = a.city[7] + "5550" + (100 + pick(h, 4, 100));
		return new Place(category, ci, cj, n, p[0], p[1], name, a, phone,
				(2 + pick(h, 5, 9)) / 2.0, 1 + pick(h, 6, 300));
	}

	/** Every place of the category within radius meters of p, nearest first. */
	static List<Place> near(int category, double[] p, double radius) {
		double dLat = radius / 111320, dLng = radius / (111320 * Math.max(0.01, Math.cos(Math.toRadians(p[0]))));
		List<Place> found = new ArrayList<>();
		for (int ci = (int) Math.floor((p[0] - dLat) * 100); ci <= (int) Math.floor((p[0] + dLat) * 100); ci++) {
			for (int cj = (int) Math.floor((p[1] - dLng) * 100); cj <= (int) Math.floor((p[1] + dLng) * 100); cj++) {
				for (int n = placesIn(category, ci, cj) - 1; n >= 0; n--) {
					Place place = place(category, ci, cj, n);
					if (distance(p, place.at()) <= radius) {
						found.add(place);
					}
				}
			}
		}
		found.sort(Comparator.comparingDouble(pl -> distance(p, pl.at())));
		return found;
	}

	private static final int PAGE = 20;

	private static double radius(String value, double fallback) {
		try {
			return Math.min(40000, Math.max(1, Double.parseDouble(value)));
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/** place/search/json?types=<type> or keyword=body shops, radius=<m>, location=lat,lng. */
	static Object placeSearch(Map<String, String> q) {
		double[] p = latLng(q.get("location"));
		int category = -1;
		// Only an exact single type matches here, and body shops are reachable only through the
		// keyword. The real Places search accepts several types separated by a pipe.
		for (int i = 0; i < CATEGORIES.length - 1; i++) {
			category = CATEGORIES[i][0].equals(q.get("types")) ? i : category;
		}
		// Only a keyword containing "body" has an effect here, and any other keyword is dropped.
		// The real Places search filters its results by whatever keyword is given.
		category = q.getOrDefault("keyword", "").toLowerCase(Locale.ROOT).contains("body") ? 4 : category;
		if (p == null || category < 0 || !q.containsKey("radius")) {
			return obj("html_attributions", List.of(), "results", List.of(), "status", "INVALID_REQUEST");
		}
		List<Object> results = new ArrayList<>();
		// The list comes nearest first because near sorts by distance. The real Places search
		// ranks by prominence unless asked to rank by distance.
		for (Place place : near(category, p, radius(q.get("radius"), 1000))) {
			if (results.size() < PAGE) {
				results.add(googlePlace(place));
			}
		}
		return obj("html_attributions", List.of(), "results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
	}

	private static Map<String, Object> googlePlace(Place p) {
		String type = CATEGORIES[p.category][0];
		return obj("geometry", obj("location", obj("lat", p.lat, "lng", p.lng)),
				"icon", "http://maps.gstatic.com/mapfiles/place_api/icons/" + (p.category == 0 ? "gas_station" : p.category >= 3 ? "car_repair" : "generic_business") + "-71.png",
				"name", p.name, "reference", p.reference(), "types", List.of(type, "establishment"),
				"vicinity", p.address.house + " " + p.address.street + ", " + p.address.city[0]);
	}

	/** place/details/json?reference=<a search result's reference>. */
	static Object placeDetails(Map<String, String> q) {
		Place p;
		try {
			// Any reference built from a category, cell and index in range is accepted here,
			// because the reference is just that triple encoded after four fixed characters. Real
			// Google references are opaque tokens that only Google can resolve.
			String[] f = new String(Base64.getUrlDecoder().decode(q.getOrDefault("reference", "").substring(4)), StandardCharsets.UTF_8).split(":");
			p = place(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]));
			if (p.n >= placesIn(p.category, p.ci, p.cj)) {
				return obj("html_attributions", List.of(), "status", "NOT_FOUND");
			}
		} catch (RuntimeException e) {
			return obj("html_attributions", List.of(), "status", "INVALID_REQUEST");
		}
		Address a = p.address;
		Map<String, Object> result = googlePlace(p);
		result.put("address_components", List.of(
				component(a.house, a.house, "street_number"),
				component(a.street, a.street, "route"),
				component(a.city[0], a.city[0], "locality", "political"),
				component(a.city[2], a.city[3], "administrative_area_level_1", "political"),
				component("United States", "US", "country", "political"),
				component(a.zip, a.zip, "postal_code")));
		result.put("formatted_address", a.house + " " + a.street + ", " + a.city[0] + ", " + a.city[3] + " " + a.zip + ", United States");
		result.put("formatted_phone_number", "(" + p.phone.substring(0, 3) + ") " + p.phone.substring(3, 6) + "-" + p.phone.substring(6));
		result.put("international_phone_number", "+1 " + p.phone.substring(0, 3) + "-" + p.phone.substring(3, 6) + "-" + p.phone.substring(6));
		result.put("rating", p.rating);
		result.put("url", "http://maps.google.com/maps/place?cid=" + Long.toUnsignedString(hash(p.reference())));
		return obj("html_attributions", List.of(), "result", result, "status", "OK");
	}

	private static Map<String, Object> component(String longName, String shortName, String... types) {
		return obj("long_name", longName, "short_name", shortName, "types", List.of(types));
	}

	/** v2/search?category_filter=<alias>&radius_filter=<m>&ll=lat,lng&oauth_*=... (the signature isn't checked). */
	static Object yelpSearch(Map<String, String> q) {
		double[] p = latLng(q.get("ll"));
		int category = -1;
		// A single alias must match exactly here, and the request must give ll. The real Yelp v2
		// search also accepts a comma-separated list of categories, and a location given as text
		// or as bounds in place of ll.
		for (int i = 0; i < CATEGORIES.length; i++) {
			category = CATEGORIES[i][1].equals(q.get("category_filter")) ? i : category;
		}
		if (p == null || category < 0) {
			String field = p == null ? "ll" : "category_filter";
			return obj("error", obj("id", q.containsKey(field) ? "INVALID_PARAMETER" : "MISSING_PARAMETER",
					"text", "One or more parameters are " + (q.containsKey(field) ? "invalid" : "missing") + " in request", "field", field));
		}
		List<Place> found = near(category, p, radius(q.get("radius_filter"), 8047));
		List<Object> businesses = new ArrayList<>();
		double minLat = p[0], maxLat = p[0], minLng = p[1], maxLng = p[1];
		// The limit and offset parameters are not read here, so at most the twenty nearest places
		// come back. The real Yelp v2 search pages through results with those two parameters.
		for (Place place : found.subList(0, Math.min(PAGE, found.size()))) {
			businesses.add(yelpBusiness(place, p));
			minLat = Math.min(minLat, place.lat);
			maxLat = Math.max(maxLat, place.lat);
			minLng = Math.min(minLng, place.lng);
			maxLng = Math.max(maxLng, place.lng);
		}
		return obj("region", obj("span", obj("latitude_delta", maxLat - minLat, "longitude_delta", maxLng - minLng),
				"center", obj("latitude", (minLat + maxLat) / 2, "longitude", (minLng + maxLng) / 2)),
				"total", found.size(), "businesses", businesses);
	}

	private static final String STARS = "http://media1.ak.yelpcdn.com/static/201012161694360749/img/ico/stars/";

	private static Map<String, Object> yelpBusiness(Place p, double[] from) {
		String id = p.yelpId(), stars = ((int) p.rating) + (p.rating % 1 == 0 ? "" : "_half");
		Address a = p.address;
		return obj("id", id, "name", p.name, "is_closed", false,
				"image_url", "http://s3-media1.ak.yelpcdn.com/bphoto/" + Long.toHexString(hash(id)) + "/ms.jpg",
				"url", "http://www.yelp.com/biz/" + id, "mobile_url", "http://m.yelp.com/biz/" + id,
				"phone", p.phone, "display_phone", "+1-" + p.phone.substring(0, 3) + "-" + p.phone.substring(3, 6) + "-" + p.phone.substring(6),
				"review_count", p.reviews, "distance", distance(from, p.at()), "rating", p.rating,
				"rating_img_url", STARS + "stars_" + stars + ".png",
				"rating_img_url_small", STARS + "stars_small_" + stars + ".png",
				"rating_img_url_large", STARS + "stars_large_" + stars + ".png",
				"categories", List.of(List.of(CATEGORIES[p.category][2], CATEGORIES[p.category][1])),
				"location", obj("address", List.of(a.house + " " + a.street),
						"display_address", List.of(a.house + " " + a.street, a.city[0] + ", " + a.city[3] + " " + a.zip),
						"city", a.city[0], "state_code", a.city[3], "postal_code", a.zip, "country_code", "US",
						"coordinate", obj("latitude", p.lat, "longitude", p.lng)));
	}

	// ---- helpers ----

	/** "lat,lng" as two numbers, or null. */
	static double[] latLng(String s) {
		String[] f = s == null ? new String[0] : s.split(",");
		try {
			double lat = Double.parseDouble(f[0].trim()), lng = Double.parseDouble(f[1].trim());
			return f.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] {lat, lng} : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Map<String, Object> position(double[] p) {
		return obj("lat", p[0], "lng", p[1]);
	}

	private static final double R = 6371000;

	/** Great-circle distance in meters. */
	static double distance(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double s = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * R * Math.atan2(Math.sqrt(s), Math.sqrt(1 - s));
	}

	/** Initial bearing from a to b, degrees clockwise from north. */
	static double bearing(double[] a, double[] b) {
		double la = Math.toRadians(a[0]), lb = Math.toRadians(b[0]), dLng = Math.toRadians(b[1] - a[1]);
		double y = Math.sin(dLng) * Math.cos(lb), x = Math.cos(la) * Math.sin(lb) - Math.sin(la) * Math.cos(lb) * Math.cos(dLng);
		return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
	}

	/** The point meters away from p on the given bearing. */
	static double[] move(double[] p, double bearing, double meters) {
		double d = meters / R, t = Math.toRadians(bearing), la = Math.toRadians(p[0]), lo = Math.toRadians(p[1]);
		double lat = Math.asin(Math.sin(la) * Math.cos(d) + Math.cos(la) * Math.sin(d) * Math.cos(t));
		double lng = lo + Math.atan2(Math.sin(t) * Math.sin(d) * Math.cos(la), Math.cos(d) - Math.sin(la) * Math.sin(lat));
		return new double[] {Math.toDegrees(lat), (Math.toDegrees(lng) + 540) % 360 - 180};
	}

	/** A 64-bit hash of the parts (FNV-1a, then mixed). */
	static long hash(Object... parts) {
		long h = 0xcbf29ce484222325L;
		for (Object part : parts) {
			for (char c : (part + "|").toCharArray()) {
				h = (h ^ c) * 0x100000001b3L;
			}
		}
		return mix(h);
	}

	private static long mix(long z) {
		z = (z ^ (z >>> 30)) * 0xbf58476d1ce4e5b9L;
		z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;
		return z ^ (z >>> 31);
	}

	/** The i-th number in [0, 1) drawn from h. */
	static double frac(long h, int i) {
		return (mix(h + i * 0x9e3779b97f4a7c15L) >>> 11) * 0x1.0p-53;
	}

	/** The i-th whole number in [0, n) drawn from h. */
	static int pick(long h, int i, int n) {
		return (int) (frac(h, i) * n);
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			q.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return q;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		json(sb, o);
		return sb.toString();
	}

	private static void json(StringBuilder sb, Object o) {
		if (o instanceof Map) {
			String sep = "{";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(sep);
				json(sb, String.valueOf(e.getKey()));
				sb.append(':');
				json(sb, e.getValue());
				sep = ",";
			}
			sb.append(sep.equals("{") ? "{}" : "}");
		} else if (o instanceof List) {
			String sep = "[";
			for (Object e : (List<?>) o) {
				sb.append(sep);
				json(sb, e);
				sep = ",";
			}
			sb.append(sep.equals("[") ? "[]" : "]");
		} else if (o instanceof String) {
			sb.append('"');
			for (char c : ((String) o).toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		} else {
			sb.append(o);
		}
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
