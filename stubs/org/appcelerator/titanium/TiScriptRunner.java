// Stand-in for the Titanium host: it runs the app's compiled scripts under Rhino, on one
// JavaScript thread with a queue for timers and HTTP answers, and turns standard input and output
// into the device's touch and screen. The Ti API itself is plain proxies in ti.js beside this file.
package org.appcelerator.titanium;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.PriorityQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.w3c.dom.Document;

public class TiScriptRunner {
	private static final String SCRIPTS = "com.bravivia.carbutlerandroid.js.";

	/** The program being run; every main call makes a new one, so no state outlives a run. */
	private static TiScriptRunner host;

	private final Context cx;
	private Scriptable scope;
	private final PriorityQueue<Task> timers = new PriorityQueue<>();
	private final LinkedBlockingQueue<Runnable> answers = new LinkedBlockingQueue<>();
	private final Deque<String> folders = new ArrayDeque<>();
	private int inFlight;
	private int lastId;
	private final String services;
	private final File data;
	private final Document tiapp;

	private static final class Task implements Comparable<Task> {
		final int id;
		final Function fn;
		final long every;
		long due;

		Task(int id, Function fn, long due, long every) {
			this.id = id;
			this.fn = fn;
			this.due = due;
			this.every = every;
		}

		public int compareTo(Task o) {
			return due != o.due ? Long.compare(due, o.due) : Integer.compare(id, o.id);
		}
	}

	private TiScriptRunner(Context cx) throws Exception {
		this.cx = cx;
		data = new File(System.getProperty("ti.data", System.getProperty("user.home") + "/.carbutlerandroid"));
		data.mkdirs();
		String base = System.getProperty("ti.services");
		if (base == null) {
			try {
				base = (String) Class.forName("org.appcelerator.titanium.services.WebServices").getMethod("start").invoke(null);
			} catch (ClassNotFoundException e) {
				base = null;
			}
		}
		services = base;
		try (InputStream in = resource("tiapp.xml")) {
			tiapp = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
	}

	/** The program's start: app.js, then the console. */
	public static void main(String[] args) {
		run(null);
	}

	/** Runs one compiled script under the host in place of app.js, then the console. */
	public static void main(Script script, String[] args) {
		run(script);
	}

	private static void run(Script script) {
		Context cx = Context.enter();
		try {
			cx.setOptimizationLevel(-1);
			cx.getWrapFactory().setJavaPrimitiveWrap(false);
			host = new TiScriptRunner(cx);
			host.start(script);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			host = null;
			Context.exit();
		}
	}

	private void start(Script script) throws Exception {
		scope = cx.initStandardObjects();
		folders.push("");
		try (InputStream in = resource("org/appcelerator/titanium/ti.js")) {
			cx.evaluateString(scope, new String(in.readAllBytes(), StandardCharsets.UTF_8), "ti.js", 1, null);
		}
		Include include = new Include();
		org.mozilla.javascript.ScriptRuntime.setFunctionProtoAndParent(include, scope);
		ScriptableObject.putProperty((Scriptable) scope.get("Ti", scope), "include", include);
		guarded(() -> {
			if (script != null)
				script.exec(cx, scope);
			else
				include(scope, "/app.js");
		});
		drain();
		screen();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		int n = 0;
		for (String line; (line = in.readLine()) != null;) {
			String src = line;
			int no = ++n;
			System.out.println("> " + line);
			guarded(() -> {
				Object v = cx.evaluateString(scope, src, "console", no, null);
				if (v != null && !(v instanceof org.mozilla.javascript.Undefined) && !(v instanceof Function))
					System.out.println("= " + Context.toString(v));
			});
			drain();
			screen();
		}
		((Function) scope.get("__exit", scope)).call(cx, scope, scope, new Object[0]);
	}

	private void screen() {
		Object text = ((Function) scope.get("__screen", scope)).call(cx, scope, scope, new Object[0]);
		System.out.print(Context.toString(text));
		System.out.flush();
	}

	private void guarded(Runnable r) {
		try {
			r.run();
		} catch (RhinoException e) {
			System.out.println("ERROR: " + e.details() + " (" + e.sourceName() + "#" + e.lineNumber() + ")");
		}
	}

	private static InputStream resource(String path) {
		return TiScriptRunner.class.getClassLoader().getResourceAsStream(path);
	}

	// Ti.include: each path is taken against Resources/, relative to the including script's folder
	// unless it starts with '/'. The compiled class runs when there is one, else the .js file.
	private final class Include extends BaseFunction {
		@Override
		public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
			Scriptable top = ScriptableObject.getTopLevelScope(scope);
			for (Object a : args)
				include(top, Context.toString(a));
			return org.mozilla.javascript.Undefined.instance;
		}
	}

