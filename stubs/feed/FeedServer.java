/*
 * Stand-in for the channel's video feed: YouTube's GData v2 JSON feed (alt=json), which no longer
 * exists. On 127.0.0.1 it serves, at any path, the feed built from the list of videos it is given,
 * in the shape the app's VideoLibrary and Entry classes read. A list file holds one video a line:
 * id | published (2013-01-02T10:00:00.000Z) | title | description
 */
package feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class FeedServer {

	private HttpServer server;

	public FeedServer(List<String[]> videos) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = feed(videos).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The videos of a list file, one a line: id | published | title | description. */
	public static List<String[]> read(Path file) throws IOException {
		List<String[]> videos = new ArrayList<>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (!line.isBlank()) {
				videos.add(line.split("\\s*\\|\\s*", 4));
			}
		}
		return videos;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/feeds/api/videos?alt=json";
	}

	public void stop() {
		server.stop(0);
	}

	static String feed(List<String[]> videos) {
		JsonArray entries = new JsonArray();
		String updated = "";
		for (String[] video : videos) {
			String id = video[0];
			String published = video[1];
			JsonObject entry = new JsonObject();
			entry.add("id", text(id));
			entry.add("published", text(published));
			entry.add("updated", text(published));
			entry.add("title", text(video[2]));
			entry.add("content", text(video.length > 3 ? video[3] : ""));
			JsonArray links = new JsonArray();
			links.add(link("alternate", "https://www.youtube.com/watch?v=" + id));
			links.add(link("http://gdata.youtube.com/schemas/2007#mobile", "https://m.youtube.com/details?v=" + id));
			entry.add("link", links);
			JsonObject thumb = new JsonObject();
			thumb.addProperty("url", "https://i.ytimg.com/vi/" + id + "/default.jpg");
			JsonArray thumbs = new JsonArray();
			thumbs.add(thumb);
			JsonObject media = new JsonObject();
			media.add("media$thumbnail", thumbs);
			entry.add("media$group", media);
			entries.add(entry);
			if (published.compareTo(updated) > 0) {
				updated = published;
			}
		}
		JsonObject feed = new JsonObject();
		feed.add("updated", text(updated));
		feed.add("entry", entries);
		JsonObject library = new JsonObject();
		library.addProperty("version", "1.0");
		library.add("feed", feed);
		return library.toString();
	}

	private static JsonObject text(String value) {
		JsonObject data = new JsonObject();
		data.addProperty("$t", value);
		return data;
	}

	private static JsonObject link(String rel, String href) {
		JsonObject link = new JsonObject();
		link.addProperty("rel", rel);
		link.addProperty("type", "text/html");
		link.addProperty("href", href);
		return link;
	}

}
