// Stand-in for Google Drive (not reachable here): a small Drive v3 server for the real Drive client.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * A Drive v3 server that keeps the files of one user's Drive in a folder, each under its name, and
 * answers what the Drive client sends: files.list (spaces, fields), files.create with a resumable
 * media upload, and files.get (metadata, or the content with alt=media). A file's id is its name
 * in URL-safe Base64. It listens on the loopback interface; {@link #rootUrl()} is the root URL
 * to give the client (the app's setting pref_drive_root_url).
 */
public final class DriveStandInServer implements Closeable {

  private final File folder;
  private final HttpServer server;
  /** Names of the files being uploaded, by upload id. */
  private final Map<String, String> uploads = new ConcurrentHashMap<>();

  /** Starts a server on a free loopback port, keeping its files in folder. */
  public DriveStandInServer(File folder) throws IOException {
    this.folder = folder;
    folder.mkdirs();
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public String rootUrl() {
    return "http://localhost:" + server.getAddress().getPort() + "/";
  }

  @Override
  public void close() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String path = exchange.getRequestURI().getPath();
      Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
      String method = exchange.getRequestMethod();
      if (path.equals("/drive/v3/files") && method.equals("GET")) {
        list(exchange, query);
      } else if (path.startsWith("/drive/v3/files/") && method.equals("GET")) {
        get(exchange, path.substring("/drive/v3/files/".length()), query);
      } else if (path.equals("/upload/drive/v3/files") && "resumable".equals(query.get("uploadType"))) {
        upload(exchange, method, query);
      } else {
        error(exchange, 400, "Unsupported request: " + method + " " + exchange.getRequestURI());
      }
    } catch (IOException e) {
      error(exchange, 500, e.toString());
    } finally {
      exchange.close();
    }
  }

  private void list(HttpExchange exchange, Map<String, String> query) throws IOException {
    // Drive's files.list filters by the q query; this stub refuses any q with a 400 error.
    if (query.containsKey("q")) {
      error(exchange, 400, "The stand-in does not search (q)");
      return;
    }
    com.google.gson.JsonArray files = new com.google.gson.JsonArray();
    String spaces = query.getOrDefault("spaces", "drive");
    File[] stored = folder.listFiles(File::isFile);
    if (spaces.contains("drive") && stored != null) {
      for (File file : stored) {
        files.add(metadata(file));
      }
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("kind", "drive#fileList");
    answer.add("files", files);
    String fields = query.get("fields");
    if (fields != null && fields.startsWith("files(") && fields.endsWith(")")) {
      String inner = fields.substring("files(".length(), fields.length() - 1);
      for (int i = 0; i < files.size(); i++) {
        files.set(i, select(files.get(i).getAsJsonObject(), inner));
      }
      answer.remove("kind");
    }
    send(exchange, 200, answer);
  }

  private void get(HttpExchange exchange, String id, Map<String, String> query) throws IOException {
    File file = fileOf(id);
    if (file == null || !file.isFile()) {
      error(exchange, 404, "File not found: " + id + ".");
    } else if ("media".equals(query.get("alt"))) {
      byte[] content = Files.readAllBytes(file.toPath());
      exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
      exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
      exchange.getResponseBody().write(content);
    } else {
      send(exchange, 200, select(metadata(file), query.get("fields")));
    }
  }

  /** POST starts an upload with the file's metadata; PUT to the session's URL sends the content. */
  private void upload(HttpExchange exchange, String method, Map<String, String> query) throws IOException {
    if (method.equals("POST")) {
      JsonObject metadata = JsonParser.parseString(
          new String(body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
      // Drive lets several files share a name, each with its own id; here files are stored by
      // name, so uploading an existing name overwrites it and keeps its id.
      String name = metadata.has("name") ? metadata.get("name").getAsString() : "Untitled";
      if (name.contains("/") || name.startsWith(".")) {
        error(exchange, 400, "Invalid name: " + name);
        return;
      }
      String uploadId = UUID.randomUUID().toString();
      uploads.put(uploadId, name);
      String fields = query.get("fields");
      exchange.getResponseHeaders().set("Location", rootUrl() + "upload/drive/v3/files?uploadType=resumable"
          + (fields == null ? "" : "&fields=" + java.net.URLEncoder.encode(fields, "UTF-8"))
          + "&upload_id=" + uploadId);
      exchange.sendResponseHeaders(200, -1);
    } else if (method.equals("PUT") && uploads.containsKey(query.getOrDefault("upload_id", ""))) {
      byte[] content = body(exchange);
      String range = exchange.getRequestHeaders().getFirst("Content-Range");
      // Drive's resumable upload also accepts the content in several chunks by Content-Range; this
      // stub takes only one piece starting at byte 0, or an empty one.
      if (range != null && !range.startsWith("bytes 0-") && !range.equals("bytes */0")) {
        error(exchange, 400, "The stand-in takes an upload in one piece, not " + range);
        return;
      }
      File file = new File(folder, uploads.remove(query.get("upload_id")));
      Files.write(file.toPath(), content);
      send(exchange, 200, select(metadata(file), query.get("fields")));
    } else {
      error(exchange, 404, "No such upload");
    }
  }

  private JsonObject metadata(File file) {
    JsonObject json = new JsonObject();
    json.addProperty("kind", "drive#file");
    // The id comes from the name instead of being assigned by Drive, and mimeType is always
    // application/octet-stream, whatever type the upload metadata declared.
    json.addProperty("id", Base64.getUrlEncoder().withoutPadding()
        .encodeToString(file.getName().getBytes(StandardCharsets.UTF_8)));
    json.addProperty("name", file.getName());
    json.addProperty("mimeType", "application/octet-stream");
    json.addProperty("size", String.valueOf(file.length()));
    return json;
  }

  private File fileOf(String id) {
    try {
      String name = new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8);
      return name.contains("/") ? null : new File(folder, name);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  /** The members of json that fields ("id, name"; "*" or none for all) names. */
  private static JsonObject select(JsonObject json, String fields) {
    if (fields == null || fields.trim().equals("*")) {
      return json;
    }
    JsonObject selected = new JsonObject();
    for (String field : fields.split(",")) {
      if (json.has(field.trim())) {
        selected.add(field.trim(), json.get(field.trim()));
      }
    }
    return selected;
  }

  private static byte[] body(HttpExchange exchange) throws IOException {
    InputStream in = exchange.getRequestBody();
    if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
      in = new GZIPInputStream(in);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    in.transferTo(out);
    return out.toByteArray();
  }

  private static Map<String, String> query(String raw) throws IOException {
    Map<String, String> query = new LinkedHashMap<>();
    if (raw != null) {
      for (String pair : raw.split("&")) {
        int eq = pair.indexOf('=');
        String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
        query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    return query;
  }

  private static void error(HttpExchange exchange, int code, String message) throws IOException {
    JsonObject error = new JsonObject();
    error.addProperty("code", code);
    error.addProperty("message", message);
    JsonObject answer = new JsonObject();
    answer.add("error", error);
    send(exchange, code, answer);
  }

  private static void send(HttpExchange exchange, int code, JsonObject json) throws IOException {
    byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    exchange.sendResponseHeaders(code, bytes.length);
    OutputStream out = exchange.getResponseBody();
    out.write(bytes);
  }

  /** Serves the folder args[0] until stopped, printing the root URL to set as pref_drive_root_url. */
  public static void main(String[] args) throws IOException {
    DriveStandInServer server = new DriveStandInServer(new File(args[0]));
    System.out.println(server.rootUrl());
  }
}
