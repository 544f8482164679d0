// Part of the stand-in for the app's own server: the paths of one area of the app.
package backend;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The ID-card SDK's recognition job (com.android.snetjob). The posted JPEG is read by Debian's tesseract
 * (tesseract-ocr, tesseract-ocr-chi-sim); the reply is the SDK's own {"success", "data"} with the fields printed on
 * the card: side 1 (portrait side) name, card_no, birthday, gender, address, nation; side 2 organ, validity_start,
 * validity_end. A card whose name and number (or issuing office and validity) can't be read is no success.
 */
final class Sdk {
    private static final Pattern NAME = Pattern.compile("姓名(\\p{IsHan}+)");
    private static final Pattern GENDER = Pattern.compile("([男女])民族");
    private static final Pattern NATION = Pattern.compile("民族(\\p{IsHan}+)");
    private static final Pattern BIRTHDAY = Pattern.compile("出生(\\d{4}年\\d{1,2}月\\d{1,2}日)");
    private static final Pattern ADDRESS = Pattern.compile("住址(.+)");
    private static final Pattern NUMBER = Pattern.compile("\\d{17}[\\dX]");
    private static final Pattern ORGAN = Pattern.compile("签发机关(\\p{IsHan}+)");
    private static final Pattern VALIDITY = Pattern.compile("(\\d{4}\\.\\d{2}\\.\\d{2})-(\\d{4}\\.\\d{2}\\.\\d{2}|长期)");

    private Sdk() {
    }

    static void register(Backend b) {
        b.route("snetjob/api_2_2_18", Sdk::readIdCard);
    }

    private static Object readIdCard(Backend.Req q) {
        byte[] jpeg = q.files.isEmpty() ? null : q.files.values().iterator().next();
        String[] lines;
        try {
            lines = jpeg == null ? new String[0] : tesseract(jpeg).replaceAll("[ \\t]+", "").split("\\n");
        } catch (IOException e) {
            return answer(false, null);
        }
        Map<String, String> card = new LinkedHashMap<>();
        if (q.i("side") == 2) {
            card.put("organ", find(lines, ORGAN, 1));
            card.put("validity_start", find(lines, VALIDITY, 1));
            card.put("validity_end", find(lines, VALIDITY, 2));
            return answer(!card.get("organ").isEmpty() && !card.get("validity_end").isEmpty(), card);
        }
        card.put("name", find(lines, NAME, 1));
        card.put("card_no", find(lines, NUMBER, 0));
        card.put("birthday", find(lines, BIRTHDAY, 1));
        card.put("gender", find(lines, GENDER, 1));
        card.put("address", address(lines));
        card.put("nation", find(lines, NATION, 1));
        return answer(!card.get("name").isEmpty() && !card.get("card_no").isEmpty(), card);
    }

    private static String find(String[] lines, Pattern p, int group) {
        for (String line : lines) {
            Matcher m = p.matcher(line);
            if (m.find()) return m.group(group);
        }
        return "";
    }

    /** The address runs from 住址 to the line of the number. */
    private static String address(String[] lines) {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            Matcher m = ADDRESS.matcher(line);
            if (sb.length() == 0 && !m.find()) continue;
            if (line.contains("公民身份号码") || NUMBER.matcher(line).find()) break;
            sb.append(sb.length() == 0 ? m.group(1) : line);
        }
        return sb.toString();
    }

    private static String tesseract(byte[] jpeg) throws IOException {
        Path file = Files.createTempFile("idcard", ".jpg");
        try {
            Files.write(file, jpeg);
            ProcessBuilder pb = new ProcessBuilder("tesseract", file.toString(), "stdout", "-l", "chi_sim", "--psm", "6");
            pb.environment().put("OMP_THREAD_LIMIT", "1"); // many times faster on a busy machine
            Process p = pb.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            if (p.waitFor() != 0) throw new IOException("tesseract exited with " + p.exitValue());
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } finally {
            Files.deleteIfExists(file);
        }
    }

    private static Backend.Raw answer(boolean success, Map<String, String> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("data", data);
        return new Backend.Raw(new Gson().toJson(m).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }
}
