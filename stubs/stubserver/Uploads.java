package stubserver;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server's image upload (upload.ImageUploadTask: a multipart POST of the signed data
 * field and the image file). The images are kept in memory by id.
 */
public class Uploads {

	/** The uploaded images by id. */
	public final Map<String, byte[]> images = Collections.synchronizedMap(new HashMap<String, byte[]>());
	private byte[] pending;
	private int nextId = 1;

	/** Forgets the uploaded images. */
	public synchronized void clear() {
		images.clear();
		pending = null;
	}

	/**
	 * The text fields of a multipart body; its file part waits for the upload call that the data
	 * field names.
	 */
	synchronized Map<String, String> form(InputStream in, String contentType) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
		if (!b.find()) {
			return form;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		// ISO-8859-1 keeps every byte as one char, so the file part comes back unchanged
		String body = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"[^\"]*\")?");
		for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher m = name.matcher(part);
			if (head < 0 || !m.find() || m.start() > head) {
				continue;
			}
			String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			if (m.group(2) != null) {
				pending = content.getBytes(StandardCharsets.ISO_8859_1);
			} else {
				form.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	void register(StubServer server) {
		server.on("v3.file.uploadImage", (p, s) -> {
			synchronized (this) {
				StubServer.ApiError refused = new StubServer.ApiError(1001, "请选择图片");
				if (pending == null || pending.length == 0) {
					throw refused;
				}
				String id = "img" + nextId++;
				images.put(id, pending);
				pending = null;
				return new JSONObject().put("id", id).put("previewUrl", s.fileUrl(id));
			}
		});
	}
}
