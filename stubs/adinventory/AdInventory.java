/* Stand-in support for the ad networks' SDKs: the ad inventory that every SDK stand-in answers its loads from. */
package adinventory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ad inventory of a run: a JSON file, {@code {"<network source>": {"<code id>": [ad, ...]}}}, whose
 * path is the system property {@code ad.inventory}. A code id with no entry has no fill.
 */
public final class AdInventory {

    public static final String PROPERTY = "ad.inventory";

    private static final Gson GSON = new Gson();

    private static final List<String> NOTICES = new CopyOnWriteArrayList<>();

    private AdInventory() {
    }

    /**
     * The ads of a code id of a network, in file order; empty where there are none.
     */
    public static List<AdEntry> ads(String network, String codeId) {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty() || codeId == null) {
            return Collections.emptyList();
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonObject codes = root.getAsJsonObject(network);
            JsonElement entries = codes == null ? null : codes.get(codeId);
            if (entries == null || !entries.isJsonArray()) {
                return Collections.emptyList();
            }
            List<AdEntry> ads = new ArrayList<>();
            for (JsonElement entry : entries.getAsJsonArray()) {
                ads.add(GSON.fromJson(entry, AdEntry.class));
            }
            return ads;
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read the ad inventory " + path, e);
        }
    }

    /** Records a bidding result an SDK sends its network: "win|loss <request id> <price>". */
    public static void notice(String notice) {
        NOTICES.add(notice);
    }

    /** The bidding results sent so far, in order. */
    public static List<String> notices() {
        return new ArrayList<>(NOTICES);
    }
}