	public static String resolve(String folder, String path) {
		String p = path.startsWith("/") ? path : "/" + folder + path;
		Deque<String> parts = new ArrayDeque<>();
		for (String s : p.split("/")) {
			if (s.isEmpty() || s.equals("."))
				continue;
			if (s.equals(".."))
				parts.pollLast();
			else
				parts.add(s);
		}
		return String.join("/", parts);
	}

	private void include(Scriptable top, String path) {
		String p = resolve(folders.peek(), path);
		String folder = p.contains("/") ? p.substring(0, p.lastIndexOf('/') + 1) : "";
		Script script = null;
		try {
			script = (Script) Class.forName(SCRIPTS + p.replaceAll("\\.js$", "").replace('/', '_')).getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			script = null;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		String source = null;
		if (script == null) {
			source = text("Resources/" + p);
			if (source == null) {
				System.err.println("E/TiInclude: no script " + p);
				return;
			}
		}
		folders.push(folder);
		try {
			if (script != null)
				script.exec(cx, top);
			else
				cx.evaluateString(top, source, p, 1, null);
		} finally {
			folders.pop();
		}
	}

	// ---- called from ti.js ----

	/** A resource's text, or null. */
	public static String text(String path) {
		try (InputStream in = resource(path)) {
			return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			return null;
		}
	}

	/** Copies a resource under Resources/ to a file once; false when there is no such resource. */
	public static boolean install(String path, String file) throws java.io.IOException {
		File f = new File(file);
		if (f.exists())
			return true;
		try (InputStream in = resource("Resources/" + resolve("", path))) {
			if (in == null)
				return false;
			f.getParentFile().mkdirs();
			Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
	}

	public static String dataDir() {
		return host.data.getAbsolutePath();
	}

	public static String folder() {
		return host.folders.peek();
	}

	public static String tiapp(String tag) {
		org.w3c.dom.NodeList l = host.tiapp.getElementsByTagName(tag);
		return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
	}

	/** Runs a window's url script in a new scope of its own, which ti.js fills with the Ti globals. */
	public static Scriptable newScope() {
		return host.cx.initStandardObjects();
	}

	public static void runWindowScript(Scriptable scope, String folder, String url) {
		host.folders.push(folder);
		try {
			host.include(scope, url);
		} finally {
			host.folders.pop();
		}
	}

	public static int schedule(Function fn, double ms, boolean repeat) {
		long every = Math.max(0, (long) ms);
		Task t = new Task(++host.lastId, fn, System.currentTimeMillis() + every, repeat ? Math.max(every, 1) : -1);
		host.timers.add(t);
		return t.id;
	}

	public static void cancel(double id) {
		host.timers.removeIf(t -> t.id == (int) id);
	}

	/** Lets real time pass, running timers as they fall due and HTTP answers as they come. */
	public static void pass(double ms) {
		host.runUntil(System.currentTimeMillis() + (long) ms);
	}

	/** Runs what is due and waits for HTTP in flight. */
	private void drain() {
		runUntil(0);
	}

	private void runUntil(long deadline) {
		while (true) {
			long now = System.currentTimeMillis();
			Task t = timers.peek();
			if (t != null && t.due <= now) {
				timers.poll();
				if (t.every >= 0) {
					t.due = now + t.every;
					timers.add(t);
				}
				guarded(() -> t.fn.call(cx, scope, scope, new Object[0]));
				continue;
			}
			Runnable r = answers.poll();
			if (r != null) {
				inFlight--;
				guarded(r);
				continue;
			}
			long until = Math.max(deadline, 0);
			if (inFlight == 0 && now >= until)
				return;
			long wake = t != null ? t.due : Long.MAX_VALUE;
			if (inFlight == 0)
				wake = Math.min(wake, until);
			try {
				r = answers.poll(Math.max(1, Math.min(wake - now, 1000)), TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				return;
			}
			if (r != null) {
				inFlight--;
				guarded(r);
			}
		}
	}

	/** Maps scheme://host[:port]/path?query onto ${ti.services}/host/path?query. */
	public static String mapUrl(String url) {
		return host.map(url);
	}

	private String map(String url) {
		if (services == null)
			return url;
		// Titanium's HTTP client escapes the spaces the scripts leave in a URL (e.g. a destination).
		URI u = URI.create(url.replace(" ", "%20"));
		String path = u.getRawPath() == null || u.getRawPath().isEmpty() ? "/" : u.getRawPath();
		return services.replaceAll("/$", "") + "/" + u.getHost() + path + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
	}

	/**
	 * Sends a request on its own thread; callback(status, text, error) runs later on the
	 * JavaScript thread, from the queue.
	 */
	public static void http(String method, String url, String headers, String body, double timeout, Function callback) {
		TiScriptRunner h = host;
		h.inFlight++;
		Thread t = new Thread(() -> {
			int status = 0;
			String text = null, error = null;
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(h.map(url)).openConnection();
				c.setRequestMethod(method);
				c.setConnectTimeout((int) timeout);
				c.setReadTimeout((int) timeout);
				for (String line : headers.split("\n"))
					if (line.contains(":"))
						c.setRequestProperty(line.substring(0, line.indexOf(':')), line.substring(line.indexOf(':') + 1));
				if (body != null) {
					c.setDoOutput(true);
					try (OutputStream o = c.getOutputStream()) {
						o.write(body.getBytes(StandardCharsets.UTF_8));
					}
				}
				status = c.getResponseCode();
				InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				if (in != null)
					try (in) {
						in.transferTo(b);
					}
				text = b.toString(StandardCharsets.UTF_8);
			} catch (Exception e) {
				error = e.toString();
			}
			int s = status;
			String tx = text, err = error;
			h.answers.add(() -> callback.call(h.cx, h.scope, h.scope, new Object[] { s, tx, err }));
		});
		t.setDaemon(true);
		t.start();
	}

	/** Parses XML text into a DOM, or null when it is not XML. */
	public static XmlNode xml(String text) {
		if (!text.trim().startsWith("<"))
			return null;
		try {
			javax.xml.parsers.DocumentBuilder b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			b.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
			return XmlNode.of(b.parse(new org.xml.sax.InputSource(new java.io.StringReader(text))));
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes a plain 2x2 grey PNG: the picture the stand-in camera takes. */
	public static void writePicture(String file) throws java.io.IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
		File f = new File(file);
		f.getParentFile().mkdirs();
		javax.imageio.ImageIO.write(img, "png", f);
	}

	/** A DOM node as the scripts read it: Rhino can't reach into the JDK's own DOM classes. */
	public static final class XmlNode {
		private final org.w3c.dom.Node n;

		private XmlNode(org.w3c.dom.Node n) {
			this.n = n;
		}

		static XmlNode of(org.w3c.dom.Node n) {
			return n == null ? null : new XmlNode(n);
		}

		public XmlNode getDocumentElement() {
			return n instanceof Document ? of(((Document) n).getDocumentElement()) : null;
		}

		public XmlNodeList getElementsByTagName(String name) {
			return new XmlNodeList(n instanceof Document ? ((Document) n).getElementsByTagName(name) : ((org.w3c.dom.Element) n).getElementsByTagName(name));
		}

		public String getAttribute(String name) {
			return n instanceof org.w3c.dom.Element ? ((org.w3c.dom.Element) n).getAttribute(name) : null;
		}

		public XmlNodeList getChildNodes() {
			return new XmlNodeList(n.getChildNodes());
		}

		public XmlNode getFirstChild() {
			return of(n.getFirstChild());
		}

		public XmlNode getLastChild() {
			return of(n.getLastChild());
		}

		public XmlNode getNextSibling() {
			return of(n.getNextSibling());
		}

		public XmlNode getParentNode() {
			return of(n.getParentNode());
		}

		public String getNodeName() {
			return n.getNodeName();
		}

		public String getTagName() {
			return n.getNodeName();
		}

		public String getNodeValue() {
			return n.getNodeValue();
		}

		public int getNodeType() {
			return n.getNodeType();
		}

		public String getTextContent() {
			return n.getTextContent();
		}

		public String getText() {
			return n.getTextContent();
		}
	}

	public static final class XmlNodeList {
		private final org.w3c.dom.NodeList l;

		XmlNodeList(org.w3c.dom.NodeList l) {
			this.l = l;
		}

		public int getLength() {
			return l.getLength();
		}

		public XmlNode item(int i) {
			return XmlNode.of(l.item(i));
		}
	}
}
