// Backend stand-in (not the real server): the reference lists of the stand-in server (profession/notice/nearby tags, cities), read once from the data files in stubs/resources/backend/.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Read-only lists; no state of the server lives here. */
final class RefData {

    /** One element of app/common/citys: the app's citypicker.model.City JSON. */
    static final class City {
        final int id;
        final String shortname;
        final String section;

        City(int id, String shortname, String section) {
            this.id = id;
            this.shortname = shortname;
            this.section = section;
        }
    }

    private static Map<String, List<String>> tags;
    private static List<City> cities;

    private RefData() {
    }

    /** The tag names of a type (PROFESSION, ANNOUNCE, DISCOVERY), or null for an unknown type. */
    static synchronized List<String> tags(String type) {
        if (tags == null) {
            Map<String, List<String>> m = new LinkedHashMap<>();
            JsonObject o = read("professions.json").getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (!e.getValue().isJsonArray()) {
                    continue;
                }
                List<String> names = new ArrayList<>();
                for (JsonElement name : e.getValue().getAsJsonArray()) {
                    names.add(name.getAsString());
                }
                m.put(e.getKey(), Collections.unmodifiableList(names));
            }
            tags = m;
        }
        return tags.get(type);
    }

    static synchronized List<City> cities() {
        if (cities == null) {
            List<City> list = new ArrayList<>();
            JsonArray a = read("citys.json").getAsJsonObject().getAsJsonArray("citys");
            for (JsonElement e : a) {
                JsonObject c = e.getAsJsonObject();
                list.add(new City(c.get("id").getAsInt(), c.get("shortname").getAsString(),
                        c.get("section").getAsString()));
            }
            cities = Collections.unmodifiableList(list);
        }
        return cities;
    }

    /** The city a region text names (its shortname, or a text starting with it, e.g. "北京市"), or null. */
    static City cityNamed(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String t = text.trim();
        City best = null;
        for (City c : cities()) {
            if (t.equals(c.shortname)) {
                return c;
            }
            if (t.startsWith(c.shortname) && (best == null || c.shortname.length() > best.shortname.length())) {
                best = c;
            }
        }
        return best;
    }

    /** The city with this id ("110100"), or null. */
    static City cityById(String id) {
        for (City c : cities()) {
            if (String.valueOf(c.id).equals(id == null ? "" : id.trim())) {
                return c;
            }
        }
        return null;
    }

    /** A data file as JSON; each holds an "about" text beside its lists. */
    private static JsonElement read(String name) {
        InputStream in = Backend.class.getResourceAsStream("/backend/" + name);
        if (in == null) {
            throw new IllegalStateException("data file /backend/" + name
                    + " is not on the class path (stubs/resources must be on it)");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new IllegalStateException("data file /backend/" + name + " could not be read", e);
        }
    }
}
